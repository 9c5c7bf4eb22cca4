/*
 * fetchAdCode hands AdRepository's config fetch to the base class's superLaunchRequest together
 * with mAdCsjConfigResult, which callers observe for the list.
 */
package com.mm.box.vm

import com.mm.box.data.bean.AdCsjConfigRsp
import com.mm.box.data.repository.AdRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

class AdViewModel : BaseViewModel<AdRepository>() {
    val mAdCsjConfigResult: CommonLiveData<List<AdCsjConfigRsp>> = CommonLiveData()

    fun fetchAdCode() {
        superLaunchRequest(mAdCsjConfigResult) {
            repository.fetchAdCsjConfig()
        }
    }
}
