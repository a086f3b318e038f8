/*
 * Builds a SpannableString that colors one character range of the given text, using one of two
 * color resources read through BaseApplication.mInstance. The two methods differ only in the
 * color.
 */
package com.dorbelia.commen.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dorbelia.commen.BaseApplication;
import com.dorbelia.commen.R;

public class SpanableUtils {

    /**
     * start is inclusive and end exclusive; setSpan throws IndexOutOfBoundsException when the
     * range falls outside the text. For example, get("Total 12", 6, 8) colors "12".
     */
    public static SpannableString  get(String text, int start, int end){
        //设置部分文字颜色
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(BaseApplication.mInstance.getResources().getColor(R.color.yellow)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same range rules as get; only the color resource differs.
     */
    public static SpannableString  getRgb99(String text,int start,int end){
        //设置部分文字颜色
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(BaseApplication.mInstance.getResources().getColor(R.color.rgb99)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
