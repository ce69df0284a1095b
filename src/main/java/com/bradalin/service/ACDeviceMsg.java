package com.bradalin.service;

/**
 * A message to or from a device: a message code (68 control, 69 query) and the device's own
 * bytes. A timer's message also carries a description of what it does.
 */
public class ACDeviceMsg {
    private int code;
    private byte[] content;
    private String description;

    public ACDeviceMsg() {
    }

    public ACDeviceMsg(int code, byte[] content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Hex form of bytes, as device messages travel in JSON. */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
        }
        return hex.toString();
    }

    public static byte[] fromHex(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
