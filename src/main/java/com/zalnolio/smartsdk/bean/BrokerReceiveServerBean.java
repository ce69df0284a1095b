/*
 * Holds a server reply: a result code plus, when that code is positive, an IP type, server IP and
 * TCP/UDP ports. createFromJson builds it from Base64-encoded JSON text. The bean can also be
 * passed through a Parcel; writeToParcel and the Parcel constructor must read and write the fields
 * in the same order.
 */
package com.zalnolio.smartsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

public class BrokerReceiveServerBean implements Parcelable {
	private int result;
	private int ip_type;
	private String server_ip;
	private int tcp_port;
	private int udp_port;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getIp_type() {
		return ip_type;
	}

	public void setIp_type(int ip_type) {
		this.ip_type = ip_type;
	}

	public String getServer_ip() {
		return server_ip;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}

	public int getTcp_port() {
		return tcp_port;
	}

	public void setTcp_port(int tcp_port) {
		this.tcp_port = tcp_port;
	}

	public int getUdp_port() {
		return udp_port;
	}

	public void setUdp_port(int udp_port) {
		this.udp_port = udp_port;
	}

	/**
	 * Returns null for null or empty input. Unlike the other beans' parsers, Base64 or JSON errors
	 * are thrown to the caller. Missing keys become 0 or "" through optInt/optString. The address
	 * fields are read only when result is above 0, so {"result":0,"server_ip":"x"} leaves
	 * server_ip null and both ports 0.
	 */
	public static BrokerReceiveServerBean createFromJson(String base64Json)
			throws Exception {
		BrokerReceiveServerBean mReceiveServerBean = null;
		if (!TextUtils.isEmpty(base64Json)) {
			// The decoded bytes are turned into text with the platform default charset.
			String json = new String(Base64.decode(base64Json, Base64.DEFAULT));
			mReceiveServerBean = new BrokerReceiveServerBean();
			JSONObject object = new JSONObject(json);
			mReceiveServerBean.setResult(object.optInt("result"));
			if (mReceiveServerBean.getResult() > 0) {
				mReceiveServerBean.setIp_type(object.optInt("ip_type"));
				mReceiveServerBean.setTcp_port(object.optInt("tcp_port"));
				mReceiveServerBean.setUdp_port(object.optInt("udp_port"));
				mReceiveServerBean.setServer_ip(object.optString("server_ip"));
			}
		}
		return mReceiveServerBean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is server_ip, result, ip_type, tcp_port, udp_port; the Parcel constructor reads in
		// exactly this order, so a change here must be mirrored there.
		dest.writeString(server_ip);
		dest.writeInt(result);
		dest.writeInt(ip_type);
		dest.writeInt(tcp_port);
		dest.writeInt(udp_port);
	}

	public static final Parcelable.Creator<BrokerReceiveServerBean> CREATOR = new Parcelable.Creator<BrokerReceiveServerBean>() {
		@Override
		public BrokerReceiveServerBean createFromParcel(Parcel source) {
			return new BrokerReceiveServerBean(source);
		}

		@Override
		public BrokerReceiveServerBean[] newArray(int size) {
			return new BrokerReceiveServerBean[size];
		}
	};

	/**
	 * 从Parcel读取并且重新构造一个BrokerReceiveServerBean对象
	 * 
	 * @param source
	 */
	public BrokerReceiveServerBean(Parcel source) {
		this.server_ip = source.readString(); // 读取顺序与写入顺序要保持一致
		this.result = source.readInt();
		this.ip_type = source.readInt();
		this.tcp_port = source.readInt();
		this.udp_port = source.readInt();
	}

	public BrokerReceiveServerBean() {
	}

}
