/*
 * A scrollable TabLayout that gives each tab a custom TextView and sizes tabs from the natural
 * widths of those views. When a pager is attached or the adapter repopulates the tabs, setupTabs
 * rebuilds the custom views, and getTabView records each width into a running minimum, maximum and
 * total. On each onMeasure, setTabMinWidth turns those figures and the view's width into minimum
 * and maximum tab widths. It writes them by reflection into private TabLayout fields. Until tabs
 * are built the figures stay at zero, so tabs fall back to an equal share of the width.
 */
package android.support.design.widget

import android.content.Context
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import kotlin.math.ceil
import ru.brisarex.dip2px
import ru.brisarex.WindowUtils
import ru.selvavio.App
import ru.selvavio.R
import java.util.ArrayList

class AppTabLayout : TabLayout {
    /**
     * Measured width of each tab in tab order, appended by getTabView and cleared before each
     * rebuild.
     */
    private val mSizes = ArrayList<Int>()
    /**
     * Sum of all measured tab widths, compared with the view width to decide whether the tabs
     * overflow it.
     */
    private var mFulTextViewWidth: Double = 0.toDouble()
    private var mMaxTextViewWidth: Double = 0.toDouble()
    /**
     * Narrowest measured tab width. It is 0 until the first rebuild resets it to Int.MAX_VALUE.
     */
    private var mMinTextViewWidth: Double = 0.toDouble()
    /**
     * Cached result of typeFace.
     */
    private var mTypeface: Typeface? = null

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        setupTabs()
    }

    /**
     * Returns the cached typeface, otherwise loads it from the app assets using the file name in
     * R.string.app_font. With an empty name the result stays null, so loading is tried again on
     * each call.
     */
    private val typeFace: Typeface?
        get() {
            if (mTypeface != null) {
                return mTypeface
            }
            var fontFileName = context.getString(R.string.app_font)
            if (TextUtils.isEmpty(fontFileName)) {
                fontFileName = context.getString(R.string.app_font)
            }
            if (!TextUtils.isEmpty(fontFileName)) {
                mTypeface = Typeface.createFromAsset(App.instance.assets, fontFileName)
            }
            return mTypeface
        }

    constructor(context: Context) : super(context) {
        // No tabs exist yet, so setTabMinWidth counts two tabs and uses the window width when the
        // view is unmeasured.
        tabMode = TabLayout.MODE_SCROLLABLE
        setTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        tabMode = TabLayout.MODE_SCROLLABLE
        setTabMinWidth()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Totals and the maximum are reset first, and the minimum starts at Int.MAX_VALUE so the first
     * tab's width replaces it.
     */
    private fun setupTabs() {
        mFulTextViewWidth = 0.0
        mSizes.clear()
        mMaxTextViewWidth = 0.0
        mMinTextViewWidth = Integer.MAX_VALUE.toDouble()

        val count = tabCount
        for (tabNumber in 0 until count) {
            val tab = getTabAt(tabNumber)
            // The view from getTabView replaces the default tab content, and building it also
            // updates the width figures.
            tab?.setCustomView(getTabView(tabNumber))
        }
    }

    /**
     * Same reset and measuring pass as setupTabs, but the views are discarded, so only the width
     * figures are refreshed.
     */
    private fun calcMinMaxValues() {
        mFulTextViewWidth = 0.0
        mSizes.clear()
        mMaxTextViewWidth = 0.0
        mMinTextViewWidth = Integer.MAX_VALUE.toDouble()

        val count = tabCount
        for (tabNumber in 0 until count) {
            getTabView(tabNumber)
        }
    }

    /**
     * tabIndex must name an existing tab, because tab!! throws on null. Example: titles measuring
     * 120, 80 and 200 px leave max 200, min 80 and total 400.
     */
    private fun getTabView(tabIndex: Int): View {
        val tab = getTabAt(tabIndex)
        val title = tab!!.text
        val view = LayoutInflater.from(context).inflate(R.layout.sub_section_item, null) as TextView
        view.text = title
        // UNSPECIFIED lets the TextView take the natural width of its text with no limit from a
        // parent.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = view.measuredWidth

        mSizes.add(width)
        val doubleWidth = width.toDouble()

        mMaxTextViewWidth = Math.max(doubleWidth, mMaxTextViewWidth)
        mMinTextViewWidth = Math.min(doubleWidth, mMinTextViewWidth)
        mFulTextViewWidth += doubleWidth

        return view
    }

    override fun populateFromPagerAdapter() {
        super.populateFromPagerAdapter()
        setupTabs()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so measuredWidth is current, but widths written afterwards only affect
        // later measure passes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setTabMinWidth()
    }

    private fun setTabMinWidth() {
        try {
            var tabCount = tabCount
            // Zero tabs are counted as two so the division below never divides by zero.
            if (tabCount == 0) {
                tabCount = 2
            }
            var width = measuredWidth
            // Before the first layout measuredWidth is 0, so the window width is used instead.
            if (width == 0) {
                width = WindowUtils.getWindowWidth(App.instance)
            }

            // Default: an equal share, e.g. 1080 px over 3 tabs gives 360.
            var totalMaxWidth = (width.toFloat() / tabCount).toDouble()
            val totalMinWidth: Double
            // Example: width 360 with tabs of 120, 80 and 200 (total 400) overflows, so each tab
            // may range from 80 to 200.
            if (mFulTextViewWidth > width.toDouble()) {
                //Total tabs width > measured width
                totalMaxWidth = mMaxTextViewWidth
                totalMinWidth = mMinTextViewWidth
            } else {
                // In either branch, tabs that fit get min and max both equal to the equal share,
                // e.g. 360 for 1080 px and 3 tabs.
                if (mMaxTextViewWidth * tabCount < width.toDouble()) {
                    //Widest tab times tab count < measured width
                    totalMaxWidth = width.toDouble() / tabCount
                }
                totalMinWidth = totalMaxWidth
            }
            // Six dp of slack is added to the maximum only, never to the minimum.
            val space = dip2px(6, context).toDouble()
            // Each width is written under several field names. Only names declared on TabLayout
            // take effect, and the others fail inside setFieldValue and are logged.
            setFieldValue("mTabMinWidth", ceil(totalMinWidth).toInt())
            setFieldValue("mMinTabsWidth", ceil(totalMinWidth).toInt())
            setFieldValue("mRequestedTabMinWidth", ceil(totalMinWidth).toInt())
            setFieldValue("mScrollableTabMinWidth", ceil(totalMinWidth).toInt())
            setFieldValue("mTabMaxWidth", ceil(totalMaxWidth + space).toInt())
            setFieldValue("mMaxTabsWidth", ceil(totalMaxWidth + space).toInt())
            setFieldValue("mRequestedTabMaxWidth", ceil(totalMaxWidth + space).toInt())
            setFieldValue("mScrollableTabMaxWidth", ceil(totalMaxWidth + space).toInt())
        } catch (e: Exception) {
            // Any failure is logged and the widths set earlier stay in place.
            e.printStackTrace()
        }

    }

    /**
     * Looks only at fields declared on TabLayout itself, not its superclasses, and sets an Int on
     * this instance. A missing field or a type mismatch is logged and ignored.
     */
    private fun setFieldValue(fieldName: String, fieldValue: Int) {
        try {
            val field = TabLayout::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            field.set(this, fieldValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
