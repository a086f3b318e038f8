/*
 * Gives a static e(String) logging call whose body is empty, so calls produce no output.
 */
package com.dorbelia.commen.utils;

public class LogUtils {
    public static void e(String msg) {
    }
}
