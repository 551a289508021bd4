/*
 * Base activity that keeps the toolbar title across recreation and wraps its context with
 * ViewPump. onCreate reads the title, setContentView finds app_toolbar and installs it as the
 * support action bar, and both setTitle overloads write the title into that toolbar's TextView
 * with id android.R.id.title. onSaveInstanceState stores the title under TITLE_KEY.
 */
package ru.braretro

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ru.brisarex.TypefaceSpan

/**
 * Основная Activity, все имеющие действие должны наследоваться от неё
 * Реализовывает функцию хранения заголовока тулбара от пересоздания,
 * запаковывает контекст контекст при помощи ViewPump для каллиграфии
 */

open class BaseActivity : AppCompatActivity() {

    private var toolbar: Toolbar? = null

    /**
     * Title shown in the toolbar; set by both setTitle overloads and reapplied after each
     * setContentView.
     */
    private var mTitle: CharSequence? = null

    protected val fontPath: String get() = getString(R.string.app_actionbar_font)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over intent extras, so a title passed in the launching intent only
        // applies on a fresh start; if neither has TITLE_KEY the activity's current title is kept.
        val bundle = savedInstanceState ?: intent.extras
        mTitle = title

        bundle?.also {
            this.mTitle = it.getCharSequence(TITLE_KEY, mTitle)
        }


    }



    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        const val TITLE_KEY = "TITLE_KEY"
        const val ICON_KEY = "ICON_KEY"
        const val BACKGROUND_KEY = "BACKGROUND_KEY"

        fun getFontableTitle(context: Context, title: CharSequence, fontPath: String): CharSequence?
                = when { fontPath.isNotEmpty() && title.isNotEmpty() -> TypefaceSpan(context, fontPath).getFontText(title) else -> title }
    }

    override fun setTitle(title: Int) {
        mTitle = getText(title)
        findViewById<Toolbar>(R.id.app_toolbar)?.findViewById<TextView>(android.R.id.title)?.setText(title)
    }


    override fun setTitle(title: CharSequence?) {
       // The framework title is blanked so the text appears only in the toolbar's title TextView.
       super.setTitle("")
        mTitle = title
        findViewById<Toolbar>(R.id.app_toolbar)?.findViewById<TextView>(android.R.id.title)?.setText(title)
    }



    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Must run after super so the inflated layout already contains app_toolbar.
        setToolBar()
    }

    private fun setToolBar() {
        toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        toolbar?.also(::setSupportActionBar)
        // Reapplies a title that was set or restored before the toolbar existed.
        mTitle?.also { setTitle(it) }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) { onBackPressed(); true }
            else super.onOptionsItemSelected(item)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(TITLE_KEY, mTitle)
    }
}
