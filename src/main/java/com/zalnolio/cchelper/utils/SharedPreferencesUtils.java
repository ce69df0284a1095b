/*
 * Stores SDK settings in one private SharedPreferences file through static accessors. init must
 * run with a non-null context first; until then every getter returns its default and every setter
 * does nothing. Each accessor is synchronized on the class, and setters write with commit, which
 * saves to disk before returning. Several key names are public constants that have no accessor in
 * this class.
 */
package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	private static final String SHARED_PRE_NAME = "xmpp_sdk_Info";
	private static final String APP_UUID = "app_uuid";
	private static final String APP_PASSWORD = "app_password";
	private static final String GRAPHIC_MODE = "graphic_mode";
	private static final String SEND_MODE = "send_mode";
	private static final String DISPLAY_PIXELS = "display_pixels";
	public static final String COMPANY_ID = "company_id";
	private static final String XMPP_REGISTER = "xmpp_register";
    private static final String AUTO_REGISTER = "auto_register";
	private static final String DEBUG_MODE = "isdebug";
    private static final String ROTATION = "rotation";
    private static final String CHAT_LEN = "chat_len";
    public static final String GRAPHIC_SCALE_SUPPORT = "graphic_scale_support";
    public static final String PROVIDER = "provider";
    public static final String PROVIDERS = "providers";
    public static final String PROVIDER_OS_TYPE = "provider_os_type";
    public static final String LOGIN_MODE = "login_mode";//登录模式
    public static final String REMOTE_IM_SUPPORT = "remote_im_support";
    private static final String QUALITY = "quality";
    public static final String REMOTE_VIDEO_MAX_SIZE = "remote_video_max_size";
    public static final String SERVER_IP = "server_ip";
    public static final String BROKER_IP = "broker_ip";
	public static final String SCREENSHOT_SCHEME = "screenshot_scheme";
	public static final String rsa_md5 = "rsa_md5";

	/**
	 * Set only by init. All accessors test it for null before use.
	 */
	private static SharedPreferences sp;

	/**
	 * A null context leaves any earlier file handle in place. A later call with a context replaces
	 * it.
	 */
	public synchronized static void init(Context context) {
		if (context == null) {
			return;
		}
		sp = context.getSharedPreferences(SHARED_PRE_NAME, Context.MODE_PRIVATE);
	}

	public synchronized static void setAppUUID(String value) {
		if (sp == null) {
			return;
		}
		// commit writes synchronously and returns a success flag, which this setter ignores.
		sp.edit().putString(APP_UUID, value).commit();
	}

	public synchronized static String getAppUUID() {
		if (sp == null) {
			// String getters use "" both before init and for keys never stored.
			return "";
		}
		return sp.getString(APP_UUID, "");
	}

	public synchronized static void setAppPassword(String value) {
		if (sp == null) {
			return;
		}
		sp.edit().putString(APP_PASSWORD, value).commit();
	}

	public synchronized static String getAppPassword() {
		if (sp == null) {
			return "";
		}
		return sp.getString(APP_PASSWORD, "");
	}

	public synchronized static void setGraphicMode(int value) {
		if (sp == null) {
			return;
		}
		sp.edit().putInt(GRAPHIC_MODE, value).commit();
	}

	public synchronized static int getGraphicMode() {
		if (sp == null) {
			return 0;
		}
		return sp.getInt(GRAPHIC_MODE, 0);
	}

	public synchronized static void setSendMode(int value) {
		if (sp == null) {
			return;
		}
		sp.edit().putInt(SEND_MODE, value).commit();
	}

	public synchronized static int getSendMode() {
		if (sp == null) {
			return 0;
		}
		return sp.getInt(SEND_MODE, 0);
	}


	public synchronized static void setDispalyPixels(int value) {
		if (sp == null) {
			return;
		}
		sp.edit().putInt(DISPLAY_PIXELS, value).commit();
	}

	public synchronized static int getDispalyPixels() {
		if (sp == null) {
			return 0;
		}
		return sp.getInt(DISPLAY_PIXELS, 0);
	}

	public synchronized static int getCompanyID() {
		if (sp == null) {
			return -1;
		}
		// -1 marks a company id that was never stored, matching the -1 from InfoUtil.getCompanyId.
		return sp.getInt(COMPANY_ID, -1);
	}

	public synchronized static void setCompanyID(int value) {
		if (sp == null) {
			return;
		}
		sp.edit().putInt(COMPANY_ID, value).commit();
	}

	public synchronized static boolean getDebugMode() {
		if (sp == null) {
			return false;
		}
		// Boolean settings read as false until stored.
		return sp.getBoolean(DEBUG_MODE, false);
	}

	public synchronized static void setDebugMode(boolean value) {
		if (sp == null) {
			return;
		}
		sp.edit().putBoolean(DEBUG_MODE, value).commit();
	}

	public synchronized static boolean getXmppRegister() {
		if (sp == null) {
			return false;
		}
		return sp.getBoolean(XMPP_REGISTER, false);
	}

	public synchronized static void setXmppRegister(boolean value) {
		if (sp == null) {
			return;
		}
		sp.edit().putBoolean(XMPP_REGISTER, value).commit();
	}

	public synchronized static boolean getAutoRegister() {
		if (sp == null) {
			return false;
		}
		return sp.getBoolean(AUTO_REGISTER, false);
	}

	public synchronized static void setAutoRegister(boolean value) {
		if (sp == null) {
			return;
		}
		sp.edit().putBoolean(AUTO_REGISTER, value).commit();
	}
	
	public synchronized static String getRSAMd5() {
		if (sp == null) {
			return "";
		}
		return sp.getString(rsa_md5, "");
	}

	public synchronized static void setRsaMd5(String value) {
		if (sp == null) {
			return;
		}
		sp.edit().putString(rsa_md5, value).commit();
	}
	
	public synchronized static void setRotation(int value) {
		if (sp == null) {
			return;
		}
		sp.edit().putInt(ROTATION, value).commit();
	}

	public synchronized static int getRotation() {
		if (sp == null) {
			return -1;
		}
		// -1 marks a rotation that was never stored.
		return sp.getInt(ROTATION, -1);
	}

    public synchronized static void setChatLen(int value) {
        if (sp == null) {
            return;
        }
        sp.edit().putInt(CHAT_LEN, value).commit();
    }

    public synchronized static int getChatLen() {
		// 2 * 1024 = 2048 is used before init and while no value is stored.
		int defalut = 2 * 1024;
        if (sp == null) {
            return defalut;
        }
        return sp.getInt(CHAT_LEN, defalut);
    }

    public synchronized static void setQuality(int value) {
        if (sp == null) {
            return;
        }
        sp.edit().putInt(QUALITY, value).commit();
    }

    public synchronized static int getQuality() {
        // 35 is used before init and while no quality is stored.
        int defalut = 35;
        if (sp == null) {
            return defalut;
        }
        return sp.getInt(QUALITY, defalut);
    }

}
