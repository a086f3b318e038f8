/*
 * Colours every case-insensitive occurrence of a keyword in a text. It walks indexOf over
 * lower-cased copies and puts a foreground span at each hit.
 */
package com.dorbelia.commen.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class KeywordsUtil {

    /**
     * text with every occurrence of keyword (ignoring case) in color. An empty keyword colours
     * nothing; a null text gives "".
     */
    public static CharSequence matcherSearchTitle(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString s = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return s;
        }
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            // Each hit needs its own span object, because setting the same span again would only
            // move it.
            s.setSpan(new ForegroundColorSpan(color), start, start + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the last match, so hits do not overlap: "aaa"
            // with key "aa" colours only 0-2.
            start = lowerText.indexOf(lowerKey, start + lowerKey.length());
        }
        return s;
    }
}
