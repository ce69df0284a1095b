/*
 * Immutable record of one scheduled order for a device: two image resource ints, three display
 * strings and its orderId. Every value is fixed by the constructor, and the class offers only
 * getters.
 */
package com.zenveza.smartcontrolor.framework.model;

public class DeviceOrderInfo {
	private int img_disable, img_del;
	private String txt_modle, txt_time, txt_repeat;
	private long orderId;

	public int getDisable() {
		return img_disable;
	}

	public String getModle() {
		return txt_modle;
	}

	public String getTime() {
		return txt_time;
	}

	public String getRepeat() {
		return txt_repeat;
	}

	public int getImageDel() {
		return img_del;
	}

	public long getOrderId() {
		return orderId;
	}

	/**
	 * Parameter order is img_disable, txt_modle, txt_time, txt_repeat, img_del, orderId; the two
	 * image ints sit at opposite ends.
	 */
	public DeviceOrderInfo(int img_disable, String txt_modle, String txt_time,
			String txt_repeat, int img_del, long orderId) {
		this.img_disable = img_disable;
		this.txt_modle = txt_modle;
		this.txt_time = txt_time;
		this.txt_repeat = txt_repeat;
		this.img_del = img_del;
		this.orderId = orderId;
	}
}
