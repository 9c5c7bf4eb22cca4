/*
 * Shows a ranked list of heroes: initData shows a loading view, places a banner ad and requests
 * the list, and the observer hides the loading view, keeps the list and hands it to the adapter.
 * The kept list feeds the search screen, and tapping a hero's image opens its detail screen; both
 * screens receive their data as JSON strings.
 */
package com.mm.box.page.hero

import android.content.Intent
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils

import com.mm.box.R
import com.mm.box.adapter.HeroPowerAdapter
import com.mm.box.base.BaseAdActivity
import com.mm.data.bean.HeroRsp
import com.peldarex.elves.vm.HeroViewModel
import com.mm.common.utils.TbarUtils
import com.peldarex.elves.page.tool.hero.HeroPowerDetailActivity
import com.peldarex.elves.page.tool.hero.HeroSearchActivity
import com.zhan.mvvm.annotation.BindViewModel

class HeroPowerActivity : BaseAdActivity() {

    @BindViewModel
    lateinit var mHeroViewModel: HeroViewModel

    lateinit var mHeroPowerAdapter: HeroPowerAdapter

    /**
     * Stays null until the first result arrives, so search taps before then do nothing.
     */
    private var mHeroList: List<HeroRsp>? = null

    override fun getLayoutId() = R.layout.activity_hero_power

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.title_hero_power_rank), true)

        mHeroPowerAdapter = HeroPowerAdapter()
        findViewById<RecyclerView>(R.id.hero_rv_list).adapter = mHeroPowerAdapter
        findViewById<RecyclerView>(R.id.hero_rv_list).layoutManager = LinearLayoutManager(this)
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.hero_ll_search).setOnClickListener {
            mHeroList?.let {
                if (it.isNotEmpty()) {
                    // The whole list is sent as one JSON string; an empty list opens nothing.
                    HeroSearchActivity.start(this, GsonUtils.toJson(it))
                }
            }
        }

        mHeroPowerAdapter.addChildClickViewIds(R.id.listv_iv_img)
        mHeroPowerAdapter.setOnItemChildClickListener { _, _, position ->
            val rsp = mHeroPowerAdapter.getItem(position)
            Intent(this, HeroPowerDetailActivity::class.java).apply {
                // Only the tapped hero is serialized, under the key INTENT_KEY_HERO.
                putExtra("INTENT_KEY_HERO", GsonUtils.toJson(rsp))
                startActivity(this)
            }
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        mHeroViewModel.mHeroListResult.quickObserveSuccess {

            hideLoading()

            mHeroList = it
            // mHeroList and the adapter share this result; the adapter is created in initView,
            // which must run before this callback.
            mHeroPowerAdapter.setNewInstance(it as MutableList<HeroRsp>?)
        }
    }

    override fun initData() {
        super.initData()
        showLoading("")

        showBannerAd(findViewById<ConstraintLayout>(R.id.hero_cl_banner), "TYPE_BANNER_600_150")

        mHeroViewModel.fetchHeroList()
    }
}
