/*
 * Finds devices on the local network over UDP. request binds a socket on port 8090 and starts two
 * threads: one sends a fixed search packet a set number of times, and the other collects replies
 * until a deadline passes, the receive times out or a new device is recorded. Replies whose hex
 * form starts with bb000a80 are parsed at fixed byte offsets into DeviceWrapper objects, and the
 * hex length picks the layout. The result reaches the UdpResponseHandler as what 10 with the list,
 * or as what 11 when no socket could be made. init must run before each request.
 */
package com.zenveza.smartcontrolor.framework.handler.getdevicesip;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.zenveza.smartcontrolor.framework.model.DeviceWrapper;
import com.zenveza.smartcontrolor.framework.utils.ArrayUtil;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class GetDeviceIp {

	private UdpResponseHandler handler;
	private Context context;
	/**
	 * Receive window in ms. With the defaults, six sends 2000 ms apart take about 12 s, so the
	 * last sends can outlast the window; once the receive thread closes the socket, those sends
	 * throw and are caught.
	 */
	private long delayed =10000;//搜索设备的时间
	private long intervalTime = 2000;//搜索设备的间隔时间
	private long number = 6;//发送搜索设备的次数
	
	/**
	 * Set by a parser once it adds a device, and checked before each receive. Only init clears it
	 * on the success path, so a second request without init stops before its first receive.
	 */
	private boolean endFlag = false;
	
	/**
	 * Static, so every instance shares the one socket bound to port 8090.
	 */
	private static DatagramSocket udpSocket8090;
	
	
	public void init(Context context,UdpResponseHandler handler,long delayed,long intervalTime,long number){
		this.context = context;
		this.handler = handler;
		this.delayed = delayed;
		this.intervalTime = intervalTime;
		this.number = number;
		endFlag = false;
	}
	public void request(){
		try {
			// A socket left open by an earlier scan still holds port 8090, and binding a second
			// socket to that port fails, so the old one is closed first.
			closeUdpSocket(udpSocket8090);
			udpSocket8090 = createUdpSocket();
			// createUdpSocket returns null when binding or setting the timeout fails; no search is
			// sent in that case.
			if(udpSocket8090 == null){
				Message msg = new Message();
				msg.what = 11;
				msg.obj = null;
				endFlag = false;
				handler.sendMessage(msg);
			}else{
				final List<DeviceWrapper> devices = new ArrayList<DeviceWrapper>();
				final DatagramSocket scanSocket = udpSocket8090;

				// 接收UDP返回值
				Thread receiveThread = new Thread() {
					public void run() {
						// 初始化
						byte[] bufferIn = new byte[256];
						final byte[] buffer = bufferIn;
						final DatagramPacket dpIn = new DatagramPacket(buffer, buffer.length);
						try {
							long now = System.currentTimeMillis();
							long end = now + delayed;
							// now is refreshed only after a reply, so the deadline is checked only
							// between replies. When nothing arrives, the 20000 ms socket timeout
							// throws and leaves the loop through the catch.
							while (now < end) {
								if(endFlag){
									Log.i("successfully find","scan end");
									break;
								}

								udpSocket8090.receive(dpIn);
								byte[] recData = dpIn.getData();
								if (recData != null)
								{
									Log.i("successfully find",""+end);
									byte[] buffer2 = ArrayUtil.copyArray(recData, dpIn.getLength());
									handleReturnUdpDate(buffer2,devices);
									now = System.currentTimeMillis();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Reached after the deadline, after endFlag or after an exception, so the
						// handler gets what 10 with whatever was collected, possibly an empty
						// list.
						closeUdpSocket(scanSocket);

						Message msg = new Message();
						msg.what = 10;
						msg.obj = devices;
						handler.sendMessage(msg);
					}
				};
				receiveThread.start();

				// 发送UDP搜索设备
				Thread sendThread = new Thread() {
					public void run() {
						try {
							String command="BB000A000000000000";
							byte[] buffer = StringUtils.hexStringToBytes(command);
							String address = searchAddress();
							final DatagramPacket dataPacket = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(address.substring(0, address.lastIndexOf(':'))), Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
							for (int i=0; i<number; i++)
							{
								Log.i("internalTime","loopcount:"+i);
								udpSocket8090.send(dataPacket);
								Thread.sleep(intervalTime);
								Log.i("internalTime",""+number);
							}


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				sendThread.start();
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * The search goes to the broadcast address on port 8090, or to the manifest's meta-data
	 * "discovery-address" (host:port) when it is set.
	 */
	private String searchAddress() throws Exception {
		Bundle metaData = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		if (metaData != null && metaData.getString("discovery-address") != null) {
			return metaData.getString("discovery-address");
		}
		return "255.255.255.255:8090";
	}

	private DatagramSocket createUdpSocket(){
		DatagramSocket udpSocket8090 = null;
		try {
			udpSocket8090 = new DatagramSocket(8090);
			udpSocket8090.setSoTimeout(20000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return udpSocket8090;
	}

	private static void closeUdpSocket(DatagramSocket udpSocket){
		try {
			if (udpSocket != null && !udpSocket.isClosed()){
				udpSocket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 private void handleReturnUdpDate(byte[] data,List<DeviceWrapper> devices) {
		 try {
			 String returnStr = StringUtils.bytesToHexString(data);
			 returnStr = returnStr.toLowerCase();
			 // The match is on lowercase hex text, so the prefix check ignores case.
			 if (returnStr != null && !returnStr.equals("") && returnStr.startsWith("bb000a80")) {
				// len counts hex characters, two per byte: exactly 100 (50 bytes) takes the first
				// layout, more than 100 takes the second, and shorter replies are dropped.
				int len = returnStr.length();
				if(len>=100) {
					if(len == 100) {
						parseProtocol01(data,devices);
					}else {
						parseProtocol02(data, devices);
					}
				}
			 }
		 } catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	// 处理第一版协议
	private void parseProtocol01(byte[] data, List<DeviceWrapper> devices) {
		DeviceWrapper item;
		String head = new String(data);
		String deviceId = new String(data, 8, 16);//模块IP 位置：8,长度：16
		deviceId = deviceId.replace(" ", "");
		String deviceMac = new String(data, 24, 18);//设备Mac 位置：24,长度：18
		deviceMac = deviceMac.replace(" ", "");
		// Checks the MAC text against getDeviceId of each collected wrapper.
		if(!this.isReceived(deviceMac, devices)) {
			String addDeviceName = new String(data, 42, 8);//模块版本 位置：42,长度：8
			// For example, version ABCD1234 and MAC 0011223344AB give ABCD1234_44AB. A MAC under
			// four characters makes substring throw, and the catch in handleReturnUdpDate drops
			// the reply.
			String deviceName = addDeviceName + "_" + deviceMac.substring(deviceMac.length() - 4);
			item = new DeviceWrapper(deviceId, addDeviceName, deviceMac, deviceName);
			devices.add(item);
			// This layout carries no flag bytes, so all five flags are set to 1.
			item.setHaveKaiguan(1);
			item.setHaveFengliang(1);
			item.setHaveDingshi(1);
			item.setHaveLiangdu(1);
			item.setHaveShengyin(1);
			endFlag = true;
        }
	}

	// 处理第二版协议
	private void parseProtocol02(byte[] data, List<DeviceWrapper> devices) {
		DeviceWrapper item;
		int len = data.length;
		String head = new String(data);
		String deviceId = new String(data, 8, 16);//模块IP
		deviceId = deviceId.replace(" ", "");
		String deviceMac = new String(data, 24, 18);//设备Mac
		deviceMac = deviceMac.replace(" ", "");
		if(!this.isReceived(deviceMac, devices)) {
			// A 16-byte version field means the reply needs at least 58 bytes, or this throws and
			// the reply is dropped.
			String addDeviceName = new String(data, 42, 16);//模块版本
			addDeviceName = addDeviceName.replace(" ", "");
			String deviceName = addDeviceName + "_" + deviceMac.substring(deviceMac.length() - 4);
			item = new DeviceWrapper(deviceId, addDeviceName, deviceMac, deviceName);
			// 功能标志位从第58字节开始
			int index = 58;
			// Each nesting level reads one more signed flag byte, from offset 58 to 67, so 0xFF
			// arrives as -1. The add and endFlag happen only at the innermost level, so replies
			// under 68 bytes record nothing.
			if(len>=59) {
				int kaiguan = data[index];
				item.setHaveKaiguan(kaiguan);
				index++;
				if(len>=60) {
					int fengliang = data[index];
					item.setHaveFengliang(fengliang);
					index++;
					if(len>=61) {
						int dingshi = data[index];
						item.setHaveDingshi(dingshi);
						index++;
						if(len>=62) {
							int shengyin = data[index];
							item.setHaveShengyin(shengyin);
							index++;
							if(len>=63) {
								int guangdu = data[index];
								item.setHaveLiangdu(guangdu);
								index++;
								if(len>=64) {
									int fulizi= data[index];
									item.setHaveFulizi(fulizi);
									index++;
									if(len>=65) {
										int jiashi= data[index];
										item.setHaveJiashi(jiashi);
										index++;
										if(len>=66) {
											int chushi= data[index];
											item.setHaveChushi(chushi);
											index++;
											if(len>=67) {
												int beiguang= data[index];
												item.setHaveBeiguang(beiguang);
												index++;
												if(len>=68) {
													int shuimian= data[index];
													item.setHaveShuimian(shuimian);
													devices.add(item);
													endFlag = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
        }
	}
	/**
	 * Returns true at the first equal getDeviceId, and false for an empty list.
	 */
	private boolean isReceived(String deviceId,List<DeviceWrapper> devices) {
		boolean isReceived = false;
		for(int i=0;i<devices.size();i++) {
			DeviceWrapper item = devices.get(i);
			if(item.getDeviceId().equals(deviceId)) {
				isReceived = true;
				return isReceived;
			}
		}
		return isReceived;
	}
 }
