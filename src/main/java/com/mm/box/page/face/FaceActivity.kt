/*
 * Shows official face categories as swipeable tabs: initData requests the categories, and when
 * they arrive the observer turns each one into a tab title and a FaceFragment page, then binds
 * tabs and pages through a TabLayoutMediator. The two lists are filled together, so a tab's title
 * and its page share an index.
 */
package com.mm.box.page.face

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.zhan.mvvm.annotation.BindViewModel

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mm.box.R
import com.mm.box.adapter.ViewPager2Adapter
import com.mm.box.base.BaseAdActivity
import com.mm.box.data.bean.FaceCategoryRsp
import com.mm.box.vm.FaceViewModel
import com.mm.common.utils.TbarUtils

/**
 *  pubg-官方表情页
 */
class FaceActivity : BaseAdActivity() {

    /**
     * Parallel to mFragmentList, so index i holds the title for page i; both lists are assigned in
     * initData and must exist before the category result arrives.
     */
    private lateinit var mTitles: MutableList<String>
    private lateinit var mFragmentList: MutableList<Fragment>

    private lateinit var mPageAdapter: ViewPager2Adapter

    @BindViewModel
    lateinit var mFaceViewModel: FaceViewModel

    override fun getLayoutId() = R.layout.activity_face

    override fun dataObserver() {
        super.dataObserver()
        mFaceViewModel.mFaceCategoryResult.quickObserveSuccess {
            // A null result returns here, so the pager gets no adapter and no tabs are built.
            val list = it ?: return@quickObserveSuccess
            for (rsp: FaceCategoryRsp in list) {
                mTitles.add(rsp.name)
                mFragmentList.add(FaceFragment.newInstance(rsp.id))
            }

            mPageAdapter = ViewPager2Adapter(this)
            mPageAdapter.setData(mFragmentList)
            findViewById<ViewPager2>(R.id.face_vp_container).adapter = mPageAdapter
            // The mediator names each tab from mTitles by position; for categories [A id 3, B id
            // 7], tab 0 reads A and shows the page for id 3.
            TabLayoutMediator(
                findViewById<TabLayout>(R.id.face_tl_type), findViewById<ViewPager2>(R.id.face_vp_container),
            ) { tab, position -> tab.text = mTitles[position] }.attach()
            findViewById<ViewPager2>(R.id.face_vp_container).setCurrentItem(0, false)
        }
    }

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.title_guanfang_biaoqing), true)
    }

    override fun initData() {
        super.initData()
        showBannerAd(findViewById<ConstraintLayout>(R.id.face_cl_banner), "TYPE_BANNER_600_150")

        mTitles = mutableListOf()
        mFragmentList = mutableListOf()

        mFaceViewModel.fetchFaceCategory()
    }

}
