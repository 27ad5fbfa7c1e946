/*
 * Maps small integer ids to decoded strings through resolveString, and Keys caches the results for
 * ids 1, 2, 4–6, 9 and 12–16 the first time it is loaded. Because isDebugMode returns false,
 * isDisabled is true, so resolveString takes its first branch and every id, known or not, gets the
 * same decoded string without reaching the switch. isAvailable and isDisabled both derive from
 * isDebugMode, so that one method controls all three answers.
 */
package com.belvino.batterysp.util;

/**
 * 按编号获取解码后的字符串
 */
public class ResourceStrings {

    static {
        // 预先解码，结果未被使用
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * 获取指定ID的字符串资源
     *
     * @param id 字符串资源ID
     * @return 对应的字符串内容
     */
    public static String getString(int id) {
        return resolveString(id);
    }

    /**
     * 检查字符串资源是否可用
     *
     * @return 与调试模式状态一致
     */
    public static boolean isAvailable() {
        return isDebugMode();
    }

    /**
     * 解析并返回对应ID的字符串
     *
     * @param id 字符串资源ID
     * @return 解析后的字符串内容，未知ID返回null
     */
    public static String resolveString(int id) {
        if (isDisabled()) {
            // 禁用时所有ID都返回同一个字符串
            return StringDecoder.decode("");
        }

        // Reached only when isDebugMode returns true; ids 7, 8, 10 and 11, and any id outside
        // 1–16, fall to the default case and give null.
        switch (id) {
            case 1:
                return StringDecoder.decode("");

            case 2:
                return StringDecoder.decode("");

            case 3:
                return StringDecoder.decode("");

            case 4:
                return StringDecoder.decode("");

            case 5:
                return StringDecoder.decode("");

            case 6:
                return StringDecoder.decode("");

            case 9:
                return StringDecoder.decode("");

            case 12:
                return StringDecoder.decode("");

            case 13:
                return StringDecoder.decode("");

            case 14:
                return StringDecoder.decode("");

            case 15:
                return StringDecoder.decode("");

            case 16:
                return StringDecoder.decode("");

            default:
                return null;
        }
    }

    /**
     * 检查资源是否被禁用
     *
     * @return true表示禁用，false表示启用
     */
    public static boolean isDisabled() {
        return !isDebugMode();
    }

    /**
     * 获取调试模式状态
     *
     * @return 当前是否为调试模式
     */
    public static boolean isDebugMode() {
        // Fixed at false, which makes isDisabled true and isAvailable false.
        return false;
    }

    /**
     * 获取测试模式状态
     *
     * @return 当前是否为测试模式
     */
    public static boolean isTestMode() {
        return false;
    }

    /**
     * 字符串常量定义类
     * 按编号预先取出的字符串
     */
    public static final class Keys {
        /**
         * Keys fields are filled when Keys is first touched: the initializers run in declaration
         * order, followed by the static block. Each value goes through getString, so while
         * isDebugMode is false every key holds the same first-branch string.
         */
        public static final String KEY_1 = ResourceStrings.getString(1);

        public static final String KEY_2 = ResourceStrings.getString(2);

        public static final String KEY_5;

        public static final String KEY_6;

        public static final String KEY_4;

        public static final String KEY_9;

        public static final String KEY_12;

        public static final String KEY_13;

        public static final String KEY_14;

        public static final String KEY_15;

        public static final String KEY_16;

        static {
            // 编号3的结果未被保存
            ResourceStrings.getString(3);
            // These assignments run after KEY_1 and KEY_2 and after the unsaved lookup for id 3;
            // KEY_4 is filled after KEY_5 and KEY_6.
            KEY_5 = ResourceStrings.getString(5);
            KEY_6 = ResourceStrings.getString(6);
            KEY_4 = ResourceStrings.getString(4);
            KEY_9 = ResourceStrings.getString(9);
            KEY_12 = ResourceStrings.getString(12);
            KEY_13 = ResourceStrings.getString(13);
            KEY_14 = ResourceStrings.getString(14);
            KEY_15 = ResourceStrings.getString(15);
            KEY_16 = ResourceStrings.getString(16);
        }
    }
}
