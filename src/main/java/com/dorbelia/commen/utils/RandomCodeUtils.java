/*
 * Builds a four-character code from digits and uppercase letters.
 */
package com.dorbelia.commen.utils;

/**
 * 随机验证码
 */
public class RandomCodeUtils {


    public static final String CODE_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 生成4位随机验证码
     */
    public static String getCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            // 随机一个数
            int rnd = (int) (Math.random() * CODE_CHARS.toCharArray().length);
            code.append(CODE_CHARS.toCharArray()[rnd]);
        }
        return code.toString();
    }

}
