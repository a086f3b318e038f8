/*
 * Loads images into ImageViews with Glide, using the application instance as the Glide context.
 * Both put overloads treat strings that don't start with "http" as paths relative to
 * SpUtils.getOss(). putLocalImg and putDisk load the string exactly as given. An empty url skips
 * the load, except in the put overload that takes a placeholder.
 */
package com.dorbelia.commen.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorbelia.commen.BaseApplication;

public class GlideUtils {

    //立即显示
    public static void put(String url, ImageView view) {
        // When StringUtils.isEmpty is true, the view keeps whatever image it showed. "https" also
        // starts with "http", so both schemes load unchanged. "img/a.png" becomes getOss() +
        // "img/a.png".
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                Glide.with(BaseApplication.mInstance)
                        .load(SpUtils.getOss() + url)
                        .into(view);
            } else {
                Glide.with(BaseApplication.mInstance)
                        .load(url)
                        .into(view);
            }
        }
    }

    //立即显示
    public static void putLocalImg(String url, ImageView view) {
        if (!StringUtils.isEmpty(url)) {
            Glide.with(BaseApplication.mInstance)
                    .load(url)
                    .into(view);
        }
    }

    //立即显示
    public static void put(String url, ImageView view, int placeholderIcon) {
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                Glide.with(BaseApplication.mInstance)
                        .load(SpUtils.getOss() + url)
                        .placeholder(placeholderIcon)
                        .error(placeholderIcon)
                        .into(view);
            } else {
                Glide.with(BaseApplication.mInstance)
                        .load(url)
                        .placeholder(placeholderIcon)
                        .error(placeholderIcon)
                        .into(view);
            }
        } else {
            // With no url the placeholder is set at once, so the view does not keep an earlier
            // image.
            view.setImageResource(placeholderIcon);
        }
    }

    //缓存到磁盘
    public static void putDisk(String url, ImageView view) {
        if (!StringUtils.isEmpty(url)) {
            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded, transformed
            // result on disk.
            Glide.with(BaseApplication.mInstance)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        }
    }

    public static void putDisk(String url, ImageView view, int placeholderIcon) {
        if (!StringUtils.isEmpty(url)) {
            // The placeholder shows while loading and on error. Unlike put, an empty url leaves
            // the view unchanged.
            Glide.with(BaseApplication.mInstance)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholderIcon)
                    .error(placeholderIcon)
                    .into(view);
        }
    }

}
