/*
 * Opens a menu section and chooses what to show for it. The SectionItem comes from the intent, and
 * a fixed root section is used when there is none. If the section already has two or more
 * subsections, the groups fragment is added at once. Otherwise the children are loaded in the
 * background and single-child levels are skipped. Then one fragment, tagged CONTENT_FRAGMENT, is
 * added: gallery or menu items, or groups. Subclasses can replace the layout and the three
 * fragment-creation hooks.
 */
package ru.quaretia

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.braretro.BaseActivity
import ru.quaretia.common.getChildrenSections
import ru.quaretia.model.ContentType
import ru.quaretia.model.SectionItem
import ru.quaretia.service.ApiService

/**
 * MenuGroupsActivity is showing MenuGroupsFragment with MenuData.
 * If sub sections count is small, it is showing the items fragment at once.
 * But derived classes can use their own presenter fragment (GroupsFragment analog)
 */
open class MenuGroupsActivity : BaseActivity() {

    companion object {
        /**
         * Key for the SectionItem, used both in the intent extras and in the saved state.
         */
        protected const val SECTION_ITEM_KEY = "SECTION_ITEM_KEY"

        /**
         * Start MenuGroupsActivity
         *
         * @param activity - current activity
         * @param sectionItem - root section item model
         */
        fun startActivity(activity: Activity, sectionItem: SectionItem) {
            val menuGroups = Intent(activity, MenuGroupsActivity::class.java)
            menuGroups.putExtra(SECTION_ITEM_KEY, sectionItem)
            activity.startActivity(menuGroups)
        }
    }

    /**
     * The section being shown. loadData replaces its sections with the loaded children, so the
     * saved state carries them too.
     */
    private var mSectionItem: SectionItem? = null
    private var mProgressView: View? = null

    /**
     * Holds the load subscription so onDestroy can dispose it and no result reaches a destroyed
     * activity.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The screen's layout, set before its views are looked up; it holds fragment_container and progressBar.
     */
    protected open val layoutResId: Int
        get() = R.layout.activity_menu_groups

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        mProgressView = findViewById(R.id.progressBar)
        if (savedInstanceState == null) {
            mSectionItem = intent.getSerializableExtra(SECTION_ITEM_KEY) as SectionItem?
            if (mSectionItem == null)
                mSectionItem = SectionItem("1", "", "Меню")
            // Two or more known subsections are enough to show groups. With zero or one, the
            // children must be loaded first to decide what to show.
            if (mSectionItem!!.sections.size < 2)
                loadData()
            else
                addFragment(newGroupsFragmentInstance(mSectionItem!!))
        } else {
            // Only the section is restored. The fragment comes back through the fragment manager;
            // without one (the load had not ended), loadData runs again.
            mSectionItem = savedInstanceState.getSerializable(SECTION_ITEM_KEY) as SectionItem
            if (supportFragmentManager.findFragmentByTag("CONTENT_FRAGMENT") == null)
                loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels a load that is still running.
        compositeDisposable.dispose()
    }

    private fun addFragment(fragment: Fragment) {
        try {
            if (!isFinishing) {
                // isDestroyed exists only from JELLY_BEAN_MR1 on, so older versions check only
                // isFinishing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed) {
                    // Stops a second content fragment from being added, for example after a
                    // restore.
                    if (supportFragmentManager.findFragmentByTag("CONTENT_FRAGMENT") == null) {
                        // commitAllowingStateLoss lets a late load result be committed after
                        // onSaveInstanceState, where a plain commit would throw.
                        supportFragmentManager
                                .beginTransaction()
                                .add(R.id.fragment_container, fragment, "CONTENT_FRAGMENT")
                                .commitAllowingStateLoss()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SECTION_ITEM_KEY, mSectionItem)
    }

    /**
     * Load data in background
     */
    private fun loadData() {
        setLoading(true)
        // The children of mSectionItem are worked out on an io thread, with an empty list when
        // there is no section. The result is handled on the main thread.
        compositeDisposable.add(
                ApiService.apiDataObservable.map { data ->
                    mSectionItem?.getChildrenSections(data) ?: emptyList()
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { sections ->
                                    // START PROCESSING DATA
                                    var sectionItem = mSectionItem!!
                                    // Overwrites the section's children with the freshly loaded
                                    // list.
                                    sectionItem.sections.clear()
                                    sectionItem.sections.addAll(sections)

                                    var fragment: Fragment? = null

                                    // REDUCE ONE LEVEL - USABLE IF IT IS MENU CROSS
                                    while (sectionItem.sections.size < 2) {
                                        // Example: the root loads one child A, A has one child B,
                                        // and B has no children. A has children, so the loop
                                        // descends to A. A's only child B has none, so B gets an
                                        // items fragment. If the root loads no children, the root
                                        // itself gets an items fragment.
                                        if (sectionItem.sections.size == 0) {
                                            // The section's content type chooses between the
                                            // gallery items fragment and the menu items fragment.
                                            fragment = if (ContentType.CONTENT_TYPE_IMAGES == sectionItem.contentType)
                                                newGalleryItemsFragmentInstance(sectionItem)
                                            else
                                                newMenuItemsFragmentInstance(sectionItem)
                                            break
                                        } else if (sectionItem.sections[0].sections.size != 0)  // CHECK ON /ROOT/IN/DEEPEST
                                            // The only child has children of its own, so the loop
                                            // goes down one level and checks again.
                                            sectionItem = sectionItem.sections[0]
                                        else {                                                      // FOUND IT  /ROOT/IN/SOME
                                            sectionItem = sectionItem.sections[0]
                                            fragment = if (ContentType.CONTENT_TYPE_IMAGES == sectionItem.contentType)
                                                newGalleryItemsFragmentInstance(sectionItem)
                                            else
                                                newMenuItemsFragmentInstance(sectionItem)
                                            break
                                        }
                                    }

                                    // IF IT HAS A LOT OF CHILDREN - LETS SHOW GROUPS
                                    if (fragment == null)
                                        // A null fragment means the loop stopped at a section with
                                        // two or more children.
                                        fragment = newGroupsFragmentInstance(sectionItem)

                                    // ADD FRAGMENT TO VIEW
                                    addFragment(fragment!!)
                                    setLoading(false)
                                },
                                { error ->
                                    setLoading(false)
                                    // On error the progress bar is hidden and nothing is added, so
                                    // the container stays empty.
                                    AppLog.e(this, error)
                                }
                        )
        )
    }

    private fun setLoading(loading: Boolean) {
        // The layout must contain progressBar, or this throws.
        mProgressView!!.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Overridable hook. By default it delegates to MENU.factory, as do the two hooks below.
     */
    protected open fun newGalleryItemsFragmentInstance(parentGroup: SectionItem): Fragment
            = MENU.factory.newInstanceGalleryItemsFragment(parentGroup)

    protected open fun newMenuItemsFragmentInstance(parentGroup: SectionItem): Fragment
            = MENU.factory.newInstanceMenuItemsFragment(parentGroup)

    protected open fun newGroupsFragmentInstance(parentGroup: SectionItem): Fragment
            = MENU.factory.newInstanceMenuGroupsFragment(parentGroup)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The up button acts like the back button.
        return if (itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
