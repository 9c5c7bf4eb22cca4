package com.mm.box.http.api

import com.mm.data.bean.BaseResponse
import com.mm.data.bean.HeroDetailRsp
import com.mm.data.bean.HeroRsp
import com.zhan.mvvm.annotation.BaseUrl
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * desc   : 英雄数据请求
 */
@BaseUrl("https://www.sapi.run")
interface ApiHeroService {
    /**
     * 获取英雄列表
     */
    @GET("/hero/herolist.json")
    suspend fun fetchHeroList(): BaseResponse<List<HeroRsp>>

    /**
     * 查询英雄属性
     */
    @GET("/hero/select.php")
    suspend fun fetchHeroDetail(
        @Query("hero") hero: String,
        @Query("type") type: String
    ): BaseResponse<HeroDetailRsp>

    /**
     * 获取英雄皮肤
     */
    @GET("/pic/getHero.php")
    suspend fun fetchHeroImgDetail(
        @Query("hero") hero: String,
        @Query("type") type: String,
        @Query("format") format: String
    ): BaseResponse<String>
}
