// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.mvvm.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData whose value is the payload itself. Failures (the answer's msg) and exceptions travel on
 * two side channels, so a plain observe sees payloads only.
 */
class CommonLiveData<T> : MutableLiveData<T>() {

    /** msg of an answer that was no success */
    val failure = MutableLiveData<String?>()

    /** what a request threw */
    val exception = MutableLiveData<Throwable>()

    /**
     * Observes all three channels with the callbacks set in [block].
     */
    fun observeAll(owner: LifecycleOwner, block: ObserveBuilder<T>.() -> Unit) {
        val builder = ObserveBuilder<T>().apply(block)
        observe(owner, Observer { builder.success?.invoke(it) })
        failure.observe(owner, Observer { builder.failure?.invoke(it) })
        exception.observe(owner, Observer { builder.exception?.invoke(it) })
    }
}

/**
 * Callbacks of CommonLiveData.observeAll (quickObserve { onSuccess { }; onFailure { }; onException { } }).
 */
class ObserveBuilder<T> {
    internal var success: ((T?) -> Unit)? = null
    internal var failure: ((String?) -> Unit)? = null
    internal var exception: ((Throwable) -> Unit)? = null

    fun onSuccess(block: (T?) -> Unit) {
        success = block
    }

    fun onFailure(block: (String?) -> Unit) {
        failure = block
    }

    fun onException(block: (Throwable) -> Unit) {
        exception = block
    }
}
