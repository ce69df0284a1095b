/*
 * Edits a shutdown timer, in hours, for one device and sends it through SendToDevice. The caller
 * passes deviceId, subDomainId and the current value as oldOrderTimer. The right title button
 * validates the field and calls saveCloseTimer. saveCloseTimer builds a payload whose byte layout
 * depends on subDomainId. A successful send posts a message to the Handler. Because the handler
 * was created on the main thread, the handler then updates ConstantCache.orderHours, shows a
 * toast, returns result 999 and closes.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.config.KJProtocolCode;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

public class SettingDeviceCloseOrderActivity extends BaseActivity{
	
	private SendToDevice sendToDevice;
	private long deviceId;
	private long subDomainId;
	private EditText orderTime;
	private String oldOrderTime;
	
	/**
	 * Messages carry the enum ordinal in msg.what, and handleMessage maps it back with values(),
	 * so sender and receiver must use this enum.
	 */
	private enum handler_key {SAVE_CLOSE_TIMER_SUCCESS}
	Handler handler = new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			handler_key key = handler_key.values()[msg.what];
			switch (key) {
			case SAVE_CLOSE_TIMER_SUCCESS:
				// An empty field after a successful send means cancellation. orderHours is reset
				// to 0 unless there was no earlier timer ("0").
				if("".equals(orderTime.getText().toString())){
					if(oldOrderTime.equals("0"))
					{
						Toast.makeText(SettingDeviceCloseOrderActivity.this, "您没有做任何修改", Toast.LENGTH_SHORT).show();
					}else{
						ConstantCache.orderHours = 0;
						Toast.makeText(SettingDeviceCloseOrderActivity.this, "预约关机成功取消", Toast.LENGTH_SHORT).show();
					}
					
				}else
				{
					 // The field is parsed again and kept in ConstantCache.orderHours so that
					 // other screens can read it.
					 ConstantCache.orderHours = Integer.valueOf(orderTime.getText().toString());
					 Toast.makeText(SettingDeviceCloseOrderActivity.this, "设备预计在"+orderTime.getText()+"小时后关机", Toast.LENGTH_SHORT).show();
				}
				setResult(999);
				finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.setting_device_close_timer);
			setTitle("预约关机");
			setNavBtn(R.drawable.back, "", 0,"保存");
			//获取传过来的deviceId 和 subdomainId
			deviceId = getIntent().getLongExtra("deviceId", 0);
			subDomainId = getIntent().getLongExtra("subDomainId", 0);
			// oldOrderTimer has no default, and initView and the handler call equals on it, so
			// callers must supply it.
			oldOrderTime = getIntent().getStringExtra("oldOrderTimer");
			sendToDevice = new SendToDevice();
			initView();
		}catch(Exception ex)
	    {
	       
	    }
	}
	private void initView() {
		orderTime = (EditText)findViewById(R.id.order_time_close);
		
		// The field is prefilled with the old value unless that value is "0" or the device is
		// subdomain 952, whose field starts empty.
		if((!oldOrderTime.equals("0")) && (subDomainId != 952))
		{
			orderTime.setText(oldOrderTime);
		}
	}

	/**
	 * 保存预约时间
	 */
	private void saveCloseTimer() {
		try
		{
			byte[] payload;
			String command = "";
			String settingOrderTimer = orderTime.getText().toString();
			// Each branch picks the command name and payload format for a group of subdomain ids;
			// any id not listed falls to the last branch.
			if(subDomainId == 952)
			{
				command = "TIMER_OPEN_M057";
				// For 952, "0" or an empty field sends the fixed close command instead of a timer
				// value.
				if("0".equals(settingOrderTimer) || "".equals(settingOrderTimer))
				{
					command = "TIMER_CLOSE_M057";
					payload = ProtocolCode.TIMER_CLOSE_COMMAND_M057;
				}else
				{
					int orderMinuteTemp = Integer.valueOf(orderTime.getText().toString());
					byte orderMinute = (byte)orderMinuteTemp;
					payload = new byte[]{-86,6,2,1,orderMinute,0,0,85};
					// Byte 4 holds the value, and bytes 5 and 6 come from int2bytes2 of the value
					// plus 179; an input of 5 gives int2bytes2(184).
					byte[] orderMinutes = KJProtocolCode.int2bytes2(orderMinuteTemp + 179);
					payload[5] = orderMinutes[0];
					payload[6] = orderMinutes[1];
				}
			}else if(subDomainId == 954 || subDomainId == 955 || subDomainId == 956)
			{
				command = "ORDER_CLOSE_ANDROID";
				if("".equals(settingOrderTimer)){
					// For 954 to 956, an empty field sends 0 in byte 8; otherwise the value is
					// cast to a byte there.
					payload = new byte[]{-69,0,6,0,0,0,3,3,0,0};
				}else{
					int orderMinuteTemp = Integer.valueOf(orderTime.getText().toString());
					byte orderMinute = (byte)orderMinuteTemp;
					payload = new byte[]{-69,0,6,0,0,0,3,3,orderMinute,0};
				}
			}else if(subDomainId == 944 || subDomainId == 945 || subDomainId == 946 || subDomainId == 947 || subDomainId == 1286 || subDomainId == 5264){
				
				// Empty input cancels: 0 hours, as the other models send for an empty field.
				int orderMinute = "".equals(settingOrderTimer) ? 0 : Integer.valueOf(settingOrderTimer);
				command = "KJ_TIMER_CLOSE";
				payload = KJProtocolCode.CONTROL_TIMER_CLOSE;
				// Byte 3 holds the hours, and bytes 4 and 5 come from int2bytes2 of the hours plus
				// 174; 2 hours gives int2bytes2(176).
				payload[3] = (byte) orderMinute;
				byte [] num = KJProtocolCode.int2bytes2(orderMinute + 174);
				payload[4] = num[0];
				payload[5] = num[1];
				
			}
			else{
				command = "SETTING_TIMER";
				if("".equals(settingOrderTimer)){
					// For other devices the payload is {3, hours, 0}, and an empty field sends 0
					// hours.
					payload = new byte[]{3,0,0};
				}else{
					int orderMinuteTemp = Integer.valueOf(orderTime.getText().toString());
					byte orderMinute = (byte)orderMinuteTemp;
					payload = new byte[]{3,orderMinute,0};
				}
			}
			
			sendToDevice.toDeviceKJ525Ga20(command, subDomainId, deviceId, payload,new PayloadCallback<ACDeviceMsg>() {

				@Override
				public void error(ACException e) {
					// Error code 3807 gets an offline message; every other error gets a generic
					// network message. Only success reaches the handler.
					if (e.getErrorCode() == 3807) {  
			 			   Toast.makeText(SettingDeviceCloseOrderActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
			 		}else{
			 			ShowToast("亲，当前网络不给力哦~");
			 			}
				}

				@Override
				public void success(ACDeviceMsg msg) {
					handler.sendEmptyMessage(handler_key.SAVE_CLOSE_TIMER_SUCCESS.ordinal());
				}

				
			});
		}catch(Exception ex)
	    {
			// Any exception while building or sending, such as non-numeric text reaching
			// Integer.valueOf, ends with a save-failed toast.
			ShowToast("保存失败");
	    }
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the screen without saving.
		finish();
	}
	
	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		try
		{
			switch (component) {
			case LEFT:
				finish();
				break;
			case RIGHT:
				String orderTimeStr = orderTime.getText().toString();
				// An empty field is accepted only as cancelling an existing timer, that is, when
				// the old value is not "0".
				if(orderTimeStr.length() == 0)
				{
					if(!"0".equals(oldOrderTime)){
						saveCloseTimer();
					}else{
						Toast.makeText(this, "您还没有设定预约信息，无法取消", Toast.LENGTH_SHORT).show();
					}
				}else
				{
					int timer = StringUtils.toInt(orderTime.getText().toString());
					// Values from 0 to 24 inclusive are sent; for subdomain 952, 0 sends the close
					// command.
					if(timer>=0 && timer<=24){
						saveCloseTimer();
					}else{
						Toast.makeText(this, "请输入1-24的整数", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}catch(Exception ex)
	    {
	       
	    }
		
	}


}
