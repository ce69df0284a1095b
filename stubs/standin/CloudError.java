/*
 * Part of the cloud stand-in (CloudStandIn): an error reply with the cloud's code.
 */
package standin;

class CloudError extends Exception {
    static final int USER_NOT_EXIST = 3501;
    static final int USER_EXIST = 3502;
    static final int BAD_VERIFY_CODE = 3503;
    static final int BAD_PASSWORD = 3504;
    static final int NO_SESSION = 3516;
    static final int BAD_REQUEST = 3000;
    static final int NOT_FOUND = 3800;
    static final int NOT_ALLOWED = 3801;
    static final int DEVICE_NOT_BOUND = 3805;
    static final int DEVICE_OFFLINE = 3807;
    static final int DEVICE_NO_REPLY = 3808;
    static final int DEVICE_BOUND = 3806;
    static final int BAD_SHARE_CODE = 3810;
    static final int SHARE_USER_NOT_EXIST = 6007;
    static final int CODE_TOO_OFTEN = 6012;

    final int code;

    CloudError(int code, String message) {
        super(message);
        this.code = code;
    }
}
