package ru.brisarex.interfaces

import io.reactivex.disposables.Disposable

/**
 * Implemented by the Application, which keeps app-wide subscriptions.
 */
interface IApp {
    fun addToDisposable(disposable: Disposable?)
}
