/*
 * Holds one CommonLiveData per request; each fetch method hands its repository call to
 * superLaunchRequest, which delivers the outcome to that LiveData for screens to observe.
 */
package com.peldarex.elves.vm

import com.mm.box.data.repository.HeroRepository
import com.mm.data.bean.HeroDetailRsp
import com.mm.data.bean.HeroRsp
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

/**
 * 王者英雄战力: 英雄列表与单个英雄在某平台的战力
 */
class HeroViewModel : BaseViewModel<HeroRepository>() {

    val mHeroListResult: CommonLiveData<List<HeroRsp>> = CommonLiveData()
    val mHeroDetailResult: CommonLiveData<HeroDetailRsp> = CommonLiveData()

    fun fetchHeroList() {
        superLaunchRequest(mHeroListResult) {
            repository.fetchHeroList()
        }
    }

    /**
     * [platform] 平台代码: aqq 安卓QQ, awx 安卓微信, iqq 苹果QQ, iwx 苹果微信
     */
    fun fetchHeroDetail(hero: String, platform: String) {
        // A result, a server refusal and a connection error all arrive on mHeroDetailResult,
        // through its success, failure and exception channels.
        superLaunchRequest(mHeroDetailResult) {
            repository.fetchHeroDetail(hero, platform)
        }
    }
}
