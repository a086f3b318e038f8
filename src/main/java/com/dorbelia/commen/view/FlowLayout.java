/*
 * Places children left to right with a 15 px gap and moves to a new row 10 px lower when the next
 * child would pass the width. onMeasure measures every child and then replays the same wrapping
 * rule to get the content height. onLayout places children by that rule, so the two loops must
 * stay the same or the measured height won't match the placed rows.
 */
package com.dorbelia.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //获取高度
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //获取留给child的宽度
        int childWidthSpace=MeasureSpec.getSize(widthMeasureSpec)-getPaddingRight()-getPaddingLeft();
        //获取留给child的高度
        int childHeightSpace=MeasureSpec.getSize(heightMeasureSpec)-getPaddingTop()-getPaddingBottom();

        //onMeasure时候的测量模式
        int modeWidth=MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight=MeasureSpec.getMode(heightMeasureSpec);
        //获取子view个数
        int childCount=getChildCount();

        for (int i=0;i<childCount;i++){
            View child=getChildAt(i);
            //warp_content--AT_MOST
            //单行显示不下，自动换行，达到宽度收缩效果
            int childWidthModeSpec=modeWidth== MeasureSpec.EXACTLY ?MeasureSpec.AT_MOST:modeWidth;
            int childHeightModeSpec=modeHeight== MeasureSpec.EXACTLY?MeasureSpec.AT_MOST:modeHeight;

            //根据测量模式和实际宽度高度创建child的测量规则
            int childWidthSpec= MeasureSpec.makeMeasureSpec(childWidthSpace,childWidthModeSpec);
            int childHeightSpec=MeasureSpec.makeMeasureSpec(childHeightSpace,childHeightModeSpec);

            child.measure(childWidthSpec,childHeightSpec);
        }

        //按onLayout的换行规则累计内容高度
        int childLeft=0,childTop=0,contentHeight=0;
        // Example with width 200 and three children 80 wide and 30 tall: after the first child,
        // childLeft is 95 and 95+80 fits. After the second it is 190, and 190+80 > 200, so
        // childTop becomes 40. The third child then gives contentHeight 70.
        for (int i=0;i<childCount;i++){
            View child=getChildAt(i);
            contentHeight=Math.max(contentHeight,childTop+child.getMeasuredHeight());
            childLeft+=child.getMeasuredWidth()+15;
            if(i<childCount-1&&getChildAt(i+1).getMeasuredWidth()+childLeft>width){
                // Each row's step uses the height of that row's last child, not the tallest one.
                childTop+=child.getMeasuredHeight()+10;
                childLeft=0;
            }
        }

        //宽度取原始宽度，高度取内容高度，再按父容器的测量规则调整
        setMeasuredDimension(width,resolveSize(contentHeight,heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //累计offset
        int childLeft=0;
        int childTop=0;

        for (int i=0;i<getChildCount();i++){
            View child=getChildAt(i);
            View nextChild=null;
            if(i<getChildCount()-1){
                nextChild=getChildAt(i+1);
            }

            //Layout
            child.layout(childLeft,childTop,childLeft+child.getMeasuredWidth(),childTop+child.getMeasuredHeight());
            //更新左偏移量
            childLeft+=child.getMeasuredWidth()+15;
                 // Positions start at 0,0 without padding and wrap against r-l. The index check
                 // runs first, so nextChild is read only when it is non-null.
                 if((i)<getChildCount()-1&& nextChild.getMeasuredWidth()+childLeft>r-l){
                //累计T上需要偏移的量
                childTop+=child.getMeasuredHeight()+10;
                //T偏移后，让childLeft复原
            childLeft=0;
            }

        }
    }
}
