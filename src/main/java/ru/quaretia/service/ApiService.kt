/*
 * Fetches menu data from an HTTP API with Retrofit and Gson, caches it as JSON in CacheStore and
 * publishes it through two BehaviorSubjects. The first read of either observable calls
 * resetMenuDataObservable, which emits the cached menu from disk and then starts the online fetch.
 * The online result gets section fields copied onto its items, is saved, emitted and kept in
 * menuData. Every accepted menu passes through resetBasket, which joins the basket and favorite
 * database streams to set order counts and favorite flags before emitting on the basket subject.
 */
package ru.quaretia.service

import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.util.Date

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

import ru.brisarex.LocaleUtils
import ru.brisarex.interfaces.IApp
import ru.http.Http
import ru.quaretia.App
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.getChildrenRecursive
import ru.quaretia.common.getItemsRecursive
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.MenuData

object ApiService {

    interface RetrofitApi {
        /**
         * The "_" parameter defaults to the current time in milliseconds, so each request URL
         * differs.
         */
        @GET("api.php?action=menu")
        fun getMenuData(@Query("lang") lang: String? = LocaleUtils.currentLocationName(MENU.application),
                        @Query("_") time: Long = Date().time
        ): Single<MenuData>

        companion object {
            // Takes the parent path of the configured API string and appends a slash, since
            // Retrofit needs its base URL to end with "/".
            val SERVICE_ANDROID_ENDPOINT = File(App.getInstance().getString(R.string.selvavio_api)).parent + "/"
        }
    }

    @Nullable
    var menuData: MenuData? = null
        private set


    private var menuInitialized = false
    private val apiDataSubject = BehaviorSubject.create<MenuData>()
    private val basketDataSubject = BehaviorSubject.create<MenuData>()

    private val baseRetrofitBuilder: Retrofit.Builder
        get() = Retrofit.Builder()
                .client(Http.instance.client)
                .baseUrl(RetrofitApi.SERVICE_ANDROID_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    private val gsonRetrofitBuilder: Retrofit.Builder
        get() = baseRetrofitBuilder
                .addConverterFactory(GsonConverterFactory.create())

    /**
     * Each access builds a new Retrofit instance from fresh builders.
     */
    private val gsonService: ApiService.RetrofitApi
        get() {
            val retrofit = gsonRetrofitBuilder.build()
            return retrofit.create(RetrofitApi::class.java)
        }

    /** The basket subscription of the newest menu; a new menu ends it (menus may come on two threads at once). */
    private var basketSubscription: Disposable? = null

    /**
     * Synchronized so disposing and replacing basketSubscription cannot interleave when two menus
     * arrive together.
     */
    @Synchronized
    internal fun resetBasket(menuData: MenuData) {
        // Drops the previous menu's subscription so only the latest menu is updated from the
        // database.
        basketSubscription?.dispose()
        (App.getInstance() as IApp).addToDisposable(
                Flowable.combineLatest(
                        MENU.db.basketItemDao().getAllFlowable(),
                        MENU.db.favoriteItemDao().getAllFlowable(),
                        BiFunction<List<BarMenuItem>, List<BarMenuItem>, Pair<List<BarMenuItem>, List<BarMenuItem>>> { basetItems, favoreiteItems ->
                            Pair(basetItems, favoreiteItems)
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { (basetItems, favoreiteItems) ->
                                    for (item in menuData.getItemsRecursive()) {
                                        // Sums matching basket rows by id and externalId, where a
                                        // row with count 0 counts as 1: rows with counts 0 and 3
                                        // give 4.
                                        item.ordersCount = basetItems
                                                .filter{ it.id == item.id && it.externalId == item.externalId }
                                                .sumBy { if(it.ordersCount == 0) 1 else it.ordersCount }
                                        // A null modificator list is treated as empty.
                                        for (modificator in (item.modificators ?: mutableListOf())) {
                                            modificator.ordersCount = basetItems
                                                    .filter { it.id == modificator.id && it.externalId == modificator.externalId }
                                                    .sumBy { if(it.ordersCount == 0) 1 else it.ordersCount }
                                        }
                                        // Favorites match on id alone, unlike basket rows, which
                                        // also need externalId.
                                        item.favorite = favoreiteItems.any { it.id == item.id }
                                    }
                                    // Re-emits the same mutated menu object on every database
                                    // change.
                                    basketDataSubject.onNext(menuData)
                                },
                                {
                                    // After onError the subject emits no further items.
                                    basketDataSubject.onError(it)
                                })
                        .also { basketSubscription = it }
        )
    }

    /**
     * Returns the fetch's Disposable to the caller and does not add it to the app's disposables.
     */
    fun loadOnlineData() = fetchMenuData()
            .map {
                // A null sections list leaves the menu unchanged.
                for (section in (it.sections?.getChildrenRecursive(1) ?: listOf())) {
                    for (item in section.items) {
                        item.sectionName = section.name
                        item.sectionId = section.id
                        item.sectionTitle = section.title

                        for (modificator in item.modificators ?: listOf()) {
                            modificator.sectionName = section.name
                            modificator.sectionId = section.id
                            modificator.sectionTitle = section.title
                            // Modificators inherit section fields and images from their parent
                            // item and are flagged as modificators.
                            modificator.isModificator = true
                            modificator.previewImgSrc = item.previewImgSrc
                            modificator.bigImgSrc = item.bigImgSrc
                        }
                    }
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Saves to disk first, then emits, stores menuData and rebuilds basket counts.
                saveMenuDataToDisk(it)
                this.apiDataSubject.onNext(it)
                this@ApiService.menuData = it
                resetBasket(it)
            }, {
                // errors are ignored
            })

    val basketDataObservable: BehaviorSubject<MenuData>
        @NotNull
        get() = synchronized(menuInitialized) {
            if (!menuInitialized) {
                resetMenuDataObservable()
            }
            basketDataSubject
        }

    val apiDataObservable: BehaviorSubject<MenuData>
        @NotNull
        get() = synchronized(menuInitialized) {
            if (!menuInitialized) {
                resetMenuDataObservable()
            }
            apiDataSubject
        }


    fun resetMenuDataObservable() {
        (App.getInstance() as IApp).addToDisposable(
                try {
                    // If the cache is missing or unreadable, an empty MenuData is emitted and the
                    // online fetch still follows.
                    loadMenuDataFromDiskObservable()
                            .subscribeOn(Schedulers.io())
                            .subscribe({ menuData ->
                                this@ApiService.apiDataSubject.onNext(menuData)
                                this@ApiService.menuData = menuData
                                resetBasket(menuData)
                                // The online fetch starts only after the disk value has been
                                // emitted.
                                loadOnlineData()
                            }, {

                            })
                } catch (e: Throwable) {
                    // Runs only if building or subscribing the disk chain throws synchronously.
                    loadOnlineData()
                }
        )
        // Set as soon as the load is subscribed, before any data arrives.
        menuInitialized = true
    }

    private fun loadMenuDataFromDiskObservable(): Single<MenuData> {
        return Single.fromCallable { loadMenuDataFromDisk() }
    }

    private fun loadMenuDataFromDisk(): MenuData {
        // Uses the same "MenuData" key that saveMenuDataToDisk writes.
        val storeValue = CacheStore.readValue("MenuData", null)
        return if (storeValue != null) {
            val gson = Gson()
            try {
                gson.fromJson(storeValue, MenuData::class.java)
            } catch (e: Throwable) {
                // Corrupt JSON falls back to an empty menu instead of failing.
                MenuData()
            }
        } else {
            MenuData()
        }
    }

    internal fun saveMenuDataToDisk(menuData: MenuData) {
        val gson = Gson()
        // Overwrites the previously cached menu.
        CacheStore.setValue("MenuData", gson.toJson(menuData))
    }

    private fun fetchMenuData(): Single<MenuData> {
        return gsonService.getMenuData()
    }


}
