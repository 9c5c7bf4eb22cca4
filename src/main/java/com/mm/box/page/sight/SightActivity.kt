/*
 * Lists sight entries from SightUtils in a RecyclerView below a banner ad. When an item's download
 * view is tapped, it opens GalveLorEquipActivity with that item serialized to JSON. initView must
 * run before initData and initListener, because it creates mAdapter, which both of them use.
 */
package com.mm.box.page.sight

import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.listener.OnItemChildClickListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.mm.box.R
import com.mm.box.adapter.PubgSightAdapter
import com.mm.box.base.BaseAdActivity
import com.mm.common.utils.TbarUtils
import com.mm.core.sight.SightUtils
import com.peldarex.elves.page.tool.sight.GalveLorEquipActivity

class SightActivity : BaseAdActivity(), OnItemChildClickListener {

    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: PubgSightAdapter

    override fun initData() {
        super.initData()
        // 展示 banner 广告
        showBannerAd(findViewById<ConstraintLayout>(R.id.sight_cl_banner), "TYPE_BANNER_600_150")
        // toMutableList gives the adapter its own copy, separate from the list that SightUtils
        // returns.
        mAdapter.setNewInstance(SightUtils.instance.getSightData().toMutableList())
    }

    override fun initListener() {
        super.initListener()
        // Only the download view inside each row is registered, so taps elsewhere on a row never
        // reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.item_pubg_sight_download)
        mAdapter.setOnItemChildClickListener(this)
    }

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.pubg_sight_recommend), true)
        mAdapter = PubgSightAdapter()
        findViewById<RecyclerView>(R.id.sight_rv_pubg).adapter = mAdapter
        findViewById<RecyclerView>(R.id.sight_rv_pubg).layoutManager = LinearLayoutManager(this@SightActivity)
    }

    override fun getLayoutId(): Int = R.layout.activity_sight

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when(view.id) {
            R.id.item_pubg_sight_download -> {
                // position indexes the adapter's list as set in initData.
                val data = mAdapter.getItem(position)
                val intent = Intent(this, GalveLorEquipActivity::class.java)
                // The bean travels as a JSON string under "KEY_INTENT_DATA". GalveLorEquipActivity
                // parses it back (same fields) as a GalveLorBean.
                intent.putExtra("KEY_INTENT_DATA", GsonUtils.toJson(data))
                startActivity(intent)
            }
            else -> {}
        }
    }


}
