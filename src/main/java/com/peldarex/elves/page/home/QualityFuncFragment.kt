package com.peldarex.elves.page.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldarex.elves.adapter.QualityFuncAdapter
import com.peldarex.elves.vm.QualityViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.mm.box.R
import com.mm.data.bean.QualityFunctionRsp
import com.umeng.analytics.MobclickAgent
import com.zhan.mvvm.annotation.BindViewModel

class QualityFuncFragment : QualityBaseFragment(), OnItemChildClickListener {

    @BindViewModel
    lateinit var mQualityViewModel: QualityViewModel

    /**
     * lateinit: initListener and the observer would throw if they ran before initView assigns it.
     */
    private lateinit var mQualityFuncAdapter: QualityFuncAdapter

    private var mQualityFuncConfig: QualityFunctionRsp? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_quality_func
    }

    override fun dataObserver() {
        super.dataObserver()
        mQualityViewModel.mQualityFunctionResult.observe(this) {
            // Swap the shimmer placeholder back for the real adapter
            val recyclerView = view!!.findViewById<ShimmerRecyclerView>(R.id.home_rv_function)
            recyclerView.hideShimmerAdapter()
            // A null result hides the shimmer but keeps the current items.
            it?.let { mQualityFuncAdapter.setNewInstance(it as MutableList<QualityFunctionRsp>) }
        }
    }

    override fun initData() {
        super.initData()
        mQualityViewModel.fetchQualityFunction()
    }

    override fun initListener() {
        super.initListener()
        mQualityFuncAdapter.setOnItemChildClickListener(this)
    }

    override fun initView() {
        super.initView()
        mQualityFuncAdapter = QualityFuncAdapter()

        view!!.findViewById<ShimmerRecyclerView>(R.id.home_rv_function).setAdapter(mQualityFuncAdapter)
        view!!.findViewById<ShimmerRecyclerView>(R.id.home_rv_function)
            .layoutManager = LinearLayoutManager(requireContext())
        // Show the shimmer placeholder until data arrives
        view!!.findViewById<ShimmerRecyclerView>(R.id.home_rv_function).showShimmerAdapter()

        // Without this, func_tv_enable taps never reach onItemChildClick.
        mQualityFuncAdapter.addChildClickViewIds(R.id.func_tv_enable)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.func_tv_enable -> {

                val map = mutableMapOf<String, String>(
                    "QUALITY_ID" to mQualityFuncAdapter.getItem(position).id.toString(),
                    "QUALITY_NAME" to mQualityFuncAdapter.getItem(position).name,
                    "QUALITY_UNLOCK_TYPE" to mQualityFuncAdapter.getItem(position).unlockType
                )
                MobclickAgent.onEvent(requireContext(), "CLICK_QUALITY_FUNC", map)

                val homeFragment = parentFragment as QualityHomeFragment
                // On denial the previous selection is kept, because the new item is only stored
                // below.
                if (!homeFragment.requestStoragePermission()) return

                // Stored in a field because the unlock may finish later in the reward ad callback,
                // which reads it from there.
                mQualityFuncConfig = mQualityFuncAdapter.getItem(position)

                mQualityFuncConfig?.let {
                    unLockQuality(it.unlockType)
                }
            }
        }
    }

    override fun unLockQualitySuccess() {
        mQualityFuncConfig?.let {
            val homeFragment = parentFragment as QualityHomeFragment
            // The item id goes first, where QualityAiFragment passes mEnableAiConfig.
            homeFragment.changeQuality(it.id,it)
        }
    }
}
