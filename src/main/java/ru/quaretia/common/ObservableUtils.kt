package ru.quaretia.common

import io.reactivex.Observable
import java.util.concurrent.Callable

object ObservableUtils {
    /**
     * Runs the callable on subscription and emits its result.
     */
    @JvmStatic
    fun <T> makeObservable(func: Callable<T>): Observable<T> = Observable.fromCallable(func)
}
