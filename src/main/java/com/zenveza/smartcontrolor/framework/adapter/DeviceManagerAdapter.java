/*
 * Adds nothing to AirPublisherDeviceAdapter: it passes the same context and list through and
 * reuses that adapter's rows and behaviour.
 */
package com.zenveza.smartcontrolor.framework.adapter;

import android.content.Context;

import com.zenveza.smartcontrolor.framework.model.DeviceModelInfo;

import java.util.List;

/**
 * 设备管理页的已绑定设备列表：每行是设备名和按子域选的设备图，与选型号列表的行相同。
 */
public class DeviceManagerAdapter extends AirPublisherDeviceAdapter {

	public DeviceManagerAdapter(Context context, List<DeviceModelInfo> list) {
		super(context, list);
	}
}
