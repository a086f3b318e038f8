/*
 * Spaces the cells of a RecyclerView grid. Each cell in an outer column gets the full horizontal
 * spacing on the grid edge and half of it toward its neighbour. Inner cells get half on both
 * sides, so two adjacent cells add up to one full gap. Every cell also gets a bottom gap of twice
 * the vertical value. Values are given in dp and converted to pixels through DensityUtils with the
 * stored context.
 */
package com.dorbelia.commen.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbelia.commen.utils.DensityUtils;

/**
 * 网格条目等分间距
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    /**
     * Spacings are in dp; the one-argument constructor keeps both at 5.
     */
    private float verticalDp = 5;
    private float horizontalDp = 5;


    public GridDividerItemDecoration(Context context) {
        this.context = context;
    }

    public GridDividerItemDecoration(Context context, float verticalDp, float horizontalDp) {
        this.context = context;
        this.verticalDp = verticalDp;
        this.horizontalDp = horizontalDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The span count is read again on every call, and the cast needs the parent to use a
        // GridLayoutManager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column comes from the adapter position modulo the span count, which holds only when
        // every item takes one span; for example, position 7 with 3 spans gives column 1, a middle
        // column.
        int column = position % spanCount;
        int lastIndex = spanCount - 1;
        // With one span, lastIndex is also 0, so this branch wins: full spacing on the left and
        // half on the right.
        if (column == 0) {
            //第一个左边
            outRect.left = DensityUtils.dp2px(context, horizontalDp);
            outRect.right = DensityUtils.dp2px(context, horizontalDp / 2);
        } else if (column == lastIndex) {
            //最后一个右边
            outRect.left = DensityUtils.dp2px(context, horizontalDp / 2);
            outRect.right = DensityUtils.dp2px(context, horizontalDp);
        } else {
            outRect.left = DensityUtils.dp2px(context, horizontalDp / 2);
            outRect.right = DensityUtils.dp2px(context, horizontalDp / 2);
        }
        outRect.top = 0;
        // The top is always 0 and the bottom is doubled, so the default 5 leaves 10 dp below each
        // row.
        outRect.bottom = DensityUtils.dp2px(context, verticalDp * 2);
    }
}
