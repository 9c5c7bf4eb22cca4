/*
 * Fragment counterpart of BaseActivity: it inflates getLayoutId() without attaching to the
 * container and runs injection and the init hooks once the view exists. It shares injectViewModels
 * and createLoadingDialog with BaseActivity and keeps one loading dialog, which is dismissed when
 * the view is destroyed.
 */
package com.mm.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Fragment 基类
 * onCreateView 加载 getLayoutId(); onViewCreated 顺序: 注入 @BindViewModel 字段 -> initView -> initListener
 * -> dataObserver -> initData
 */
abstract class BaseFragment : Fragment() {

    private var mLoadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun dataObserver() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes view models to this fragment, not its activity; because
        // this runs on every view creation, the fields are set again after the view is recreated.
        injectViewModels(this, ViewModelProvider(this), BaseFragment::class.java)
        initView()
        initListener()
        dataObserver()
        initData()
    }

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    fun showToast(msg: String) {
        // requireContext throws if the fragment is not attached.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    fun showLoading(msg: String) {
        hideLoading()
        mLoadingDialog = createLoadingDialog(requireContext(), msg).apply { show() }
    }

    fun hideLoading() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }
}
