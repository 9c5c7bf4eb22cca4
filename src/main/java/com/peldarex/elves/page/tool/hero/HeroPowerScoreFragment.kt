/*
 * Shows one hero's score table for one platform inside the detail pager. newInstance stores the
 * hero name and platform in the fragment arguments. initData reads them back and, when both are
 * present, shows loading and asks HeroViewModel for the detail. dataObserver turns the single
 * detail result into four rows for the adapter. Because the adapter is lateinit, initView must
 * create it before any result is delivered.
 */
package com.peldarex.elves.page.tool.hero

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zhan.mvvm.annotation.BindViewModel

import com.mm.box.R
import com.peldarex.elves.adapter.HeroScoreAdapter
import com.peldarex.elves.vm.HeroViewModel
import com.mm.common.base.BaseFragment
import com.mm.data.bean.HeroScoreBean

class HeroPowerScoreFragment : BaseFragment() {

    companion object {
        private const val INTENT_KEY_HERO_NAME = "INTENT_KEY_HERO_NAME"
        private const val INTENT_KEY_HERO_PLATFORM = "INTENT_KEY_HERO_PLATFORM"

        /**
         * The values go into a Bundle rather than constructor parameters, so they survive the
         * system recreating the fragment.
         */
        fun newInstance(hero: String, platform: String): HeroPowerScoreFragment {
            val args = Bundle()
            args.putString(INTENT_KEY_HERO_NAME, hero)
            args.putString(INTENT_KEY_HERO_PLATFORM, platform)
            val fragment = HeroPowerScoreFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @BindViewModel
    lateinit var mHeroViewModel: HeroViewModel

    lateinit var mHeroScoreAdapter: HeroScoreAdapter

    override fun dataObserver() {
        super.dataObserver()
        // Each result replaces all rows with exactly four. The first three pair a region field
        // with its power value, and the last uses a fixed text with guobiao. All four share
        // data.updatetime.
        mHeroViewModel.mHeroDetailResult.observe(this) { data ->
            hideLoading()
            val newData = arrayListOf<HeroScoreBean>()
            newData.add(HeroScoreBean("区标", data.area, data.areaPower, data.updatetime))
            newData.add(HeroScoreBean("市标", data.city, data.cityPower, data.updatetime))
            newData.add(HeroScoreBean("省标", data.province, data.provincePower, data.updatetime))
            newData.add(HeroScoreBean("国标", "国际上榜", data.guobiao, data.updatetime))
            mHeroScoreAdapter.setNewInstance(newData)
        }
    }

    override fun initData() {
        super.initData()
        val heroName = arguments?.getString(INTENT_KEY_HERO_NAME)
        val heroPlatform = arguments?.getString(INTENT_KEY_HERO_PLATFORM)
        // If either argument is missing, no request is made and no loading indicator appears, so
        // the list stays empty.
        if (heroName != null && heroPlatform != null) {
            showLoading("")
            mHeroViewModel.fetchHeroDetail(heroName, heroPlatform)
        }
    }

    override fun initView() {
        super.initView()
        mHeroScoreAdapter = HeroScoreAdapter()
        // requireView throws if the fragment has no view yet, so this depends on initView being
        // called after the view exists.
        requireView().findViewById<RecyclerView>(R.id.score_rv_list).adapter = mHeroScoreAdapter
        requireView().findViewById<RecyclerView>(R.id.score_rv_list).layoutManager = LinearLayoutManager(requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hero_power_score
    }
}
