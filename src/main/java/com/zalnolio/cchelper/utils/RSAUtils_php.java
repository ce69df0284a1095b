/*
 * A single static PublicKey, loaded by initRSAPublicKey, is shared by the encrypt and decrypt
 * methods, so init must run first; before that, or after a failed load, both catch the resulting
 * exception and return null. The public key-using methods are synchronized on the class, so
 * loading and use do not interleave, and both directions split data into blocks sized from the
 * key's modulus.
 */
package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 与后台（PHP openssl）交换数据用的 RSA 工具：公钥来自下载到 files/cc_rsa_public.cert 的 PEM 文件。
 * 上行数据用公钥加密（PKCS#1 v1.5，按块加密后 Base64）；下行数据是后台用私钥加密的，用公钥解开。
 */
public class RSAUtils_php {
    /**
     * PKCS#1 v1.5 padding takes at least 11 bytes of each block, which is why encryption uses
     * keySize() - 11.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String CERT_FILE = "cc_rsa_public.cert";

    private static PublicKey publicKey;

    public static synchronized void initRSAPublicKey(Context context) {
        try {
            File file = new File(context.getFilesDir(), CERT_FILE);
            publicKey = readPublicKey(new String(FileUtils.readFileBytes(file), "UTF-8"));
        } catch (Exception e) {
            publicKey = null;
            Logger.d("initRSAPublicKey failed " + e);
        }
    }

    static PublicKey readPublicKey(String pem) throws Exception {
        // Accepts either a PEM certificate, whose key is taken through CertificateFactory, or a
        // PEM public key.
        if (pem.contains("BEGIN CERTIFICATE")) {
            return CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes("UTF-8"))).getPublicKey();
        }
        // Strips the dashed header and footer lines and all whitespace, leaving the Base64 body
        // decoded as an X.509 SubjectPublicKeyInfo.
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
    }

    public static synchronized String encryptDataByPublicKey(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plain = data.getBytes("UTF-8");
            // With a 2048-bit key, keySize() is 256, so 500 plaintext bytes go in chunks of 245,
            // 245 and 10, giving 768 encrypted bytes before Base64.
            return Base64.encodeToString(doBlocks(cipher, plain, keySize() - 11), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.d("encryptDataByPublicKey failed " + e);
            return null;
        }
    }

    public static synchronized String decryptDataUsePublicKey(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] encrypted = Base64.decode(data.trim(), Base64.DEFAULT);
            return new String(doBlocks(cipher, encrypted, keySize()), "UTF-8");
        } catch (Exception e) {
            Logger.d("decryptDataUsePublicKey failed " + e);
            return null;
        }
    }

    private static int keySize() {
        // Rounds the modulus bit length up to whole bytes, e.g. 2048 bits gives 256 and 1025 gives
        // 129.
        return (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input never calls doFinal and yields an empty array; otherwise the last chunk is
        // the remainder.
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }
}
