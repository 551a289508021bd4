/*
 * Shows one level of a section tree as a list and lets a tap either go one level deeper on a new
 * screen of the same kind or open an items screen for the tapped section. onCreate restores the
 * cached list and the owning group from saved state, or reads the group from the arguments, and
 * then builds the adapter. onCreateView wires the list and pull-to-refresh, and onActivityCreated
 * starts a load only when no cached items exist. A load maps the API data off the main thread,
 * refills mData on the main thread and pushes it to the adapter. Every subscription joins
 * compositeDisposable, which is disposed in onDestroy, and onSaveInstanceState writes the group,
 * scroll position and list so a recreated fragment can skip the network.
 */
package ru.quaretia.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.brisarex.recyclerview.VerticalSpaceItemDecoration
import ru.braretro.BaseFragment
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.getChildrenSections
import ru.quaretia.model.ContentType
import ru.quaretia.model.DataContainer
import ru.quaretia.model.SectionItem
import ru.quaretia.service.ApiService

/**
 * Subclasses can change the layouts, column count, item decorations and navigation targets through
 * the open members.
 */
open class MenuGroupsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    protected var mListView: RecyclerView? = null
    private var mAdapter: RecyclerBindingAdapter<SectionItem>? = null
    private var fragmentTitle: String? = null
    private var mData = ArrayList<SectionItem>()
    /**
     * A null group means the root level, which lists the top sections of the API data.
     */
    var ownerGroup: SectionItem? = null
        protected set

    val data: ArrayList<SectionItem>?
        get() = mData

    private val compositeDisposable = CompositeDisposable()

    protected open val viewResId: Int
        get() = if (ownerGroup != null && (this.ownerGroup?.level ?: 1) != 1) {
            R.layout.fragment_menu_groups_children
        } else {
            R.layout.fragment_menu_groups
        }

    /**
     * With 1 or fewer columns the list uses LinearLayoutManager; with more it uses a grid of that
     * width.
     */
    protected open val columnCount: Int
        get() = 1

    /**
     * Позиция первого видимого элемента списка
     */
    private val firstVisibleItemPosition: Int
        get() {
            if (mListView != null) {
                val layoutManager = mListView!!.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so the grid layout also reports a
                // real position here.
                return if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    layoutManager.findFirstVisibleItemPosition()
                } else RecyclerView.NO_POSITION
            }
            return RecyclerView.NO_POSITION
        }

    protected open val itemResId: Int
        get() = R.layout.fragment_menu_groups_item

    /**
     * Добавляет [Disposable] объекты в [compositeDisposable], чтобы они были закрыты при уничтожении фрагмента
     */
    private fun addToDisposable(disposable: Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending loads so their callbacks never touch a destroyed fragment; a
        // disposed CompositeDisposable also disposes anything added to it later right away.
        compositeDisposable.dispose()
    }

    /**
     * Установить позицию первого видимого элемента списка [MenuGroupsFragment.firstVisibleItemPosition]
     */
    private fun setFirstVisibleItemPosition(position: Int) {
        // Only called from onCreateView after mListView is assigned, so the non-null assertion
        // holds there.
        val layoutManager = mListView!!.layoutManager
        if (layoutManager != null) {
            val itemCount = layoutManager.itemCount
            // Restores the position only when it is below the number of items in the adapter.
            // NO_POSITION means no position was saved.
            if (position != RecyclerView.NO_POSITION && position < itemCount) {
                layoutManager.scrollToPosition(position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DATA_KEY)) {
                val cache = savedInstanceState.getSerializable(DATA_KEY)
                // If the saved container or its data has an unexpected type, the list falls back
                // to empty, and onActivityCreated then reloads it.
                mData = ((cache as? DataContainer<*>)?.data as? ArrayList<SectionItem>) ?: ArrayList()
            }
            if (savedInstanceState.containsKey(GROUP_KEY)) {
                // A group found in saved state takes precedence over the one in the arguments.
                ownerGroup = savedInstanceState.getSerializable(GROUP_KEY) as SectionItem?
            }
        } else if (arguments != null && arguments!!.containsKey(GROUP_KEY)) {
            ownerGroup = arguments!!.getSerializable(GROUP_KEY) as SectionItem?
        }
        // The adapter is built after mData is restored, so it starts with the cached items.
        mAdapter = createAdapter()
    }

    /**
     * Создание [RecyclerBindingAdapter]
     */
    protected fun createAdapter(): RecyclerBindingAdapter<SectionItem> {
        // The adapter receives a snapshot copy; later changes reach it only through updateList.
        return RecyclerBindingAdapter(itemResId, BR.item, mData.toList())
                .setOnItemClickListener(object : RecyclerBindingAdapter.OnItemClickListener<SectionItem> {
                    override fun onItemClick(position: Int, item: SectionItem) {
                        onClick(item)
                    }
                })
    }


    override fun setFragmentTitle(fragmentTitle: String?) {
        this.fragmentTitle = fragmentTitle
    }

    override fun getFragmentTitle(): String? {
        // At the root the title is the app name; otherwise it is the group title prefixed by its
        // path, e.g. path "Menu" and title "Drinks" give "Menu/Drinks".
        var title: String? = getString(R.string.app_name)
        if (ownerGroup != null) {
            title = ownerGroup!!.title
            if (!TextUtils.isEmpty(ownerGroup!!.titlesPath)) title = ownerGroup!!.titlesPath + "/" + title
        }
        return title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restored data skips the request; an empty cache triggers a fresh load.
        if (mData.size == 0) {
            reloadData()
        }
    }

    protected open fun onClick(item: SectionItem) {
        // More than one child section opens another groups screen; zero or one child opens an
        // items screen.
        val fragment = if (item.sections.size > 1) {
            newMenuGroupsFragmentInstance(item)
        } else {
            getItemsFragment(item)
        }
        // The transaction goes on the back stack under the item id, and nothing happens while the
        // fragment has no fragment manager.
        fragmentManager?.beginTransaction()?.replace(R.id.fragment_container, fragment)?.addToBackStack(item.id)?.commit()
    }

    protected fun showMenuItems(groupItem: SectionItem) {
        startMenuItemsActivity(groupItem)
    }

    protected open fun getItemsFragment(sectionItem: SectionItem): Fragment =
            if (ContentType.CONTENT_TYPE_IMAGES == sectionItem.contentType)
                newGalleryItemsFragmentInstance(sectionItem)
            else
                newMenuItemsFragmentInstance(sectionItem)

    protected open fun newMenuItemsFragmentInstance(parentGroup: SectionItem): Fragment {
        return MENU.factory.newInstanceMenuItemsFragment(parentGroup)
    }

    protected fun newGalleryItemsFragmentInstance(parentGroup: SectionItem): Fragment {
        return MENU.factory.newInstanceGalleryItemsFragment(parentGroup)
    }

    protected open fun newMenuGroupsFragmentInstance(item: SectionItem): Fragment {
        return MENU.factory.newInstanceMenuGroupsFragment(item)
    }

    protected open fun startMenuItemsActivity(item: SectionItem) {
        MENU.factory.startMenuItemsActivity(activity!!, item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(viewResId, container, false)
        // The refresh view is optional in the layout, but the list view is not: the non-null cast
        // throws if R.id.list is missing.
        mSwipeRefreshLayout = v.findViewById<View>(R.id.refresh) as SwipeRefreshLayout?
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        val context = v.context
        mListView = v.findViewById<View>(R.id.list) as RecyclerView
        if (columnCount <= 1) {
            mListView?.layoutManager = LinearLayoutManager(context)
        } else {
            mListView?.layoutManager = GridLayoutManager(context, columnCount)
        }
        addItemDecorations()
        mListView?.adapter = mAdapter
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is absent; the scroll is applied only if the position is
            // below the item count of the already restored adapter.
            setFirstVisibleItemPosition(savedInstanceState.getInt(FIRST_VISIBLE_POSITION_KEY))
        }
        return v
    }

    protected open fun addItemDecorations() {
        // Each item gets the divider height as bottom spacing only.
        val dividerHeight = resources.getDimension(R.dimen.menu_group_divider_height).toInt()
        if (mListView != null) {
            mListView?.addItemDecoration(VerticalSpaceItemDecoration(0, 0, 0, dividerHeight))
        }
    }

    protected fun setLoading(loading: Boolean) {
        try {
            // Skips the update once the fragment is detached from its activity.
            if (activity == null) {
                return
            }
            // Posting defers the change to the view's message queue, so it runs after any pending
            // layout.
            mSwipeRefreshLayout?.post {mSwipeRefreshLayout?.isRefreshing = loading}
        } catch (e: Throwable) {
            Log.e("TAG", e.toString())
        }

    }

    /**
     * Загружает список секций и добавляет их в адаптер
     */
    fun loadData() {
        setLoading(true)
        val disposable = ApiService.apiDataObservable
                .map { menuData ->
                    val list = (if (ownerGroup == null) menuData.sections else ownerGroup?.let { it.getChildrenSections(menuData) }) ?: listOf()
                    // sort is parsed as an integer, and null or non-numeric values count as 0;
                    // sortedBy is stable, so ties keep API order, e.g. "10", "2", null becomes
                    // null, "2", "10".
                    list.sortedBy { it.sort?.toIntOrNull() ?: 0 }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { items ->
                            setLoading(false)
                            mData.clear()
                            var listItems = items
                            // While the list is a single item that has children, it is replaced by
                            // those children; for example, [A] where A has [B] and B has [C, D]
                            // displays [C, D].
                            while (listItems?.size == 1 && listItems[0]?.sections?.size != 0) {
                                listItems = listItems[0]?.sections
                            }
                            mData.addAll(listItems ?: listOf())
                            // The hook runs before the adapter update, so a subclass can still
                            // change mData.
                            onDataLoaded()
                            mAdapter?.updateList(mData)
                        },
                        { error ->
                            setLoading(false)
                            // Loading stops and the error is logged; mData is left in whatever
                            // state it had.
                            AppLog.e(context, error)
                        })
        // Tracked so onDestroy cancels the request if the fragment goes away first.
        addToDisposable(disposable)
    }

    /**
     * Очищает текущие данные и загружает новые
     */
    fun reloadData() {
        // Only the backing list is cleared; the adapter keeps showing old items until the new
        // result arrives.
        mData.clear()
        loadData()
    }

    override fun onRefresh() {
        reloadData()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (ownerGroup != null) {
            outState.putSerializable(GROUP_KEY, ownerGroup)
        }
        if (mListView != null) {
            // This is NO_POSITION when the layout manager is not a LinearLayoutManager.
            outState.putInt(FIRST_VISIBLE_POSITION_KEY, firstVisibleItemPosition)
            val view = mListView!!.getChildAt(0)
            // Stores the top pixel offset of the first attached child, or 0 when the list has no
            // children.
            outState.putInt(FIRST_VISIBLE_VIEW_KEY, view?.top ?: 0)
        }
        // The list is always saved, even when empty; an empty list restored later makes
        // onActivityCreated reload.
        outState.putSerializable(DATA_KEY, DataContainer(mData))
    }

    open fun onDataLoaded() {

    }

    companion object {
        const val GROUP_KEY = "GROUP_KEY"
        private const val DATA_KEY = "ListFragment.DATA_KEY"
        private const val FIRST_VISIBLE_VIEW_KEY = "ListFragment.FIRST_VISIBLE_VIEW_KEY"
        private const val FIRST_VISIBLE_POSITION_KEY = "ListFragment.FIRST_VISIBLE_POSITION_KEY"

        fun newInstance(parentGroup: SectionItem?): Fragment {
            val bundle = Bundle()
            // Without a parent no group key is stored, so the new fragment shows the root level.
            if (parentGroup != null) {
                bundle.putSerializable(GROUP_KEY, parentGroup)
            }
            // This always creates the base class; the factory methods above choose other screens.
            val fragment = MenuGroupsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
