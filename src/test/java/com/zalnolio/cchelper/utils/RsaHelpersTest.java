/*
 * Checks the app's RSA helpers against plain JCE code playing the other end. blocks runs PKCS#1
 * v1.5 over its input one chunk at a time, as the backend would. The first test writes a freshly
 * generated public key as PEM where RSAUtils_php.initRSAPublicKey reads it. It then checks three
 * things: requests from RSAUtils_php and NativeRSAUtils decrypt with the private key, and replies
 * encrypted with the private key open through decryptDataUsePublicKey. The second test covers
 * RSAUtils encrypting with a key given as Base64 modulus and exponent.
 */
package com.zalnolio.cchelper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.zalnolio.cloudcc.utils.NativeRSAUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RsaHelpersTest {

    /**
     * The text must need more than one 1024-bit block, since PKCS#1 v1.5 carries at most 117
     * plaintext bytes per block. The Chinese characters make its UTF-8 length larger than its char
     * count.
     */
    private static final String LONG_TEXT = "{\"company_guid\":\"6f1c2a\",\"device_id\":\"设备-0001\",\"model\":\"x\","
            + "\"padding\":\"0123456789012345678901234567890123456789012345678901234567890123456789\"}";

    /** The backend side: PKCS#1 v1.5 in key-sized blocks, as RSAUtils_php expects. */
    private static byte[] blocks(int mode, Key key, byte[] input, int block) throws Exception {
        // ECB here only means each chunk is its own RSA operation; nothing is chained between
        // chunks.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk is a separate doFinal. The last chunk takes whatever remains: 150 bytes at
        // block 117 become chunks of 117 and 33, which encrypt to 2 × 128 = 256 bytes.
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return out.toByteArray();
    }

    @Test
    public void backendKeyFileEncryptsRequestsAndOpensReplies() throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Context context = RuntimeEnvironment.getApplication();
        // Base64.DEFAULT wraps lines and ends with a newline, so the END marker lands on its own
        // line.
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT) + "-----END PUBLIC KEY-----\n";
        // The key is written to getFilesDir() under this name because initRSAPublicKey is then
        // expected to load it from there.
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "cc_rsa_public.cert"));
        out.write(pem.getBytes("UTF-8"));
        out.close();
        RSAUtils_php.initRSAPublicKey(context);

        String request = RSAUtils_php.encryptDataByPublicKey(LONG_TEXT);
        byte[] encrypted = Base64.decode(request, Base64.DEFAULT);
        // Two 128-byte blocks show the request was split across blocks rather than cut to one.
        assertEquals(2 * 128, encrypted.length);
        assertEquals(LONG_TEXT, new String(blocks(Cipher.DECRYPT_MODE, pair.getPrivate(), encrypted, 128), "UTF-8"));

        // Replies are encrypted with the private key in 117-byte chunks, the most one 1024-bit
        // PKCS#1 block holds; decryptDataUsePublicKey must undo them with the public key.
        String reply = Base64.encodeToString(blocks(Cipher.ENCRYPT_MODE, pair.getPrivate(), LONG_TEXT.getBytes("UTF-8"), 117), Base64.DEFAULT);
        assertEquals(LONG_TEXT, RSAUtils_php.decryptDataUsePublicKey(reply));

        // Pinning the time makes the check key's plaintext predictable.
        CChelperToolUtil.setTime(1500000000L);
        // As the assertion shows, mode 3 appends "|" and the pinned time to the input before
        // encrypting, while mode 2 below encrypts the text unchanged.
        String checkKey = NativeRSAUtils.native_encrypt("btmac-1", 3);
        assertEquals("btmac-1|1500000000", new String(blocks(Cipher.DECRYPT_MODE, pair.getPrivate(),
                Base64.decode(checkKey, Base64.DEFAULT), 128), "UTF-8"));
        String body = NativeRSAUtils.native_encrypt(LONG_TEXT, 2);
        assertEquals(LONG_TEXT, new String(blocks(Cipher.DECRYPT_MODE, pair.getPrivate(),
                Base64.decode(body, Base64.DEFAULT), 128), "UTF-8"));
    }

    @Test
    public void sessionKeyPairEncryptsForThePeer() throws Exception {
        HashMap<String, Object> keys = RSAUtils.generateRsaKeyPair(1024);
        RSAPublicKey publicKey = (RSAPublicKey) keys.get("public");
        byte[] encrypted = RSAUtils.encryptWithPublicKey(RSAUtils.getModulusBase64(publicKey),
                RSAUtils.getPublicExponentBase64(publicKey), LONG_TEXT);
        // More than 128 bytes means the helper produced more than one block for the long text.
        assertTrue(encrypted.length > 128);
        assertEquals(LONG_TEXT, new String(blocks(Cipher.DECRYPT_MODE, (Key) keys.get("private"), encrypted, 128), "UTF-8"));
    }
}
