/*
 * Supplies the look of the Album library's picker: a light theme with a white status bar,
 * navigation bar and toolbar.
 */
package com.dorbelia.commen.utils;

import android.content.Context;

import com.dorbelia.commen.R;
import com.yanzhenjie.album.api.widget.Widget;

public class AlbumStyle {

    /**
     * Builds a new Widget on each call; AlbumUtils passes it to the image picker.
     */
    public static Widget get(Context context) {// Widget配置。
        Widget.Builder builder = Widget.newLightBuilder(context);
        builder.statusBarColor(context.getResources().getColor(R.color.white));
        builder.navigationBarColor(context.getResources().getColor(R.color.white));
        builder.toolBarColor(context.getResources().getColor(R.color.white));
        return builder.build();
    }
}
