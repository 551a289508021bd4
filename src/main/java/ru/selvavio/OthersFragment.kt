/*
 * Shows the app's "more" screen, where five tappable text rows all go through one click handler.
 * The feedback, info and payment rows open an in-app browser fragment. It loads a page URL
 * carrying the stored HTTP parameters and replaces the fragment container with a back stack entry.
 * The like row opens a store link. The share row loads share text from the API on a background
 * thread and passes it to the system share sheet. Share subscriptions collect in one composite
 * disposable, which is disposed in onDestroy.
 */
package ru.selvavio

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.braretro.BaseFragment
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.ShareResponse
import ru.selvavio.browser.AppBrowserFragment

class OthersFragment: BaseFragment(), View.OnClickListener {

    /**
     * Holds the share requests so that onDestroy can cancel any that are still running.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Runs on each resume, so coming back from a browser fragment sets this screen's title and
     * icon again and turns the up button off.
     */
    private fun restoreState(){
        setSupportActionBarText("Ещё")
        setSupportActionIcon(R.drawable.ic_bar_other_active)

        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onResume() {
        super.onResume()

        restoreState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_others, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // All five rows use this fragment as their listener, and onClick tells them apart by view
        // id.
        requireView().findViewById<AppCompatTextView>(R.id.tvFeedback).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvInfo).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvPayment).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvLike).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvShare).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        //Фидбэк просто открываем вебвью с вопросом/ответом
        //все остальные таким же образом
        val http_params = AppPrefs.httpParams

        // Define url
        var url : String? = when(view?.id) {
            // Each URL ends with "?" so that the stored parameter string becomes its query.
            ru.xzive.avotisushi.R.id.tvFeedback -> "https://menu-server.example/app/frames/feedback.php?" + http_params
            ru.xzive.avotisushi.R.id.tvInfo -> "https://menu-server.example/app/frames/about.php?" + http_params
            ru.xzive.avotisushi.R.id.tvPayment -> "https://shop-site.example/frames/payment_info.php?" + http_params
            else -> null
        }

        // A null url means the row is not a web page. Share and like are handled below, and any
        // other id does nothing.
        if (url != null) {
            // The row's own text becomes the title of the browser fragment.
            val tv = view as TextView
            // Create fragment
            val fragment = AppBrowserFragment.newInstance(tv.text.toString(), url)
            // Change fragment
            val transaction = fragmentManager?.beginTransaction()
            transaction?.replace(R.id.fragment_container, fragment)
            // The back stack entry is named after the row id, so Back brings the user to this
            // screen.
            transaction?.addToBackStack(tv.id.toString())?.commit()
        }
        else {
            when (view?.id){
                ru.xzive.avotisushi.R.id.tvShare -> shareInfo()
                ru.xzive.avotisushi.R.id.tvLike -> {
                    startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://apps-store.example/app")))
                }
            }
        }
    }

    /**
     * Adds [Disposable] to [CompositeDisposable]
     *
     * @param disposable [Disposable] to add
     */
    private fun addToDisposable(disposable: Disposable?){
        // A null disposable is skipped and never added.
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending share callback from starting an activity after the fragment is
        // gone.
        compositeDisposable.dispose()
    }


    /**
     * The request runs on the io scheduler, and the result arrives on the main thread, where
     * startActivity is called. A failure is only logged, and the user sees nothing.
     */
    private fun shareInfo(){
        // Subscribe to share text with CompositeDisposable
        addToDisposable(SelvaVioApi.getShareText()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<ShareResponse> { response ->
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, response.share_text)
                        type = "text/plain"
                    }

                    startActivity(sendIntent)
                },
                Consumer<Throwable> { error ->
                    AppLog.e(activity, error)
                })
        )
    }
}
