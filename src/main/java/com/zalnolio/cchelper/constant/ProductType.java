/*
 * Product type reported to the server, each constant carrying a fixed integer code; HELPER is 1.
 */
package com.zalnolio.cchelper.constant;

/**
 * 向服务器上报的产品类型
 */
public enum ProductType {
    HELPER(1);

    private final int value;

    ProductType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
