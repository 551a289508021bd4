/*
 * Hosts a WebView that shows a page whose address comes from the fragment arguments or the saved
 * state, and lets the web clients call back into it through the client-listener and HTML-output
 * interfaces. Page loads start in onRefresh. It either fetches HTML through Http with caching and
 * injects it, or loads the address directly with the stored form values appended.
 * onActivityCreated triggers the first load once the view exists. setCurrentUrl tracks the current
 * address and a history list that back navigation replays in cache mode, after first trying a
 * popup WebView and then the WebView's own history. One pending file-chooser callback links
 * onShowFileChooser to onActivityResult, and subclasses can change the layout, the background
 * colour and whether the cache path is used.
 */
package ru.garralia.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.preference.PreferenceManager
import android.support.v4.util.Pair
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import java.io.IOException

import ru.garralia.App
import ru.garralia.AppLog
import ru.garralia.BROWSER
import ru.garralia.BrowserWebChromeClient
import ru.garralia.BrowserWebViewClient
import ru.garralia.HtmlOutInterface
import ru.garralia.R
import ru.brisarex.AppWebView
import ru.brisarex.ReourcesUtils
import ru.braretro.BaseFragment
import ru.http.Http

open class BrowserFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
        IHtmlOutInterface, BrowserWebViewClient.IBrowserClientListener {
    /**
     * Subclasses can read the current address, but it changes only through setCurrentUrl, which
     * ignores null and empty values.
     */
    protected var url: String? = null
        private set
    /**
     * Addresses in the order they were shown, used by onBackPressed when the cache path is active;
     * consecutive duplicates are not stored.
     */
    private val mCachedHistory = ArrayList<String>()
    private var popupWebView: WebView? = null
    private var mWebViewContainer: ViewGroup? = null

    /** Original (base) url. */
    private var mOriginalUrl: String? = null

    /**
     * At most one file-chooser callback waits at a time; it is cleared once it receives a value.
     */
    private var mUploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Query fragment written by saveFormValues, or an empty string when nothing has been stored
     * yet.
     */
    private val formValues: String
        get() = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString("ReserveValues", "") ?: ""

    /**
     * Uses the base address from the arguments, not the current one, so the host stays fixed while
     * the user navigates.
     */
    override fun getTargetUrlHost(): String {
        val parsedUri = Uri.parse(mOriginalUrl)
        return parsedUri.host
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            mOriginalUrl = args.getString(URL_KEY, "")
        }
        // A saved state wins over the arguments, so after recreation the last shown page reloads
        // rather than the base address; an empty result is ignored by setCurrentUrl.
        setCurrentUrl((savedInstanceState ?: args ?: Bundle()).getString(URL_KEY, ""))

        setHasOptionsMenu(true)
    }

    /**
     * @return true if the file chooser was started, false otherwise.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                          fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        // A callback that is still pending gets null first, so the previous chooser request is
        // ended before it is replaced.
        if (mUploadMessage != null) {
            mUploadMessage?.onReceiveValue(null)
            mUploadMessage = null
        }
        mUploadMessage = filePathCallback

        var intent: Intent? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = fileChooserParams?.createIntent()
        } else {
            // Below Lollipop, a generic openable-content picker is built by hand.
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "file/*"
        }
        try {
            startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
        } catch (ex: ActivityNotFoundException) {
            // The callback is dropped without being called; returning false lets the WebView
            // handle the refused chooser.
            mUploadMessage = null
            Toast.makeText(
                    activity!!.applicationContext, "Cannot Open File Chooser", Toast.LENGTH_LONG
            ).show()
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (mUploadMessage == null)
                return
            var result: Uri? = null
            // Only a single picked Uri is read from the result; a cancelled pick or missing data
            // passes null to the page.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.data
            }
            if (result != null) {
                mUploadMessage?.onReceiveValue(arrayOf(result))
            } else {
                mUploadMessage?.onReceiveValue(null)
            }
            mUploadMessage = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URL_KEY, url)
    }

    /**
     * Removes any items that the activity or other fragments added, so this screen shows no
     * options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.clear()
    }


    /**
     * The layout must contain a view with id webview that is an AppWebView; the frame and refresh
     * views are optional.
     */
    protected open fun getViewResId(): Int {
        return R.layout.fragment_web_reservation
    }

    private var mWebView: AppWebView? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    @SuppressLint("AddJavascriptInterface", "JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getViewResId(), container, false)!!

        mWebViewContainer = view.findViewById(R.id.webview_frame) as ViewGroup?

        mSwipeRefreshLayout = view.findViewById(R.id.refresh) as SwipeRefreshLayout?

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout?.setOnRefreshListener(this)
            // The refresh listener is registered but swipe-to-refresh starts disabled; the layout
            // is still used to show the loading spinner.
            mSwipeRefreshLayout?.isEnabled = false
        }

        mWebView = view.findViewById(R.id.webview) as AppWebView

        mWebView?.setBackgroundColor(ReourcesUtils.getColor(context, getWebViewBackgroundColorResId()))

        // A transparent blank page is shown until onActivityCreated starts the real load.
        loadEmptyPage()
        val settings = mWebView!!.settings

        settings.pluginState = WebSettings.PluginState.ON
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true


        settings.setAppCacheEnabled(true)
        val cacheDir = context.cacheDir
        settings.setAppCachePath(cacheDir.path)
        // The WebView itself does not cache; caching happens only through Http in loadWithCache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        settings.javaScriptCanOpenWindowsAutomatically = true

        settings.setAllowFileAccess(true)
        settings.setAllowContentAccess(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
        }


        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)

        settings.setEnableSmoothTransition(true)

        settings.setSupportZoom(true)
        settings.javaScriptEnabled = true

        // Page scripts can reach this fragment through the object named HtmlOutInterface, for
        // example to deliver form values to saveFormValues.
        mWebView?.addJavascriptInterface(HtmlOutInterface(this), "HtmlOutInterface")

        mWebView?.webViewClient = BROWSER.getFactory().newBrowserWebViewClient(this)
        mWebView?.webChromeClient = BrowserWebChromeClient(this)

        // Cookies, including third-party ones from Lollipop on, are accepted so that sessions
        // persist across loads.
        CookieManager.getInstance().setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)

        return view
    }

    override fun setLoading(loading: Boolean) {
        try {
            // The spinner change is posted to the view's queue, so it also works when called off
            // the main thread, such as from an Http callback; any error is only logged.
            if (activity == null) return

            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout?.post(Runnable { mSwipeRefreshLayout!!.isRefreshing = loading })
            }
            return
        } catch (e: Throwable) {
            Log.e("TAG", e.toString())
        }
    }

    override fun loadEmptyPage() {
        mWebView!!.loadData(
                "<html><head></head><body style=\"background-color: transparent;\"></body></html>",
                "text/html", "UTF-8")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only after onCreateView, because onRefresh uses mWebView without a null check.
        onRefresh()
    }


    override fun onRefresh() {
        val url = url
        if (url == null || url == "") return

        // Form values are appended only on the direct path; the cached load requests the bare
        // address.
        if (usingCache()) {
            loadWithCache(url)
        } else {
            setLoading(true)
            var formValues = formValues
            // The separator depends on whether the address already has a query part.
            if (!TextUtils.isEmpty(formValues)) formValues = if (url.contains("?")) "&$formValues" else "?$formValues"

            mWebView!!.loadUrl(url + formValues)
        }
    }

    /**
     * Records the address in the history first and then loads it through the same path as a manual
     * refresh.
     */
    override fun loadUrl(url: String?) {
        if (url == null || url == "") return
        setCurrentUrl(url)
        onRefresh()
    }

    private fun loadWithCache(url: String?) {
        if (url == null || url == "") return
        setLoading(true)
        val http = Http.getInstance()

        // The callbacks may arrive off the main thread, so the WebView call and the error report
        // go through a main-looper Handler.
        http.loadWithCache(context, url, object : Http.PageLoadCallback {
            var mainHandler: Handler = Handler(context.mainLooper)

            override fun onFailure(e: IOException?) {
                setLoading(false)
                mainHandler.post { AppLog.e(activity, e) }
            }

            override fun onResponse(page: String?) {
                setLoading(false)
                mainHandler.post {
                    // The page is injected with the request address as the base URL, so its
                    // relative links resolve against that address.
                    mWebView!!.loadDataWithBaseURL(url, page, "text/html", "UTF-8", null)
                }
            }
        })
    }

    /**
     * Обновление текущего юрл-а.
     * Адрес добавляется в историю, если он отличается от последнего.
     */
    override fun setCurrentUrl(url: String?) {
        if (url == null || url == "") return
        this.url = url

        // Only the last entry is compared, so non-consecutive repeats stay: with history [A, B],
        // setting A gives [A, B, A].
        if (mCachedHistory.size == 0 || mCachedHistory[mCachedHistory.size - 1] != url) {
            mCachedHistory.add(url)
        }
    }

    /**
     * Keeps the new WebView so that onBackPressed can navigate inside it or close it; it is meant
     * to be placed into getPopupWebViewContainer.
     */
    override fun createPopupWebView(): WebView? {
        popupWebView = WebView(context)
        return popupWebView
    }

    override fun getPopupWebView(): WebView? {
        return popupWebView
    }

    override fun setPopupWebView(popupWebView: WebView) {
        this.popupWebView = popupWebView
    }

    override fun getPopupWebViewContainer(): ViewGroup? {
        return mWebViewContainer
    }

    /**
     * Переход назад.
     */
    fun onBackPressed(): Boolean {
        // An open popup takes every back press: it steps back through its own history and is
        // removed and destroyed when it has none left.
        if (popupWebView != null) {
            if (popupWebView!!.canGoBack()) {
                popupWebView!!.goBack()
            } else {
                popupWebView!!.visibility = View.GONE
                mWebViewContainer!!.removeView(popupWebView)
                popupWebView!!.destroy()
                popupWebView = null
            }
            return true
        }

        val state = SparseArray<Parcelable>()
        mWebView!!.saveHierarchyState(state)
        // The main WebView goes back only if it has history and its saved hierarchy state holds
        // more than one entry.
        if (mWebView?.canGoBack() == true && state.size() > 1) {
            mWebView?.goBack()
            return true
        }
        if (usingCache() && mCachedHistory.size > 1) {
            val prevUrl = mCachedHistory[mCachedHistory.size - 2]
            mCachedHistory.removeAt(mCachedHistory.size - 1)
            // Both the current and the previous entries are removed because loadUrl adds the
            // previous one back: [A, B, C] becomes [A], then loading B gives [A, B].
            mCachedHistory.removeAt(mCachedHistory.size - 1)
            loadUrl(prevUrl)
            return true
        }
        return false
    }

    override val uniqueName: String
        get() = "WebReservationFragment"

    /**
     * Each pair becomes "&key=value" with only the value URI-encoded, so (a, "x y") is stored as
     * "&a=x%20y"; a new call replaces the earlier set.
     */
    override fun saveFormValues(formValues: List<Pair<String, String>>) {
        val sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
        val stringBuilder = StringBuilder()
        for (pair in formValues) {
            stringBuilder.append(String.format("&%s=%s", pair.first, Uri.encode(pair.second)))
        }
        sp.edit().putString("ReserveValues", stringBuilder.toString()).apply()
    }

    protected open fun getWebViewBackgroundColorResId(): Int {
        return android.R.color.transparent
    }

    /**
     * Subclasses returning false load the address directly, and only then are the stored form
     * values appended.
     */
    protected open fun usingCache(): Boolean {
        return true
    }

    /**
     * Returns the host activity, so it is valid only while the fragment is attached.
     */
    override fun getContext(): Context {
        return activity as Context
    }

    companion object {
        /**
         * Ключ для передачи адреса бронирования во фрагмент.
         */
        const val URL_KEY = "URL_KEY"

        /**
         * Lets onActivityResult tell the file-chooser result apart from other results.
         */
        private const val FILE_CHOOSER_REQUEST_CODE = 1


        /**
         * Null arguments are left out of the bundle; without a URL, onRefresh never loads
         * anything.
         */
        fun newInstance(title: String?, url: String?): BrowserFragment {
            val args = Bundle()
            if (url != null) {
                args.putString(URL_KEY, url)
            }
            if (title != null) {
                args.putString("TITLE_KEY", title)
            }

            val fragment = BrowserFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
