// BaseQuickAdapter.data only has an internal setter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.dorbelia.goods.scene.classify

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.goods.R
import com.dorbelia.goods.model.bean.Children
import com.dorbelia.goods.model.bean.ChildrenX
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

/**
 * Adapter for a two-level category menu. Each group row is a top-level Children entry that shows
 * its categoryName. Each group has exactly one child row, which holds a three-column RecyclerView
 * grid of all that group's ChildrenX subcategories. Rows are recycled through holders stored in
 * each view's tag, and the public holder fields keep whichever holder was bound last. Tapping a
 * grid cell logs an analytics event with the activity given to setActivity, then routes to
 * "/goods/list" with the subcategory's categoryId in the URL.
 */
class GoodsManagerAdapter(private val mList: List<Children>) : BaseExpandableListAdapter() {
    private var mActivity: FragmentActivity? = null
    lateinit var groupViewHolder: GroupViewHolder
    lateinit var childViewHolder: ChildViewHolder
    override fun getGroupCount(): Int {
        return mList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Each group gets a single child row, because that row shows the whole subcategory list as
        // a grid rather than one row per subcategory.
        return 1
    }

    fun setActivity(activity: FragmentActivity) {
        mActivity = activity
    }

    override fun getGroup(groupPosition: Int): Children {
        return mList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ChildrenX? {
        // Indexes the subcategory list by childPosition, so with one child per group this returns
        // the first subcategory; it gives null when children is null.
        return mList[groupPosition].children?.get(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            // A row is inflated only when there is no view to recycle, and its holder goes into
            // the tag so later binds skip findViewById.
            view = View.inflate(parent!!.context, R.layout.goods_item_group_goods, null)
            groupViewHolder = GroupViewHolder(view)
            view.tag = groupViewHolder
        } else {
            view = convertView
            groupViewHolder = view.tag as GroupViewHolder
        }
        groupViewHolder.tvName.text = mList[groupPosition].categoryName
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view = View.inflate(parent!!.context, R.layout.goods_item_child_goods, null)
            childViewHolder = ChildViewHolder(view)
            view.tag = childViewHolder
        } else {
            view = convertView
            childViewHolder = view.tag as ChildViewHolder
        }
        // A fresh GridLayoutManager and ChildGoodsItemAdapter are made on every bind, so a
        // recycled child view never keeps the previous group's items.
        childViewHolder.rvList.layoutManager = GridLayoutManager(parent!!.context, 3)
        val childGoodsItemAdapter = ChildGoodsItemAdapter()
        if (mList[groupPosition].children != null) {
            childGoodsItemAdapter.data = mList[groupPosition].children!!.toMutableList()
        }
        childViewHolder.rvList.adapter = childGoodsItemAdapter
        // position indexes this group's children list, since the grid was filled from that list in
        // the same order.
        childGoodsItemAdapter.setOnItemClickListener { _, _, position ->
            val mapTag = HashMap<String, Any>()
            try {
                // The value is the clinic number in brackets followed by the subcategory name; for
                // example, clinic 12 and name Chairs give "[12]Chairs".
                mapTag["data"] = "[" + SpUtils.getClinicNo() + "]" + mList[groupPosition].children?.get(position)?.categoryName
                MobclickAgent.onEventObject(mActivity, "UM_GOODS_CLASSIFY_DETAILS", mapTag)
            } catch (e: Exception) {
            }
            // This is outside the try, so navigation still runs when logging throws.
            ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/goodsList?from=app&categoryId=" + mList[groupPosition].children?.get(position)?.categoryId)
        }
        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    inner class ChildViewHolder(view: View) {
        var rvList: RecyclerView = view.findViewById(R.id.rvList)
    }

    inner class GroupViewHolder(view: View) {
        var tvName: TextView = view.findViewById(R.id.tvName)
    }
}
