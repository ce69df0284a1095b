/*
 * Serializable holder for one key code, parsed from Base64-encoded JSON by createFromJson. It
 * returns null for empty input or a parse failure, and 0 when "key_code" is absent.
 */
package com.zalnolio.smartsdk.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

import org.json.JSONObject;

public class KeyCodeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int key_code;

	public int getKey_code() {
		return key_code;
	}

	public void setKey_code(int key_code) {
		this.key_code = key_code;
	}
	public static KeyCodeBean createFromJson(String base64Json){
		KeyCodeBean keyCodeBean = null;
		try {
			if(!TextUtils.isEmpty(base64Json)){
				String json = new String(Base64.decode(base64Json, Base64.DEFAULT));
				JSONObject object = new JSONObject(json);
				keyCodeBean = new KeyCodeBean();
				keyCodeBean.setKey_code(object.optInt("key_code"));
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyCodeBean;
	}
}
