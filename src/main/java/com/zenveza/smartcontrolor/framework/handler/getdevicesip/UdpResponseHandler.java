package com.zenveza.smartcontrolor.framework.handler.getdevicesip;

import android.os.Handler;
import android.os.Message;

import com.zenveza.smartcontrolor.framework.model.DeviceWrapper;

import java.util.List;

/**
 * Receives GetDeviceIp's result messages and forwards the status code and device list to
 * getDevices, which is empty here, so a subclass overrides it to act on the result.
 */
public class UdpResponseHandler extends Handler{
	
	public static final int SUCCESS = 10;
	public static final int CREATE_SOCKET_ERROR = 11;
	public UdpResponseHandler(){}
	
	@Override
	public void handleMessage(Message msg) {
		List<DeviceWrapper> devices = null;
		// CREATE_SOCKET_ERROR and any other code reach getDevices with a null list.
		if(msg.what == SUCCESS && msg.obj != null) {
			devices = (List<DeviceWrapper>)msg.obj;
		}
		getDevices(msg.what,devices);
    }
	
	public void getDevices(int status,List<DeviceWrapper> devices) {
		
	}
}
