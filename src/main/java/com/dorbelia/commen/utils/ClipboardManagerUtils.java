/*
 * Puts the text on the system clipboard as an unlabeled plain-text clip, replacing the current
 * primary clip, then shows a confirming toast.
 */
package com.dorbelia.commen.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardManagerUtils {
    public static void copy(Context context,String content){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data;
        data = ClipData.newPlainText(null, content);
        cm.setPrimaryClip(data);
        ToastUtils.show("已复制到粘贴板");
    }
}
