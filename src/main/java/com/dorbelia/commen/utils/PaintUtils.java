/*
 * Applies strike-through, underline or fake bold to a TextView's Paint.
 */
package com.dorbelia.commen.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class PaintUtils {
    //删除线
    public static void setMiddleLine(TextView textView) {
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces every flag on the paint, so only strike-through and anti-alias remain;
        // an underline set earlier is cleared.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    //下划线
    public static void setUnderLine(TextView textView) {
        // This also clears other flags; setAntiAlias then adds anti-aliasing back.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    //加粗
    public static void setBold(TextView textView, Boolean isBold) {
        // Fake bold thickens the drawn strokes instead of switching typeface. A null isBold throws
        // on unboxing.
        textView.getPaint().setFakeBoldText(isBold);
    }
}
