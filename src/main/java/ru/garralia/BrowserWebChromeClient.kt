package ru.garralia

import android.net.Uri
import android.os.Message
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Windows the page opens become a popup WebView over the page; files are chosen by the listener.
 */
open class BrowserWebChromeClient(protected val listener: BrowserWebViewClient.IBrowserClientListener) : WebChromeClient() {

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val popup = listener.createPopupWebView() ?: return false
        popup.settings.javaScriptEnabled = true
        popup.webChromeClient = this
        popup.webViewClient = WebViewClient()
        listener.getPopupWebViewContainer()?.addView(popup, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (resultMsg?.obj as WebView.WebViewTransport).webView = popup
        resultMsg.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView?) {
        listener.getPopupWebViewContainer()?.removeView(window)
    }

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean =
            listener.onShowFileChooser(webView, filePathCallback, fileChooserParams)
}
