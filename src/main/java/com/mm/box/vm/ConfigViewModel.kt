/*
 * fetchAppConfig passes ConfigRepository's fetchAppConfig to the base class's superLaunchRequest
 * along with mAppConfigResult, the field callers observe for the config list.
 */
package com.mm.box.vm

import com.mm.box.data.bean.AppConfigRsp
import com.mm.box.data.repository.ConfigRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

class ConfigViewModel : BaseViewModel<ConfigRepository>() {

    val mAppConfigResult: CommonLiveData<List<AppConfigRsp>> = CommonLiveData()

    fun fetchAppConfig() {
        superLaunchRequest(mAppConfigResult) {
            repository.fetchAppConfig()
        }
    }
}
