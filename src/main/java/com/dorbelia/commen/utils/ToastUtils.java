/*
 * Shows msg as a short toast, callable without a context because it uses
 * BaseApplication.mInstance.
 */
package com.dorbelia.commen.utils;

import android.widget.Toast;

import com.dorbelia.commen.BaseApplication;

/**
 * Short toasts on the application context, so they outlive the screen that shows them.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.mInstance, msg, Toast.LENGTH_SHORT).show();
    }
}
