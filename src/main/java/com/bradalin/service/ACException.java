package com.bradalin.service;

/**
 * An error of a cloud call: the cloud's own error code (3501 no such user, 3504 wrong password,
 * 3807 device offline, 6007 no such user to share with, 6012 code asked too often, ...) or one of
 * the SDK's codes below.
 */
public class ACException extends Exception {
    /** The request could not reach the cloud or its reply could not be read */
    public static final int INTERNET_ERROR = 1993;
    /** The call needs a logged-in user */
    public static final int NO_LOGIN = 1986;
    /** Nothing came within the time given */
    public static final int TIMEOUT = 1990;
    /** The cloud answered with something that is not a reply of the SDK's form */
    public static final int INVALID_PAYLOAD = 1997;

    private final int errorCode;

    public ACException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ACException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
