/*
 * Base activity that inflates a layout, fills @BindViewModel fields by reflection, then runs the
 * init hooks in a fixed order, and registers with the default EventBus when asked to. It also owns
 * one loading dialog, shown and dismissed through showLoading and hideLoading. Its observe helpers
 * bind CommonLiveData observers to this activity's lifecycle. The injection and dialog-building
 * functions are top-level and internal, so BaseFragment uses them too.
 */
package com.mm.common.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mm.common.eventbus.EventMessage
import com.zhan.mvvm.annotation.BindViewModel
import com.zhan.mvvm.mvvm.livedata.CommonLiveData
import com.zhan.mvvm.mvvm.livedata.ObserveBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity 基类
 * onCreate 顺序: setContentView(getLayoutId()) -> 注入 @BindViewModel 字段 -> initView -> initListener
 * -> dataObserver -> initData
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * At most one dialog is held here; onDestroy dismisses it so no dialog outlives the activity.
     */
    private var mLoadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initListener() {}

    open fun dataObserver() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Injection runs after setContentView and before initView, so subclasses can use their
        // view models from initView onward; the walk stops at BaseActivity, so only subclass
        // fields are scanned.
        injectViewModels(this, ViewModelProvider(this), BaseActivity::class.java)
        initView()
        initListener()
        dataObserver()
        initData()
        // Registration comes after initData, so events are delivered only once every hook has run;
        // onDestroy asks isRegisteredEventBus again, so the answer must stay the same for
        // unregister to match.
        if (isRegisteredEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finishing activity.
        hideLoading()
        if (isRegisteredEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /** 返回 true 时注册 EventBus, 收到的 EventMessage 交给 onReceiveEvent */
    open fun isRegisteredEventBus(): Boolean = false

    /**
     * Hook for subclasses; it is reached on the main thread through onEventMessage.
     */
    open fun onReceiveEvent(event: EventMessage<*>) {}

    /** EventBus 订阅方法 (须为 public) */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage<*>) {
        onReceiveEvent(event)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun showLoading(msg: String) {
        // Hiding first means a second call replaces the dialog instead of stacking another one.
        hideLoading()
        mLoadingDialog = createLoadingDialog(this, msg).apply { show() }
    }

    fun hideLoading() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    /** liveData.quickObserve { onSuccess { }; onFailure { }; onException { } } */
    @JvmName("quickObserveReceiver")
    fun <T> CommonLiveData<T>.quickObserve(block: ObserveBuilder<T>.() -> Unit) {
        // this@BaseActivity is needed because a plain this here is the receiver live data, not the
        // lifecycle owner.
        observeAll(this@BaseActivity, block)
    }

    /** quickObserve(liveData) { onSuccess { }; onFailure { }; onException { } } */
    fun <T> quickObserve(liveData: CommonLiveData<T>, block: ObserveBuilder<T>.() -> Unit) {
        liveData.observeAll(this, block)
    }

    /** liveData.quickObserveSuccess { it: T? -> } */
    @JvmName("quickObserveSuccessReceiver")
    fun <T> CommonLiveData<T>.quickObserveSuccess(block: (T?) -> Unit) {
        // Only onSuccess is set in the builder, so the block gets the value of successful results.
        observeAll(this@BaseActivity) { onSuccess(block) }
    }

    /** quickObserveSuccess(liveData) { it: T? -> } */
    fun <T> quickObserveSuccess(liveData: CommonLiveData<T>, block: (T?) -> Unit) {
        liveData.observeAll(this) { onSuccess(block) }
    }
}

/**
 * 给 [target] 中所有 @BindViewModel 字段赋值 (含父类字段, 直到 [base])
 */
@Suppress("UNCHECKED_CAST")
internal fun injectViewModels(target: Any, provider: ViewModelProvider, base: Class<*>) {
    // Starts at the runtime class and climbs through superclasses, since declaredFields lists only
    // the fields declared on one class.
    var clazz: Class<*>? = target.javaClass
    while (clazz != null && clazz != base) {
        clazz.declaredFields
            .filter { it.isAnnotationPresent(BindViewModel::class.java) }
            .forEach {
                it.isAccessible = true
                // provider.get returns the instance scoped to the owner, so asking again for the
                // same type gives the same view model.
                it.set(target, provider.get(it.type as Class<ViewModel>))
            }
        clazz = clazz.superclass
    }
}

/**
 * 加载框: 转圈 + 文字, 不可取消
 */
internal fun createLoadingDialog(context: Context, msg: String): Dialog {
    // Converts 16dp to pixels; for example, at density 2.0 the padding is 32px.
    val padding = (16 * context.resources.displayMetrics.density).toInt()
    val layout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context))
        addView(TextView(context).apply {
            // An empty msg falls back to the default loading string.
            text = msg.ifEmpty { context.getString(com.mm.box.R.string.str_base_loading) }
            setPadding(padding, 0, 0, 0)
        })
    }
    // The dialog is not cancelable, so the back key cannot close it; only hideLoading dismisses
    // it.
    return AlertDialog.Builder(context)
        .setView(layout)
        .setCancelable(false)
        .create()
}
