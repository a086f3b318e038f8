/*
 * Supplies four fixed pages, in the order home, scene, car, mine. Each fragment is built once in
 * init from its ARouter path and cast to Fragment. getItem then hands back the same stored
 * instance for a position, and the count is always 4.
 */
package com.dorbelia.shop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter

class HomeFragmentPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    private val mList = mutableListOf<Fragment>()

    init {
        mList.add(ARouter.getInstance().build("/good/homeFragment").navigation() as Fragment)
        mList.add(ARouter.getInstance().build("/good/sceneFragment").navigation() as Fragment)
        mList.add(ARouter.getInstance().build("/good/carFragment").navigation() as Fragment)
        mList.add(ARouter.getInstance().build("/mine/mineFragment").navigation() as Fragment)
    }

    override fun getItem(position: Int): Fragment = mList[position]
    override fun getCount(): Int =  mList.size
}
