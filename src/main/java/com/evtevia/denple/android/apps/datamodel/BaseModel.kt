/*
 * Holds RxJava subscriptions so subclasses can cancel them all together when the model is torn
 * down.
 */
package com.evtevia.denple.android.apps.datamodel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseModel {

    private val compositeDisposable = CompositeDisposable()

    fun addDsps(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun destory() {
        // clear disposes every current subscription but keeps the container usable, so addDsps
        // still works afterwards.
        compositeDisposable.clear()
    }

}
