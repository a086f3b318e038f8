/*
 * Reports whether the device's active network is in the connected state.
 */
package com.dorbelia.commen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public static boolean isAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which leads to
        // false.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (connectivity != null && info != null) {
            // A network that is still connecting or is suspended counts as unavailable.
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
