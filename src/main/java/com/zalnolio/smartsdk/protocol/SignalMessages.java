/*
 * Builds the protobuf SignalProtocol messages this SDK sends. Every builder sets version 1 and a
 * numeric type, and some also attach a payload such as a user login, desktop size, graphic block
 * or string. Most methods return a built message, while buildRequestBuilder returns the builder so
 * the caller can add its own payload. buildUpdateBlock is the only builder that uses shared state:
 * on every call it re-keys the single static AesCipher with a fresh random key, encrypts the image
 * data with it, and sends that key encrypted with the caller's RSA public key alongside the data.
 */
package com.zalnolio.smartsdk.protocol;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;
import com.zalnolio.cchelper.protocol.ProtocolHelper;
import com.zalnolio.cchelper.utils.AesCipher;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.RSAUtils;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 协议消息对象生成类.
 */
public class SignalMessages {
	/** AES加密类. */
	private static AesCipher aesCipher = new AesCipher();

	/**
	 * Shared by all calls to newAesKey; its output becomes encryption keys, hence a cryptographic
	 * generator.
	 */
	private static final SecureRandom KEY_RANDOM = new SecureRandom();

	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * Returns 16 characters, each drawn uniformly from the 62 letters and digits in KEY_CHARS,
	 * giving 62^16 possible keys; buildUpdateBlock requests a new one for every block.
	 */
	private static String newAesKey() {
		StringBuilder sb = new StringBuilder(16);
		for (int i = 0; i < 16; i++) {
			sb.append(KEY_CHARS.charAt(KEY_RANDOM.nextInt(KEY_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 初始化消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildHello() {

		// Carries no payload, so the type code alone identifies the message; the ping, pong, ack,
		// cancel, bye, close, keep-alive and stop builders below follow the same pattern.
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(1);
		return signalProtocol.build();
	}

	/**
	 * Ping消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildPing() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(4);
		return signalProtocol.build();
	}

	/**
	 * Pong消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildPong() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(5);
		return signalProtocol.build();
	}

	/**
	 * ACK 消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildAck() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(3);
		return signalProtocol.build();

	}

	/**
	 * 状态消息对象.
	 * 
	 * @param isBegin
	 *            是否开始
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildStatus(boolean isBegin) {
		// The flag only switches between two type codes, and no payload is attached.
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(isBegin ? 8 : 2);
		return signalProtocol.build();
	}

	/**
	 * 关闭消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildCancel() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(7);
		return signalProtocol.build();
	}

	/**
	 * 结束消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildBye() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(6);
		return signalProtocol.build();
	}

	public static CChelperB2BProtocol.SignalProtocol buildClose() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(9);
		return signalProtocol.build();
	}

	/**
	 * 登录消息对象.
	 * 
	 * @param mode
	 *            登录模式
	 * @return MessageLite 返回消息对象
	 */

	public static CChelperB2BProtocol.SignalProtocol buildUserLogin(int mode, String sessionId, boolean support) {
		Logger.d("sendLoginInfo<" + sessionId + "  " + support + ">");

		// The login payload carries its own version 1, the mode, the product type configured in
		// ProtocolHelper and the session id; a null sessionId makes the generated protobuf setter
		// throw NullPointerException.
		CChelperB2BProtocolData.UserLogin.Builder userLogin = CChelperB2BProtocolData.UserLogin.newBuilder();
		userLogin.setVersion(1);
		userLogin.setMode(mode);
		userLogin.setProductType(ProtocolHelper.PRODUCT_TYPE.value());
		userLogin.setSessionId(sessionId);

		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		// support chooses between two login type codes, and the payload is the same for both.
		signalProtocol.setType(support ? 370 : 258);
		signalProtocol.setUserLogin(userLogin);

		return signalProtocol.build();
	}

	/**
	 * Returns the builder with version and type already set but not built, so the caller attaches
	 * a payload and calls build itself.
	 */
	public static CChelperB2BProtocol.SignalProtocol.Builder buildRequestBuilder() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(161);
		return signalProtocol;
	}

	/**
	 * 初始化请求消息对象.
	 * 
	 * @param width
	 *            屏幕宽度
	 * @param height
	 *            屏幕高度
	 * @param bpp
	 *            图片bmp格式
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildInitialRequest(int width, int height, int bpp) {
		Logger.d("sendInitialRequest<" + width + " " + height + " " + bpp + ">");

		// Uses the same DesktopInfo payload as buildDesktopInfo; the two messages differ only in
		// type code.
		CChelperB2BProtocolData.DesktopInfo desktopInfo = ProtocolHelper.buildDesktopInfo(1, width, height, bpp);

		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(23);
		signalProtocol.setDesktopInfo(desktopInfo);

		return signalProtocol.build();
	}

	/**
	 * KeepAlive 消息对象.
	 * 
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildKeepAlive() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(368);
		return signalProtocol.build();
	}

	/**
	 * 发送给服务器端接收信息.
	 * 
	 * @param width
	 *            屏幕宽度
	 * @param height
	 *            屏幕高度
	 * @param bpp
	 *            图片bmp格式
	 * @return MessageLite 返回消息对象
	 */
	public static CChelperB2BProtocol.SignalProtocol buildDesktopInfo(int width, int height, int bpp) {
		// Shares its payload with buildInitialRequest but uses a different type code.
		CChelperB2BProtocolData.DesktopInfo desktopInfo = ProtocolHelper.buildDesktopInfo(1, width, height, bpp);

		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(2736);
		signalProtocol.setDesktopInfo(desktopInfo);
		return signalProtocol.build();
	}

	public static CChelperB2BProtocol.SignalProtocol buildStop() {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(2743);
		return signalProtocol.build();
	}

	/**
	 * 图片内容消息对象.
	 * 
	 * @param type
	 *            图片类型(1 为第一次发)
	 * @param imgData
	 *            图片数组
	 * @param size
	 *            不整块加密时跳过的字节数
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param needCompress
	 *            压缩标识
	 * @param keyFrame
	 *            帧类型
	 * @param nTs
	 *            时间戳
	 * @param lastSeq
	 *            上一个序列号
	 * @param needEncrpty
	 *            是否加密整个图片数组
	 * @param rsa
	 *            RSA加密参数
	 * @return MessageLite
	 */
	public static CChelperB2BProtocol.SignalProtocol buildUpdateBlock(int type, byte[] imgData, int size, short x, short y, short w, short h, int needCompress,
			int keyFrame, int nTs, int lastSeq, boolean needEncrpty, CChelperB2BProtocolData.RSA rsa) {
		// 序列号
		int seq;
		// Sequence numbers wrap from Integer.MAX_VALUE to 0 instead of overflowing to a negative
		// value: lastSeq 41 gives 42, and lastSeq 2147483647 gives 0.
		if (Integer.MAX_VALUE == lastSeq) {
			seq = 0;
		} else {
			seq = lastSeq + 1;
		}
		// A fresh key for each call. The static cipher is re-keyed with it before encrypting, so
		// the key sent with this block matches this block's data.
		String aesKey = newAesKey();
		Logger.d("sendUpdateBlockByAES key generated");

		aesCipher.setKey(aesKey);
		// rsa must not be null. Its modulus and exponent form the public key that encrypts the AES
		// key string, and the resulting bytes travel in the graphic so the receiver can recover
		// the key with the matching private key.
		String modulus = rsa.getModulus();
		String exponent = rsa.getExponent();
		Logger.d("type==" + type + ",sendUpdateBlockByAES modulus = " + modulus + ", public_exponent = " + exponent);
		byte[] keyBytes = RSAUtils.encryptWithPublicKey(modulus, exponent, aesKey);
		Logger.d("sendUpdateBlockByAES modulus = " + modulus + ", public_exponent = " + exponent + ", keyBytes.length=" + keyBytes.length);
		
		Logger.d("keyBytes = " + keyBytes);

		// AES加密
		byte[] encryptBytes;
		// With needEncrpty the whole array is encrypted. Otherwise the first size bytes are left
		// out entirely, and only the rest is encrypted and sent: for a 1000-byte image and size
		// 40, bytes 40 to 999 (960 bytes) are encrypted. size must lie between 0 and
		// imgData.length, or copyOfRange throws.
		if (needEncrpty) {
			encryptBytes = aesCipher.encrypt(imgData);
		} else {
			encryptBytes = aesCipher.encrypt(Arrays.copyOfRange(imgData, size, imgData.length));
		}

		// 生成ProtoBuffer
		CChelperB2BProtocolData.DsGraphic graphic = ProtocolHelper.buildGraphic(1, w, h, x, y,
				encryptBytes, encryptBytes.length, 0, needEncrpty,
				nTs, 1, keyFrame, needCompress, keyBytes, seq);

		// 封装发送数据
		CChelperB2BProtocol.SignalProtocol.Builder builder = CChelperB2BProtocol.SignalProtocol.newBuilder();
		builder.setVersion(1);
		// Only type 1 is treated specially; the type argument itself is not sent, only the code
		// chosen here.
		if (type == 1) {
			builder.setType(2739);
		} else {
			builder.setType(24);
		}

		// The graphic carries the encrypted bytes with their length, the needEncrpty flag, the
		// RSA-encrypted key and the sequence number.
		builder.setGraphic(graphic);
		Logger.d("sendUpdateBlockByAES end\uff1a" + type);

		return builder.build();
	}

	/**
	 * Sets the same string field as buildRawData, with a different type code; a null string makes
	 * the protobuf setter throw NullPointerException.
	 */
	public static CChelperB2BProtocol.SignalProtocol buildDataString(String dataContent) {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(25);
		signalProtocol.setDataString(dataContent);
		return signalProtocol.build();
	}

	/**
	 * Same payload as buildDataString; only the type code differs.
	 */
	public static CChelperB2BProtocol.SignalProtocol buildRawData(String dataContent) {
		CChelperB2BProtocol.SignalProtocol.Builder signalProtocol = CChelperB2BProtocol.SignalProtocol.newBuilder();
		signalProtocol.setVersion(1);
		signalProtocol.setType(2745);
		signalProtocol.setDataString(dataContent);
		return signalProtocol.build();
	}
}
