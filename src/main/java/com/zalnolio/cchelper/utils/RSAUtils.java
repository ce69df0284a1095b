/*
 * RSA helpers that generate a key pair, export a public key's modulus and exponent as Base64, and
 * encrypt a UTF-8 string with a public key rebuilt from those two Base64 values. The pair produced
 * by the two getters is exactly what encryptWithPublicKey takes, so a public key can travel as
 * text. Long input is split into PKCS#1 v1.5 sized blocks that are encrypted one at a time and
 * concatenated.
 */
package com.zalnolio.cchelper.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;

public final class RSAUtils {

	/**
	 * * 生成钥匙对
	 *
	 * @param keyLength  密钥长度
	 * @return HashMap 生成好的公钥 与私钥 <br>
	 * @throws NoSuchAlgorithmException 异常<br>
	 */
	public static HashMap<String, Object> generateRsaKeyPair(int keyLength) throws NoSuchAlgorithmException {
		// The keys are stored under "public" and "private"; callers cast the values back to
		// RSAPublicKey and RSAPrivateKey.
		HashMap<String, Object> map = new HashMap<String, Object>();
		KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA"); // KeyPairGenerator类用于生成公钥和私钥对
																				 // 基于RSA算法生成对象
		keyPairGenerator.initialize(keyLength); // 初始化密钥对生成器
		KeyPair keyPair = keyPairGenerator.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
		map.put("public", publicKey);
		map.put("private", privateKey);
		return map;
	}

	/**
	 * * 得到公钥模数，以 base64 字符返回
	 *
	 * @param publicKey
	 *            公钥<br>
	 * @return
	 *         模数的 base64 字符串
	 */

	public static String getModulusBase64(RSAPublicKey publicKey) {
		// BigInteger.toByteArray is two's complement and may carry a leading zero sign byte; the
		// decoder reads the bytes as unsigned, so that extra byte does not change the value.
		return Base64.encodeToString(publicKey.getModulus().toByteArray(), Base64.DEFAULT);
	}

	/**
	 *
	 * * 得到公钥指数，以 base64 字符返回
	 *
	 * @param publicKey
	 *            公钥<br>
	 * @return
	 *         公钥指数的 base64 字符串
	 */

	public static String getPublicExponentBase64(RSAPublicKey publicKey) {
		return Base64.encodeToString(publicKey.getPublicExponent().toByteArray(), Base64.DEFAULT);
	}

	/**
	 * * 公钥加密
	 *
	 * @param modulusBase64  模数的 base64 字符串
	 * @param exponentBase64 公钥指数的 base64 字符串
	 * @param plainText 明文数据
	 * @return 加密后的密文，出错时为 null
	 */
	public static byte[] encryptWithPublicKey(String modulusBase64, String exponentBase64, String plainText) {
		byte[] result = null;
		try {
			byte[] privatemodulus = Base64.decode(modulusBase64, Base64.DEFAULT); // Base64
																				  // 解码
            byte[] exponenthex = Base64.decode(exponentBase64, Base64.DEFAULT);
            // Signum 1 keeps the value positive even when the first byte's top bit is set, which
            // would otherwise read as a negative number.
            BigInteger modulus = new BigInteger(1,privatemodulus);
            BigInteger pubExponent = new BigInteger(1,exponenthex);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, pubExponent);
            KeyFactory kFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) kFactory.generatePublic(keySpec);			
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey); // 初始化 cipher 为加密模式
            // PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key accepts at most 256 - 11 = 245
            // plaintext bytes per block.
            int blockSize = publicKey.getModulus().bitLength() / 8 - 11;
            byte[] data = plainText.getBytes("UTF-8");
            // Ceiling division: 500 bytes with blockSize 245 gives 2 full blocks plus 10 bytes, so
            // times = 3 and the output is 3 × 256 = 768 bytes. Empty text gives times = 0 and a
            // null result.
            int times = data.length / blockSize;
            if (data.length % blockSize > 0) {
                times += 1;
            }
            for (int i = 0; i < times; i++) {
                int startIndex = i * blockSize;
                int endIndex = ((i + 1) * blockSize) > data.length ? data.length : ((i + 1) * blockSize);
                byte[] tempBuff = cipher.doFinal(Arrays.copyOfRange(data, startIndex, endIndex));
                if (result == null) {
                    result = tempBuff;
                } else {
                    byte[] newBuff = new byte[result.length + tempBuff.length];
                    System.arraycopy(result, 0, newBuff, 0, result.length);
                    System.arraycopy(tempBuff, 0, newBuff, result.length, tempBuff.length);
                    result = newBuff;
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
