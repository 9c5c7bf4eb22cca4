/*
 * Fetches the hero list and per-hero data from the hero API service; the detail and image-detail
 * calls both pass name and platform through unchanged.
 */
package com.mm.box.data.repository

import com.mm.data.bean.BaseResponse
import com.mm.data.bean.HeroDetailRsp
import com.mm.data.bean.HeroRsp
import com.mm.box.http.ServiceFactory
import com.zhan.mvvm.mvvm.BaseRepository

class HeroRepository : BaseRepository() {

    suspend fun fetchHeroList(): BaseResponse<List<HeroRsp>> {
        return ServiceFactory.apiHeroService.fetchHeroList()
    }

    suspend fun fetchHeroDetail(cname: String, platform: String): BaseResponse<HeroDetailRsp> {
        return ServiceFactory.apiHeroService.fetchHeroDetail(cname, platform)
    }

    suspend fun fetchHeroImgDetail(cname: String, platform: String): BaseResponse<String> {
        // Unlike the detail call, this one adds a fixed "json" third argument.
        return ServiceFactory.apiHeroService.fetchHeroImgDetail(cname, platform, "json")
    }
}
