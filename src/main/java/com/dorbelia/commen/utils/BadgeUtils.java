/*
 * Reads an image string that may hold two comma-separated URLs: the first is the main image and
 * the second is a badge.
 */
package com.dorbelia.commen.utils;

import android.view.View;
import android.widget.ImageView;

import com.dorbelia.commen.R;

public class BadgeUtils {
    public static void showImg(String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            if (url.contains(",")) {
                // For "a,b", only "a" is loaded, with car_standard as the placeholder.
                GlideUtils.put(url.split(",")[0], imageView, R.mipmap.car_standard);
            } else {
                GlideUtils.put(url, imageView, R.mipmap.car_standard);
            }
        }
    }

    public static void showBadge(String url, ImageView badge) {
        // An empty url leaves the badge's visibility as it was.
        if (!StringUtils.isEmpty(url)) {
            if (url.contains(",")) {
                badge.setVisibility(View.VISIBLE);
                // The limit of -1 keeps trailing empty parts, so "a," yields an empty badge URL
                // instead of an index out of bounds.
                GlideUtils.put(url.split(",", -1)[1], badge);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
}
