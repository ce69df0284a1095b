/*
 * Parcelable snapshot of a Wi-Fi network's properties: network and band names, signal value and
 * level, SSID name and flags, address, encryption, device count, and lists of valid and invalid
 * UDP ports. Fields are filled through setters and sent across a Parcel. writeToParcel and the
 * Parcel constructor share one fixed field order, which both must keep in step. The logger is not
 * part of the parcel and is fetched again in each constructor.
 */
package com.zalnolio.smartsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolio.smartsdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class WifiRouterBean implements Parcelable {

	private String network;
	private String band;
	private int rssi_value;
	private int rssi_level;
	private boolean ssid_hidden;
	private String ssid_name;
	private boolean ssid_specialchar;
	private boolean ssid_overlength;
	private String address_ip;
	private boolean addredd_ctype;
	private String encrypt;
	private int devices;
	private List udpport_valid;
	private List udpport_invalid;
	/**
	 * Not written to the Parcel; both constructors fetch it from Logger.getInstance().
	 */
	private Logger mLogger;

	public WifiRouterBean() {
		mLogger = Logger.getInstance();
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public String getSsid_name() {
		return ssid_name;
	}

	public void setSsid_name(String ssid_name) {
		this.ssid_name = ssid_name;
	}

	public boolean isSsid_specialchar() {
		return ssid_specialchar;
	}

	public void setSsid_specialchar(boolean ssid_specialchar) {
		this.ssid_specialchar = ssid_specialchar;
	}

	public boolean isSsid_overlength() {
		return ssid_overlength;
	}

	public String getAddress_ip() {
		return address_ip;
	}

	public void setAddress_ip(String address_ip) {
		this.address_ip = address_ip;
	}

	public boolean isAddredd_ctype() {
		return addredd_ctype;
	}

	public void setAddredd_ctype(boolean addredd_ctype) {
		this.addredd_ctype = addredd_ctype;
	}

	public void setSsid_overlength(boolean ssid_overlength) {
		this.ssid_overlength = ssid_overlength;
	}

	public boolean isSsid_hidden() {
		return ssid_hidden;
	}

	public void setSsid_hidden(boolean ssid_hidden) {
		this.ssid_hidden = ssid_hidden;
	}

	public int getRssi_value() {
		return rssi_value;
	}

	public void setRssi_value(int rssi_value) {
		this.rssi_value = rssi_value;
	}

	public int getRssi_level() {
		return rssi_level;
	}

	public void setRssi_level(int rssi_level) {
		this.rssi_level = rssi_level;
	}

	public List getUdpport_valid() {
		return udpport_valid;
	}

	public void setUdpport_valid(List udpport_valid) {
		this.udpport_valid = udpport_valid;
	}

	public List getUdpport_invalid() {
		return udpport_invalid;
	}

	public void setUdpport_invalid(List udpport_invalid) {
		this.udpport_invalid = udpport_invalid;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	public int getDevices() {
		return devices;
	}

	public void setDevices(int devices) {
		this.devices = devices;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order: five strings, three ints, four booleans, then the two lists. The Parcel
		// constructor reads in exactly this order, so any field added or moved here must be added
		// or moved there at the same position.
		dest.writeString(network);
		dest.writeString(band);
		dest.writeString(ssid_name);
		dest.writeString(encrypt);
		dest.writeString(address_ip);
		dest.writeInt(rssi_value);
		dest.writeInt(rssi_level);
		dest.writeInt(devices);
		// A Parcel here carries each boolean as a byte, 1 for true and 0 for false; the reader
		// turns any non-zero byte back into true.
		dest.writeByte((byte) (ssid_specialchar ? 1 : 0));
		dest.writeByte((byte) (ssid_overlength ? 1 : 0));
		dest.writeByte((byte) (ssid_hidden ? 1 : 0));
		dest.writeByte((byte) (addredd_ctype ? 1 : 0));
		// The raw lists carry no element type, so each element is written with its runtime type
		// and read back by that type.
		dest.writeList(udpport_valid);
		dest.writeList(udpport_invalid);
	}

	public static final Parcelable.Creator<WifiRouterBean> CREATOR = new Parcelable.Creator<WifiRouterBean>() {
		@Override
		public WifiRouterBean createFromParcel(Parcel source) {
			return new WifiRouterBean(source);
		}

		@Override
		public WifiRouterBean[] newArray(int size) {
			return new WifiRouterBean[size];
		}
	};

	/**
	 * 从Parcel读取并且重新构造一个WifiRouterBean对象
	 * 
	 * @param source
	 */
	public WifiRouterBean(Parcel source) {
		// Fetched again because the logger is not carried in the Parcel.
		mLogger = Logger.getInstance();
		this.network = source.readString(); // 读取顺序与写入顺序要保持一致
		this.band = source.readString();
		this.ssid_name = source.readString();
		this.encrypt = source.readString();
		this.address_ip = source.readString();
		this.rssi_value = source.readInt();
		this.rssi_level = source.readInt();
		this.devices = source.readInt();
		this.ssid_specialchar = source.readByte() != 0;
		this.ssid_overlength = source.readByte() != 0;
		this.ssid_hidden = source.readByte() != 0;
		this.addredd_ctype = source.readByte() != 0;
		// readList fills an existing list, so it must not be null
		this.udpport_valid = new ArrayList();
		this.udpport_invalid = new ArrayList();
		// Elements are resolved with List's class loader, so element types must be ones that
		// loader can load, such as boxed numbers or strings.
		source.readList(udpport_valid, List.class.getClassLoader());
		source.readList(udpport_invalid, List.class.getClassLoader());
	}
}
