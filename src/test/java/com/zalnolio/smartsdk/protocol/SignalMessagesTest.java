package com.zalnolio.smartsdk.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Screen and camera frames: each block takes the sequence number after the last one (wrapping to 0
 * after Integer.MAX_VALUE), the first camera block (type 1) goes out as 2739 and screen blocks as
 * 24, and the payload is encrypted under a key that travels RSA-encrypted for the peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignalMessagesTest {

    @Test
    public void updateBlocksCarryNextSequenceAndDecryptableFrame() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        CChelperB2BProtocolData.RSA rsa = CChelperB2BProtocolData.RSA.newBuilder().setVersion(1)
                .setModulus(Base64.encodeToString(pub.getModulus().toByteArray(), Base64.NO_WRAP))
                .setExponent(Base64.encodeToString(pub.getPublicExponent().toByteArray(), Base64.NO_WRAP))
                .build();
        byte[] frame = "jpeg-frame-bytes".getBytes("UTF-8");

        SignalProtocol screen = SignalMessages.buildUpdateBlock(0, frame, 0, (short) 0, (short) 0,
                (short) 4, (short) 4, 0, 1, 100, 5, true, rsa);
        assertEquals(24, screen.getType());
        assertEquals(6, screen.getGraphic().getSeq());

        SignalProtocol camera = SignalMessages.buildUpdateBlock(1, frame, 0, (short) 0, (short) 0,
                (short) 4, (short) 4, 0, 1, 100, Integer.MAX_VALUE, true, rsa);
        assertEquals(2739, camera.getType());
        assertEquals(0, camera.getGraphic().getSeq());

        // the peer recovers the AES key with its private key and then the frame
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String aesKey = new String(rsaCipher.doFinal(screen.getGraphic().getKey().toByteArray()), "UTF-8");
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(new byte[16]));
        byte[] plain = aes.doFinal(screen.getGraphic().getData().toByteArray());
        assertArrayEquals(frame, Arrays.copyOf(plain, frame.length));
    }
}
