package com.bradalin.inspire.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * ACSigner is responsible for generating request signatures
 */
public class ACSigner {
    private static final String ENCODING = "UTF-8";
    private static final String HASH = "HmacSHA256";
    private static String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYAC0123456789";
    private static Random random = new SecureRandom();

    /**
     * generate signature
     * @param developerId the id of developer
     * @param majorDomain major domain
     * @param subDomain sub domain
     * @param signTarget sign target
     * @param sk secret key
     * @param timeout timeout time
     * @return signature
     */
    public static ACSignature genSignature(int developerId, String majorDomain, String subDomain, String signTarget, String sk, int timeout) {
        long timestamp = System.currentTimeMillis() / 1000;
        String nonce = genNonce(timestamp, 16);

        return genSignature(developerId, majorDomain, subDomain, signTarget, sk, timestamp, timeout, nonce);
    }

    /**
     * generate signature
     * @param developerId the id of developer
     * @param majorDomain major domain
     * @param subDomain sub domain
     * @param signTarget sign target
     * @param sk secret key
     * @param timestamp current time stamp
     * @param timeout timeout time
     * @param nonce nonce
     * @return signature
     */
    public static ACSignature genSignature(int developerId, String majorDomain, String subDomain,
                                           String signTarget, String sk, long timestamp, int timeout, String nonce) {
        String signature = "";
        ACSignature acSignature = new ACSignature();
        acSignature.setTimestamp(timestamp);
        acSignature.setTimeout(timeout);
        acSignature.setNonce(nonce);

        String trimSignTarget = signTarget;
        if (signTarget.contains("?")) {
            trimSignTarget = signTarget.substring(0, signTarget.indexOf("?"));
        }

        String stringToSign = genSignString(developerId, majorDomain, subDomain, trimSignTarget, timestamp, timeout, nonce);
        try {
            String encodedSign = URLEncoder.encode(stringToSign, ENCODING);
            try {
                Mac mac = Mac.getInstance(HASH);
                mac.init(new SecretKeySpec(sk.getBytes(ENCODING), HASH));
                byte[] hashData = mac.doFinal(encodedSign.getBytes(ENCODING));

                StringBuilder sb = new StringBuilder(hashData.length * 2);
                for (byte b : hashData) {
                    String hex = Integer.toHexString(b & 0xFF);
                    if (hex.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hex);
                }
                signature = sb.toString().toLowerCase();
            } catch (Exception e) {
                Log.w("sha256 exception for[" + stringToSign + "]. e:", e);
            }
        } catch (UnsupportedEncodingException e) {
            Log.w("encode error, string[" + stringToSign + "]", e);
        }

        acSignature.setSignature(signature);
        return acSignature;
    }

    /**
     * generate nonce
     * @param seed not used; the nonce comes from a cryptographic random source
     * @param length nonce length
     * @return the nonce
     */
    public static String genNonce(long seed, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }

    private static String genSignString(int developerId, String majorDomain, String subDomain, String signTarget,
                                        long timestamp, long timeout, String nonce) {
        String stringToSign = String.valueOf(timeout) + String.valueOf(timestamp) + nonce + developerId + signTarget + majorDomain + subDomain;
        return stringToSign;
    }
}
