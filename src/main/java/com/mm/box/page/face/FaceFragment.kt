/*
 * Lists the faces of one category: newInstance puts the category id into the arguments, initData
 * reads it back to request that category's faces, and the observer hands the result to the adapter
 * that initView attached. Tapping an item's download view copies that item's code to the
 * clipboard.
 */
package com.mm.box.page.face

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClipboardUtils
import com.zhan.mvvm.annotation.BindViewModel

import com.mm.box.R
import com.mm.box.adapter.PubgFaceAdapter
import com.mm.box.data.bean.FaceDetailRsp
import com.mm.box.vm.FaceViewModel
import com.mm.common.base.BaseFragment

class FaceFragment : BaseFragment() {

    companion object {
        const val KEY_INTENT_CATEGORY_ID = "KEY_INTENT_CATEGORY_ID"

        /**
         * The id travels in the arguments Bundle, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(id: Int): FaceFragment {
            val bundle = Bundle().apply {
                putInt(KEY_INTENT_CATEGORY_ID, id)
            }
            return FaceFragment().apply {
                arguments = bundle
            }
        }
    }

    @BindViewModel
    lateinit var mFaceViewModel: FaceViewModel

    private lateinit var mPubgFaceAdapter: PubgFaceAdapter

    override fun getLayoutId() = R.layout.fragment_pubg_face

    override fun dataObserver() {
        super.dataObserver()
        mFaceViewModel.mFaceListResult.observe(this) {
            // A null result reaches setNewInstance unchanged; the adapter must already exist, so
            // initView has to run before this observer fires.
            mPubgFaceAdapter.setNewInstance(it as MutableList<FaceDetailRsp>?)
        }
    }

    override fun initView() {
        super.initView()
        mPubgFaceAdapter = PubgFaceAdapter()

        requireView().findViewById<RecyclerView>(R.id.face_rv).adapter = mPubgFaceAdapter
        requireView().findViewById<RecyclerView>(R.id.face_rv).layoutManager = LinearLayoutManager(requireContext())

    }

    override fun initListener() {
        super.initListener()
        // Only taps on face_tv_download reach the listener below; the toast follows copying the
        // tapped item's code.
        mPubgFaceAdapter.addChildClickViewIds(R.id.face_tv_download)
        mPubgFaceAdapter.setOnItemChildClickListener { _, _, position ->
            ClipboardUtils.copyText(mPubgFaceAdapter.getItem(position).code)
            showToast(getString(R.string.str_face_copy_success))
        }
    }

    override fun initData() {
        super.initData()
        // Without arguments the method returns and nothing is fetched; if the key is missing,
        // getInt yields 0 and that id is requested.
        mFaceViewModel.fetchFaceList(arguments?.getInt(KEY_INTENT_CATEGORY_ID) ?: return)
    }

}
