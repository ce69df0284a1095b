/*
 * Arrays.copyOf takes the first length bytes and pads with zeros when length exceeds src's length.
 */
package com.zenveza.smartcontrolor.framework.utils;

import java.util.Arrays;

/**
 * 数组工具。
 */
public class ArrayUtil {

    /** 复制前 length 个字节 */
    public static byte[] copyArray(byte[] src, int length) {
        return Arrays.copyOf(src, length);
    }
}
