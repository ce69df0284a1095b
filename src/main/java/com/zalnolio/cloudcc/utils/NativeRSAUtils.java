/*
 * Encrypts request data with the public key held by RSAUtils_php. In check-key mode it appends "|"
 * and the server time before encrypting; in any other mode it encrypts the data unchanged.
 */
package com.zalnolio.cloudcc.utils;

import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.RSAUtils_php;

/**
 * 发往后台的请求体和校验串的加密（与 RSAUtils_php 共用下载的公钥，后台用私钥解开）。
 * mode 2：加密整段请求体；mode 3：校验串，加密 "值|服务器时间"（时间取自证书接口的 time）。
 */
public class NativeRSAUtils {
    public static final int MODE_BODY = 2;
    public static final int MODE_CHECK_KEY = 3;

    public static String native_encrypt(String data, int mode) {
        if (mode == MODE_CHECK_KEY) {
            return RSAUtils_php.encryptDataByPublicKey(data + "|" + CChelperToolUtil.getTime());
        }
        return RSAUtils_php.encryptDataByPublicKey(data);
    }
}
