/*
 * getItemOffsets reserves sizePx after every item except the last. onDraw then paints a rectangle
 * in paint's colour across the list's padded width for vertical lists, or its padded height for
 * horizontal ones. Both methods use isLast, so the last item gets neither space nor paint. No gap
 * appears until setDrawable is called, because sizePx starts at 0.
 */
package com.dorbelia.commen.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of one colour between the items of a linear list (none after the last item).
 * orientation: 1 for a vertical list (gaps below items), 0 for a horizontal one (gaps to their
 * right). The size is set in dp through setDrawable.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sizePx;

    public LinearDividerItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /** color: colour int (0 leaves the gap transparent); size: gap in dp. */
    public void setDrawable(int color, int size) {
        paint.setColor(color);
        // Converts dp to px rounded to the nearest pixel. For example, size 1 at density 2.75
        // gives 2.75 + 0.5 = 3.25, which casts to 3 px.
        sizePx = (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (for example one being removed) or a list with no
        // adapter is treated as last, so it gets no gap.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, sizePx);
        } else {
            outRect.set(0, 0, sizePx, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Drawing is skipped when there is no gap or the colour is 0 (fully transparent), but the
        // space from getItemOffsets is still kept.
        if (sizePx == 0 || paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin;
                // The rectangle spans from the left padding to the right padding, so it is inset
                // like the content.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + sizePx, paint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + sizePx, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
