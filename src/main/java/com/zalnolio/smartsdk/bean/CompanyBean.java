/*
 * Serializable holder for a company id and a server address (IP type, IP, port), built by
 * createFromJson from Base64-encoded JSON text.
 */
package com.zalnolio.smartsdk.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;

import org.json.JSONObject;

public class CompanyBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int companyId;
	private int ipType;
	private String ip;
	private int port;
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public int getIpType() {
		return ipType;
	}
	public void setIpType(int ipType) {
		this.ipType = ipType;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * Returns null for null or empty input and also on a Base64 or JSON parse failure. The failure
	 * is printed, not thrown, and the bean is created only after parsing succeeds, so it is never
	 * half-filled. Missing keys yield 0 or "".
	 */
	public static CompanyBean createFromJson(String base64Json){
		CompanyBean receiveServerBean = null;
		try {
			if(!TextUtils.isEmpty(base64Json)){
				String json = new String(Base64.decode(base64Json, Base64.DEFAULT));
				JSONObject object = new JSONObject(json);
				receiveServerBean = new CompanyBean();
				receiveServerBean.setCompanyId(object.optInt("company_id"));
				receiveServerBean.setIpType(object.optInt("ip_type"));
				receiveServerBean.setIp(object.optString("ip"));
				receiveServerBean.setPort(object.optInt("port"));
				
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return receiveServerBean;
	}
}
