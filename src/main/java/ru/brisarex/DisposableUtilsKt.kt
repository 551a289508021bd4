/*
 * RxJava helpers for disposing only once and for registering a Disposable in a
 * CompositeDisposable.
 */
package ru.brisarex

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.safelyDispose() {
    if (!isDisposed) {
        dispose()
    }
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Boolean {
    // Passes on the container's add result, false when it is already disposed.
    return compositeDisposable.add(this)
}
