/*
 * Holds one lazily created CompositeDisposable that callers add subscriptions to and clear
 * together.
 */
package app.common.disposable

import io.reactivex.disposables.CompositeDisposable

class DisposableHolder {
    private val disposables by lazy {
        CompositeDisposable()
    }

    fun clear() {
        disposable.clear()
    }

    val disposable: CompositeDisposable
        get() = disposables

}
