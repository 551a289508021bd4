/*
 * Shows the user's bonus screen. On each start, if a token is stored, it first shows the welcome
 * notice passed in the arguments, once only. It then requests user info on an IO thread and binds
 * the user into the data-binding layout on the main thread. A response with an error or no user
 * clears the token and switches the layout to unregistered. Throttled share and register buttons
 * are wired once the view exists, and the info menu item opens a browser screen. The toolbar is
 * reattached on every resume.
 */
package ru.selvavio.bonuses

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.braretro.AppAlertDialogFragment
import ru.braretro.BaseFragment
import ru.selvavio.AppLog
import ru.selvavio.AppPrefs
import ru.selvavio.R
import ru.selvavio.api.SelvaVioApi
import ru.selvavio.api.model.NotifyInfo
import ru.selvavio.databinding.FragmentBonusesBinding

class BonusesFragment : BaseFragment(), AppAlertDialogFragment.OnAppDialogListener {

    companion object {

        /**
         * Key for a serializable NotifyInfo; onCreate reads it, and showNotify displays it.
         */
        const val ARG_WELCOME = "BonusesFragment.ARG_WELCOME"

        /**
         * A null bundle leaves welcome null, so no dialog is ever shown.
         */
        fun createInstance(args: Bundle?): Fragment {
            val fragment = BonusesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView and null before that, so every use goes through a safe call.
     */
    private var mBinding: FragmentBonusesBinding? = null

    private var fragmentTitle: String? = null
    private var welcome: NotifyInfo? = null

    /**
     * Always returns the fixed title and ignores the value stored by setFragmentTitle.
     */
    override fun getFragmentTitle(): String? {
        return "Мои бонусы"
    }

    override fun setFragmentTitle(fragmentTitle: String?) {
        this.fragmentTitle = fragmentTitle
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    // Sets up the toolbar as the activity's action bar with the bonuses title and icon
    private fun restoreState() {
        val toolbar = view?.findViewById<Toolbar>(R.id.app_toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar?.findViewById<TextView>(android.R.id.title)?.text = "Бонусы"
        supportActionBar?.setIcon(R.drawable.ic_bar_bonuses_active)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The cast is nullable, so a missing key yields null instead of throwing.
        arguments?.let { arguments ->
            welcome = arguments.getSerializable(ARG_WELCOME) as NotifyInfo?
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added by other menu owners before this fragment's menu is inflated.
        menu.clear()
        inflater.inflate(R.menu.app_basket_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the info item is handled here; every other item goes to the superclass.
        if (item != null && item.itemId == R.id.info) {
            showInfoWindow()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("RestrictedApi")
    private fun showInfoWindow() {
        // The activity is null while detached, and the launch is skipped then.
        val context: Context? = activity
        if (context != null) {
            // The stored HTTP parameters are appended to the query string.
            BonusesInfoActivity.startActivity(context, "", "https://bonuses.example/frames/win-bonuses.php?" + AppPrefs.httpParams)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bonuses, container, false)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial flag is based only on whether a token is stored; loadInfo can later set it
        // to false.
        mBinding?.let { it.registered = AppPrefs.token != null }

        requireView().findViewById<ImageView>(R.id.share_button)?.let {
            // throttleFirst passes the first tap and drops further taps for one second, so a
            // double tap sends a single share intent.
            RxView.clicks(it)
                    .map(AnyToUnit)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, getShareText())
                            type = "text/plain"
                        }
                        startActivity(sendIntent)
                    }
        }

        requireView().findViewById<Button>(R.id.register_button)?.let {
            // Throttled the same way, so the login screen is launched once per second at most.
            RxView.clicks(it)
                    .map(AnyToUnit)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        activity?.run {
                            LoginActivity.startAdvanced(this)
                        }
                    }
        }
    }

    private fun getShareText(): String {
        // A share message from the server takes priority; otherwise the text is built from the
        // promocode shown on screen.
        mBinding?.user?.promocode?.shareMessage?.let {
            return it
        }

        val strBuilder = StringBuilder()
        strBuilder.append("Воспользуйся моим промо: ")
        // Uses whatever the view currently displays, which may still be empty before user info
        // arrives.
        strBuilder.append(requireView().findViewById<TextView>(R.id.promocode_text)?.text)
        strBuilder.append(" и заказывай еду со скидкой в приложении Demo Menu. ")
        strBuilder.append("Ссылка для скачивания https://apps.example/fp")
        return strBuilder.toString()
    }

    override fun onStart() {
        super.onStart()
        // Runs whenever the fragment becomes visible, so user info is reloaded after each return
        // to it.
        loadInfo()
    }

    private fun loadInfo() {
        // With no token there is nothing to load, and the layout stays unregistered.
        if (AppPrefs.token == null) {
            return
        }

        // The welcome dialog is shown before the request and only to users with a token.
        showNotify()

        // Copied into a local so the null check gives a smart cast.
        val token = AppPrefs.token
        if (token != null) {
            SelvaVioApi.userInfo(token = token)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe { setLoading(true) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        setLoading(false)

                        // Either an error or a missing user is treated as an invalid session;
                        // clearing the token makes later starts skip the request.
                        if (response?.error == null && response?.user != null) {
                            mBinding?.user = response?.user
                        } else {
                            AppPrefs.token = null
                            mBinding?.registered = false
                        }
                    }, { e: Throwable ->
                        setLoading(false)
                        AppLog.e(e)
                    })
        }
    }

    private fun setLoading(loading: Boolean) {
    }

    override fun onDialogPositiveClick(id: String, args: Bundle?, view: View?) {
    }

    override fun onDialogDismiss(id: String, args: Bundle?) {
        // The id is used as the tag, so it matches the "dialog" tag that showNotify uses.
        val dialog = childFragmentManager.findFragmentByTag(id) as DialogFragment?
        dialog?.dismiss()
    }

    private fun showNotify() {
        welcome?.let {
            AppAlertDialogFragment.newInstance(
                    "dialog",
                    it.title,
                    it.desc,
                    "OK").show(childFragmentManager, "dialog")
            // Cleared after showing, so the dialog appears once per fragment instance and not on
            // every onStart.
            welcome = null
        }
    }
}
