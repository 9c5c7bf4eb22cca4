/*
 * Serves a fixed list of Fragment instances to a ViewPager2 by position.
 */
package com.mm.box.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2Adapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * setData must run before the pager asks for the count or a fragment, or reading this property
     * throws; createFragment returns the list's own instances.
     */
    private lateinit var mFragmentList: List<Fragment>

    override fun createFragment(position: Int): Fragment = mFragmentList[position]

    override fun getItemCount(): Int = mFragmentList.size

    fun setData(fragmentList: List<Fragment>) {
        mFragmentList = fragmentList
    }
}
