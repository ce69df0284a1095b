/*
 * Immutable PM2.5 reading: the constructor fixes all four values, and value, min and max have
 * getters.
 */
package com.zenveza.smartcontrolor.framework.model;

/**
 * 一条本地 PM2.5 记录：当时的值、最小值、最大值和时间。
 */
public class LocalPm25Info {
	private long min;
	private long value;
	private String timestamp;
	private long max;

	public LocalPm25Info(long min, long value, String timestamp, long max) {
		this.min = min;
		this.value = value;
		this.timestamp = timestamp;
		this.max = max;
	}

	public long getValue() {
		return value;
	}

	public long getMin() {
		return min;
	}

	public long getMax() {
		return max;
	}
}
