/*
 * Supplies the album library's AlbumLoader with Glide loading. A picked AlbumFile is loaded by its
 * path through the String overload. That overload fits the image centered and shows the portrait
 * image while loading or on failure.
 */
package com.dorbelia.commen.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorbelia.commen.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class MediaLoader implements AlbumLoader {


    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // The scale type is set on every call, overriding any set in the layout.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.mipmap.portrait)
                .placeholder(R.mipmap.portrait)
                .into(imageView);
    }
}
