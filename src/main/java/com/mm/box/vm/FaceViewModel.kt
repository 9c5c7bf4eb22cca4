/*
 * Two requests, each paired with its own LiveData: fetchFaceCategory goes with
 * mFaceCategoryResult, and fetchFaceList goes with mFaceListResult for a given id.
 */
package com.mm.box.vm

import com.mm.box.data.bean.FaceCategoryRsp
import com.mm.box.data.bean.FaceDetailRsp
import com.mm.box.data.repository.FaceRepository
import com.zhan.mvvm.mvvm.BaseViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData

class FaceViewModel : BaseViewModel<FaceRepository>() {

    val mFaceCategoryResult: CommonLiveData<List<FaceCategoryRsp>> = CommonLiveData()
    val mFaceListResult: CommonLiveData<List<FaceDetailRsp>> = CommonLiveData()

    fun fetchFaceCategory() {
        superLaunchRequest(mFaceCategoryResult) {
            repository.fetchFaceCategory()
        }
    }

    /**
     * The id goes unchanged to fetchFaceDetail, and calls for different ids all share the one
     * mFaceListResult field.
     */
    fun fetchFaceList(id: Int) {
        superLaunchRequest(mFaceListResult) {
            repository.fetchFaceDetail(id)
        }
    }
}
