/*
 * Holds fixed command frames as byte arrays, each declared beside string keys of matching name.
 * One set covers power, wind speed 0 to 10, timer, indicator light, auto, sleep, strong mode and a
 * sensor read; a second set is prefixed HUMIDITY. Static helpers convert between hex strings, bit
 * strings, ints and byte arrays. Nothing links a frame to its key in code; the pairing is by name
 * only. The helpers keep no state: HexString2Bytes logs through TAG, and bytesToHexStr2 reads
 * bcdLookup. The converters use two byte orders, noted at each.
 */
package com.zenveza.smartcontrolor.framework.config;

import android.util.Log;

import java.util.Arrays;

public class KJProtocolCode {
    /**
     * Log tag used only by HexString2Bytes within this class.
     */
    public static String TAG = "KJProtocolCode";

    //电源命令
    public static final byte[] CONTROL_POWER_OFF = {(byte) 0xAA, (byte) 0x01, (byte) 0x01, (byte) 0x00, (byte) 0xAC, (byte) 0x00, (byte) 0x55};
    /**
     * All frames here are seven bytes long except SELEDCT_PM25DATA_GET and
     * CONTROL_HUMIDITY_SEARCH, which have six. Code that assumes one frame length must allow for
     * both.
     */
    public static final byte[] CONTROL_POWER_ON = {(byte) 0xAA, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0xAD, (byte) 0x00, (byte) 0x55};
    public static final String POWER_OFF = "KJPOWER_OFF";
    public static final String POWER_ON = "KJPOWER_ON";

    //风速命令
    public static final byte[] CONTROL_WINDSPEED_0 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x00, (byte) 0xAD, (byte) 0x00, (byte) 0x55};
    /**
     * CONTROL_WINDSPEED_n pairs with WINDSPEED_n by suffix, except that step 0 pairs with
     * WINDSPEED_CLOSE.
     */
    public static final byte[] CONTROL_WINDSPEED_1 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x01, (byte) 0xAE, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_2 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x02, (byte) 0xAF, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_3 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x03, (byte) 0xB0, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_4 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x04, (byte) 0xB1, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_5 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x05, (byte) 0xB2, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_6 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x06, (byte) 0xB3, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_7 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x07, (byte) 0xB4, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_8 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x08, (byte) 0xB5, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_9 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x09, (byte) 0xB6, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_WINDSPEED_10 = {(byte) 0xAA, (byte) 0x02, (byte) 0x01, (byte) 0x0A, (byte) 0xB7, (byte) 0x00, (byte) 0x55};

    public static final String WINDSPEED_CLOSE = "KJ_WINDSPEED_0";
    public static final String WINDSPEED_1 = "KJ_WINDSPEED_1";
    public static final String WINDSPEED_2 = "KJ_WINDSPEED_2";
    public static final String WINDSPEED_3 = "KJ_WINDSPEED_3";
    public static final String WINDSPEED_4 = "KJ_WINDSPEED_4";
    public static final String WINDSPEED_5 = "KJ_WINDSPEED_5";
    public static final String WINDSPEED_6 = "KJ_WINDSPEED_6";
    public static final String WINDSPEED_7 = "KJ_WINDSPEED_7";
    public static final String WINDSPEED_8 = "KJ_WINDSPEED_8";
    public static final String WINDSPEED_9 = "KJ_WINDSPEED_9";
    public static final String WINDSPEED_10 = "KJ_WINDSPEED_10";

    //定时关机命令
    public static final byte[] CONTROL_TIMER_CLOSE = {(byte) 0xAA, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xAE, (byte) 0x00, (byte) 0x55};
    public static final String TIMER_CLOSE = "KJ_TIMER_CLOSE";

    //指示灯命令
    public static final byte[] CONTROL_INDICATORLIGHT_LIGHT = {(byte) 0xAA, (byte) 0x04, (byte) 0x01, (byte) 0x00, (byte) 0xAF, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_INDICATORLIGHT_OFF = {(byte) 0xAA, (byte) 0x04, (byte) 0x01, (byte) 0x02, (byte) 0xB1, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_INDICATORLIGHT_HEIGHT = {(byte) 0xAA, (byte) 0x04, (byte) 0x01, (byte) 0x01, (byte) 0xB0, (byte) 0x00, (byte) 0x55};
    public static final String INDICATORLIGHT_LIGHT = "KJ_INDICATORLIGHT_LIGHT";
    public static final String INDICATORLIGHT_OFF = "KJ_INDICATORLIGHT_OFF";
    public static final String INDICATORLIGHT_HEIGHT = "KJ_INDICATORLIGHT_HEIGHT";


    //自动命令
    public static final byte[] AUTO_ON_CONTROL = {(byte) 0xAA, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) 0xB1, (byte) 0x00, (byte) 0x55};
    public static final byte[] AUTO_OFF_CONTROL = {(byte) 0xAA, (byte) 0x05, (byte) 0x01, (byte) 0x00, (byte) 0xB0, (byte) 0x00, (byte) 0x55};
    public static final String AUTO_ON = "KJ_AUTO_ON";
    public static final String AUTO_OFF = "KJ_AUTO_OFF";

    // 睡眠命令
    public static final byte[] OPEN_SLEEP_MODE_CONTROL = {(byte) 0xAA, (byte) 0x06, (byte) 0x01, (byte) 0x01, (byte) 0xB2, (byte) 0x00, (byte) 0x55};
    public static final byte[] CLOSE_SLEEP_MODE_CONTROL = {(byte) 0xAA, (byte) 0x06, (byte) 0x01, (byte) 0x00, (byte) 0xB1, (byte) 0x00, (byte) 0x55};
    public static final String OPEN_SLEEP_MODE = "KJ_OPEN_SLEEP_MODE";
    public static final String CLOSE_SLEEP_MODE = "KJ_CLOSE_SLEEP_MODE";

    //强劲模式命令
    public static final byte[] OPEN_STRONG_MODE_CONTROL = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x01, (byte) 0xB3, (byte) 0x00, (byte) 0x55};
    public static final byte[] CLOSE_STRONG_MODE_CONTROL = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x00, (byte) 0xB2, (byte) 0x00, (byte) 0x55};
    public static final String OPEN_STRONG_MODE = "KJ_OPEN_STRONG_MODE";
    public static final String CLOSE_STRONG_MODE = "KJ_CLOSE_STRONG_MODE";

    //让传感器取数值命令
    public static final byte[] SELEDCT_PM25DATA_GET = {(byte) 0xAA, (byte) 0x08, (byte) 0x00, (byte) 0xB2, (byte) 0x00, (byte) 0x55};

    /**
     * Key for the six-byte SELEDCT_PM25DATA_GET frame; the trailing 1 appears only in the constant
     * name, not in the string.
     */
    public static final String SELEDCT_PM25DATA1 = "KJ_SELEDCT_PM25DATA";

    /**
     * Same seven bytes as CONTROL_POWER_ON, but a separate array: == between them is false while
     * Arrays.equals is true. The OFF frame below likewise matches CONTROL_POWER_OFF.
     */
    public static final byte[] CONTROL_HUMIDITY_POWER_ON = {(byte) 0xAA, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0xAD, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_HUMIDITY_POWER_OFF = {(byte) 0xAA, (byte) 0x01, (byte) 0x01, (byte) 0x00, (byte) 0xAC, (byte) 0x00, (byte) 0x55};

    public static final String HUMIDITY_POWER_OFF = "HUMIDITY_POWER_OFF";
    public static final String HUMIDITY_POWER_ON = "HUMIDITY_POWER_ON";

    //提示音
    public static final byte[] CONTROL_HUMIDITY_WARNINGTONE_ON = {(byte) 0xAA, (byte) 0x03, (byte) 0x01, (byte) 0x01, (byte) 0xAF, (byte) 0x00, (byte) 0x55};
    /**
     * Byte-for-byte equal to CONTROL_TIMER_CLOSE, so the frame alone does not tell the two
     * commands apart.
     */
    public static final byte[] CONTROL_HUMIDITY_WARNINGTONE_OFF = {(byte) 0xAA, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xAE, (byte) 0x00, (byte) 0x55};

    public static final String HUMIDITY_WARNINGTONE_ON = "HUMIDITY_WARNINGTONE_ON";
    public static final String HUMIDITY_WARNINGTONE_OFF = "HUMIDITY_WARNINGTONE_OFF";

    //指示灯
    public static final byte[] CONTROL_HUMIDITY_INDICATORLIGHT_ON = {(byte) 0xAA, (byte) 0x04, (byte) 0x01, (byte) 0x01, (byte) 0xB0, (byte) 0x00, (byte) 0x55};
    /**
     * Equal to CONTROL_INDICATORLIGHT_LIGHT, and the ON frame above equals
     * CONTROL_INDICATORLIGHT_HEIGHT.
     */
    public static final byte[] CONTROL_HUMIDITY_INDICATORLIGHT_OFF = {(byte) 0xAA, (byte) 0x04, (byte) 0x01, (byte) 0x00, (byte) 0xAF, (byte) 0x00, (byte) 0x55};

    public static final String HUMIDITY_INDICATORLIGHT_ON = "HUMIDITY_INDICATORLIGHT_ON";
    public static final String HUMIDITY_INDICATORLIGHT_OFF = "HUMIDITY_INDICATORLIGHT_OFF";

    //负离子
    public static final byte[] CONTROL_HUMIDITY_ANION_ON = {(byte) 0xAA, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) 0xB1, (byte) 0x00, (byte) 0x55};
    /**
     * Equal to AUTO_OFF_CONTROL, and the ANION_ON frame above equals AUTO_ON_CONTROL.
     */
    public static final byte[] CONTROL_HUMIDITY_ANION_OFF = {(byte) 0xAA, (byte) 0x05, (byte) 0x01, (byte) 0x00, (byte) 0xB0, (byte) 0x00, (byte) 0x55};

    public static final String HUMIDITY_ANION_ON = "HUMIDITY_ANION_ON";
    public static final String HUMIDITY_ANION_OFF = "HUMIDITY_ANION_OFF";


    //模式
    public static final byte[] CONTROL_HUMIDITY_AUTO_MODE = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x00, (byte) 0xB2, (byte) 0x00, (byte) 0x55};
    /**
     * Equal to OPEN_STRONG_MODE_CONTROL, and the AUTO frame above equals
     * CLOSE_STRONG_MODE_CONTROL.
     */
    public static final byte[] CONTROL_HUMIDITY_SLEEP_MODE = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x01, (byte) 0xB3, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_LOW_HUMIDITY_MODE = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x02, (byte) 0xB4, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_NORMAL_HUMIDITY_MODE = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x03, (byte) 0xB5, (byte) 0x00, (byte) 0x55};
    public static final byte[] CONTROL_HIGH_HUMIDITY_MODE = {(byte) 0xAA, (byte) 0x07, (byte) 0x01, (byte) 0x04, (byte) 0xB6, (byte) 0x00, (byte) 0x55};

    public static final String HUMIDITY_AUTO_MODE = "HUMIDITY_AUTO_MODE";
    public static final String HUMIDITY_SLEEP_MODE = "HUMIDITY_SLEEP_MODE";
    public static final String LOW_HUMIDITY_MODE = "LOW_HUMIDITY_MODE";
    public static final String NORMAL_HUMIDITY_MODE = "NORMAL_HUMIDITY_MODE";
    public static final String HIGH_HUMIDITY_MODE = "HIGH_HUMIDITY_MODE";


    /**
     * Six bytes long like SELEDCT_PM25DATA_GET, but the two frames differ in content.
     */
    public static final byte[] CONTROL_HUMIDITY_SEARCH = {(byte) 0xAA, (byte) 0x06, (byte) 0x00, (byte) 0xB0, (byte) 0x00, (byte) 0x55};
    public static final String HUMIDITY_SEARCH = "HUMIDITY_SEARCH";

    /**
     * 十六进制字符串转byte数组
     *
     * @param src
     * @return
     */
    public static byte[] HexString2Bytes(String src) {
        // Null or empty input yields null rather than an empty array, so callers must check for
        // null.
        if (src == null || src.length() == 0) {
            return null;
        }
        // Tokens are split on single spaces. Two spaces in a row produce an empty token, which
        // throws StringIndexOutOfBoundsException at substring(2).
        String[] s = src.replace("X", "x").split(" ");
        byte[] b = new byte[s.length];
        for (int i = 0; i < s.length; i++) {
            // substring(2) drops a two-character prefix such as "0x", so every token needs one. A
            // bare token like "AA" leaves an empty string, and parseInt throws
            // NumberFormatException. The cast keeps the low eight bits: "0xAA 0x01" parses to 170
            // and 1, which are stored as -86 and 1.
            b[i] = (byte) Integer.parseInt(s[i].substring(2), 16);
        }
        // Logs the signed values, for example [-86, 1].
        Log.i(TAG, Arrays.toString(b));
        return b;
    }

    /**
     * convert two byte to int
     *
     * @param bytes
     * @return
     */
    public static int bytesToInt(byte[] bytes) {
        // Reads two bytes little-endian: bytes[0] is the low byte, bytes[1] the high one, and
        // anything past index 1 is ignored. An array with fewer than two bytes throws
        // ArrayIndexOutOfBoundsException.
        int addr = bytes[0] & 0xFF;
        // The 0xFF00 mask removes the sign extension of a negative bytes[1]. For example, {0x34,
        // (byte)0xFF} gives 0xFF34 = 65332, so the result always falls between 0 and 65535.
        addr |= ((bytes[1] << 8) & 0xFF00);
        return addr;
    }

    public static byte[] ShortTOBytes(short num) {
        byte[] result = new byte[2];
        // Little-endian, the reverse of bytesToInt(byte[]): 0x1234 becomes {0x34, 0x12}.
        result[0] = (byte) (num & 0xFF);
        // num is sign-extended to int before the shift, but the cast keeps only bits 8 to 15, so a
        // negative short still yields its own high byte. For example, -2 (0xFFFE) gives
        // {(byte)0xFE, (byte)0xFF}.
        result[1] = (byte) (num >>> 8);
        return result;
    }



    /**
     * int to byte[]
     *
     * @param num: int
     * @return byte[]
     */
    public static byte[] int2bytes2(int num) {
        byte[] result = new byte[2];
        // Keeps only the low 16 bits, little-endian, and drops higher bits without warning. For
        // example, 70000 (0x11170) yields {0x70, 0x11}, which bytesToInt(byte[]) reads back as
        // 4464.
        result[1] = (byte) ((num >>> 8) & 0xff);
        result[0] = (byte) ((num >>> 0) & 0xff);
        return result;
    }
    /**
     * int to byte[]
     *
     * @param num: int
     * @return byte[]
     */
    public static byte[] int2bytes(int num) {
        byte[] result = new byte[4];
        // Big-endian, most significant byte first, the opposite order to int2bytes2: 0x01020304
        // becomes {1, 2, 3, 4}.
        result[0] = (byte) ((num >>> 24) & 0xff);
        result[1] = (byte) ((num >>> 16) & 0xff);
        result[2] = (byte) ((num >>> 8) & 0xff);
        result[3] = (byte) ((num >>> 0) & 0xff);
        return result;
    }

    /**
     * byte[] to int
     *
     * @param bytes  : byte[]
     * @return int
     */
    public static int bytes2int(byte[] bytes) {
        int result = 0;
        // Only an array of exactly four bytes is decoded, big-endian to match int2bytes. Any other
        // length returns 0, which looks the same as a real zero, and a null array throws
        // NullPointerException.
        if (bytes.length == 4) {
            // Each & 0xff stops a negative byte from sign-extending over the higher bits.
            int a = (bytes[0] & 0xff) << 24;
            int b = (bytes[1] & 0xff) << 16;
            int c = (bytes[2] & 0xff) << 8;
            int d = (bytes[3] & 0xff);
            // {(byte)0x80, 0, 0, 1} gives 0x80000001 = -2147483647, because the top bit lands in
            // the sign position.
            result = a | b | c | d;
        }
        return result;
    }

    /**
     * convert four byte to int
     *
     * @param src: byte[]
     * @param offset: int
     * @return int
     */
    public static int bytesToInt(byte[] src, int offset) {
        int value;
        // Reads four bytes from offset little-endian, so the same array reads differently here
        // than in bytes2int. {1, 2, 3, 4} at offset 0 gives 0x04030201 here but 0x01020304 there.
        // src must hold at least offset + 4 bytes.
        value = (int) ((src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    /**
     * checksum algorithm
     *
     * @param num
     * @return Boolean
     */
    public Boolean checksum(byte[] num) {
        // This sums num[0] to num[10] as signed bytes into a short. It then compares the high byte
        // with num[11] and the low byte with num[12], so it needs at least 13 bytes.
        byte[] b = new byte[2];
        // The short accumulator wraps on overflow rather than failing, since the compound += casts
        // each sum back to short.
        short s = 0;
        for (int i = 0; i < 11; i++) {
            s += num[i];
        }
        // Worked case: if num[0] is (byte)0xAA and num[1] to num[10] are zero, s is -86 = 0xFFAA.
        // Then b is {(byte)0xFF, (byte)0xAA}, and num[11] and num[12] must equal those bytes.
        b[0] = (byte) ((s >> 8) & 0xFF);
        b[1] = (byte) (s & 0xFF);
        // Returns a boxed Boolean. This is the only instance method here, so callers need a
        // KJProtocolCode object, unlike for every other helper.
        if (b[0] == num[11] && b[1] == num[12]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a nibble value 0 to 15 to its uppercase hex digit.
     */
    private static final char[] bcdLookup = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};


    // 将字节数组换成成16进制的字符串
    public static String bytesToHexStr2(final byte[] bcd) {
        String s = "";
        for (int j = 0; j < bcd.length; j++) {
            // High nibble comes first; the & 0x0f after >> 4 drops the sign-extended bits of a
            // negative byte. {(byte)0xAA, 0x01} gives "AA01", two characters per byte. An empty
            // array gives "", and a null array throws NullPointerException.
            s += bcdLookup[(bcd[j] >> 4) & 0x0f];
            s += bcdLookup[bcd[j] & 0x0f];
        }
        return s;
    }


    public static byte BitToByte(String byteStr){
        byte re = 0;
        // Null input, or a length other than 4 or 8, returns 0, which cannot be told apart from a
        // valid "0000" or "00000000".
        if(byteStr == null){
            return re;
        }
        int len = byteStr.length();
        if(len != 4 && len != 8){
            return re;
        }
        if(len == 8) {// 8 bit处理
            // For a string of binary digits, a leading '1' marks a negative two's-complement
            // value: "10000000" parses to 128, and subtracting 256 gives -128.
            if (byteStr.charAt(0) == '0') {// 正数
                re = (byte) Integer.parseInt(byteStr, 2);
            } else {// 负数
                re = (byte) (Integer.parseInt(byteStr, 2) - 256);
            }
        }else{// 4 bit处理
            // For a string of binary digits, four bits give 0 to 15 and no sign handling is
            // applied.
            re = (byte) Integer.parseInt(byteStr, 2);
        }
        return re;
    }

}
