/*
 * Sets the margins of a list whose position 0 gets no offset and whose later items are laid out as
 * two columns. Odd positions get 12 dp on the left and even positions 12 dp on the right, with 6
 * dp toward the middle. Positions 1 and 2 get a 12 dp top, the final pair gets a 12 dp bottom, and
 * all other edges use 6 dp.
 */
package com.dorbelia.commen.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.commen.utils.DensityUtils;

/**
 * 首项之后两列排列的表格间距
 */

public class GridDividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private Context context;

    public GridDividerItemDecoration2(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int line = 6;
        int pt = 6;
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {//第一个不设置偏移
            return;
        }
        if (position == 1 || position == 2) {
            pt = 12;
        }
        //是否是最后两个
        int num = parent.getAdapter().getItemCount() - 1;
        if (num % 2 == 0)//是双
            num -= 1;
        //最后 偏移量
        if (position >= num) {
            line = 12;
        }
        //判断奇数,偶数添加偏移量
        if (position % 2 == 1) {
            outRect.set(DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, pt), DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, line));
        } else {
            outRect.set(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, pt), DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, line));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
