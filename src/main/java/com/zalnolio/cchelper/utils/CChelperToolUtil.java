/*
 * Static helpers with no shared flow: certificate and file MD5 hex strings, a foreground check,
 * Base64 wrappers and resource lookup by name. Three static values are written through
 * synchronized setters, and getTime reads time under the same class lock, so a value set on one
 * thread is seen on another.
 */
package com.zalnolio.cchelper.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * cchelper 的杂项工具：签名指纹、文件 MD5、前台判断、Base64、按名字查资源 id
 */
public class CChelperToolUtil {
    private static String md5;
    private static boolean start;
    private static long time;

    /** 包签名证书的 MD5 指纹，形如 AB:CD:...，取不到时返回 "" */
    @SuppressWarnings("deprecation")
    public static String getMd5FingerPrint(Context context, String packageName) {
        try {
            // A package that is not installed throws NameNotFoundException, caught below so the
            // result is "".
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, even when the package has several.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking gives 0 to 255, so byte -1 prints as FF; a 16-byte digest becomes 16
                // pairs joined by 15 colons, 47 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.d("getMd5FingerPrint failed " + e);
            return "";
        }
    }

    public static synchronized void setMd5(String value) {
        md5 = value;
    }

    public static synchronized void setStart(boolean value) {
        start = value;
    }

    /** 服务器时间（证书接口返回的 time） */
    public static synchronized void setTime(long value) {
        time = value;
    }

    public static synchronized long getTime() {
        return time;
    }

    /** 文件内容的 MD5（小写十六进制），读取失败返回 null */
    public static String getFileMD5(File file) {
        // The result is 32 lowercase hex characters; a missing or unreadable file, or any other
        // exception, gives null.
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // A failure to close is only printed and does not change the returned digest.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the process whose name equals the package name decides; processes with other names
        // are skipped, and a null list or no match gives false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts, so a visible but not foreground process
                // reports false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String Base64EncodeToString(byte[] data) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] Base64DecodeToByte(String data) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and nothing
        // here catches it.
        return Base64.decode(data, Base64.DEFAULT);
    }

    /** 按名字和类型（layout、id、drawable、string ...）查资源 id，找不到返回 0 */
    public static int getResourceIdByType(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
