/*
 * Builds a new scheduled power on/off task for the current device, or edits an existing one, and
 * submits it through ACTimerManager. initTimerDate fills three PickerViews (period, 12-hour hour,
 * minute), and initView then positions them from either the current clock or the incoming
 * startTime extra. Each picker selection rewrites startTimeValue as a 24-hour "HH:mm" string
 * through setTime. The repeat mode and task name come back from child screens through
 * ConstantCache, which initView clears first. The right title-bar button turns the time, the
 * repeat text and the on/off label into a date-time string and an ACDeviceMsg, then calls addTask
 * or modifyTask, and a successful call finishes the screen via handler.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.config.KJProtocolCode;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.PickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 
 * @类名 : AddOrderActivity
 * @功能 : 空调时间定时
 */
public class AddOrderActivity extends BaseActivity implements View.OnClickListener{
	
	/** 是否新增定时业务 */
	private boolean isNew = false;
	private LinearLayout llRerun;
	private LinearLayout llOrderName;
	/**
	 * Selected time as a 24-hour "HH:mm" string; HandleTitleBarEvent splits it on ':' and uses the
	 * first two parts, so it must be set before saving.
	 */
	private String startTimeValue;
	private PickerView pv_hour;
	private PickerView pv_minute;
	private PickerView pv_day;
	//空调开关机
	private TextView tvOperation;
	private TextView rerunMode;
	/**
	 * Message ids for handler: the ordinal is sent as Message.what and mapped back to the constant
	 * in handleMessage.
	 */
	private enum handler_key
	{
		ADD_ORDER_SUCCESS
	}
	private TextView orderName;
	/** 当前设备ID */
	private long deviceId;
	private String openStatus;
	/**
	 * Repeat value sent by modifyTask; it is set from the intent when editing and from
	 * ConstantCache after the repeat screen returns.
	 */
	private String repeatNumList;
	/**
	 * Identifies the task passed to modifyTask; it is 0 if the extra is missing.
	 */
	private long orderId;
	/** 分域ID */
	private long subDomainId;
	/**
	 * 24-hour hour parsed at save time and passed to getExecuteDateForOnce.
	 */
	private int hour;
	
	/**
	 * isNew and subDomainId must be read before initView, which branches on isNew; subDomainId
	 * later picks the command content. Any exception here is swallowed.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		try {
			super.onCreate(arg0);
			setContentView(R.layout.activity_add_order);
			setNavBtn(R.drawable.back,"",0,"保存");
			// 是否新增定时业务
			isNew = this.getIntent().getBooleanExtra("isNew", false);
			// 子域ID
			subDomainId = this.getIntent().getLongExtra("subDomainId", 0);
			deviceId = ConstantCache.deviceId;
			initView();
		} catch (Exception e) {
			
		}
	}
	
	public void initView(){
		try {
			rerunMode = (TextView) findViewById(R.id.rerun_mode);
			tvOperation = (TextView) findViewById(R.id.operation_value);
			orderName = (TextView) findViewById(R.id.order_name);
			llRerun = (LinearLayout) findViewById(R.id.ll_rerun);
			llOrderName = (LinearLayout) findViewById(R.id.ll_order_name);
			pv_day = (PickerView) findViewById(R.id.day_pv);
			pv_hour = (PickerView) findViewById(R.id.hour_pv);
			pv_minute = (PickerView) findViewById(R.id.minute_pv);
			this.initTimerDate();
			orderName.setOnClickListener(this);
			tvOperation.setOnClickListener(this);
			llRerun.setOnClickListener(this);
			llOrderName.setOnClickListener(this);
			// Resets the shared values the child screens write, so onActivityResult does not pick
			// up a name or repeat mode left from an earlier visit.
			ConstantCache.rerunMode = "";
			ConstantCache.orderName = "";
			
			String time = getIntent().getStringExtra("startTime");
			if(time != null){
				// Drops the last two characters. For example, "08:30:00" becomes "08:30:", which
				// split(":") still turns into "08" and "30" because trailing empty strings are
				// discarded.
				startTimeValue = time.substring(0, time.length()-2);
			}
			openStatus = getIntent().getStringExtra("openStatus");
			
			// 若为编辑定时，则初始化当前定时信息
			if (!isNew) {
				setTitle(getString(R.string.edit_order));
			
				orderName.setText(""+getIntent().getStringExtra("orderName"));
				rerunMode.setText(""+StringUtils.getTimerCycleStr(this.getIntent().getStringExtra("repeat_num_list")));
				orderId = this.getIntent().getLongExtra("orderId", 0);
				repeatNumList = this.getIntent().getStringExtra("repeat_num_list");
				tvOperation.setText(openStatus);
				// Needs a startTime extra: without one, startTimeValue is null, and the outer
				// catch only logs the resulting exception.
				String[] strs = startTimeValue.split(":");
				this.setTimeNow(strs[0],strs[1]);
			} else {
				// For a new task, initTimerPicker has already filled time_hour, time_minute and
				// time_day in 12-hour form, so the three-argument setTimeNow only moves the
				// pickers.
				startTimeValue = sdf.format(new Date());
				this.setTimeNow(time_hour,time_minute, time_day);
				setTitle(getString(R.string.add_order));
				// New tasks take deviceId from the intent, replacing the ConstantCache value read
				// in onCreate.
				deviceId = this.getIntent().getLongExtra("deviceId", 0);
				rerunMode.setText(getResources().getText(R.string.rerun_init_value));
				tvOperation.setText("开机");
				orderName.setText(getResources().getText(R.string.order_name_init_value));
			}
			
		} catch (Exception e) {
			Log.v("Exception",e.getMessage());
		}
	
	}
	/**
	 * 按给定的24小时制时间设置选择器
	 * @param hour
	 * @param minute
	 */
	private void setTimeNow(String hour,String minute){
		// Converts 24-hour input to the pickers' 12-hour form. 15 selects 下午 (index 1) and hour
		// index 2 ("03"); 0 becomes 12 with 上午; 12 stays 12 with 下午. Hour 12 sits at index 11
		// because the list runs 01..12, and the time_* fields are updated so setTime sees the same
		// values.
		int hour_now = Integer.valueOf(hour);
		pv_day.setSelected(hour_now<12?0:1);
		time_day = hour_now<12?"上午":"下午";
		if(hour_now>12){
			hour_now = hour_now-12;
		}else if(hour_now==0){
			hour_now = 12;
		}
		pv_hour.setSelected(hour_now==12?11:hour_now-1);
		int minute_now = Integer.valueOf(minute);
		pv_minute.setSelected(minute_now);
		this.time_hour = String.format("%02d", hour_now);
		this.time_minute = String.format("%02d",minute_now);
	}
	/**
	 * Takes values already in 12-hour form and only moves the pickers; unlike the two-argument
	 * version, it leaves the time_* fields untouched.
	 */
	private void setTimeNow(String hour,String minute,String day){
		pv_day.setSelected("上午".equals(day)?0:1);
		int hour_now = Integer.valueOf(hour);
		pv_hour.setSelected(hour_now==12?11:hour_now-1);
		int minute_now = Integer.valueOf(minute);
		pv_minute.setSelected(minute_now);
	}
	
	private void initTimerDate()
	{
		// Builds the hour list "01".."12" (index = hour - 1), the minute list "00".."59" (index =
		// minute) and the period list 上午, 下午 (index 0, 1); both setTimeNow methods depend on this
		// layout.
		List<String> hour = new ArrayList<String>();
		List<String> minute = new ArrayList<String>();
		List<String> day = new ArrayList<String>();
		day.add("上午");
		day.add("下午");
		for (int i = 1; i < 13; i++) {
			hour.add(i<10?"0"+i:""+i);
		}
		for (int i = 0; i < 60; i++) {
			minute.add(i<10?"0"+i:""+i);
		}
		initTimerPicker(day,hour,minute);
	}
	
	/**
	 * Captured when the activity object is created; initTimerPicker reads the current hour and
	 * minute from it.
	 */
	private Calendar cc = Calendar.getInstance();
	/**
	 * 24-hour format used for a new task's initial startTimeValue.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	/**
	 * Current picker values as displayed text: 12-hour "01".."12", "00".."59" and 上午/下午. setTime
	 * combines them into startTimeValue.
	 */
	private String time_hour="";
	private String time_minute="";
	private String time_day = "";
	
	private void setTime(){
		// Converts the 12-hour picker text back to 24-hour: 下午 03 gives 15, 下午 12 stays 12, 上午 12
		// gives 0 and 上午 09 stays 9, producing for example "15:05".
		int hour = Integer.valueOf(time_hour);
		int minute = Integer.valueOf(time_minute);
		if("下午".equals(time_day)){
			if(hour==12){
				hour = 12;
			}else{
				hour = hour+12;
			}
			
		}
		if("上午".equals(time_day)){
			if(hour==12){
				hour = 0;
			}
			 
		}
		startTimeValue = String.format("%02d:%02d",hour,minute);
		Log.i("select time:",startTimeValue);
	}
	
	/**
	 * 初始化定时时间
	 */
	private void initTimerPicker(List<String> days,List<String> hours,List<String> minutes){
		try{
			
			pv_hour.setData(hours);
			pv_minute.setData(minutes);
			pv_day.setData(days);
			// Defaults the time fields to now in 12-hour form, so 13:07 gives 下午, "01", "07". Only
			// the period picker's selection is set here; the hour and minute selections are set
			// later by setTimeNow.
			int hour_now = cc.get(Calendar.HOUR_OF_DAY);
			int minute_now = cc.get(Calendar.MINUTE);
			time_day = hour_now<12?"上午":"下午";
			pv_day.setSelected(hour_now>=12?1:0);
			if(hour_now>12){
				hour_now = hour_now-12;
			}else if(hour_now==0){
				hour_now = 12;
			}
			time_hour = String.format("%02d", hour_now);
			time_minute = String.format("%02d",minute_now);
			
			
			// Each listener stores its picker's text and recomputes startTimeValue, so the saved
			// value follows the latest selection.
			pv_day.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					time_day = text;
					setTime();
				}
			});
			pv_hour.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					time_hour = text;
					setTime();
				}
			});
			pv_minute.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					time_minute = text;
					setTime();
				}
			});
			
		}catch(Exception w){
			w.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// The repeat and name rows open child screens with request codes 300 and 200. Tapping
			// the operation label toggles it between 开机 and 关机, which later decides whether a
			// power-on or power-off command is sent.
			switch (v.getId()) {
			//重复周期
			case R.id.ll_rerun:
				Intent intent = new Intent(this, RerunModeSetActivity.class);
				try {
					intent.putExtra("repeat",rerunMode.getText());
					intent.putExtra("rerunModeValue", repeatNumList);
					startActivityForResult(intent, 300);
				} catch (Exception e) {}
				break;
				//开关机
			case R.id.operation_value:
				if (tvOperation.getText().equals("关机")) {
					tvOperation.setText("开机");
				}else {
					tvOperation.setText("关机");
				}
				break;
				//定时任务名称
			case R.id.ll_order_name:
				Intent orderNameIntent = new Intent(this, ModifyOrderNameActivity.class);
				try {
					orderNameIntent.putExtra("oldOrderName", orderName.getText().toString());
					startActivityForResult(orderNameIntent, 200);
				} catch (Exception e) {}
				break;
			}
		} catch (Exception ex) {
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		try {
			super.onActivityResult(req, res, data);
			// Dispatches on the result code, not the request code, so the child screens must
			// finish with result 200 (name) or 300 (repeat). The chosen values are read from
			// ConstantCache rather than from data.
			switch (res) {
				case 200:
					if(!ConstantCache.orderName.equals("")){
						 this.orderName.setText(ConstantCache.orderName);
					}
					break;
				case 300:{
					// An empty value or "once" means a one-time task and shows the default repeat
					// text, which HandleTitleBarEvent treats as one-shot.
					if(!StringUtils.isEmpty(ConstantCache.rerunMode) && !ConstantCache.rerunMode.equals("once")){
						rerunMode.setText(StringUtils.getTimerCycleStr(ConstantCache.rerunMode));
					}else{
						rerunMode.setText(getResources().getText(R.string.rerun_init_value));
					}
					repeatNumList = ConstantCache.rerunMode;
					break;
				}
			}
		} catch (Exception e) {
			
				
		}
	}
	
	public void onBackPressed() {
		this.finish();
	}
	
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		// The left button closes without saving; the right button builds and submits the task.
		switch (component) {
			case LEFT:
				this.finish();
				break;
			case RIGHT:
				try {
					// startTimeValue is in 24-hour "HH:mm" form, so "07:45" gives hourStr "07" and
					// minuteStr "45".
					String[] str = startTimeValue.split(":");
					String minuteStr = str[1];
					String hourStr = str[0];
					hour = Integer.valueOf(hourStr);
					String startTime = "";
					// A one-time task gets today's or tomorrow's date from getExecuteDateForOnce.
					// Repeating tasks use a fixed date constant, so only the time part of
					// startTime changes.
					if (rerunMode.getText().equals(getResources().getString(R.string.rerun_init_value))) {
						String ymd = getExecuteDateForOnce(minuteStr,hour);
						startTime = ymd + " " + hourStr + ":" + minuteStr + ":00";
					}else {
						String ymd = "2015-08-08";
						startTime = ymd + " " + hourStr + ":" + minuteStr + ":00";
					}
					ACDeviceMsg msg = new ACDeviceMsg();
					// The command content depends on the 开机/关机 label and on subDomainId; ids not
					// listed fall back to ProtocolCode.CONTROL_POWER_ON or CONTROL_POWER_OFF.
					if (tvOperation.getText().equals("开机")) {
						if(subDomainId ==  302 || subDomainId ==  448){
							msg.setContent(ProtocolCode.STATUS_POWER_ON_ON);
						}else if(subDomainId == 303 || subDomainId == 437){
							msg.setContent(ProtocolCode.CONTROL_HUMIDITY_POWER_ON);
						}else if(subDomainId ==  944 || subDomainId == 945 || subDomainId == 946 || subDomainId == 947 || subDomainId == 1286){
							msg.setContent(KJProtocolCode.CONTROL_POWER_ON);
						}else if(subDomainId ==  952){
							msg.setContent(ProtocolCode.POWER_ON_COMMAND_M057);
						}else if(subDomainId ==  954 || subDomainId == 955 || subDomainId == 956){
							msg.setContent(ProtocolCode.POWER_ON_COMMAND);
						}else if(subDomainId ==  1256 || subDomainId == 1250 || subDomainId == 1264 || subDomainId == 1265){
							msg.setContent(ProtocolCode.POWER_ON_DEHUMIDIFIER_COMMAND);
						}else if(subDomainId ==  5032 || subDomainId == 5229 || subDomainId == 5837){
							msg.setContent(ProtocolCode.POWER_ON_COMMAND_838);
						}else if(subDomainId ==  1233 || subDomainId == 1233){
							msg.setContent(ProtocolCode.POWER_ON_B150_COMMAND);
						}else if(subDomainId ==  5449){
							msg.setContent(ProtocolCode.POWER_ON_3566_COMMAND);
						}else{
							msg.setContent(ProtocolCode.CONTROL_POWER_ON);
						}
					}else {
						if(subDomainId ==  302 || subDomainId ==  448){
							msg.setContent(ProtocolCode.STATUS_POWER_OFF_OFF);
						}else if(subDomainId ==  303 || subDomainId == 437){
							msg.setContent(ProtocolCode.CONTROL_HUMIDITY_POWER_OFF);
						}else if(subDomainId ==  944 || subDomainId == 945 || subDomainId == 946 || subDomainId == 947 || subDomainId == 1286){
							msg.setContent(KJProtocolCode.CONTROL_POWER_OFF);
						}else if(subDomainId ==  952){
							msg.setContent(ProtocolCode.POWER_OFF_COMMAND_M057);
						}else if(subDomainId ==  954 || subDomainId == 955 || subDomainId == 956){
							msg.setContent(ProtocolCode.POWER_OFF_COMMAND);
						}else if(subDomainId ==  1256 || subDomainId == 1250 || subDomainId == 1264 || subDomainId == 1265){
							msg.setContent(ProtocolCode.POWER_OFF_DEHUMIDIFIER_COMMAND);
						}else if(subDomainId ==  5032 || subDomainId == 5229 || subDomainId == 5837){
							msg.setContent(ProtocolCode.POWER_OFF_COMMAND_838);
						}else if(subDomainId ==  1233 || subDomainId == 1233){
							msg.setContent(ProtocolCode.POWER_OFF_B150_COMMAND);
						}else if(subDomainId ==  5449){
							msg.setContent(ProtocolCode.POWER_OFF_3566_COMMAND);
						}else{
							msg.setContent(ProtocolCode.CONTROL_POWER_OFF);
						}
					}
					ACTimerManager timerMng = new ACTimerManager();
					
					String operationDescription = tvOperation.getText().toString();
					// Code 68, with the label text as description, accompanies the content for
					// both add and modify.
					msg.setCode(68);
					msg.setDescription(operationDescription);
					if (isNew) {
						// A new one-time task sends "once" as its repeat value; otherwise it sends
						// whatever the repeat screen left in ConstantCache.rerunMode, which
						// initView cleared to "".
						if(rerunMode.getText().equals(getResources().getString(R.string.rerun_init_value))){
							ConstantCache.rerunMode = "once";
						}
						timerMng.addTask(ACTimerTask.OP_TYPE.CLOUD, deviceId, orderName.getText().toString(), startTime, ConstantCache.rerunMode, msg, new PayloadCallback<ACTimerTask>() {
							@Override
							public void success(ACTimerTask arg0) {
									Log.i("add order","success");
									Toast.makeText(AddOrderActivity.this, "定时添加成功", Toast.LENGTH_SHORT).show();
									// Finishing goes through handler. On error, the screen stays
									// open so the user can retry.
									handler.sendEmptyMessage(handler_key.ADD_ORDER_SUCCESS.ordinal());
								}
								@Override
								public void error(ACException arg0) {
									Log.i("add order",arg0.getMessage());
									Toast.makeText(AddOrderActivity.this, "定时添加失败，请重试", Toast.LENGTH_SHORT).show();
								}
							});
					}else{
						// Edits send orderId and repeatNumList, which came from the intent or the
						// repeat screen.
						timerMng.modifyTask(deviceId, orderId, orderName.getText().toString(), startTime, repeatNumList, msg, new VoidCallback() {
							@Override
							public void success() {
									Toast.makeText(AddOrderActivity.this, "定时更新成功", Toast.LENGTH_SHORT).show();
									Log.i("update order","success");
									 handler.sendEmptyMessage(handler_key.ADD_ORDER_SUCCESS.ordinal());
								}
								@Override
								public void error(ACException arg0) {
									Log.i("update order","error");
									Toast.makeText(AddOrderActivity.this, "定时更新失败，请重试", Toast.LENGTH_SHORT).show();
								}
							});
					}
				} catch (Exception ex) {
					Log.v("exception",ex.getMessage());
				}
				break;
		}
	}
	
	/**
	 * Returns today's date as yyyy-MM-dd if hour:minute is now or later, otherwise tomorrow's. At
	 * 14:30, a time of 14:10 gives tomorrow, while 14:30 or 15:00 give today. Any exception yields
	 * "".
	 */
	private String getExecuteDateForOnce(String minuteStr, int hour) {
		String returnStr ="";
		try{
			if(hour<(new Date()).getHours()){
				Date date = new Date();
				Calendar calendar= new GregorianCalendar();
				calendar.setTime(date);
				// Calendar.add rolls the day over month and year ends, so the last day of a month
				// becomes the 1st of the next.
				calendar.add(calendar.DATE,1);
				date = calendar.getTime();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				returnStr = formatter.format(date);
			}else if(hour == (new Date().getHours()) && Integer.parseInt(minuteStr) < new Date().getMinutes()){
				Date date = new Date();
				Calendar calendar= new GregorianCalendar();
				calendar.setTime(date);
				calendar.add(calendar.DATE,1);
				date = calendar.getTime();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				returnStr = formatter.format(date);
			}else{
				Date date = new Date();
				Calendar calendar= new GregorianCalendar();
				calendar.setTime(date);
				date = calendar.getTime();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				returnStr = formatter.format(date);
			}
		}catch(Exception ex){
			
		}
		return returnStr;
	}
	
	/**
	 * Maps Message.what back to handler_key by ordinal; ADD_ORDER_SUCCESS closes the screen after
	 * a successful add or update.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			handler_key key = handler_key.values()[msg.what];
			switch (key)
			{
			case ADD_ORDER_SUCCESS:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
}
