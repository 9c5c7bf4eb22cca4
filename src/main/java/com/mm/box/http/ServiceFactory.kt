/*
 * Holds the two API service instances; each is created by RetrofitFactory on first access and then
 * reused by every caller.
 */
package com.mm.box.http

import com.mm.box.http.api.ApiHeroService
import com.mm.box.http.api.ApiMainService
import com.zhan.mvvm.http.RetrofitFactory

object ServiceFactory {
    val apiMainService by lazy {
        RetrofitFactory.create(ApiMainService::class.java)
    }
    val apiHeroService by lazy {
        RetrofitFactory.create(ApiHeroService::class.java)
    }
}
