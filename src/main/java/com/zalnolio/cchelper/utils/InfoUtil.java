/*
 * Static helpers for several jobs: converting numbers to and from byte arrays, reading device,
 * network and package data, and producing an uppercase MD5 hex digest. The fields appkey and
 * appGuid are the only mutable state. Once they are set through their setters, getAppKey and
 * getCompanyGuid return them instead of reading the manifest metadata. getMD5DeviceId hashes
 * getDeviceId joined with the DeviceInfo2 model and uuid strings, and getLocalMacAddressFromIp
 * looks up the interface that owns the address from getLocalIpv4Address. Many lookups report
 * failure with the literal text "null", an empty string, 0 or -1 rather than throwing.
 */
package com.zalnolio.cchelper.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalnolio.cchelper.utils.hardware.DeviceInfo2;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InfoUtil {

	public final static int HEART_TIMER_DELAY = 1 * 1000;
	public final static int HEART_TIMER_PERIOD = 60 * 1000;
	
	/**
	 * Both stay null until their setters run. An empty value counts as unset, because the getters
	 * test them with TextUtils.isEmpty.
	 */
	private static String appkey = null;
	private static String appGuid = null;
	
	public static void setAppGuid(String guid){
		appGuid = guid;
	}
	
	public static void setAppkey(String userAppkey){
		appkey = userAppkey;
	}
	
	public static boolean isAvailableIp(String ip) {
		Pattern p = Pattern
				.compile("^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$");
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	public static String getDeviceId(Context context){
		// The literal text "null" is returned when there is no context, no telephony service or an
		// empty id, so callers always get a printable string.
		String deviceId = "null";
		if (context == null) return deviceId;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) return deviceId;
		if(TextUtils.isEmpty(manager.getDeviceId())) return deviceId;
		deviceId = manager.getDeviceId();
		return deviceId;
	}

	/**
	 * Appends NUL characters until the encoded length reaches byteLen, and never truncates. For
	 * example "ab" with byteLen 4 becomes "ab\0\0", which is 4 bytes, while a string already
	 * longer is returned as is. Length is measured in default-charset bytes, so a multi-byte
	 * character counts more than once.
	 */
	public static byte[] stringToBytes(String strSource, final int byteLen) {
		if (strSource == null) {
			strSource = "";
		}

		while (strSource.getBytes().length < byteLen) {
			strSource += '\0';
		}

		byte[] byteRet = strSource.getBytes();
		return byteRet;
	}

	public static byte[] shortToBytes(short num) {
		byte[] data = new byte[2];
		for (int ix = 0; ix < data.length; ++ix) {
			// Index 0 takes the shift of 8 and index 1 the shift of 0, so the high byte comes
			// first: 0x1234 gives {0x12, 0x34}.
			data[ix] = (byte) ((num >>> (8 * (data.length - 1 - ix))) & 0xff);
		}
		return data;
	}

	public static byte[] intToBytes(int i) {
		byte[] ret = new byte[4];
		// Filling from the last index with the low byte each time produces high-byte-first order:
		// 0x01020304 gives {1, 2, 3, 4}.
		for (int ix = (ret.length - 1); ix >= 0; ix--) {
			ret[ix] = (Integer.valueOf(i & 0xFF)).byteValue();
			i >>= 8;
		}
		return ret;
	}

	public static byte[] doubleToBytes(double d) {
		byte[] data = new byte[8];
		long num = Double.doubleToLongBits(d);
		// Unlike the other converters, this one writes the lowest byte first. For 1.0 the bits are
		// 0x3FF0000000000000, so data[6] is 0xF0, data[7] is 0x3F and the other six bytes are 0.
		for (int ix = 0; ix < 8; ++ix) {
			data[ix] = Long.valueOf(num).byteValue();
			num >>= 8;
		}
		return data;
	}

	public static byte[] longToBytes(long l) {
		byte[] ret = new byte[8];
		// Each byte is written at a fixed position, high byte at index 0. bytesToLong reads back
		// the same layout.
		ret[7] = (byte) (l & 0xFF);
		ret[6] = (byte) ((l >> 8) & 0xFF);
		ret[5] = (byte) ((l >> 16) & 0xFF);
		ret[4] = (byte) ((l >> 24) & 0xFF);
		ret[3] = (byte) ((l >> 32) & 0xFF);
		ret[2] = (byte) ((l >> 40) & 0xFF);
		ret[1] = (byte) ((l >> 48) & 0xFF);
		ret[0] = (byte) ((l >> 56) & 0xFF);
		return ret;
	}

	public static short bytesToShort(byte[] b, int index) {
		// The first byte is promoted with its sign, but the cast to short discards the extra bits.
		// The second byte is masked so a negative value cannot set the high bits: {0x12, 0xFF}
		// gives 0x12FF.
		return (short) (((b[index + 0] << 8) | b[index + 1] & 0xff));
	}

	public static int bytesToInt(byte[] bytes, int offset) {
		byte[] temp = new byte[4];
		// Copies bytes[offset] through bytes[offset + 3] into temp in the same order, so the array
		// must hold at least offset + 4 bytes.
		for (int index = temp.length - 1, index1 = 4 + (offset - 1); index >= 0; index--, index1--) {
			if (index1 >= (offset)) {
				temp[index] = bytes[index1];
				continue;
			}
			temp[index] = 0;
		}
		// Combines the four bytes high-first after masking each one to 0-255: {0, 0, 1, 2} gives
		// 256 + 2 = 258.
		int value = ((temp[0] & 0xff) << 24) + ((temp[1] & 0xff) << 16)
				+ ((temp[2] & 0xff) << 8) + (temp[3] & 0xff);
		return value;
	}

	public static long bytesToLong(byte[] b) {
		// Reads only b[0] through b[7], high byte first, so this reverses longToBytes.
		return ((((long) b[0] & 0xff) << 56) | (((long) b[1] & 0xff) << 48)
				| (((long) b[2] & 0xff) << 40) | (((long) b[3] & 0xff) << 32)
				| (((long) b[4] & 0xff) << 24) | (((long) b[5] & 0xff) << 16)
				| (((long) b[6] & 0xff) << 8) | (((long) b[7] & 0xff) << 0));
	}

	/**
	 * 获取本地ipv4地址（非回环）
	 */
	public static String getLocalIpv4Address() {
		// Returns the first address, in interface enumeration order, that is IPv4 and not
		// loopback. It returns null if no address qualifies or the interface list cannot be read.
		String retAdr = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						retAdr = inetAddress.getHostAddress().toString();
						return retAdr;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("xxx", ex.toString());
		}
		return retAdr;
	}

	/**
	 * 获取本地第一个非回环地址（不限ipv4/ipv6）
	 */
	public static String getLocalIpv6Address() {
		// Uses the same scan as getLocalIpv4Address without the family test, so an IPv4 address
		// listed first wins.
		String retAdr = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						retAdr = inetAddress.getHostAddress().toString();
						return retAdr;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("xxx", ex.toString());
		}
		return retAdr;
	}

	/**
	 * 打印字节数组到控制台
	 */
	public static void printHexString(byte[] bytes, int len) {
		// Logs one line per byte through Logger.d as index, colon and two-digit hex, for example 5
		// becomes "0:05" and -1 becomes "1:ff". Nothing appears while Logger debug is off, and len
		// must not exceed bytes.length.
		for (int i = 0; i < len; i++) {
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			Logger.d(i + ":" + hex + " ");
		}
	}

	public static int getUnsignedShort(short data) {
		// Masking removes sign extension, so (short) -1 becomes 65535.
		return data & 0xffff;
	}

	/**
	 * 获取SD卡路径
	 */
	public static File getSDFile() {
		// Returns null when external storage is not mounted.
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			return null;
		}
	}

	/**
	 * 获取手机Mac地址
	 */
	@SuppressLint("NewApi")
	public static String getLocalMacAddressFromIp(Context mContext) {
		// Any failure along the chain from address to interface to hardware address to hex text is
		// caught, and the empty string is returned.
		String macAddress = "";
		try {
			NetworkInterface network = NetworkInterface
					.getByInetAddress(InetAddress
							.getByName(getLocalIpv4Address()));
			byte[] mac = network.getHardwareAddress();
			macAddress = byte2Hex(mac);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		return macAddress;
	}

	public static String byte2Hex(byte[] b) {
		// Writes two lowercase hex digits per byte with no separators: {0x0A, 0xFF} gives "0aff".
		StringBuffer sb = new StringBuffer(b.length);
		for (byte bb : b) {
			String temp = Integer.toHexString(bb & 0xFF);
			if (temp.length() == 1) {
				sb.append("0").append(temp);
			} else {
				sb.append(temp);
			}
		}
		return String.valueOf(sb);
	}

	/**
	 * 获取应用程序版本名称
	 */
	public static String getAppVersionName(final Context context) {
		// Every failure yields the literal text "null", but the versionName read from the package
		// data is returned as is.
		if (context == null) {
			return "null";
		}
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return "null";
		}
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "null";
		}
		if (pi == null) {
			return "null";
		}
		return pi.versionName;
	}

	/**
	 * MD5摘要（大写十六进制）
	 */
	public final static String MD5(String str) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		String retStr = null;
		try {
			// The input is encoded with the default charset. A null str throws inside the try, so
			// the method returns null.
			byte[] btInput = str.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char retArray[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byteRet = md[i];
				// The byte is promoted with its sign, then shifted and masked to its high nibble:
				// 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf gives 0xA. A
				// 16-byte digest therefore becomes 32 uppercase characters.
				retArray[k++] = hexDigits[byteRet >>> 4 & 0xf];
				retArray[k++] = hexDigits[byteRet & 0xf];
			}
			retStr = new String(retArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}

	/**
	 * 客户端 MD5值
	 */
	public static String getMD5DeviceId(Context context) {
		String deviceId = getDeviceId(context);
		String model = DeviceInfo2.getModel();
		String btmac = DeviceInfo2.getAppUuid();
		Log.d("ooo", "deviceId->" + deviceId + "model->" + model + "btmac->" + btmac);
		// Values are trimmed so that surrounding whitespace does not change the hash. A null model
		// or uuid still joins as the text "null".
		if (deviceId != null) {
			deviceId = deviceId.trim();
		}
		if (model != null) {
			model = model.trim();
		}
		if (btmac != null) {
			btmac = btmac.trim();
		}
		return MD5(deviceId + model + btmac);
	}

    /**
     * 调整音量
     */
	public static void adjustMusicVolume(Context context) {
        if(context == null)
            return;
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Raises the music stream only, never lowers it, to four fifths of the maximum using
		// integer division: a maximum of 15 gives 12. The flag 0 asks for no volume UI.
		int targetVolume = 4 * maxVolume / 5;
		if(currVolume < targetVolume){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
		}
	}

    /**
     * 获取当前UID应用流量
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static long getCurrentUidTotalBytes(){
        int uid = android.os.Process.myUid();
        // Counts bytes received and sent by this process's uid, both as reported by TrafficStats.
        // If the platform does not support the counters, each returns UNSUPPORTED (-1), so the sum
        // can be -2.
        long receiveByte = TrafficStats.getUidRxBytes(uid);
        long sendByte = TrafficStats.getUidTxBytes(uid);
        return receiveByte + sendByte;
    }

    /**
     * 获取应用包名
     */
    public static String getAppPackageName(Context context){
        // Falls back to the literal text "null" when there is no context.
        if (context == null) {
            return "null";
        }
        return context.getPackageName();
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context){
        if (context == null) {
            return "null";
        }
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            // The lookup goes through the application context's package manager, using the
            // caller's package name.
            pm = context.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
        }
        String appName = (String) pm.getApplicationLabel(applicationInfo);
        if (appName == null) {
        	appName = "null";
		}
        return appName;
    }

    /**
     * 获取公司ID
     */
    public static short getCompanyId(Context context) {
		// -1 remains when there is no context, no metadata bundle, or an exception.
		short companyIdDos = ((short)-1);
		if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(applicationInfo != null && applicationInfo.metaData != null){
					// Bundle.getInt yields 0 when COMPANY_ID is absent. The cast to short keeps
					// the low 16 bits, so 70000 becomes 70000 - 65536 = 4464.
					int companyId = applicationInfo.metaData.getInt("COMPANY_ID");
					companyIdDos = ((short)companyId);
				}
			}
			catch (Exception e) {//NameNotFoundException
				e.printStackTrace();
			}
		}
		return companyIdDos;
	}
	
	/**
	 * 获取服务（包）版本（号）
	 */
	public static int getServiceVersionCode(Context context, String serviceName) {
		PackageManager packageManager = context.getPackageManager();
		// 0 is returned when the named package is not installed.
		int versionCode = 0;
		try {
			versionCode = packageManager.getPackageInfo(serviceName, 0x1).versionCode;
		} catch (NameNotFoundException e) {
		}
		return versionCode;
	}
	
	/**
	 * 获取服务（包）版本（名称）
	 */
	public static String getServiceAppVersionName(final Context context, final String serviceName){
        // Unlike getAppVersionName, every failure here yields an empty string rather than "null".
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(serviceName, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        if (pi == null) {
            return "";
        }
        return pi.versionName;
	}
	
	/**
	 * 获取AppKey：优先使用已设置的值，否则读取AndroidManifest.xml中配置的CCHELPER_APPKEY
	 */
	public static String getAppKey(Context context){
		String appKeyRet = "null";
		if (!TextUtils.isEmpty(appkey)) {
			appKeyRet = appkey;
		}else if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(applicationInfo != null){
					// A missing metadata bundle throws here and is caught by the general catch,
					// which leaves "null".
					appKeyRet = applicationInfo.metaData.getString("CCHELPER_APPKEY");
					if(TextUtils.isEmpty(appKeyRet)){
						appKeyRet = "null";
					}
				}
			}
			catch (Exception e) {//NameNotFoundException
				e.printStackTrace();
			}
		}
		return appKeyRet;
	}

	/**
	 * 后台服务器地址：AndroidManifest.xml中配置的CCHELPER_SERVER，未配置时为null
	 */
	public static String getServerUrl(Context context){
		// Returns null when the package, its metadata bundle or the CCHELPER_SERVER entry is
		// missing. The context must not be null.
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return applicationInfo.metaData == null ? null : applicationInfo.metaData.getString("CCHELPER_SERVER");
		}
		catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 获取COMPANY_UUID：优先使用已设置的值，否则读取AndroidManifest.xml中的配置
	 */
	public static String getCompanyGuid(Context context){
		// Follows the same order as getAppKey: appGuid first, then COMPANY_UUID from the manifest,
		// and "null" on any failure.
		String companyguidRet = "null";
		if (!TextUtils.isEmpty(appGuid)) {
			companyguidRet = appGuid;
		}else if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if(applicationInfo != null){
					companyguidRet = applicationInfo.metaData.getString("COMPANY_UUID");
					if(TextUtils.isEmpty(companyguidRet)){
						companyguidRet = "null";
					}
				}
			}
			catch (Exception e) {//NameNotFoundException
				e.printStackTrace();
			}
		}
		return companyguidRet;
	}
	
	/**
	 * 获取UUID作为文件名（随机唯一）
	 */
	public static String getUUIDFileName(){
		// A random UUID is 36 characters; removing its four dashes leaves 32 hex characters.
		return UUID.randomUUID().toString().trim().replaceAll("-", "");
	}

}
