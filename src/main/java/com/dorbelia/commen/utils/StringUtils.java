/*
 * Null-aware string checks: emptiness, password and email format through precompiled patterns, and
 * masking of a phone number's middle digits.
 */
package com.dorbelia.commen.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /** 6-16位，字母和数字都要有，且只能是字母和数字 */
    private static final Pattern PWD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** null and "" are empty; blanks are not. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** 密码为6-16位，且为字母+数字组成 */
    public static boolean checkPwd(String pwd) {
        // The two lookaheads require at least one digit and one letter, so "abcdef" and "123456"
        // fail while "abc123" passes.
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /** 13812345678 -> 138****5678; shorter numbers are returned unchanged. */
    public static String getPhoneWithStar(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // For longer input the first three characters stay and everything from index 7 on is kept,
        // so a 12-character string keeps its last five.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean emailIsOk(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
