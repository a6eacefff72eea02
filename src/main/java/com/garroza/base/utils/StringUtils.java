package com.garroza.base.utils;

/**
 * String checks used by the screens.
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean StringIsEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉首尾空白；null 返回 ""
     */
    public static String getString(String str) {
        if (str == null) {
            return "";
        }
        return str.trim();
    }

    /**
     * 是否为汉字
     */
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 是否全部为英文字母
     */
    public static boolean isLetter(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否全部为数字
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 去掉字符串中所有空格（通讯录号码中的空格）
     */
    public static String shearSpace(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("\\s", "");
    }
}
