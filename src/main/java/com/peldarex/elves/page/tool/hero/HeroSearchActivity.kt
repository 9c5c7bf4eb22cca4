/*
 * Filters a hero list, handed over as JSON through start(), by name while the user types. initData
 * decodes the list once into mHeroList and shows all of it; every text change filters that same
 * list again into the adapter, so mHeroList itself never changes. Tapping an item's fetch button
 * sends that hero, as JSON, to HeroPowerDetailActivity.
 */
package com.peldarex.elves.page.tool.hero

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils

import com.mm.box.R
import com.mm.common.base.BaseActivity
import com.mm.common.utils.TbarUtils
import com.mm.data.bean.HeroRsp
import com.peldarex.elves.adapter.HeroPowerAdapter

/**
 * 英雄搜索: 在英雄列表页传来的英雄中按名字查找
 */
class HeroSearchActivity : BaseActivity() {

    companion object {
        /**
         * start() writes and initData reads the extra under this one key.
         */
        private const val INTENT_KEY_HERO_LIST = "INTENT_KEY_HERO_LIST"

        /**
         * [heroListJson] 英雄列表 (List<HeroRsp>) 的 JSON
         */
        fun start(context: Context, heroListJson: String) {
            val intent = Intent(context, HeroSearchActivity::class.java)
            intent.putExtra(INTENT_KEY_HERO_LIST, heroListJson)
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty when the extra is missing, so the screen then shows no heroes and every search
     * finds none.
     */
    private var mHeroList: List<HeroRsp> = emptyList()

    private lateinit var mHeroPowerAdapter: HeroPowerAdapter

    override fun getLayoutId(): Int = R.layout.activity_hero_search

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.str_hero_search), true)

        // Created in initView because initListener, which BaseActivity runs after initView,
        // attaches click handlers to it.
        mHeroPowerAdapter = HeroPowerAdapter()
        findViewById<RecyclerView>(R.id.search_rv_list).adapter = mHeroPowerAdapter
        findViewById<RecyclerView>(R.id.search_rv_list).layoutManager = LinearLayoutManager(this)
    }

    override fun initListener() {
        super.initListener()
        // 边输入边过滤
        findViewById<EditText>(R.id.search_et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke filters the whole list again; a null Editable counts as an empty
                // query.
                searchHero(s?.toString() ?: "")
            }
        })

        // 与英雄列表页相同: 点 "查询" 打开该英雄的战力详情
        mHeroPowerAdapter.addChildClickViewIds(R.id.hero_tv_fetch)
        mHeroPowerAdapter.setOnItemChildClickListener { _, _, position ->
            val intent = Intent(this, HeroPowerDetailActivity::class.java)
            // The clicked item comes from the filtered list now in the adapter, not from
            // mHeroList, so positions match what is on screen.
            intent.putExtra(HeroPowerDetailActivity.INTENT_KEY_HERO, GsonUtils.toJson(mHeroPowerAdapter.getItem(position)))
            startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        val heroListJson = intent.getStringExtra(INTENT_KEY_HERO_LIST)
        if (heroListJson != null) {
            // getListType supplies the List<HeroRsp> type Gson needs to build typed elements
            // instead of plain maps.
            mHeroList = GsonUtils.fromJson(heroListJson, GsonUtils.getListType(HeroRsp::class.java))
        }
        // Called after decoding so the first display already holds the full list.
        searchHero("")
    }

    /**
     * 名字包含 [keyword] 的英雄 (不区分大小写); 空关键字显示全部
     */
    private fun searchHero(keyword: String) {
        // Trimming makes a query of only spaces act like an empty one, e.g. "  亚瑟 " searches for
        // "亚瑟".
        val key = keyword.trim()
        mHeroPowerAdapter.setNewInstance(mHeroList.filter { it.cname.contains(key, true) }.toMutableList())
    }
}
