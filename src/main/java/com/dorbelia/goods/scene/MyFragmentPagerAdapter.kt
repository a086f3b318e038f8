/*
 * Supplies a fixed two-page set to a ViewPager: ClassifyFragment at index 0 and SceneItemFragment
 * at index 1, each titled by the entry at the same index in titleList.
 */
package com.dorbelia.goods.scene

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dorbelia.goods.scene.classify.ClassifyFragment
import com.dorbelia.goods.scene.item.SceneItemFragment

/* 功能：            页签适配器
*/
class MyFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val mList: MutableList<Fragment> = ArrayList<Fragment>()
    /**
     * Must keep the same order and count as mList, since getPageTitle indexes it by page position.
     */
    private val titleList = arrayListOf<String>("分类", "场景")

    init {
        mList.add(ClassifyFragment())
        mList.add(SceneItemFragment())
    }

    override fun getItem(i: Int): Fragment {
        return mList[i]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList.get(position)
    }

    override fun getCount(): Int {
        return mList.size
    }
}
