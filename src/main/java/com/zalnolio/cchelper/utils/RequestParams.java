/*
 * Builds the JSON bodies for four server requests: ICE server lookup, broker query, automatic
 * registration and service download. Each gathers app and device details from InfoUtil and
 * DeviceInfo2, tags them with the HELPER product type, and adds a check_key produced by
 * NativeRSAUtils.native_encrypt over one of the values it sends. The methods differ on failure,
 * returning a fixed minimal body, an empty string, or whatever fields were added before the
 * exception.
 */
package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.util.Log;

import com.zalnolio.cchelper.constant.ProductType;
import com.zalnolio.cchelper.signal.XmppManager;
import com.zalnolio.cchelper.utils.hardware.DeviceInfo2;
import com.zalnolio.cloudcc.utils.NativeRSAUtils;

import java.util.UUID;

import org.json.JSONObject;

public class RequestParams {
	public static String buildIceServerParams() {
		String params = "";
		JSONObject jsonObject = new JSONObject();
		try {
			int pt = ProductType.HELPER.value();
			jsonObject.put("type", "ice_server");
			// Both identifiers are random 32-character hex strings, a UUID without its dashes, so
			// each call sends fresh local and remote values.
			String localJid = UUID.randomUUID().toString().trim().replaceAll("-", ""); 
			String remoteJid = UUID.randomUUID().toString().trim().replaceAll("-", ""); 
			jsonObject.put("local", localJid);
			jsonObject.put("remote", remoteJid);
			jsonObject.put("product_type", pt);
			// The check key covers only the literal request type, not the random identifiers.
			String checkKey = NativeRSAUtils.native_encrypt("ice_server", 3);
			jsonObject.put("check_key", checkKey);
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("devlog", "paramsICEServerFetcher e = " + e.getMessage());
			// On failure the server still receives a body naming the request type, just without
			// identifiers, product type or check key.
			return "{\"type\":\"ice_server\"}";
		}
		params = jsonObject.toString();
		return params;
	}
	
	public static String buildRequestQueryBrokerParams(Context context, String appKey, String sdkVersion) {
		String params = "";
		JSONObject jsonObject = new JSONObject();
		try {
			String appVerion = InfoUtil.getAppVersionName(context);
			String deviceId = InfoUtil.getDeviceId(context);
			String btmac = DeviceInfo2.getAppUuid();
			String model = DeviceInfo2.getModel();
			String manufacturer = DeviceInfo2.getManufacturer();
			int pt = ProductType.HELPER.value();
			jsonObject.put("company_guid", appKey);
			jsonObject.put("sdk_version", sdkVersion);
			jsonObject.put("app_version", appVerion);
			jsonObject.put("device_id", deviceId);
			jsonObject.put("product_type", pt);
			jsonObject.put("btmac", btmac);
			jsonObject.put("model", model);
			jsonObject.put("manufacturer", manufacturer);
			 // Here the check key is derived from the app key, which is also sent as company_guid.
			 String checkKey = NativeRSAUtils.native_encrypt(appKey, 3);
			 jsonObject.put("check_key", checkKey);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("devlog", "paramsRequestQueryBroker e = " + e.getMessage());
			// Unlike buildIceServerParams, a failure here returns an empty string instead of any
			// body.
			return "";
		}
		params = jsonObject.toString();
		return params;
	}
	
	public static String buildAutoRegisterParams(Context context, String sdkVersion, String appKey) {
		String params = "";
		JSONObject jsonObject = new JSONObject();
		try {
			String model = DeviceInfo2.getModel();
			String btmac = DeviceInfo2.getAppUuid();
			String deviceId = InfoUtil.getDeviceId(context);
			String packageName = InfoUtil.getAppPackageName(context);
			String deviceName = InfoUtil.getAppName(context);
			String company = DeviceInfo2.getManufacturer();
			String appVersion = InfoUtil.getAppVersionName(context);
			String xmppVersion = XmppManager.getInstance().getSdkVersion();
			int pt = ProductType.HELPER.value();
			String appkey = InfoUtil.getAppKey(context);
			String osVersion = DeviceInfo2.getAndroidVersion();
			String systemVersion = DeviceInfo2.getDisplayVersion();
			// Both service lookups target the separate package com.zalnolio.cloudcc.service; its
			// version code is sent as a string under service_status.
			int serviceStatus = InfoUtil.getServiceVersionCode(context, "com.zalnolio.cloudcc.service");
			String serviceVersion = InfoUtil.getServiceAppVersionName(context, "com.zalnolio.cloudcc.service");

			jsonObject.put("model", model);
			jsonObject.put("btmac", btmac);
			jsonObject.put("device_id", deviceId);
			jsonObject.put("package_name", packageName);
			jsonObject.put("app_name", deviceName);
			jsonObject.put("company", company);
			jsonObject.put("company_guid", appKey);
			jsonObject.put("app_version", appVersion);
			jsonObject.put("sdk_version", sdkVersion);
			jsonObject.put("xmpp_version", xmppVersion);
			jsonObject.put("product_type", pt);
			jsonObject.put("os_version", osVersion);
			jsonObject.put("system_version", systemVersion);
			jsonObject.put("os", "Android");
			jsonObject.put("service_status", String.valueOf(serviceStatus));
			jsonObject.put("service_version", serviceVersion);
			
			 // The check key is derived from btmac, the app UUID, rather than from the app key.
			 String checkKey = NativeRSAUtils.native_encrypt(btmac, 3);
			 jsonObject.put("check_key", checkKey);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("devlog", "paramsAutoRegister e = " + e.getMessage());
		}
		// The catch has no early return, so after a failure this sends whatever fields were put
		// before it, possibly without check_key.
		params = jsonObject.toString();
		return params;
	}
	
	public static String buildDownloadServiceParams(Context context) {
		String params = "";
		JSONObject jsonObject = new JSONObject();
		try {
			String model = DeviceInfo2.getModel();
			String btmac = DeviceInfo2.getAppUuid();
			String packageName = InfoUtil.getAppPackageName(context);
			String manuFacture = DeviceInfo2.getManufacturer();
			// This method reads the key itself through getCompanyGuid instead of taking it as a
			// parameter, and sends it as app_key.
			String appKey = InfoUtil.getCompanyGuid(context);
			String appVersion = InfoUtil.getAppVersionName(context);
			String ServiceVersion = InfoUtil.getServiceAppVersionName(context, "com.zalnolio.cloudcc.service");
			int productType = ProductType.HELPER.value();
			// The MD5 fingerprint is computed for the calling app's own package name.
			String appFingerPrint = CChelperToolUtil.getMd5FingerPrint(context, context.getPackageName());
			
			jsonObject.put("manufacture", manuFacture);
			jsonObject.put("model", model);
			jsonObject.put("btmac", btmac);
			jsonObject.put("package_name", packageName);
			jsonObject.put("app_key", appKey);
			jsonObject.put("app_fingerprint", appFingerPrint);
			jsonObject.put("service_version", ServiceVersion);
			jsonObject.put("app_version", appVersion);
			jsonObject.put("product_type", productType);
			
			// Same btmac-based check key as auto registration.
			String checkKey = NativeRSAUtils.native_encrypt(btmac, 3);
			jsonObject.put("check_key", checkKey);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("devlog", "paramsDownloadService e = " + e.getMessage());
			return "";
		}
		params = jsonObject.toString();
		return params;
	}

}
