/*
 * Shows one sight handed over as JSON and, once the overlay permission is granted, draws it as a
 * small window in the screen centre above other apps. The equip button requests
 * SYSTEM_ALERT_WINDOW through XXPermissions, the callback reaches handlePermissionResult, and a
 * grant leads to equipSight. The current overlay view sits in the companion object, so it outlives
 * this activity, and the next equip from any instance removes it before adding a new one.
 */
package com.peldarex.elves.page.tool.sight

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import app.galvelor.GalveLorEquipCallback

import com.blankj.utilcode.util.GsonUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import com.mm.box.R
import com.mm.common.base.BaseActivity
import com.mm.common.utils.TbarUtils
import com.peldarex.elves.bean.GalveLorBean

/**
 * 准星装备页: 展示选中的准星, 装备后悬浮显示在其他应用 (游戏) 之上
 * 入参 KEY_INTENT_DATA: 准星 (title, desc, resId) 的 JSON
 */
class GalveLorEquipActivity : BaseActivity() {

    companion object {
        const val KEY_INTENT_DATA = "KEY_INTENT_DATA"

        /**
         * 当前悬浮的准星, 同一时间只显示一个; 再次装备时替换
         */
        private var mSightView: View? = null

        /**
         * 悬浮窗权限的申请结果 (由 GalveLorEquipCallback 回调)
         */
        @JvmStatic
        fun handlePermissionResult(activity: GalveLorEquipActivity, permissions: List<String>, allGranted: Boolean) {
            // The permissions list is not read; only the all-granted flag decides.
            if (allGranted) {
                activity.equipSight()
            } else {
                activity.showToast(R.string.str_sight_permission_denied)
            }
        }
    }

    /**
     * Null until initData decodes the extra; while it is null the equip button does nothing and
     * equipSight returns at once.
     */
    private var mSightBean: GalveLorBean? = null

    override fun getLayoutId(): Int = R.layout.activity_galvelor_equip

    override fun initView() {
        super.initView()
        TbarUtils.init(this, getString(R.string.str_sight_equip_title), true)
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.equip_tv_equip).setOnClickListener {
            // No permission request is made without a decoded sight.
            if (mSightBean != null) {
                XXPermissions.with(this)
                    .permission(Permission.SYSTEM_ALERT_WINDOW)
                    .request(GalveLorEquipCallback(this))
            }
        }
    }

    override fun initData() {
        super.initData()
        // Without the extra the method stops here, leaving the views as the layout defines them.
        val data = intent.getStringExtra(KEY_INTENT_DATA) ?: return
        val bean = GsonUtils.fromJson(data, GalveLorBean::class.java)
        mSightBean = bean
        findViewById<ImageView>(R.id.equip_iv_sight).setImageResource(bean.resId)
        findViewById<TextView>(R.id.equip_tv_title).text = bean.title
        findViewById<TextView>(R.id.equip_tv_desc).text = bean.desc
    }

    /**
     * 在屏幕中央悬浮显示准星 (不拦截触摸, 不抢焦点)
     */
    private fun equipSight() {
        val bean = mSightBean ?: return
        // The application context is used for both the window manager and the view, which lets the
        // overlay stay on screen after this activity finishes.
        val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Removing the earlier overlay first keeps only one sight on screen.
        mSightView?.let { windowManager.removeView(it) }

        val sightView = ImageView(applicationContext)
        sightView.setImageResource(bean.resId)
        // 48 dp in pixels, e.g. 144 at a density of 3.0; toInt drops any fraction.
        val size = (48 * resources.displayMetrics.density).toInt()
        // 8.0 起悬浮窗只能用 TYPE_APPLICATION_OVERLAY
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // A square window of that size; the flags let touches and key input pass to the app
        // beneath, and TRANSLUCENT lets the image's transparent parts show it.
        val params = WindowManager.LayoutParams(
            size, size, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.CENTER
        windowManager.addView(sightView, params)
        // Kept so the next equip can remove this view.
        mSightView = sightView
        showToast(getString(R.string.str_sight_equip_success, bean.title))
    }
}
