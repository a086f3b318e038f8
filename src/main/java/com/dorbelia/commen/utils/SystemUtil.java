/*
 * Reads app and device details: the package's versionName, and Build fields for OS version, brand
 * and model. It also reads the IMEI through TelephonyManager and finds a local IPv4 address by
 * walking the network interfaces. The readers that can fail catch their exceptions and fall back
 * to an empty string rather than propagating them.
 */
package com.dorbelia.commen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent as request headers and in the certification data. Each returns "" when the
 * value cannot be read.
 */
public class SystemUtil {

    /** versionName of this app. */
    public static String getVerName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Android version, e.g. "10". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Android 10+ keeps the IMEI from ordinary apps, so there it is "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure lands in the catch and gives "", such as a SecurityException when the
            // phone-state permission is missing.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The first non-loopback IPv4 address of an interface that is up (Wi-Fi or mobile). */
    public static String getLocalIpAddress(Context context) {
        try {
            // A null enumeration from getNetworkInterfaces makes Collections.list throw, which the
            // catch turns into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped. The result is the first match in the
                // order the system lists interfaces and addresses.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface with only IPv6 addresses
                    // yields nothing.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
