/*
 * Reports device facts: the screen size in pixels and diagonal in inches from the default display,
 * plus build strings and an app UUID. Both screen methods choose the height source by API level:
 * hidden Display methods through reflection on API 13 to 16, and getRealMetrics from API 17. They
 * return zeros for a null context or display. The Build-based getters, except getDisplayVersion,
 * return the literal string "null" when the value is empty.
 */
package com.zalnolio.cchelper.utils.hardware;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zalnolio.cchelper.utils.AppUtils2;

import java.lang.reflect.Method;

public class DeviceInfo2 {

    /***
     * 屏幕大小 x=宽, y=高
     *
     * @param context 上下文
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Point getScreenSize(Context context) {
        if (context == null) {
            return new Point(0, 0);
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display == null) {
            return new Point(0, 0);
        }
        DisplayMetrics dm = new DisplayMetrics();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        Point point = new Point();
        // Before API 17 only the height is replaced below, and the width stays the getMetrics
        // value; from API 17 both come from getRealMetrics.
        display.getMetrics(dm);
        point.x = dm.widthPixels;
        if (currentapiVersion < 13) {
            point.y = dm.heightPixels;
        } else if (currentapiVersion == 13) {
            try {
                Method mt = display.getClass().getMethod("getRealHeight");
                // If the reflective call fails, point.y stays 0, the value new Point() starts
                // with.
                point.y = (Integer) mt.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (currentapiVersion > 13 && currentapiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method mt = display.getClass().getMethod("getRawHeight");
                point.y = (Integer) mt.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            display.getRealMetrics(dm);
            point.x = dm.widthPixels;
            point.y = dm.heightPixels;
        }
        return point;
    }

    /**
     * 屏幕对角线长 英寸
     *
     * @param context 上下文
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static double getScreenDiagonal(Context context) {
        if (context == null) {
            return 0;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int xPixel = dm.widthPixels;
        int yPixel = dm.heightPixels;
        // The branches mirror getScreenSize. A failed reflective call sets the height to 0 on API
        // 13, but keeps dm.heightPixels on API 14 to 16.
        if (android.os.Build.VERSION.SDK_INT < 13) {
            yPixel = dm.heightPixels;
        } else if (android.os.Build.VERSION.SDK_INT == 13) {
            try {
                Method mt = display.getClass().getMethod("getRealHeight");
                yPixel = (Integer) mt.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
                yPixel = 0;
            }
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Method mt = display.getClass().getMethod("getRawHeight");
                yPixel = (Integer) mt.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            display.getRealMetrics(dm);
            xPixel = dm.widthPixels;
            yPixel = dm.heightPixels;
        }
        // Each axis in inches is pixels divided by dots per inch, in float arithmetic. For
        // example, 1080x1920 at 480 dpi on both axes gives 2.25 and 4.0, so sqrt(5.0625 + 16) ≈
        // 4.589, which rounds to 4.59.
        double xdpi = Math.pow(xPixel / dm.xdpi, 2.0);
        double ydpi = Math.pow(yPixel / dm.ydpi, 2.0);
        double diagonalPixel = xdpi + ydpi;
        // 精确到小数点后两位
        double diagonal = (Math.round(Math.sqrt(diagonalPixel) * 100) / 100.0);
        return diagonal;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public static String getManufacturer() {
        String phone_manufacturer = Build.MANUFACTURER;
        // An empty or null Build.MANUFACTURER comes back as the four-letter string "null", not a
        // Java null.
        if (TextUtils.isEmpty(phone_manufacturer)) {
            phone_manufacturer = "null";
        }
        return phone_manufacturer;
    }

    /**
     * @return 手机型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "null";
        }
        return model;
    }

    /**
     * @return Android 版本号 例如Android:4.3
     */
    public static String getAndroidVersion() {
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version)) {
            return "null";
        }
        return "Android:" + version;
    }

    /**
     * @return 系统构建显示号
     */
    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }


    /**
     * @return App UUID
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static String getAppUuid() {
        return AppUtils2.getAppUUID();
    }
}
