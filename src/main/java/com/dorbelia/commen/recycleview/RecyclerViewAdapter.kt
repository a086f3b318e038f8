/*
 * Adds automatic empty-state and end-of-list handling to a BaseQuickAdapter. Replacing or
 * appending data installs an empty-view layout when nothing is listed, and noMoreData either shows
 * that empty view or appends a footer row.
 */
package com.dorbelia.commen.recycleview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbelia.commen.R

/**
 * Describ: Adapter基类+
 */
open abstract class RecyclerViewAdapter<T>(resId: Int) : BaseQuickAdapter<T, BaseViewHolder>(resId) {
    open fun getEmptyViewResId(): Int {
        return R.layout.products_empty_view
    }

    override fun setList(list: Collection<T>?) {
        super.setList(list)
        if (data.isNullOrEmpty()) {
            if (!hasEmptyView()) {
                setEmptyView(getEmptyViewResId())
            }
        }
    }

    /**
     * Empty batches skip the base call and only make sure the empty view is present when the list
     * is also empty.
     */
    override fun addData(newData: Collection<T>) {
        if (newData.isNullOrEmpty()) {
            if (data.isNullOrEmpty()) {
                if (!hasEmptyView()) {
                    setEmptyView(getEmptyViewResId())
                }
            }
        } else {
            super.addData(newData)
        }
    }

    fun noMoreData() {
        if (data.isNullOrEmpty()) {
            setList(null)
        } else {
            val view = LayoutInflater.from(recyclerView.context).inflate(R.layout.products_item_foot_view, recyclerView, false)
            addFooterView(view)
        }
    }
}
