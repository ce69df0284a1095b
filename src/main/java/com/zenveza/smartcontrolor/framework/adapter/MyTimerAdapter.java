/*
 * Shows timer rows by letting SimpleAdapter bind the map list, then wires three controls on each
 * row: a delete icon, an on/off toggle and a settings area. The settings area opens
 * AddOrderActivity with that row's map values as extras. Delete and toggle clicks do not call
 * listeners directly. They post a message carrying the row position to mHandler, which then calls
 * the DeleteOrderListener or ControlOrderListener set by the owner. Each row map must hold "sw",
 * "txt_modle", "txt_time", "txt_repeat", "orderId", "repeat_num_list" and "description".
 */
package com.zenveza.smartcontrolor.framework.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.AddOrderActivity;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTimerAdapter extends SimpleAdapter {
	/**
	 * The same list is handed to SimpleAdapter. getView and the handler read each row's raw values
	 * from it by position.
	 */
	ArrayList<HashMap<String, Object>> listItem;
	private Context context;
	private Activity activity;
	/**
	 * Checked state of the most recent toggle change on any row. getOrderStatus reads it when
	 * BUTTON_UPDATE is handled.
	 */
	private boolean isCheckSelect = false;
	private int myPosition;
	private long subDomainId;
	private DeleteOrderListener deleteOrderListener;
	private ControlOrderListener controlOrderListener;
	/**
	 * Message codes for mHandler. In both, arg1 carries the row position.
	 */
	private final static int BUTTON_UPDATE = 100;
	private final static int BUTTON_DELETE = 200;

	public MyTimerAdapter(Context context, ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to, Activity activity, long subDomainId) {
		super(context, data, resource, from, to);
		this.context = context;
		this.listItem = data;
		this.activity = activity;
		this.subDomainId = subDomainId;
	}

	public ArrayList<HashMap<String, Object>> getListItems() {
		return this.listItem;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int pos, View convertView, ViewGroup parent) {
		try {
			// mPosition is fixed per row for its listeners. myPosition is overwritten by every
			// getView call and every click; the handler acts on the position carried in the
			// message.
			final int mPosition = pos;
			this.myPosition = pos;
			// super binds the from/to columns and may reuse convertView, so the listeners below
			// are attached again on every call.
			convertView = super.getView(pos, convertView, parent);

			ImageView img_del = (ImageView) convertView.findViewById(R.id.img_del);
			final TextView rerunModeView = (TextView) convertView.findViewById(R.id.txt_repeat);
			final TextView modeView = (TextView) convertView.findViewById(R.id.txt_modle);
			final TextView timeView = (TextView) convertView.findViewById(R.id.txt_time);
			img_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					MyTimerAdapter.this.myPosition = mPosition;
					mHandler.obtainMessage(BUTTON_DELETE, mPosition, 0).sendToTarget();
				}
			});
			ToggleButton sw = (ToggleButton) convertView.findViewById(R.id.sw);
			// The listener is cleared before setChecked, so binding a recycled row does not fire
			// the previous row's listener and post a spurious update.
			sw.setOnCheckedChangeListener(null);
			// The value is parsed through toString, so "sw" may be stored as a number or as a
			// numeric string. For example, "1" gives a checked switch and black text. A null or
			// non-numeric value sends the rest of this row's setup into the catch.
			if (Integer.valueOf(listItem.get(mPosition).get("sw").toString()) == 0) { // 0:关，其他:开
				sw.setChecked(false);
				rerunModeView.setTextColor(Color.GRAY);
				modeView.setTextColor(Color.GRAY);
				timeView.setTextColor(Color.GRAY);
			} else {
				sw.setChecked(true);
				rerunModeView.setTextColor(context.getResources().getColor(R.color.black));
				modeView.setTextColor(context.getResources().getColor(R.color.black));
				timeView.setTextColor(context.getResources().getColor(R.color.black));
			}
			sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean checked) {
					MyTimerAdapter.this.myPosition = mPosition;
					isCheckSelect = checked;
					// The handler runs after this callback returns and reads isCheckSelect at that
					// point.
					mHandler.obtainMessage(BUTTON_UPDATE, mPosition, 0).sendToTarget();
					if (!checked) {
						rerunModeView.setTextColor(Color.GRAY);
						modeView.setTextColor(Color.GRAY);
						timeView.setTextColor(Color.GRAY);
					} else {
						rerunModeView.setTextColor(context.getResources().getColor(R.color.black));
						modeView.setTextColor(context.getResources().getColor(R.color.black));
						timeView.setTextColor(context.getResources().getColor(R.color.black));
					}
				}
			});

			LinearLayout orderSettingRl = (LinearLayout) convertView.findViewById(R.id.order_setting_rl);
			orderSettingRl.setOnClickListener(new View.OnClickListener() {
				Intent intent;

				@Override
				public void onClick(View v) {
					intent = new Intent(context, AddOrderActivity.class);
					intent.putExtra("isNew", false);
					intent.putExtra("orderName", listItem.get(mPosition).get("txt_modle").toString());
					intent.putExtra("startTime", listItem.get(mPosition).get("txt_time").toString());
					intent.putExtra("repeat", listItem.get(mPosition).get("txt_repeat").toString());
					// The cast needs the map to hold a Long under "orderId". The try in getView
					// does not wrap this listener body, which runs later on a click.
					intent.putExtra("orderId", (Long) listItem.get(mPosition).get("orderId"));
					intent.putExtra("repeat_num_list", listItem.get(mPosition).get("repeat_num_list").toString());
					intent.putExtra("openStatus", listItem.get(mPosition).get("description").toString());
					intent.putExtra("subDomainId", subDomainId);
					// AddOrderActivity edits the timer of ConstantCache.deviceId: the device of
					// this control screen.
					ConstantCache.deviceId = activity.getIntent().getLongExtra("deviceId", 0);
					activity.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter. Every
	 * exception in handleMessage is swallowed, including the one thrown when the needed listener
	 * was never set.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {

				// Reports msg.arg1 with status 1 if the last switch change was checked, or 0 if
				// it was not.
				case BUTTON_UPDATE:
					Log.i("BUTTON_UPDATE", "无效");
					View list_timer_item = LayoutInflater.from(context).inflate(R.layout.list_time_item, null);
					TextView txt_modle = (TextView) list_timer_item.findViewById(R.id.txt_modle);
					String s1 = "模式修正" + msg.arg1;
					txt_modle.setText(s1);
					ToggleButton sw = (ToggleButton) list_timer_item.findViewById(R.id.sw);
					int orderStatus = getOrderStatus();
					MyTimerAdapter.this.controlOrderListener.controlOrder(msg.arg1, orderStatus);
					break;

				case BUTTON_DELETE:
					Log.i("BUTTON_DELETE", "删除");
					// The order id is parsed from its string form. The row at msg.arg1 must still
					// exist when the message is handled, or the lookup throws and is swallowed.
					MyTimerAdapter.this.deleteOrderListener.deleteOrder(Long.valueOf(listItem.get(msg.arg1).get("orderId").toString()));
					break;
				}
			} catch (Exception e) {
			}
		}
	};

	public void setDeleteOrderListener(DeleteOrderListener deleteListener) {
		this.deleteOrderListener = deleteListener;
	}

	public static interface DeleteOrderListener {
		void deleteOrder(long orderId);
	}

	/**
	 * Returns the row last bound by getView or last clicked, whichever happened later, so it is
	 * not stable while the list is scrolling.
	 */
	public int getPosition() {
		return this.myPosition;
	}

	public void setControlOrderListener(ControlOrderListener l) {
		this.controlOrderListener = l;
	}

	public static interface ControlOrderListener {
		/**
		 * position is the list index. orderStatus is 1 for on and 0 for off.
		 */
		void controlOrder(int position, int orderStatus);
	}

	@SuppressLint("NewApi")
	private int getOrderStatus() {
		return isCheckSelect ? 1 : 0;
	}
}
