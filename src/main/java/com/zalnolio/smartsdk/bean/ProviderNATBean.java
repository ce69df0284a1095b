/*
 * Serializable holder for a provider's NAT address (IP type, IP, port), built by createFromJson
 * from Base64-encoded JSON text.
 */
package com.zalnolio.smartsdk.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

import org.json.JSONObject;

public class ProviderNATBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int provider_nat_ip_type;
	private String provider_nat_ip;
	private int provider_nat_port;
	
	public int getProvider_nat_ip_type() {
		return provider_nat_ip_type;
	}
	public void setProvider_nat_ip_type(int provider_nat_ip_type) {
		this.provider_nat_ip_type = provider_nat_ip_type;
	}
	public String getProvider_nat_ip() {
		return provider_nat_ip;
	}
	public void setProvider_nat_ip(String provider_nat_ip) {
		this.provider_nat_ip = provider_nat_ip;
	}
	public int getProvider_nat_port() {
		return provider_nat_port;
	}
	public void setProvider_nat_port(int provider_nat_port) {
		this.provider_nat_port = provider_nat_port;
	}
	
	/**
	 * Returns null for null or empty input or when Base64/JSON parsing fails; the error is only
	 * printed. The object is built after the parse, so a non-null result always has all three
	 * fields set, with missing keys as 0 or "".
	 */
	public static ProviderNATBean createFromJson(String base64Json){
		ProviderNATBean providerNATBean = null;
		try {
			if(!TextUtils.isEmpty(base64Json)){
				String json = new String(Base64.decode(base64Json, Base64.DEFAULT));
				JSONObject object = new JSONObject(json);
				providerNATBean = new ProviderNATBean();
				providerNATBean.setProvider_nat_ip_type(object.optInt("provider_nat_ip_type"));
				providerNATBean.setProvider_nat_ip(object.optString("provider_nat_ip"));
				providerNATBean.setProvider_nat_port(object.optInt("provider_nat_port"));
				
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return providerNATBean;
	}
}
