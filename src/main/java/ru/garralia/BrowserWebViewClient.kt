package ru.garralia

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Pages of the target host open through the listener (so they keep its history and cache); other
 * links go to outside apps.
 */
open class BrowserWebViewClient(protected val listener: IBrowserClientListener) : WebViewClient() {

    interface IBrowserClientListener {
        fun getContext(): Context
        fun getTargetUrlHost(): String
        fun setLoading(loading: Boolean)
        fun loadEmptyPage()
        fun loadUrl(url: String?)
        fun setCurrentUrl(url: String?)
        fun createPopupWebView(): WebView?
        fun getPopupWebView(): WebView?
        fun setPopupWebView(popupWebView: WebView)
        fun getPopupWebViewContainer(): ViewGroup?
        fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                              fileChooserParams: WebChromeClient.FileChooserParams?): Boolean
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.setLoading(true)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.setLoading(false)
        view?.evaluateJavascript(FORM_HOOK, null)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        if (uri.host == listener.getTargetUrlHost()) {
            listener.loadUrl(url)
        } else try {
            listener.getContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            AppLog.e(listener.getContext(), e)
        }
        return true
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            listener.setLoading(false)
            listener.loadEmptyPage()
        }
    }

    companion object {
        /**
         * Sends each submitted form's text fields to HtmlOutInterface.saveFormValues.
         */
        private const val FORM_HOOK = "Array.prototype.forEach.call(document.forms,function(f){" +
                "f.addEventListener('submit',function(){HtmlOutInterface.saveFormValues(JSON.stringify(" +
                "Array.from(new FormData(f)).filter(function(e){return typeof e[1]=='string'})))})})"
    }
}
