package com.zenveza.smartcontrolor.framework.utils;

import com.zenveza.smartcontrolor.framework.config.ProtocolCode;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具：手机号校验、定时重复周期的文字、十六进制转换。
 */
public class StringUtils {

    /** 星期 0..6 对应的汉字，0 为星期日 */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 11 位大陆手机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 重复周期的显示文字："once" 为"永不"，"week[1,3]" 为"每周一，三"；其他原样返回。
     */
    public static String getTimerCycleStr(String timeCycle) {
        if ("once".equals(timeCycle)) {
            return "永不";
        }
        if (timeCycle != null && timeCycle.startsWith("week[") && timeCycle.endsWith("]")) {
            StringBuilder sb = new StringBuilder("每周");
            String[] days = timeCycle.substring(5, timeCycle.length() - 1).split(",");
            for (int i = 0; i < days.length; i++) {
                if (i > 0) {
                    sb.append("，");
                }
                sb.append(WEEK_DAYS[Integer.parseInt(days[i].trim())]);
            }
            return sb.toString();
        }
        return timeCycle;
    }

    /** 把星期号用 separator 连起来，写成云端定时的周期 "week[0,3]" */
    public static String getJoinStr(String separator, List<String> list) {
        StringBuilder sb = new StringBuilder("week[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.append("]").toString();
    }

    /** 整数；不是整数时为 -1 */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Two hex characters make one byte, and case does not matter because the string is upper-cased
     * first. For example, "0a1F" becomes {0x0A, 0x1F}. An odd trailing character is dropped. A
     * null or empty string returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] d;
        if (hexString != null && !hexString.equals("")) {
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            d = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
        } else {
            d = null;
        }
        return d;
    }

    private static byte charToByte(char c) {
        // A character outside 0-9 and A-F gives -1 instead of throwing. An invalid low digit
        // therefore makes the whole byte 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /** 大写十六进制，每字节两位 */
    public static String bytesToHexString(byte[] data) {
        return ProtocolCode.bytesToHexStr2(data);
    }
}
