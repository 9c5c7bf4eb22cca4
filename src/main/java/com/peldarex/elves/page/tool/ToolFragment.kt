/*
 * Shows a grid of tools. Hero power opens directly, while the sight and face tools sit behind
 * persisted lock flags that count as locked when no value is stored. A click logs an analytics
 * event and records the chosen tool in mCurLockType. It then calls unlock(), which either opens
 * the page or shows a confirm popup that asks the host MainActivity to play a reward ad. The ad
 * answers through this fragment's reward callbacks, which read mCurLockType again. That field must
 * therefore be set before unlock() and stay unchanged until the ad finishes.
 */
package com.peldarex.elves.page.tool

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.mm.box.R
import com.peldarex.elves.page.MainActivity
import com.mm.box.page.face.FaceActivity
import com.peldarex.elves.page.tool.hero.HeroPowerActivity
import com.mm.box.page.sight.SightActivity
import com.peldarex.elves.config.AppConstants
import com.peldarex.elves.config.CsjConfig
import com.mm.common.base.BaseFragment
import com.mm.csj.ad.RewardVideoAdMaster
import com.umeng.analytics.MobclickAgent

class ToolFragment : BaseFragment(), View.OnClickListener, RewardVideoAdMaster.OnRewardListener {

    private val mUnlockSight = 1
    private val mUnlockFace = 2
    /**
     * Starts at -1, which matches neither tool, so jumpPage opens nothing until a sight or face
     * click sets it.
     */
    private var mCurLockType = -1

    override fun getLayoutId() = R.layout.fragment_tool

    override fun initData() {
        super.initData()
        // In market review the sight entry is made INVISIBLE, so it keeps its space in the layout.
        if (AppConstants.isMarketReview) {
            requireView().findViewById<LinearLayout>(R.id.tool_ll_sight).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.tool_ll_sight).visibility = View.VISIBLE
        }
        // A missing key reads as true, so both lock icons show until a reward clears them.
        val lockedSight = SPUtils.getInstance().getBoolean("SP_LOCKED_SIGHT", true)
        requireView().findViewById<ImageView>(R.id.tool_iv_lock_sight)
            .visibility = if (lockedSight) View.VISIBLE else View.INVISIBLE
        val lockedFace = SPUtils.getInstance().getBoolean("SP_LOCKED_FACE", true)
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
                ActivityUtils.startActivity(Intent(requireContext(), HeroPowerActivity::class.java))
            }
            R.id.tool_ll_sight -> {
                MobclickAgent.onEvent(requireContext(), "CLICK_GAME_SIGHT")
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
        // An unknown type yields null, and then no activity is started.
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
        // An unrecognised type counts as locked, so it gets the popup, not a direct jump.
        val isLocked = when (mCurLockType) {
            mUnlockSight -> {
                SPUtils.getInstance().getBoolean("SP_LOCKED_SIGHT", true)
            }
            mUnlockFace -> {
                SPUtils.getInstance().getBoolean("SP_LOCKED_FACE", true)
            }
            else -> true
        }
        if (isLocked) {
            // The ad is only requested on confirm, and the cast requires the fragment to be hosted
            // by MainActivity.
            XPopup.Builder(requireContext())
                .asConfirm(getString(R.string.tool_unlock), getString(R.string.tool_unlock_desc)
                ) {
                    (activity as MainActivity).showRewardAd(CsjConfig.getAdCode("CODE_REWARD_TOOL_UNLOCK"), this)
                }
                .show()
        } else {
            jumpPage()
        }
    }

    /**
     * Example: tap sight while locked, confirm, and finish the ad. SP_LOCKED_SIGHT becomes false,
     * the icon hides and SightActivity opens. Later taps skip the popup.
     */
    override fun rewardSuccess() {
        when (mCurLockType) {
            mUnlockSight -> {
                SPUtils.getInstance().put("SP_LOCKED_SIGHT", false)
                requireView().findViewById<ImageView>(R.id.tool_iv_lock_sight).visibility = View.INVISIBLE
            }
            mUnlockFace -> {
                SPUtils.getInstance().put("SP_LOCKED_FACE", false)
                requireView().findViewById<ImageView>(R.id.tool_iv_lock_face).visibility = View.INVISIBLE
            }
        }
        jumpPage()
    }

    /**
     * Leaves the lock in place and opens nothing.
     */
    override fun rewardFailed() {
    }

    override fun rewardAdError() {
        // An ad error still opens the page but keeps the flag, so the next tap asks again.
        jumpPage()
    }

    companion object {
        fun newInstance() = ToolFragment()
    }

}
