/*
 * Fetches the face categories and, for one category id, that category's face details from the main
 * API service, each as a suspend call.
 */
package com.mm.box.data.repository

import com.mm.data.bean.BaseResponse
import com.mm.box.data.bean.FaceCategoryRsp
import com.mm.box.data.bean.FaceDetailRsp
import com.mm.box.http.ServiceFactory
import com.zhan.mvvm.mvvm.BaseRepository

class FaceRepository : BaseRepository() {
    suspend fun fetchFaceCategory(): BaseResponse<List<FaceCategoryRsp>> {
        return ServiceFactory.apiMainService.fetchFaceCategory()
    }

    suspend fun fetchFaceDetail(cid: Int): BaseResponse<List<FaceDetailRsp>> {
        // The id is sent as a one-entry map keyed "cid".
        val map = mutableMapOf<String, Int>()
        map["cid"] = cid
        return ServiceFactory.apiMainService.fetchFaceDetail(map)
    }
}
