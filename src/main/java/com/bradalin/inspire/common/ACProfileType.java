package com.bradalin.inspire.common;

/**
 * AC profile type
 */
public enum ACProfileType {
    USER, DEVICE, PHONE
}
