/*
 * Base list screen that keeps a list of BarMenuItem and a per-instance ID, restores both from
 * saved state, and loads data only when the list is still empty once the activity is created.
 * Subclasses supply the layout, the adapter and loadData; pull-to-refresh and reloadData both end
 * in loadData(true). onCreateView picks a linear or grid layout from getColumnCount and reapplies
 * the saved first visible position after the adapter is attached. Subscriptions handed to
 * addToDisposable are disposed in onDestroy.
 */
package ru.quaretia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.brisarex.recyclerview.RecyclerBindingAdapter;
import ru.braretro.BaseFragment;
import ru.quaretia.App;
import ru.quaretia.AppLog;
import ru.quaretia.R;
import ru.quaretia.common.ObservableUtils;
import ru.quaretia.db.FavoriteItemDao;
import ru.quaretia.model.BarMenuItem;
import ru.quaretia.model.DataContainer;

public abstract class MenuItemsBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ID_KEY = "ID_KEY";
    private static final String DATA_KEY = "ListFragment.DATA_KEY";
    private static final String FIRST_VISIBLE_POSITION_KEY = "ListFragment.FIRST_VISIBLE_POSITION_KEY";
    private static final String FIRST_VISIBLE_VIEW_KEY = "ListFragment.FIRST_VISIBLE_VIEW_KEY";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved ID replaces the one generated by the field initializer, with
        // getInt falling back to that current ID if the key is missing, and mData is replaced by
        // the list held in the saved DataContainer.
        if (savedInstanceState != null) {
            ID = savedInstanceState.getInt(ID_KEY, ID);
            if (savedInstanceState.containsKey(DATA_KEY)) {
                DataContainer container = (DataContainer) savedInstanceState.getSerializable(DATA_KEY);
                if (container != null) {
                    this.mData = container.getData();
                }
            }
        }
        // Covers a container whose getData returned null, so later size checks and adapter binding
        // never see a null list.
        if (mData == null) {
            this.mData = new ArrayList<>();
        }
    }

    protected int getDividerResId() {
        return R.drawable.menu_items_divider;
    }

    protected RecyclerBindingAdapter mAdapter;
    protected RecyclerView mListView;
    protected List<BarMenuItem> mData = new ArrayList<>();

    /**
     * Each new instance takes a value from App.getUniqueIntValue, and onCreate may overwrite it
     * with the saved one so the ID survives recreation.
     */
    protected int ID = App.getUniqueIntValue();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only when nothing was restored, so a configuration change that brought back saved
        // items does not trigger a reload.
        if (mData.size() == 0) {
            reloadData();
        }
    }

    public void onFavoriteClick(BarMenuItem barMenuItem) {
        // The toggle runs on the io scheduler and its result is ignored; an error is logged.
        ObservableUtils.makeObservable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return FavoriteItemDao.Companion.toogleFavorite(barMenuItem);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, error -> AppLog.INSTANCE.e(getActivity(), error));
    }

    protected abstract RecyclerBindingAdapter createAdapter();
    protected abstract int getViewResId();
    protected abstract int getItemResId();

    /**
     * A value of 1 or less gives a vertical linear list; a larger value gives a grid with that
     * many columns.
     */
    protected int getColumnCount() {
        return 1;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getViewResId(), container, false);
        // The refresh view is optional; without it pull-to-refresh is unavailable and setLoading
        // does nothing.
        mSwipeRefreshLayout = layout.findViewById(R.id.refresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        final Context context = layout.getContext();
        // The layout must contain a view with id list, since the next lines use it without a null
        // check.
        mListView = layout.findViewById(R.id.list);
        if (getColumnCount() <= 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mListView.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, getColumnCount());
            mListView.setLayoutManager(layoutManager);
        }
        addDecorations();
        // The adapter is attached before the scroll position is restored, because
        // setFirstVisibleItemPosition compares the position against the layout manager's item
        // count.
        this.mAdapter = createAdapter();
        mListView.setAdapter(this.mAdapter);
        if (savedInstanceState != null) {
            // A missing key reads as 0; with an empty list the item count is 0, so 0 >= 0 and the
            // scroll is skipped.
            setFirstVisibleItemPosition(savedInstanceState.getInt(FIRST_VISIBLE_POSITION_KEY));
        }
        return layout;
    }

    protected void addDecorations() {
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Returns once the fragment has no activity; otherwise the change is posted to the refresh
     * view so it runs on the UI thread, and any exception is logged and swallowed.
     */
    protected void setLoading(final boolean loading) {
        try {
            if (getActivity() == null)
                return;
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(loading);
                    }
                });
        } catch (Throwable e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Both reloadData and onRefresh pass true; how showProgressAtTop is used is left to the
     * subclass.
     */
    protected abstract void loadData(Boolean showProgressAtTop);

    public void reloadData() {
        loadData(true);
    }

    public abstract String getName();

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grid lists also report a position here;
     * other managers and a missing view give NO_POSITION.
     */
    private int getFirstVisibleItemPosition() {
        if (mListView == null)
            return RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager))
            return RecyclerView.NO_POSITION;
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    private void setFirstVisibleItemPosition(int position) {
        RecyclerView.LayoutManager layoutManager = mListView.getLayoutManager();
        if (layoutManager == null)
            return;
        int itemsCount = layoutManager.getItemCount();
        // NO_POSITION or a position at or past the adapter's item count is ignored.
        if (position == RecyclerView.NO_POSITION || position >= itemsCount)
            return;
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ID_KEY, ID);

        // Scroll data is saved only while the view exists, while the list is always saved, wrapped
        // in DataContainer so it can go through putSerializable.
        if (mListView != null) {
            outState.putInt(FIRST_VISIBLE_POSITION_KEY, getFirstVisibleItemPosition());
            View firstChild = mListView.getChildAt(0);
            outState.putInt(FIRST_VISIBLE_VIEW_KEY, firstChild != null ? firstChild.getTop() : 0);
        }
        outState.putSerializable(DATA_KEY, new DataContainer<>(mData));
    }

    /**
     * After dispose in onDestroy, CompositeDisposable disposes any disposable added later straight
     * away.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected void addToDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }
}
