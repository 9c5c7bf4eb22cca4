// Stand-in for the com.zhan.mvvm library (KtArmor-MVVM), which is not served: only the members the app calls.
package com.zhan.mvvm.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhan.mvvm.bean.IResponse
import com.zhan.mvvm.mvvm.livedata.CommonLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * View model with a repository of type [R], created from the type argument of the subclass.
 */
abstract class BaseViewModel<R : BaseRepository> : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    val repository: R by lazy {
        var type: Class<*> = javaClass
        while (type.genericSuperclass !is ParameterizedType ||
            (type.genericSuperclass as ParameterizedType).rawType != BaseViewModel::class.java) {
            type = type.superclass
        }
        val argument = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val repositoryClass = (if (argument is ParameterizedType) argument.rawType else argument) as Class<R>
        repositoryClass.getDeclaredConstructor().newInstance()
    }

    /**
     * Runs [block] in viewModelScope. A successful answer sets liveData.value to its data (null too);
     * an answer that is no success goes to the failure channel with its msg; a throw goes to the
     * exception channel.
     */
    fun <T> superLaunchRequest(liveData: CommonLiveData<T>, block: suspend () -> IResponse<T?>) {
        viewModelScope.launch {
            try {
                val response = block()
                if (response.isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    liveData.value = response.data as T
                } else {
                    liveData.failure.value = response.msg
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                liveData.exception.value = e
            }
        }
    }
}
