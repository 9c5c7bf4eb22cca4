/*
 * Shows one hero's details above a four-tab pager of score pages. initData reads the hero as a
 * JSON string from the intent and fills in the avatar, name and title. It then builds the titles
 * before the pages, because the tab mediator reads mTitles by position. Each
 * HeroPowerScoreFragment gets the hero's cname and one platform code, added in the same order as
 * the titles, so tab i labels page i. If the extra is missing, nothing after the base call runs
 * and the pager never gets an adapter.
 */
package com.peldarex.elves.page.tool.hero

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils

import com.mm.box.R
import com.mm.box.adapter.ViewPager2Adapter
import com.peldarex.elves.base.BaseAdActivity
import com.github.forjrking.image.loadImage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mm.common.utils.TbarUtils
import com.mm.data.bean.HeroRsp

class HeroPowerDetailActivity : BaseAdActivity() {

    companion object {
        const val INTENT_KEY_HERO = "INTENT_KEY_HERO"
    }

    private lateinit var mHeroBean: HeroRsp

    private lateinit var mPageAdapter: ViewPager2Adapter

    /**
     * Indexed by tab position inside the TabLayoutMediator callback, so it needs one entry per
     * fragment in mFragmentList, in the same order.
     */
    private lateinit var mTitles: MutableList<String>

    private lateinit var mFragmentList: MutableList<Fragment>

    private fun initTitles() {
        mTitles = arrayListOf()
        mTitles.add(getString(R.string.str_hero_platform_android_qq))
        mTitles.add(getString(R.string.str_hero_platform_android_wx))
        mTitles.add(getString(R.string.str_hero_platform_ios_qq))
        mTitles.add(getString(R.string.str_hero_platform_ios_wx))
    }

    private fun initPageFragment() {
        //适配ViewPage2
        mFragmentList = arrayListOf()
        mFragmentList.add(HeroPowerScoreFragment.newInstance(mHeroBean.cname, "aqq"))
        mFragmentList.add(HeroPowerScoreFragment.newInstance(mHeroBean.cname, "awx"))
        mFragmentList.add(HeroPowerScoreFragment.newInstance(mHeroBean.cname, "iqq"))
        mFragmentList.add(HeroPowerScoreFragment.newInstance(mHeroBean.cname, "iwx"))

        mPageAdapter = ViewPager2Adapter(this)
        mPageAdapter.setData(mFragmentList)

        // The adapter has to be set before attach(), because TabLayoutMediator throws when the
        // ViewPager2 has no adapter at attach time.
        findViewById<ViewPager2>(R.id.detail_vp_content).adapter = mPageAdapter

        //将tabLayout和viewPager2关联起来【用TabLayoutMediator】
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.detail_tl_platform), findViewById<ViewPager2>(R.id.detail_vp_content)
        ) { tab, position ->
            tab.text = mTitles[position]
        }.attach()
        // Passing false moves straight to the first page without a smooth-scroll animation.
        findViewById<ViewPager2>(R.id.detail_vp_content).setCurrentItem(0, false)
    }

    override fun initData() {
        super.initData()
        val heroStr = intent.getStringExtra(INTENT_KEY_HERO)
        if (heroStr != null) {
            // The JSON comes from HeroPowerActivity, which serializes the clicked HeroRsp with the
            // same GsonUtils.
            val bean = GsonUtils.fromJson(heroStr, HeroRsp::class.java)

            mHeroBean = bean
            findViewById<ImageView>(R.id.detail_iv_avatar).loadImage(
                mHeroBean.iconUrl,
                R.drawable.ic_loading,
                R.drawable.ic_launcher
            )
            findViewById<TextView>(R.id.detail_tv_name).text = bean.cname
            findViewById<TextView>(R.id.detail_tv_desc).text = bean.title

            initTitles()
            initPageFragment()
        }
    }

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.str_hero_power_detail), true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hero_power_detail
    }
}
