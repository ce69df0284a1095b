/*
 * Serializable holder for a single integer reply.
 */
package com.zalnolio.smartsdk.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 针对返回值只有整型类型的进行统一处理
 */
public class NormalResultBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * The caller names the JSON key to read, so one class serves any reply with one integer field.
	 * Null or empty input and parse failures give null, and a missing key gives result 0, e.g. key
	 * "status" on {"result":1} gives 0.
	 */
	public static NormalResultBean createFromJson(String base64Json,String key) {
		NormalResultBean normalResultBean = null;
		try {
			if (!TextUtils.isEmpty(base64Json)) {
				String json = new String(Base64.decode(base64Json,
						Base64.DEFAULT));
				JSONObject object = new JSONObject(json);
				normalResultBean = new NormalResultBean();
				normalResultBean.setResult(object
						.optInt(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return normalResultBean;
	}

}
