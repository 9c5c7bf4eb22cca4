/*
 * Gives a FragmentPagerAdapter its pages from a list of fragments and, when one is supplied, its
 * tab titles from the names of a FaceCategoryRsp list at the same positions.
 */
package com.mm.box.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mm.box.data.bean.FaceCategoryRsp

/**
 * FragmentPager Adapter
 */
class ViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * One of the setData overloads must run before getCount or getItem is called.
     */
    private lateinit var mFragmentList: List<Fragment>
    private var mFaceCategoryList: List<FaceCategoryRsp>? = null

    override fun getPageTitle(position: Int): CharSequence {
        // Without a category list the title is empty; with a list shorter than the fragment list,
        // get throws for the positions it lacks.
        return mFaceCategoryList?.get(position)?.name ?: ""
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun setData(faceCategoryList: List<FaceCategoryRsp>, fragmentList: List<Fragment>) {
        mFaceCategoryList = faceCategoryList
        mFragmentList = fragmentList
    }

    /**
     * Any category list set by an earlier call stays in place, so titles still come from it.
     */
    fun setData(fragmentList: List<Fragment>) {
        mFragmentList = fragmentList
    }
}
