/*
 * Watches every global layout of the activity's content child and compares the bottom of the
 * window's visible frame with the root view height. When the hidden part is larger than the given
 * percentage, the child's height is set to end at the visible bottom. Otherwise the height goes
 * back to MATCH_PARENT. The helper object is reachable only through the layout listener it
 * registers, which holds it through the method reference.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-screen (translucent status bar) windows are not resized for the soft keyboard (Android
 * issue 5497), so a web form's input can end up under it. This shrinks the screen's content view
 * to the part above the keyboard while the keyboard is up, and gives it back afterwards. Call it
 * after setContentView.
 */
public class AndroidBug5497Workaround {
    private final View content;
    private final View child;
    private final int keyboardPercent;
    private int usableHeightPrevious;

    /**
     * @param keyboardPercent how much of the window height (in percent) the visible area must lose
     *                        to count as the keyboard being up; smaller changes (bars) are ignored
     */
    public static void assistActivity(Activity activity, int keyboardPercent) {
        new AndroidBug5497Workaround(activity, keyboardPercent);
    }

    private AndroidBug5497Workaround(Activity activity, int keyboardPercent) {
        this.keyboardPercent = keyboardPercent;
        content = activity.findViewById(android.R.id.content);
        // Without a ViewGroup content view or a first child, nothing is registered and the
        // instance is dropped.
        child = content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : null;
        if (child != null) {
            child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChild);
        }
    }

    private void possiblyResizeChild() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        // The previous height starts at 0, so the first layout always goes through. Later layouts
        // with the same visible bottom are skipped, which also keeps the requestLayout below from
        // looping.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int fullHeight = child.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Multiplying before dividing keeps precision. With fullHeight 2000 and keyboardPercent 25
        // the threshold is 500, so a visible bottom of 1200 (800 hidden) counts as keyboard up.
        if (fullHeight - usableHeightNow > fullHeight * keyboardPercent / 100) {
            int[] location = new int[2];
            content.getLocationOnScreen(location);
            // The height is measured from the content view's top on screen: a visible bottom of
            // 1200 with content starting 80 px down gives 1120.
            params.height = usableHeightNow - location[1];
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
    }
}
