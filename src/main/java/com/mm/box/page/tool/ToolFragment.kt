package com.mm.box.page.tool

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import b.b.a.a.a_2
import b.b.a.a.l
import com.lxj.xpopup.XPopup
import com.mm.box.R
import com.mm.box.page.MainActivity
import com.mm.box.page.face.FaceActivity
import com.mm.box.page.hero.HeroPowerActivity
import com.mm.box.page.sight.SightActivity
import com.mm.box.util.AppConfigUtils
import com.mm.common.base.BaseFragment
import com.mm.csj.ad.RewardVideoAdMaster
import com.umeng.analytics.MobclickAgent

class ToolFragment : BaseFragment(), View.OnClickListener, RewardVideoAdMaster.OnRewardListener {

    /**
     * mCurLockType holds one of these two values. The initial -1 matches neither, so jumpPage
     * opens nothing.
     */
    private val mUnlockSight = 1
    private val mUnlockFace = 2
    private var mCurLockType = -1

    override fun getLayoutId() = R.layout.fragment_tool

    override fun initData() {
        super.initData()
        // Under market review the sight entry is hidden, but INVISIBLE keeps its space in the
        // layout.
        if (AppConfigUtils.getAppConfig("TYPE_MARKET_REVIEW")) {
            requireView().findViewById<LinearLayout>(R.id.tool_ll_sight).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.tool_ll_sight).visibility = View.VISIBLE
        }
        // A missing key defaults to locked. Only rewardSuccess clears these flags.
        val lockedSight = l.a().b_4.getBoolean("SP_LOCKED_SIGHT", true)
        requireView().findViewById<ImageView>(R.id.tool_iv_lock_sight)
            .visibility = if (lockedSight) View.VISIBLE else View.INVISIBLE
        val lockedFace = l.a().b_4.getBoolean("SP_LOCKED_FACE", true)
        requireView().findViewById<ImageView>(R.id.tool_iv_lock_face)
            .visibility = if (lockedFace) View.VISIBLE else View.INVISIBLE
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<LinearLayout>(R.id.tool_ll_hero).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tool_ll_sight).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.tool_ll_face).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_ll_hero -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_HERO_POWER")
                a_2.t(Intent(requireContext(), HeroPowerActivity::class.java))
            }
            R.id.tool_ll_sight -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_GAME_SIGHT")
                // The tool must be recorded before unlock(), because the reward callbacks read it
                // later to decide what to unlock and open.
                mCurLockType = mUnlockSight
                unlock()
            }
            R.id.tool_ll_face -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_GAME_FACE")
                mCurLockType = mUnlockFace
                unlock()
            }
        }
    }

    private fun jumpPage() {
        val intent = when (mCurLockType) {
            mUnlockSight -> {
                Intent(requireContext(), SightActivity::class.java)
            }
            mUnlockFace -> {
                Intent(requireContext(), FaceActivity::class.java)
            }
            else -> {
                null
            }
        }
        intent?.run { startActivity(this) }
    }

    // A locked tool asks the user to watch a reward ad before opening it
    private fun unlock() {
        val isLocked = when (mCurLockType) {
            mUnlockSight -> {
                l.a().b_4.getBoolean("SP_LOCKED_SIGHT", true)
            }
            mUnlockFace -> {
                l.a().b_4.getBoolean("SP_LOCKED_FACE", true)
            }
            else -> true
        }
        if (isLocked) {
            // The confirm action casts the host to MainActivity, so any other host activity throws
            // ClassCastException.
            XPopup.Builder(requireContext())
                .asConfirm(getString(R.string.tool_unlock), getString(R.string.tool_unlock_desc)
                ) {
                    (activity as MainActivity).showRewardAd(this)
                }
                .show()
        } else {
            jumpPage()
        }
    }

    /**
     * Clearing the stored lock lets later taps open the tool directly. apply() writes
     * asynchronously.
     */
    override fun rewardSuccess() {
        when (mCurLockType) {
            mUnlockSight -> {
                l.a().b_4.edit().putBoolean("SP_LOCKED_SIGHT", false).apply()
                requireView().findViewById<ImageView>(R.id.tool_iv_lock_sight).visibility = View.INVISIBLE
            }
            mUnlockFace -> {
                l.a().b_4.edit().putBoolean("SP_LOCKED_FACE", false).apply()
                requireView().findViewById<ImageView>(R.id.tool_iv_lock_face).visibility = View.INVISIBLE
            }
        }
        jumpPage()
    }

    /**
     * A failed reward leaves the tool locked and opens nothing.
     */
    override fun rewardFailed() {
    }

    /**
     * An ad error still opens the tool but keeps its lock, so the next tap asks again.
     */
    override fun rewardAdError() {
        jumpPage()
    }

    companion object {
        fun newInstance() = ToolFragment()
    }

}
