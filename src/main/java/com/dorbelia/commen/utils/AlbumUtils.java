/*
 * Lets the user pick or shoot one image with the Album library, compresses it with Luban, and
 * reports back through OnPickResult. After a successful compression, onResult receives the
 * original path and the compressed file. On cancel, it receives the cancel string and a null file.
 * When Luban reports an error, onResult is not called at all.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AlbumUtils {
    public static void getSingleImage(Activity activity, OnPickResult onPickResult){
        Album.image(activity) // Image selection.
                .singleChoice()
                .widget(AlbumStyle.get(activity))
                .camera(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // result.get(0) relies on singleChoice delivering at least one file.
                        Luban.with(activity)
                                .load(result.get(0).getPath())     //传入要压缩的图片
                                .ignoreBy(50)                                  //忽略不压缩图片的大小
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }
                                    @Override
                                    public void onSuccess(File file) {
                                        // Both arguments refer to the same pick: the first is the
                                        // original path, the second Luban's compressed copy.
                                        onPickResult.onResult(result.get(0).getPath(),file);
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }).launch();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        // Here the path argument holds the Album cancel string rather than a file
                        // path, and the null file is what marks the cancel.
                        onPickResult.onResult(result,null);
                    }
                })
                .start();
    }


    /**
     * Callback for getSingleImage; lubanFile is null only in the cancel case.
     */
    public interface OnPickResult{
        void onResult(String path, File lubanFile);
    }
}
