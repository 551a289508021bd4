/*
 * Launch screen that decides where the user goes next. It goes straight to MainActivity if bonuses
 * were skipped and to LoginActivity if no token is stored. Otherwise it sends the user to one of
 * them after a user info request. The request runs on the io scheduler and its callbacks on the
 * main thread, held in a CompositeDisposable that onDestroy clears.
 */
package ru.selvavio

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import ru.selvavio.api.SelvaVioApi
import ru.selvavio.bonuses.LoginActivity

class AppSplashActivity : AppCompatActivity() {
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!App.instance.startSplash) {
            App.instance.startSplash = true
            finish()
            return
        }

        if (AppPrefs.bonusesSkippedByUser) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else if (AppPrefs.token == null) {
            // The splash is not finished here, so it stays under LoginActivity in the back stack.
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            loadUserInfo()
        }
    }

    private fun loadUserInfo() {
        // The non-null assertion relies on the token check in onCreate that selects this branch.
        compositeDisposable.add(SelvaVioApi.userInfo(AppPrefs.token!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoading(false)
                    // Any missing device id, phone or promocode code sends the user to login
                    // instead of the menu.
                    if (it.user?.deviceId == null || it.user?.phone == null ||
                            it.user?.promocode?.code == null) {
                        startActivity(Intent(this@AppSplashActivity, LoginActivity::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this@AppSplashActivity, MainActivity::class.java))
                        finish()
                    }
                }, { e ->
                    setLoading(false)
                    // On a network or parse error the user still reaches the menu.
                    startActivity(Intent(this@AppSplashActivity, MainActivity::class.java))
                    finish()
                    AppLog.e(e)
                }))
    }

    private fun setLoading(loading: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // A reply that comes after destruction is dropped.
        compositeDisposable.dispose()
    }

}
