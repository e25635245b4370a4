/*
 * Validates mobile numbers against a whole-string pattern.
 */
package com.belvodex.shunfeng_user.common.utils;

public class StringUtil {

    /**
     * 大陆手机号：11位，1开头，第二位3-9
     */
    public static boolean phoneNumVerification(String phone) {
        // "13812345678" passes, "12812345678" fails; phone must not be null.
        return phone.matches("1[3-9]\\d{9}");
    }
}
