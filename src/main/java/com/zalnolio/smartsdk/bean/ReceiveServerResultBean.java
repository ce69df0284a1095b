/*
 * Serializable holder for a server reply carrying a result code, a work number, the provider's IP
 * type and IP, an audio mode and an os value, built by createFromJson from Base64-encoded JSON.
 */
package com.zalnolio.smartsdk.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

import org.json.JSONObject;

public class ReceiveServerResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;
	private String worknumber;
	private int provider_ip_type;
	private String provider_ip;
	private int audio_mode;
	private int os;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getWorknumber() {
		return worknumber;
	}

	public void setWorknumber(String worknumber) {
		this.worknumber = worknumber;
	}

	public int getProvider_ip_type() {
		return provider_ip_type;
	}

	public void setProvider_ip_type(int provider_ip_type) {
		this.provider_ip_type = provider_ip_type;
	}

	public String getProvider_ip() {
		return provider_ip;
	}

	public void setProvider_ip(String provider_ip) {
		this.provider_ip = provider_ip;
	}

	public int getAudio_mode() {
		return audio_mode;
	}

	public void setAudio_mode(int audio_mode) {
		this.audio_mode = audio_mode;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	/**
	 * Unlike BrokerReceiveServerBean, every field is read whatever the result value is, so a reply
	 * with result 0 still carries any provider address it contains. Null or empty input and decode
	 * or parse errors return null, with the error printed. Absent keys become 0 or "".
	 */
	public static ReceiveServerResultBean createFromJson(String base64Json) {
		ReceiveServerResultBean receiveServerResultBean = null;
		try {
			if (!TextUtils.isEmpty(base64Json)) {
				String json = new String(Base64.decode(base64Json,
						Base64.DEFAULT));
				JSONObject object = new JSONObject(json);
				receiveServerResultBean = new ReceiveServerResultBean();
				receiveServerResultBean.setResult(object.optInt("result"));
				receiveServerResultBean.setWorknumber(object
						.optString("worknumber"));
				receiveServerResultBean.setProvider_ip_type(object.optInt("provider_ip_type"));
				receiveServerResultBean.setProvider_ip(object.optString("provider_ip"));
				receiveServerResultBean.setAudio_mode(object.optInt("audio_mode"));
				receiveServerResultBean.setOs(object.optInt("os"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiveServerResultBean;
	}
}
