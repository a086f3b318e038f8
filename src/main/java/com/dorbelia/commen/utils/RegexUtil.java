/*
 * Checks mainland mobile numbers: "13812345678" passes, "12812345678" fails on its second digit,
 * and null is rejected.
 */
package com.dorbelia.commen.utils;

import java.util.regex.Pattern;

public class RegexUtil {
    /** 中国大陆手机号：1开头，第二位3-9，共11位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
