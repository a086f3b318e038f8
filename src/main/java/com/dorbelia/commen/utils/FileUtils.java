/*
 * Saves a bitmap as a JPEG in a fixed folder on external storage and registers it with the media
 * store. Also encodes bitmaps to PNG bytes and deletes paths recursively. saveImageToGallery
 * builds its folder from getImageSavePath; the other methods stand alone.
 */
package com.dorbelia.commen.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileUtils {
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String name) {
        File appDir = new File(getImageSavePath());
        if (!appDir.exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            appDir.mkdir();
        }
        File file = new File(appDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is JPEG's highest setting. Write errors here are only printed, and the
            // method carries on to the media-store step.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        boolean saveFlag = false;
        try {
            // The return value becomes true only if this call does not throw
            // FileNotFoundException, whatever happened to the write above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            saveFlag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast is sent in every case, whether the insert succeeded or not.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(appDir, name))));
        return saveFlag;
    }

    public static String getImageSavePath() {
        // Built from the primary external storage root with a trailing slash, so a file name can
        // be appended directly.
        String realPath = Environment.getExternalStorageDirectory().getPath() + "/YunDa/";

        return realPath;
    }


    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes only after compress has read the pixels. After it, the bitmap can't be
        // drawn again.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes are already copied into
            // result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //删除文件；为文件夹时递归删除其中的内容
    public static boolean DeleteFile(String path) {
        // Returns false for a path that does not exist. For a directory it returns true only if
        // every child call returned true, so an empty directory yields true; the directory's own
        // entry is not passed to delete().
        boolean allDeleted = true;
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) { //判断是否为文件夹
                File[] files = file.listFiles();//遍历目录下面的所有文件
                for (int i = 0; i < files.length; i++) {
                    //将遍历到的子文件或子文件夹传入递归删除
                    if (!DeleteFile(files[i].getPath())) {
                        allDeleted = false;
                    }
                }
                return allDeleted;
            }
            return file.delete();
        }
        return false;
    }
}
