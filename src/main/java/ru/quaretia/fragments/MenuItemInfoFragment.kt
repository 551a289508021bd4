/*
 * Shows one menu item through a data-bound layout. onCreate reads the item and basket flag from
 * saved state, or else from the arguments set by newInstance. It then builds a MenuItemModel
 * through MENU.factory and subscribes to the item's favorite rows. onCreateView binds that model
 * as BR.model and makes the photo zoomable when the layout has one. The favorites subscription and
 * anything passed to addToDisposable are disposed in onDestroy.
 */
package ru.quaretia.fragments

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.chrisbanes.photoview.PhotoViewAttacher

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import ru.braretro.BaseFragment
import ru.quaretia.AppLog
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.findSectionById
import ru.quaretia.common.fromJson
import ru.quaretia.common.toJson
import ru.quaretia.common.ObservableUtils
import ru.quaretia.db.FavoriteItemDao
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.SectionItem
import ru.quaretia.service.ApiService

open class MenuItemInfoFragment : BaseFragment() {


    /**
     * Assigned in onCreate; getViewResId, initItemModel and name read it, so calling them earlier
     * throws the lateinit exception.
     */
    protected lateinit var mItem: BarMenuItem

    protected lateinit var mMenuItemModel: MenuItemModel

    private var photoViewAttacher: PhotoViewAttacher? = null

    /**
     * Image-only items get the bare layout, and the !! throws when isImageOnly is null.
     */
    protected open fun getViewResId(): Int
        = if (mItem.isImageOnly!!) R.layout.fragment_menu_item_info_image_only else R.layout.fragment_menu_item_info

    protected var isBasket: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ViewDataBinding? = DataBindingUtil.bind(inflater.inflate(getViewResId(), container, false))
        // Only a layout that holds iv_photo gets a PhotoViewAttacher; otherwise the field stays
        // null.
        if (binding?.root?.findViewById<View>(R.id.iv_photo) != null) {
            photoViewAttacher = PhotoViewAttacher(binding?.root?.findViewById(R.id.iv_photo))
        }
        // The model already exists here because onCreate builds it before the view is created.
        binding?.setVariable(BR.model, mMenuItemModel)
        return binding?.root
    }

    open fun initItemModel() {
        val factory = MENU.factory
        val isBasket: Boolean = this.isBasket ?: false
        // The section is copied through JSON so the model works on its own instance
        val section: SectionItem? = ApiService.menuData?.findSectionById(mItem.sectionId)?.let { fromJson(SectionItem::class.java, it.toJson()) }

        mMenuItemModel = factory.newInstanceMenuItemModel(mItem, isBasket, section)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated fragment shows the item as
        // onSaveInstanceState stored it.
        if (savedInstanceState != null) {
            mItem = savedInstanceState.getSerializable(ITEM_KEY) as BarMenuItem
            isBasket = savedInstanceState.getBoolean(IS_BASKET_KEY, false)
        } else {
            // arguments!! throws when the fragment was built without the arguments that
            // newInstance supplies.
            mItem = arguments!!.getSerializable(ITEM_KEY) as BarMenuItem
            isBasket = arguments!!.getBoolean(IS_BASKET_KEY, false)
        }
        // Order matters: initItemModel needs mItem, and subscribe reads mMenuItemModel.item.
        initItemModel()
        subscribe()
    }

    open fun loadData() {

    }

    open fun onFavoriteClick(barMenuItem: BarMenuItem) {
        // The toggle runs on the io thread and its result is dropped; an error is logged. The
        // favorite flag on the model changes only through the flowable in subscribe.
        ObservableUtils.makeObservable(Callable { FavoriteItemDao.toogleFavorite(barMenuItem) })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error -> AppLog.e(activity, error) })
    }


    /**
     * The flowable yields the favorite rows stored for this item id, and a non-empty list sets the
     * flag, so toggles from onFavoriteClick show up here. It stays subscribed until onDestroy, not
     * only while the view exists.
     */
    protected open fun subscribe() {
        addToDisposable(
                FavoriteItemDao.getByIdFlowable(mMenuItemModel.item.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ favorites -> mMenuItemModel.item.favorite = favorites.isNotEmpty() }, { error -> AppLog.e(activity, error) })
        )
    }

    /**
     * Null is ignored; a disposable added after onDestroy is disposed at once by the already
     * disposed composite.
     */
    protected fun addToDisposable(disposable: Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Initialised at construction like the other property initialisers, so it exists before
     * onCreate calls subscribe.
     */
    private val compositeDisposable = CompositeDisposable()

    private val name: String
        get() = MenuItemInfoFragment::class.java.name + mItem.id


    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ITEM_KEY, mItem)
        outState.putSerializable(IS_BASKET_KEY, isBasket)
    }

    companion object {

        const val ITEM_KEY = "ITEM_KEY"

        const val IS_BASKET_KEY = "IS_BASKET_KEY"

        /**
         * The argument keys match what onCreate reads, and the created fragment is always a plain
         * MenuItemInfoFragment.
         */
        fun newInstance(
                item: BarMenuItem,
                isBasket: Boolean?
        ): Fragment {
            val args = Bundle()
            args.putSerializable(ITEM_KEY, item)
            args.putSerializable(IS_BASKET_KEY, isBasket)
            val fragment = MenuItemInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData()
    }

}
