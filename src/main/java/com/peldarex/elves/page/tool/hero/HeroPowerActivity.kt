/*
 * Lists heroes in a RecyclerView and shows a banner ad above the list. initView creates the
 * adapter, and initListener and dataObserver both use it, so initView must run before them.
 * initData shows a loading indicator and asks HeroViewModel for the list. The success callback in
 * dataObserver hides the indicator, keeps the list and gives it to the adapter. The search row and
 * each item's fetch view open other screens and pass their data as JSON strings.
 */
package com.peldarex.elves.page.tool.hero

import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zhan.mvvm.annotation.BindViewModel

import com.blankj.utilcode.util.GsonUtils

import com.mm.box.R
import com.peldarex.elves.adapter.HeroPowerAdapter
import com.peldarex.elves.base.BaseAdActivity
import com.peldarex.elves.config.CsjConfig
import com.peldarex.elves.vm.HeroViewModel
import com.mm.common.utils.TbarUtils
import com.mm.data.bean.HeroRsp

class HeroPowerActivity : BaseAdActivity() {

    @BindViewModel
    lateinit var mHeroViewModel: HeroViewModel

    /**
     * Kept so the search screen can receive the whole list. It stays null until the first
     * successful load, and while it is null or empty the search click does nothing.
     */
    private var mHeroList: List<HeroRsp>? = null

    lateinit var mHeroPowerAdapter: HeroPowerAdapter

    override fun dataObserver() {
        super.dataObserver()
        mHeroViewModel.mHeroListResult.quickObserveSuccess { data ->
            hideLoading()
            mHeroList = data
            mHeroPowerAdapter.setNewInstance(data as MutableList<HeroRsp>?)
        }
    }

    override fun initData() {
        super.initData()
        val bannerContainer = findViewById<ConstraintLayout>(R.id.hero_cl_banner)
        showBannerAd(
            bannerContainer, "TYPE_BANNER_600_400", CsjConfig.getAdCode("CODE_COMMON_BANNER")
        )

        showLoading("")
        mHeroViewModel.fetchHeroList()
    }

    override fun initListener() {
        super.initListener()

        findViewById<View>(R.id.hero_ll_search).setOnClickListener {
            if (!mHeroList.isNullOrEmpty()) {
                // HeroSearchActivity receives the entire list as one Gson string rather than an id
                // or index.
                HeroSearchActivity.start(this, GsonUtils.toJson(mHeroList))
            }
        }

        mHeroPowerAdapter.addChildClickViewIds(R.id.hero_tv_fetch)
        // Only clicks on views registered through addChildClickViewIds reach this listener. The
        // item at that position is serialized with Gson and read back by HeroPowerDetailActivity
        // under INTENT_KEY_HERO.
        mHeroPowerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mHeroPowerAdapter.getItem(position)
            val intent = Intent(this, HeroPowerDetailActivity::class.java)
            intent.putExtra(HeroPowerDetailActivity.INTENT_KEY_HERO, GsonUtils.toJson(item))
            startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.str_hero_power), true)

        mHeroPowerAdapter = HeroPowerAdapter()
        findViewById<RecyclerView>(R.id.hero_rv_list).adapter = mHeroPowerAdapter
        findViewById<RecyclerView>(R.id.hero_rv_list).layoutManager = LinearLayoutManager(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hero_power
    }
}
