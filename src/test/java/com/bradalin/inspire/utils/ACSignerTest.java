/*
 * Rebuilds ACSigner's signature by hand to pin down its format. The fields are concatenated in
 * this order: the 300 argument, timestamp, nonce, 7, the path without its query, then the two
 * names. That text is URL-encoded as UTF-8, signed with HmacSHA256 under the secret, and written
 * as lowercase hex.
 */
package com.bradalin.inspire.utils;

import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class ACSignerTest {

    @Test
    public void signatureIsTheHmacOfTheEncodedFieldsWithoutTheQuery() throws Exception {
        ACSignature sig = ACSigner.genSignature(7, "yadu", "yaduserv", "zc-queryengine/track?x=1",
                "secret", 1500000000L, 300, "nonce-1");

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes("UTF-8"), "HmacSHA256"));
        // URLEncoder encodes the slash in the path, so the signed text contains %2F.
        String signed = URLEncoder.encode("300" + "1500000000" + "nonce-1" + 7 + "zc-queryengine/track" + "yadu" + "yaduserv", "UTF-8");
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(signed.getBytes("UTF-8"))) {
            // b & 0xff turns the signed byte into 0..255 so %02x prints two digits; a byte of -1
            // prints ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        assertEquals(hex.toString(), sig.getSignature());
        assertEquals(1500000000L, sig.getTimestamp());
        assertEquals("nonce-1", sig.getNonce());
        // genNonce(0, 16) must return exactly 16 characters.
        assertEquals(16, ACSigner.genNonce(0, 16).length());
    }
}
