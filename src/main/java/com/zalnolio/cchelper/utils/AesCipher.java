/*
 * Encrypts a byte array with AES in CBC mode under the instance's string key, which setKey
 * replaces. The cipher adds no padding of its own, so encrypt first copies the input into a
 * zero-filled buffer that is a whole number of blocks long. Any exception is printed, and the
 * method then returns null.
 */
package com.zalnolio.cchelper.utils;

import android.annotation.SuppressLint;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("TrulyRandom")
public class AesCipher {
	private String key = "YOUR_AES_KEY_16B";
	private byte[] iv = null;

	public void setKey(String key) {
		this.key = key;
	}

	@SuppressLint("TrulyRandom")
	public byte[] encrypt(byte[] clearText) {
		byte[] buff = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();
			iv = new byte[blockSize];
			// NoPadding: pad the input with zeros up to a multiple of the block size
			int len = clearText.length;
			// Only a partial last block makes the buffer grow. With a 16-byte block, 20 bytes
			// become 20 + (16 - 4) = 32, and 32 bytes stay 32.
			if (len % blockSize != 0) {
				len = len + (blockSize - (len % blockSize));
			}
			byte[] clearM = new byte[len];
			System.arraycopy(clearText, 0, clearM, 0, clearText.length);
			// The key text is turned into bytes with the platform default charset. AES accepts
			// only 16, 24 or 32 key bytes, so any other length makes init throw and encrypt return
			// null.
			SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivSpec);
			buff = cipher.doFinal(clearM);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return buff;
	}

}
