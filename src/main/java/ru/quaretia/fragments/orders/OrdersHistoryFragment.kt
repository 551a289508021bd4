/*
 * Base fragment for an order list inside a pull-to-refresh layout, with subclasses supplying the
 * layout, row resource, adapter and loading. The usual fragment order matters here. onCreate
 * restores ID and mData from saved state, then onCreateView builds the list and its adapter. After
 * that, onActivityCreated fetches data only when none was restored. A swipe or reloadData calls
 * loadData(true). onSaveInstanceState writes back the ID, scroll position and the full data list.
 * Subscriptions registered through addToDisposable share one CompositeDisposable that is disposed
 * in onDestroy.
 */
package ru.quaretia.fragments.orders

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ru.brisarex.model.ISamable
import ru.brisarex.recyclerview.ItemsHorizontalDividerItemDecoration
import ru.brisarex.recyclerview.RecyclerBindingAdapter
import ru.braretro.BaseFragment
import ru.quaretia.R
import ru.quaretia.model.DataContainer
import ru.quaretia.model.OrderWithItems

/**
 * T is the adapter's row type, while mData always holds OrderWithItems entries.
 */
abstract class OrdersHistoryFragment<T : ISamable> : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    protected var mListView: RecyclerView? = null
    var mAdapter: RecyclerBindingAdapter<T>? = null

    private val ID_KEY = "ID_KEY"
    private val DATA_KEY = "ListFragment.DATA_KEY"
    private val FIRST_VISIBLE_POSITION_KEY = "ListFragment.FIRST_VISIBLE_POSITION_KEY"
    private val FIRST_VISIBLE_VIEW_KEY = "ListFragment.FIRST_VISIBLE_VIEW_KEY"

    /**
     * Holds the loaded orders. It is filled by subclasses and written to the saved state as a
     * DataContainer so it survives recreation.
     */
    protected var mData: ArrayList<OrderWithItems>? = arrayListOf()

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ID falls back to its current value when the bundle has no entry. Data is restored only
        // when the container itself is non-null.
        if (savedInstanceState != null) {
            ID = savedInstanceState.getInt(ID_KEY, ID)
            if (savedInstanceState.containsKey(DATA_KEY)) {
                val container = savedInstanceState.getSerializable(DATA_KEY) as DataContainer<OrderWithItems>?
                if (container != null) {
                    mData = ArrayList(container.data)
                }
            }
        }

        // Keeps mData non-null for the non-null assertion in onActivityCreated.
        if (mData == null) {
            mData = java.util.ArrayList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops every registered subscription, so no load callback touches this fragment
        // after it is destroyed.
        compositeDisposable.dispose()
    }

    /**
     * A null disposable is ignored, so callers may pass a subscribe result without checking it.
     */
    protected fun addToDisposable(disposable : Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    protected abstract fun loadData(reload: Boolean?)

    protected fun getDividerResId(): Int {
        return R.drawable.menu_items_divider
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A list restored in onCreate is shown as is, and only an empty one triggers a network
        // reload.
        if (mData!!.size == 0) {
            reloadData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getViewResId(), container, false)

        mSwipeRefreshLayout = view.findViewById(R.id.refresh)
        mSwipeRefreshLayout!!.setOnRefreshListener(this)


        val context = view.context
        mListView = view.findViewById(R.id.list)
        // getColumnCount always returns 1, so this branch always chooses a LinearLayoutManager.
        if (getColumnCount() <= 1) {
            mListView!!.layoutManager = LinearLayoutManager(context)
        } else {
            mListView!!.layoutManager = GridLayoutManager(context, getColumnCount())
        }
        addDecorations()
        mAdapter = createAdapter()
        mListView!!.adapter = mAdapter
        if (savedInstanceState != null) {
            // Runs after the adapter is attached, so the layout manager's item count reflects the
            // adapter created just above.
            setFirstVisibleItemPosition(savedInstanceState.getInt(FIRST_VISIBLE_POSITION_KEY))
        }

        return view
    }

    abstract fun createAdapter(): RecyclerBindingAdapter<T>

    abstract fun getViewResId(): Int

    private fun getColumnCount(): Int {
        return 1
    }

    open fun addDecorations() {
        context?.let {
            mListView?.addItemDecoration(ItemsHorizontalDividerItemDecoration(it, getDividerResId()))
        }
    }


    abstract fun getItemResId(): Int


    protected fun setLoading(loading: Boolean) {
        try {
            // Does nothing while detached. The refresh flag is posted to the layout's message
            // queue, and a failure such as a missing layout before onCreateView is logged instead
            // of thrown.
            if (activity == null) return;
            mSwipeRefreshLayout!!.post { mSwipeRefreshLayout!!.isRefreshing = loading }
        } catch (e: Throwable) {
            Log.e("TAG", e.toString())
        }
    }


    fun reloadData() {
        loadData(true)
    }

    override fun onRefresh() {
        reloadData()
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so both list modes report a real position.
     * Any other manager, or no list, yields NO_POSITION.
     */
    private fun getFirstVisibleItemPosition(): Int {
        if (mListView != null) {
            val layoutManager = mListView!!.layoutManager
            if (layoutManager is LinearLayoutManager) {
                return layoutManager.findFirstVisibleItemPosition()
            }
        }
        return RecyclerView.NO_POSITION
    }


    private fun setFirstVisibleItemPosition(position: Int) {
        // Nothing is restored when the list has no layout manager yet.
        val layoutManager = mListView!!.layoutManager
        if (layoutManager != null) {
            val itemsSize = layoutManager.itemCount
            // Scrolls only when the saved position is below the number of items in the adapter.
            if (position != RecyclerView.NO_POSITION && position < itemsSize) {
                layoutManager.scrollToPosition(position)
            }
        }
    }


    /**
     * Called before destruction, so the data and scroll position written here are what onCreate
     * and onCreateView read back later.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ID_KEY, ID)
        if (mListView != null) {
            outState.putInt(FIRST_VISIBLE_POSITION_KEY, getFirstVisibleItemPosition())
            val childAt = mListView!!.getChildAt(0)
            // With no visible child, for example an empty list, the stored offset is 0.
            outState.putInt(FIRST_VISIBLE_VIEW_KEY, childAt?.top ?: 0)
        }
        outState.putSerializable(DATA_KEY, DataContainer(mData))
    }

}
