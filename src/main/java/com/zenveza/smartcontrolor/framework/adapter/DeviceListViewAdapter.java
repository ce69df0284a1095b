/*
 * Binds a list of UserDeviceInfo records to the rows of an Android list and lets each row switch a
 * device on or off. getView inflates or reuses a row and picks an image, a label set and a
 * category flag from the device category (and for some categories the model). It then calls
 * setDeviceStatusByPowerStatus to draw the current state, and setListener to wire the power and
 * navigation images. setDeviceStatusByPowerStatus reads the deviceCateFlag field that getView
 * writes just before it, so the two must run in that order for each row. A power click redraws the
 * row in the opposite state, then reports the position to DevicePowerControlListener; updateData
 * either merges online status by device id or replaces the list.
 */
package com.zenveza.smartcontrolor.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.model.UserDeviceInfo;

import java.util.List;

/**
 * 设备列表自定义 Adapter
 */
public class DeviceListViewAdapter extends BaseAdapter {
	/**
	 * Log tag used when a power click logs the row's displayed power text.
	 */
	protected static final String TAG = "DeviceListViewAdapter";
	/**
	 * Used for inflating rows, reading strings, colors and resources, and showing the offline
	 * toast; an Activity works for every use here.
	 */
	private Context context;// 上下文对象引用
	/**
	 * The adapter keeps the caller's list reference rather than a copy, so status merged by
	 * updateData(List<ACUserDevice>) lands in the caller's UserDeviceInfo objects as well.
	 */
	private List<UserDeviceInfo> listItems;// 数据列表对象
	private NavigationListener navigationListener;
	private DevicePowerControlListener devicePowerControlListener;
	/**
	 * Holds one of "AirPurifier", "Humidifier", "Dehumidifier" or "WaterPurifier". getView writes
	 * it for each row just before drawing, and setDeviceStatusByPowerStatus reads it. Because all
	 * rows share one field, it only reflects the row bound most recently.
	 */
	private String deviceCateFlag;
	/**
	 * Localized power text last written by any row, whether by drawing or by a power click;
	 * getPowerStatus exposes it, so it describes the last row touched, not a particular device.
	 */
	private String itemPowerStatus;
	private int myPosition;
	/**
	 * Screen width in pixels, read in the list constructor; getView shrinks three text views when
	 * this is 480 or less.
	 */
	private int width;

	public int getPosition() {
		return myPosition;
	}

	/**
	 * 设备产品列表
	 *
	 */
	public enum DEVICE {
		/**
		 * type() only tells CLEAR apart from every other value; getView passes CLEAR, HUMIDITY and
		 * WATERPURIFIER, and the last two get the same labels.
		 */
		CLEAR, // 空气净化器
		HUMIDITY,// 加湿器
		FRESHAIR, // 新风机
		WATERPURIFIER // 净水器
	};

	/**
	 * 列表设备实体信息
	 *
	 */
	public class ListItemView { // 自定义控件集合
		/**
		 * Row view holder: getView fills every field once when it inflates a row and stores the
		 * holder as the row's tag, so reused rows skip the findViewById lookups.
		 */
		public LinearLayout device_item_ll;
		public TextView deviceName;
		/**
		 * Product picture chosen by category and model in getView.
		 */
		public ImageView deviceImage;
		/**
		 * Text that setListener compares with the power_on string to decide which way a click
		 * toggles, so it doubles as the row's power state between binds.
		 */
		public TextView powerStatus;
		/**
		 * Clickable power image; it is also swapped for the make_water or stop_make pictures on
		 * category 1175 rows.
		 */
		public ImageView powerStatusImage;
		/**
		 * Shows the wifi picture when the device is offline and wifi_on when it is online, whether
		 * powered or not.
		 */
		public ImageView wifiImage;
		/**
		 * Caption above windSpeed, set by type(); hidden for category 1175 rows and shown again
		 * for all others.
		 */
		public TextView windSpeedLable;
		/**
		 * Shows a fan percentage, a mode or speed name, or "--" when the device is off or offline.
		 */
		public TextView windSpeed;
		/**
		 * Main reading: a PM2.5 value, "H" above a category threshold, a humidity value, the E1/E2
		 * error codes, or "--".
		 */
		public TextView currentPm25;
		/**
		 * Tapping it reports the row position to the NavigationListener.
		 */
		public ImageView navigationButton;
		/**
		 * Caption under the main reading: PM2.5, humidity or TDS label depending on category.
		 */
		public TextView bottomLable;
		/**
		 * Warning line for filter life, missing water or a full tank; hidden in every off or
		 * offline state.
		 */
		public TextView warningContent;
	}

	/**
	 * 实例化Adapter
	 *
	 * @param context
	 * @param listItems
	 */
	public DeviceListViewAdapter(Context context,
			List<UserDeviceInfo> listItems) {
		// Builds the adapter over an existing list; getCount and getView index straight into this
		// list, so it must not be null.
		this.context = context;
		this.listItems = listItems;
		DisplayMetrics dm = new DisplayMetrics();
		// Takes the width from the context's own display metrics; the local DisplayMetrics above
		// is not consulted.
		width = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Builds an adapter with no list and a width of 0. updateData(List, int) must supply a list
	 * before the adapter is attached, because getCount calls size() on it. A width of 0 passes
	 * getView's 480 check, so these rows get the small text.
	 */
	public DeviceListViewAdapter(Activity context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// One row per record, so the row position and the list index are the same throughout the
		// adapter.
		return listItems.size();
	}

	public List<UserDeviceInfo> getListItems() {
		return listItems;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the UserDeviceInfo; code that needs the
		// record reads getListItems() at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id changes whenever items shift.
		return position;
	}

	/**
	 * Returns whatever power text was last written to itemPowerStatus by any row, by drawing or by
	 * a power click.
	 */
	public String getPowerStatus() {
		return itemPowerStatus;
	}

	/**
	 * 设备开关及导航按钮的点击事件
	 *
	 * @param position
	 * @param listItemView
	 */
	public void setListener(final int position, final ListItemView listItemView) {
		// getView calls this on every bind, so each call replaces the previous listeners on a
		// reused row; the captured position and holder always match the row's current item.
		listItemView.powerStatusImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				try {
					// The category is read at click time from the list, so a replaced or merged
					// list is seen without rebinding.
					long subDomainId = listItems.get(position).getDeviceCate();
					// Category 1175 rows ignore power clicks completely: no redraw, no callback,
					// no toast.
					if (subDomainId == 1175L) {
						return;
					}
					// The listener sits on powerStatusImage, so the clicked view is always that
					// ImageView.
					ImageView powerImage = (ImageView) paramView;
					Log.d(TAG, listItemView.powerStatus.getText().toString());
					// deviceStatus 0 or 2 counts as offline and every other value as online;
					// setDeviceStatusByPowerStatus uses the same rule.
					long deviceStatus = listItems.get(position)
							.getDeviceStatus();
					if (deviceStatus != 0 && deviceStatus != 2) {
						// 设备在线时根据当前显示的开关状态切换
						if (listItemView.powerStatus.getText().toString()
								.equals(context.getString(R.string.power_on))) {
							// Switching off: show power_off and the plain switch picture, record
							// the text, then grey the speed and clear it to "--".
							listItemView.powerStatus.setText(context
									.getString(R.string.power_off));

							powerImage.setImageResource(R.drawable.icon_switch);
							itemPowerStatus = listItemView.powerStatus.getText()
									.toString();
							listItemView.windSpeed.setTextColor(context
									.getResources().getColor(R.color.grey));
							listItemView.windSpeed.setText("--");
							// Category 302 greys its reading when switched off; every other
							// category keeps the green reading.
							if (subDomainId == 302) {
								listItemView.currentPm25.setTextColor(context
										.getResources().getColor(R.color.grey));
							} else {
								listItemView.currentPm25.setTextColor(context
										.getResources().getColor(R.color.my_green));
							}
							// Humidity-type categories still show a humidity reading at text size
							// 30 after being switched off; the sub-branches below decide the error
							// code and warning.
							if (subDomainId == 303 || subDomainId == 437
									|| subDomainId == 952 || subDomainId == 1256
									|| subDomainId == 1250 || subDomainId == 1264
									|| subDomainId == 1265 || subDomainId == 5032
									|| subDomainId == 5229 || subDomainId == 5837
									|| subDomainId == 5450 || subDomainId == 5451) {

								// For 1256, 1250, 1264 and 1265, errorStatus 1 shows "E1" instead
								// of the humidity value, and a nonzero warning tone shows the
								// water_full warning.
								if (subDomainId == 1256 || subDomainId == 1250
										|| subDomainId == 1264
										|| subDomainId == 1265) {
									long pm25Value = listItems.get(position)
											.getHumidityValue();
									long errorStatus = listItems.get(position)
											.getErrorStatus();
									listItemView.currentPm25.setTextSize(30);
									if (errorStatus == 1) {
										listItemView.currentPm25.setText("E1");
									} else {
										listItemView.currentPm25.setText(pm25Value
												+ "");
									}
									if (listItems.get(position).getWarningTone() == 0) {
										listItemView.warningContent
												.setVisibility(View.INVISIBLE);
									} else {
										listItemView.warningContent
												.setVisibility(View.VISIBLE);
										listItemView.warningContent.setText(context
												.getResources().getString(
														R.string.water_full));
									}
								} else if (subDomainId == 5032 || subDomainId == 5229 || subDomainId == 5837) {
									// Same as the branch above, but errorStatus 2 also shows "E2".
									// For example, errorStatus 2 with humidity 55 shows "E2",
									// while errorStatus 0 shows "55".
									long pm25Value = listItems.get(position).getHumidityValue();
									long errorStatus = listItems.get(position)
											.getErrorStatus();
									listItemView.currentPm25.setTextSize(30);
									if (errorStatus == 1) {
										listItemView.currentPm25.setText("E1");
									}  else if (errorStatus == 2) {
										listItemView.currentPm25.setText("E2");
									}else {
										listItemView.currentPm25.setText(pm25Value
												+ "");
									}
									if (listItems.get(position).getWarningTone() == 0) {
										listItemView.warningContent
												.setVisibility(View.INVISIBLE);
									} else {
										listItemView.warningContent
												.setVisibility(View.VISIBLE);
										listItemView.warningContent.setText(context
												.getResources().getString(
														R.string.water_full));
									}
								} else {
									// Covers 303, 437, 952, 5450 and 5451. The variable holds the
									// humidity value, not the remaining water. A nonzero
									// getRemainingWater shows the lack warning, and 0 hides it.
									long remainingWater = listItems.get(position)
											.getHumidityValue();
									listItemView.currentPm25.setTextSize(30);
									listItemView.currentPm25.setText(remainingWater
											+ "");
									if (listItems.get(position).getRemainingWater() == 0) {
										listItemView.warningContent
												.setVisibility(View.INVISIBLE);
									} else {
										listItemView.warningContent
												.setVisibility(View.VISIBLE);
										listItemView.warningContent.setText(context
												.getResources().getString(
														R.string.lack));
									}
								}

							} else {
								// These categories show "H" once PM2.5 passes 500. For example,
								// 501 shows "H" and 500 shows "500".
								if (subDomainId == 1013 || subDomainId == 1014
										|| subDomainId == 287 || subDomainId==288 || subDomainId==1285
										|| subDomainId==5993
										|| subDomainId == 5757
										|| subDomainId==5245
										|| subDomainId == 5263
										|| subDomainId==5244 || subDomainId == 5755
										|| subDomainId == 5756
										|| subDomainId == 5449)   {

									if (listItems.get(position).getPm25Value() > 500) {
										listItemView.currentPm25.setText("H");
									} else {
										listItemView.currentPm25
												.setText(listItems.get(position)
														.getPm25Value() + "");
									}
								} else {
									// This group uses 750 as the threshold instead, so a reading
									// of 600 is shown as a number here but would be "H" in the
									// group above.
									if (subDomainId == 944 || subDomainId == 945
											|| subDomainId == 946
											|| subDomainId == 947 || subDomainId == 1286 || subDomainId == 1075 || subDomainId == 1083 || subDomainId==5264) {

										if (listItems.get(position).getPm25Value() > 750) {
											listItemView.currentPm25.setText("H");
										} else {
											listItemView.currentPm25
													.setText(listItems.get(position)
															.getPm25Value() + "");
										}
									} else {
										// Category 302 shows "--" when off; any other category
										// shows the raw PM2.5 value.
										if (subDomainId == 302) {
											listItemView.currentPm25.setText("--");
										} else {
											listItemView.currentPm25
													.setText(listItems.get(position)
															.getPm25Value() + "");
										}

									}

								}

								// Filter warning when the remaining time is under 20: 19 shows the
								// filter text, and 20 hides it.
								if (listItems.get(position).getRemainingTime() < 20) {
									listItemView.warningContent
											.setVisibility(View.VISIBLE);
									listItemView.warningContent.setText(context.getResources().getString(
													R.string.filter));
								} else {
									listItemView.warningContent
											.setVisibility(View.INVISIBLE);
								}
							}

							if (subDomainId == 1175L) {
								if (listItems.get(position).getErrorStatus() == 1) {
									listItemView.powerStatusImage
									.setImageResource(R.drawable.make_water);
									listItemView.powerStatus.setText( context.getResources().getString(R.string.make_water));
								}else{
									listItemView.powerStatusImage
									.setImageResource(R.drawable.stop_make);
									listItemView.powerStatus.setText(context
											.getResources().getString(R.string.stop_make));
								}
								listItemView.windSpeedLable
										.setVisibility(View.INVISIBLE);
								listItemView.windSpeed
										.setVisibility(View.INVISIBLE);
								listItemView.bottomLable.setText(context
										.getResources().getString(R.string.current_tds_label));
							} else {
								// Shows the speed caption and value again, since a reused row may
								// have been hidden by a category 1175 item.
								listItemView.windSpeedLable
										.setVisibility(View.VISIBLE);
								listItemView.windSpeed.setVisibility(View.VISIBLE);
							}

						} else {
							// Switching on: show power_on and the pressed picture, record the
							// text, use the selected color for speed and green for the reading,
							// and hide any warning.
							listItemView.powerStatus.setText(context
									.getString(R.string.power_on));

							powerImage
									.setImageResource(R.drawable.icon_switch_pressed);
							itemPowerStatus = listItemView.powerStatus.getText()
									.toString();
							listItemView.windSpeed.setTextColor(context
									.getResources().getColor(
											R.color.color_text_selected));
							listItemView.warningContent.setVisibility(View.INVISIBLE);

							listItemView.currentPm25.setTextColor(context
									.getResources().getColor(R.color.my_green));
							// Same humidity-type category set as in the off branch; each
							// sub-branch below fills the reading and turns the run mode or speed
							// into a label.
							if (subDomainId == 303 || subDomainId == 437
									|| subDomainId == 952 || subDomainId == 1256
									|| subDomainId == 1250 || subDomainId == 1264
									|| subDomainId == 1265 || subDomainId == 5032
									|| subDomainId == 5229 || subDomainId == 5837
									|| subDomainId == 5450 || subDomainId == 5451) {

								// Category 952 maps run modes 1 to 4 to "睡眠", "低湿", "标准" and "高湿";
								// any other mode leaves the previous windSpeed text.
								if (subDomainId == 952) {
									long pm25Value = listItems.get(position)
											.getHumidityValue();
									listItemView.currentPm25.setTextSize(30);
									listItemView.currentPm25.setText(pm25Value
											+ "");
									long runModle = Long.valueOf(listItems.get(
											position).getRunModel());
									if (runModle == 1) {
										listItemView.windSpeed.setText("睡眠");
									} else if (runModle == 2) {
										listItemView.windSpeed.setText("低湿");
									} else if (runModle == 3) {
										listItemView.windSpeed.setText("标准");
									} else if (runModle == 4) {
										listItemView.windSpeed.setText("高湿");
									}
								} else if (subDomainId == 1256 || subDomainId == 1250
										|| subDomainId == 1264
										|| subDomainId == 1265) {
									long pm25Value = listItems.get(position)
											.getHumidityValue();
									long errorStatus = listItems.get(position)
											.getErrorStatus();
									listItemView.currentPm25.setTextSize(30);
									if (errorStatus == 1) {
										listItemView.currentPm25.setText("E1");
									} else {
										listItemView.currentPm25.setText(pm25Value
												+ "");
									}

									long runModle = Long.valueOf(listItems.get(
											position).getRunModel());
									// Each dehumidifier category has its own mode table. For 1256,
									// mode 2 is "自动" and mode 1 is "强力"; 1264 and 1265 show "干衣"
									// for both 1 and 3.
									if (subDomainId == 1256) {
										if (runModle == 0) {
											listItemView.windSpeed.setText("除湿");
										} else if (runModle ==2) {
											listItemView.windSpeed.setText("自动");
										} else if (runModle == 1) {
											listItemView.windSpeed.setText("强力");
										} else if (runModle ==3) {
											listItemView.windSpeed.setText("干衣");
										}
									} else if (subDomainId == 1250) {
										if (runModle == 0) {
											listItemView.windSpeed.setText("手动");
										} else if (runModle ==1) {
											listItemView.windSpeed.setText("强力");
										} else if (runModle == 2) {
											listItemView.windSpeed.setText("静音");
										} else if (runModle ==3) {
											listItemView.windSpeed.setText("干衣");
										}
									} else if (subDomainId == 1264 || subDomainId == 1265) {
										if (runModle == 0) {
											listItemView.windSpeed.setText("手动");
										} else if (runModle ==2) {
											listItemView.windSpeed.setText("静音");
										} else if (runModle == 1 || runModle == 3) {
											listItemView.windSpeed.setText("干衣");
										}
									}
								} else if (subDomainId == 5032 || subDomainId == 5229 || subDomainId == 5837) {
									long pm25Value = listItems.get(position)
											.getHumidityValue();
									long errorStatus = listItems.get(position)
											.getErrorStatus();
									listItemView.currentPm25.setTextSize(30);
									if (errorStatus == 1) {
										listItemView.currentPm25.setText("E1");
									} else if (errorStatus == 2) {
										listItemView.currentPm25.setText("E2");
									} else {
										listItemView.currentPm25.setText(pm25Value
												+ "");
									}
									// For this group, speed 1 shows "低速" and any other value,
									// including 0, shows "高速".
									long windSpeedValue = listItems.get(position).getWindSpeed();
									if (windSpeedValue == 1) {
										listItemView.windSpeed.setText("低速");
									} else {
										listItemView.windSpeed.setText("高速");
									}
								} else if (subDomainId == 303 || subDomainId == 437) {
									long pm25Value = listItems.get(position)
											.getHumidityValue();
									listItemView.currentPm25.setTextSize(30);
									listItemView.currentPm25.setText(pm25Value
											+ "");
									long runModle = Long.valueOf(listItems.get(
											position).getRunModel());
									if (runModle == 0) {
										listItemView.windSpeed.setText("自动");
									} else if (runModle == 1) {
										listItemView.windSpeed.setText("睡眠");
									} else if (runModle == 2) {
										listItemView.windSpeed.setText("低湿");
									} else if (runModle == 3) {
										listItemView.windSpeed.setText("标准");
									} else if (runModle == 4) {
										listItemView.windSpeed.setText("高湿");
									}
								}

							} else {
								// Same PM2.5 thresholds as in the off branch; here category 302
								// falls to the last else and shows its raw value rather than "--".
								if (subDomainId == 1013 || subDomainId == 1014
										|| subDomainId == 287 || subDomainId==288|| subDomainId==1285
										|| subDomainId==5993
										|| subDomainId == 5757
										|| subDomainId==5245
										|| subDomainId == 5263
										|| subDomainId==5244 || subDomainId == 5755
										|| subDomainId == 5756
										|| subDomainId == 5449) {

									if (listItems.get(position).getPm25Value() > 500) {
										listItemView.currentPm25.setText("H");
									} else {
										listItemView.currentPm25
												.setText(listItems.get(position)
														.getPm25Value() + "");
									}
								}

								else {
									if (subDomainId == 944 || subDomainId == 945
											|| subDomainId == 946
											|| subDomainId == 947|| subDomainId==1286|| subDomainId==1075|| subDomainId == 1083 || subDomainId==5264)
									{
										if (listItems.get(position).getPm25Value() > 750) {
											listItemView.currentPm25.setText("H");
										} else {
											listItemView.currentPm25
													.setText(listItems.get(position)
															.getPm25Value() + "");
										}
									} else {

										listItemView.currentPm25
												.setText(listItems.get(position)
														.getPm25Value() + "");
									}

								}

								long indexNew = listItems.get(position)
										.getPm25Value();

								// Air purifier rows show the fan speed as a percentage, for
								// example 60 becomes "60%"; the 1109 and 1233/5801 blocks below
								// may replace it with a name.
								long windSpeedValue = Long
										.valueOf(listItems.get(position)
												.getWindSpeed());
								listItemView.windSpeed.setText(windSpeedValue + "%");
							}

							if (subDomainId == 1175L) {
								listItemView.windSpeedLable
										.setVisibility(View.INVISIBLE);
								listItemView.windSpeed
										.setVisibility(View.INVISIBLE);
								listItemView.powerStatusImage
										.setImageResource(R.drawable.stop_make);
								listItemView.powerStatus.setText(context
										.getResources().getString(R.string.stop_make));
								listItemView.bottomLable.setText(context
										.getResources().getString(R.string.current_tds_label));
							} else {
								// Shows the speed caption and value again, since this reused row
								// may have been hidden by a 1175 item.
								listItemView.windSpeedLable
										.setVisibility(View.VISIBLE);
								listItemView.windSpeed.setVisibility(View.VISIBLE);
							}
							// Category 1109 swaps the percentage for silence, normal or gale for
							// speeds 1, 2 and 3; other values keep the "N%" text.
							if (subDomainId == 1109L) {
								long tempSpeed = listItems.get(position).getWindSpeed();
								if (tempSpeed == 1) {
									listItemView.windSpeed.setText(context.getResources()
											.getString(R.string.silence));
								} else if (tempSpeed == 2) {
									listItemView.windSpeed.setText(context.getResources()
											.getString(R.string.normal));
								} else if (tempSpeed == 3) {
									listItemView.windSpeed.setText(context.getResources()
											.getString(R.string.gale));
								}
							}
							// Categories 1233 and 5801 map speeds 1 to 3 to low, middle and high
							// wind, and any other value to "停机".
							if (subDomainId == 1233L || subDomainId == 5801L) {
								long tempSpeed = listItems.get(position).getWindSpeed();
								if (tempSpeed == 1) {
									listItemView.windSpeed.setText(context.getResources()
											.getString(R.string.low_speed));
								} else if (tempSpeed == 2) {
									listItemView.windSpeed.setText(context.getResources()
											.getString(R.string.middle_speed));
								} else if (tempSpeed == 3) {
									listItemView.windSpeed.setText(context.getResources()
											.getString(R.string.high_wind));
								} else {
									listItemView.windSpeed.setText("停机");
								}
							}
						}
						// Only online devices reach this. The listener gets the position after the
						// row already shows the new state, and it has to look up and command the
						// device itself. setDevicePowerControlListener must have been called
						// before any click.
						devicePowerControlListener.devicePowerControl(position);
					} else {
						// 设备不在线时显示关机状态并提示
						listItemView.powerStatus.setText(context
								.getString(R.string.power_off));
						powerImage.setImageResource(R.drawable.icon_switch);
						itemPowerStatus = listItemView.powerStatus.getText()
								.toString();
						listItemView.windSpeed.setTextColor(context
								.getResources().getColor(R.color.grey));
						listItemView.windSpeed.setText("--");
						listItemView.currentPm25.setText("--");
						listItemView.currentPm25.setTextColor(context
								.getResources().getColor(R.color.grey));
						listItemView.warningContent.setVisibility(View.INVISIBLE);
						if (subDomainId == 1175L) {
							listItemView.windSpeedLable
									.setVisibility(View.INVISIBLE);
							listItemView.windSpeed
									.setVisibility(View.INVISIBLE);
							listItemView.powerStatusImage
									.setImageResource(R.drawable.stop_make);
							listItemView.powerStatus.setText(context
									.getResources().getString(R.string.stop_make));
							listItemView.bottomLable.setText(context
									.getResources().getString(R.string.current_tds_label));
						} else {
							// Shows the speed caption and value again for non-1175 categories,
							// matching the other branches.
							listItemView.windSpeedLable
									.setVisibility(View.VISIBLE);
							listItemView.windSpeed.setVisibility(View.VISIBLE);
						}
						// Every click on an offline device shows this short toast again.
						Toast.makeText(context, "设备当前不在线",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}
		});

		// Tapping the navigation image passes the row position to the NavigationListener, which
		// must be set before the first tap.
		listItemView.navigationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationListener.NavigationClick(position);

			}
		});

	}

	/**
	 * 根据设备类型设置标签文字
	 *
	 * @param use_ccfl
	 * @param listItemView
	 */
	public void type(DEVICE use_ccfl, ListItemView listItemView) {
		// CLEAR rows get the speed and PM2.5 captions; every other value, WATERPURIFIER included,
		// gets the humidity-mode and humidity captions.
		if (use_ccfl.equals(DEVICE.CLEAR)) {
			listItemView.windSpeedLable.setText(R.string.speed); // CLEAR
			listItemView.bottomLable.setText(R.string.current_pm25_label);
		} else {
			listItemView.windSpeedLable.setText(R.string.humidity_mode); // HUMIDITY
			listItemView.bottomLable.setText(R.string.humidity_on_time);
		}
	}

	/**
	 * 根据设备开关状态设置状态值
	 *
	 * @param powerStatus
	 * @param deviceStatus
	 * @param position
	 * @param listItemView
	 */
	private void setDeviceStatusByPowerStatus(long powerStatus,
			long deviceStatus, int position, ListItemView listItemView) {
		// Draws a row from the model. Offline (deviceStatus 0 or 2) greys everything. Online with
		// powerStatus 1 shows the on state and the category readings. Online with any other
		// powerStatus shows the off state but still refreshes the reading in green. The branch
		// taken depends on deviceCateFlag, which getView sets just before.
		try {
			if (deviceStatus == 0 || deviceStatus == 2) { // 设备不在线时
				// Offline rows get the plain wifi picture and power_off text, whatever the run
				// status says.
				listItemView.wifiImage.setImageResource(R.drawable.wifi);
				listItemView.powerStatus.setText(context
						.getString(R.string.power_off));
				listItemView.powerStatusImage
						.setImageResource(R.drawable.icon_switch);
				itemPowerStatus = context.getString(R.string.power_off);
				listItemView.windSpeed.setText("--");
				listItemView.windSpeed.setTextColor(context.getResources()
						.getColor(R.color.grey));
				listItemView.currentPm25.setText("--");
				listItemView.currentPm25.setTextColor(context.getResources()
						.getColor(R.color.grey));
				listItemView.warningContent.setVisibility(View.INVISIBLE);
				// Category 1175 hides the speed caption and value, shows the stop_make picture and
				// text, and uses the TDS caption; other categories show the speed views again.
				if (listItems.get(position).getDeviceCate() == 1175) {
					listItemView.windSpeedLable.setVisibility(View.INVISIBLE);
					listItemView.windSpeed.setVisibility(View.INVISIBLE);
					listItemView.powerStatusImage
							.setImageResource(R.drawable.stop_make);
					listItemView.powerStatus.setText(context.getResources()
							.getString(R.string.stop_make));
					listItemView.bottomLable.setText(context.getResources()
							.getString(R.string.current_tds_label));
				} else {
					listItemView.windSpeedLable.setVisibility(View.VISIBLE);
					listItemView.windSpeed.setVisibility(View.VISIBLE);
				}
			} else {
				// 设备在线时判断开关状态
				if (powerStatus == 1) {
					listItemView.powerStatus.setText(context
							.getString(R.string.power_on));
					itemPowerStatus = context.getString(R.string.power_on);
					listItemView.powerStatusImage
							.setImageResource(R.drawable.icon_switch_pressed);
					// Online devices show wifi_on whether on or off.
					listItemView.wifiImage.setImageResource(R.drawable.wifi_on);
					listItemView.windSpeed.setTextColor(context.getResources()
							.getColor(R.color.color_text_selected));

					listItemView.currentPm25.setTextColor(context
							.getResources().getColor(R.color.my_green));
					// Selects the reading logic by flag. "WaterPurifier" matches none of the
					// three, so category 1175 rows skip straight to their own block below.
					if (deviceCateFlag.equals("AirPurifier")) {
						long subDomainId = listItems.get(position)
								.getDeviceCate();
						long pm25Value = listItems.get(position)
								.getPm25Value();
						// The on state accepts a PM2.5 of 0, while the off state requires more
						// than 0; a negative value leaves the previous reading text.
						if (pm25Value >= 0) {
							if (subDomainId == 1013 || subDomainId == 1014|| subDomainId==1285
									|| subDomainId==5993
									|| subDomainId == 5757
									|| subDomainId==5245
									|| subDomainId == 5263
									|| subDomainId==5244 || subDomainId == 5755
									|| subDomainId == 5756
									|| subDomainId==287  || subDomainId==288
									|| subDomainId == 5449) {
								if (listItems.get(position).getPm25Value() > 500) {
									listItemView.currentPm25.setText("H");
								} else {
									listItemView.currentPm25.setText(listItems
											.get(position).getPm25Value() + "");
								}
							} else {
								if (subDomainId == 944 || subDomainId == 945
										|| subDomainId == 946
										|| subDomainId == 947|| subDomainId==1286|| subDomainId == 1075 || subDomainId == 1083 || subDomainId==5264) {

									if (listItems.get(position).getPm25Value() > 750) {

										listItemView.currentPm25.setText("H");
									} else {

										listItemView.currentPm25.setText(listItems
												.get(position).getPm25Value() + "");
									}
								} else {

									listItemView.currentPm25.setText(listItems
											.get(position).getPm25Value() + "");
								}

							}
						}
						// Purifier fan speed as a percentage, for example 45 shows "45%"; 1109 and
						// 1233/5801 override it further down.
						long windSpeedValue = Long.valueOf(listItems.get(position).getWindSpeed());
						listItemView.windSpeed.setText(windSpeedValue + "%");
						// Same filter rule as the click handler: a remaining time under 20 shows
						// the filter warning.
						if (listItems.get(position).getRemainingTime() < 20) {
							listItemView.warningContent
									.setVisibility(View.VISIBLE);
							listItemView.warningContent.setText(context.getResources().getString(
											R.string.filter));
						} else {
							listItemView.warningContent
									.setVisibility(View.INVISIBLE);
						}
					} else if (deviceCateFlag.equals("Humidifier")) {
						// Category 952 uses modes 1 to 4; every other humidifier also maps 0 to
						// "自动". Unknown modes leave the previous text.
						long runModle = Long.valueOf(listItems.get(position)
								.getRunModel());
						if (listItems.get(position).getDeviceCate() == 952) {

							if (runModle == 1) {
								listItemView.windSpeed.setText("睡眠");

							} else if (runModle== 2) {
								listItemView.windSpeed.setText("低湿");

							} else if (runModle == 3) {
								listItemView.windSpeed.setText("标准");

							} else if (runModle== 4) {
								listItemView.windSpeed.setText("高湿");

							}
						} else {
							if (runModle==0) {
								listItemView.windSpeed.setText("自动");

							} else if (runModle== 1) {
								listItemView.windSpeed.setText("睡眠");

							} else if (runModle == 2) {
								listItemView.windSpeed.setText("低湿");

							} else if (runModle == 3) {
								listItemView.windSpeed.setText("标准");

							} else if (runModle == 4) {
								listItemView.windSpeed.setText("高湿");

							}
						}

						// Humidity is shown only when it is above 0; a 0 leaves whatever the
						// reused row showed before, at text size 30.
						long humidityIndex = listItems.get(position)
								.getHumidityValue();
						listItemView.currentPm25.setTextSize(30);
						if (humidityIndex > 0) {
							listItemView.currentPm25.setText(humidityIndex + "");
						}
						// A nonzero getRemainingWater shows the lack warning; 0 hides it.
						if (listItems.get(position).getRemainingWater() == 0) {
							listItemView.warningContent
									.setVisibility(View.INVISIBLE);
						} else {
							listItemView.warningContent
									.setVisibility(View.VISIBLE);
							listItemView.warningContent.setText(context.getResources().getString(
											R.string.lack));
						}
					} else if (deviceCateFlag.equals("Dehumidifier")) {
						// Each dehumidifier category has its own mode table, as in the click
						// handler; 5450 and 5451 match none of them and get no mode text here.
						long runModle = Long.valueOf(listItems.get(position)
								.getRunModel());
						long deviceCategory = listItems.get(position)
								.getDeviceCate();
						if (deviceCategory == 1256) {
							if (runModle == 0 ) {
								listItemView.windSpeed.setText("除湿");

							} else if (runModle == 2 ) {
								listItemView.windSpeed.setText("自动");

							} else if (runModle==1 ) {
								listItemView.windSpeed.setText("强力");

							} else if (runModle ==3) {
								listItemView.windSpeed.setText("干衣");

							}
						}else if (deviceCategory == 1250) {
							if (runModle == 0) {
								listItemView.windSpeed.setText("手动");

							} else if (runModle == 1 ) {
								listItemView.windSpeed.setText("强力");

							} else if (runModle== 2 ) {
								listItemView.windSpeed.setText("静音");

							} else if (runModle == 3) {
								listItemView.windSpeed.setText("干衣");

							}
						} else if (deviceCategory == 1264 || deviceCategory == 1265) {
							if (runModle == 0) {
								listItemView.windSpeed.setText("手动");

							} else if (runModle== 2) {
								listItemView.windSpeed.setText("静音");

							} else if (runModle == 1 || runModle == 3) {
								listItemView.windSpeed.setText("干衣");

							}
						} else if (deviceCategory == 5032 || deviceCategory == 5229 || deviceCategory == 5837) {
							long windSpeedValue = listItems.get(position)
									.getWindSpeed();
							if (windSpeedValue == 1) {
								listItemView.windSpeed.setText("低速");
							} else {
								listItemView.windSpeed.setText("高速");
							}
						}
						// The variable name says PM2.5, but it holds the humidity value shown by
						// dehumidifiers.
						long pm25Value = listItems.get(position).getHumidityValue();
						long errorStatus = listItems.get(position).getErrorStatus();
						listItemView.currentPm25.setTextSize(30);
						// Only the 5032, 5229 and 5837 group can show "E2"; the others show "E1"
						// or the humidity value when it is above 0.
						if (deviceCategory == 5032 || deviceCategory == 5229 || deviceCategory == 5837) {
							if (errorStatus == 1) {
								listItemView.currentPm25.setText("E1");
							} else if (errorStatus == 2) {
								listItemView.currentPm25.setText("E2");
							} else {
								if (pm25Value > 0) {
									listItemView.currentPm25.setText(pm25Value
											+ "");
								}
							}
						} else {
							if (errorStatus == 1) {
								listItemView.currentPm25.setText("E1");
							} else {
								if (pm25Value > 0) {
									listItemView.currentPm25.setText(pm25Value
											+ "");
								}
							}
						}

						// A nonzero warning tone shows the water_full warning for every
						// dehumidifier.
						if (listItems.get(position).getWarningTone() == 0) {
							listItemView.warningContent
									.setVisibility(View.INVISIBLE);
						} else {
							listItemView.warningContent
									.setVisibility(View.VISIBLE);
							listItemView.warningContent.setText(context
									.getResources().getString(
											R.string.water_full));
						}
					}

					// Category 1175, powered on: errorStatus 1 shows the make_water picture and
					// text, and anything else shows stop_make. The reading shows getHumidityValue
					// under the TDS caption.
					long subDomainId = listItems.get(position).getDeviceCate();
					if (subDomainId == 1175L) {
						if (listItems.get(position).getErrorStatus() == 1) {
							listItemView.powerStatusImage
							.setImageResource(R.drawable.make_water);
							listItemView.powerStatus.setText( context.getResources().getString(R.string.make_water));
						}else{
							listItemView.powerStatusImage
							.setImageResource(R.drawable.stop_make);
							listItemView.powerStatus.setText(context.getResources().getString(R.string.stop_make));
						}
						listItemView.windSpeedLable
								.setVisibility(View.INVISIBLE);
						listItemView.windSpeed.setVisibility(View.INVISIBLE);
						listItemView.currentPm25.setText(listItems
								.get(position).getHumidityValue()+"");
						listItemView.bottomLable.setText(context.getResources().getString(R.string.current_tds_label));
					} else {
						listItemView.windSpeedLable.setVisibility(View.VISIBLE);
						listItemView.windSpeed.setVisibility(View.VISIBLE);
					}
					// Same speed names for 1109 as in the click handler, replacing the percentage.
					if (subDomainId == 1109L) {
						long tempSpeed = listItems.get(position).getWindSpeed();
						if (tempSpeed == 1) {
							listItemView.windSpeed.setText(context
									.getResources().getString(R.string.silence));
						} else if (tempSpeed == 2) {
							listItemView.windSpeed.setText(context
									.getResources().getString(R.string.normal));
						} else if (tempSpeed == 3) {
							listItemView.windSpeed.setText(context
									.getResources().getString(R.string.gale));
						}
					}
					// Same speed names for 1233 and 5801 as in the click handler; speeds outside 1
					// to 3 show "停机".
					if (subDomainId == 1233L || subDomainId == 5801L) {
						long tempSpeed = listItems.get(position).getWindSpeed();
						if (tempSpeed == 1) {
							listItemView.windSpeed.setText(context
									.getResources().getString(R.string.low_speed));
						} else if (tempSpeed == 2) {
							listItemView.windSpeed.setText(context
									.getResources().getString(R.string.middle_speed));
						} else if (tempSpeed == 3) {
							listItemView.windSpeed.setText(context
									.getResources().getString(R.string.high_wind));
						} else {
							listItemView.windSpeed.setText("停机");
						}
					}
				} else {
					// Online but switched off: wifi_on, power_off, speed "--", reading left green
					// and still refreshed below, and warnings hidden.
					listItemView.wifiImage.setImageResource(R.drawable.wifi_on);
					listItemView.powerStatus.setText(context
							.getString(R.string.power_off));
					listItemView.powerStatusImage
							.setImageResource(R.drawable.icon_switch);
					itemPowerStatus = context.getString(R.string.power_off);
					listItemView.windSpeed.setText("--");
					listItemView.windSpeed.setTextColor(context.getResources()
							.getColor(R.color.grey));
					listItemView.currentPm25.setTextColor(context
							.getResources().getColor(R.color.my_green));
					listItemView.warningContent.setVisibility(View.INVISIBLE);
					if (deviceCateFlag.equals("AirPurifier")) {
						long subDomainId = listItems.get(position)
								.getDeviceCate();
						long pm25Value = listItems.get(position)
								.getPm25Value();
						// Purifiers refresh the reading only when it is above 0. Category 302 is
						// greyed and shown as "--"; the other groups use the 500 and 750 "H"
						// thresholds.
						if (pm25Value > 0) {
							if (subDomainId == 302) {
								listItemView.currentPm25.setTextColor(context
										.getResources().getColor(R.color.grey));
							}

							if (subDomainId == 1013 || subDomainId == 1014 || subDomainId == 287 || subDomainId==288|| subDomainId==1285
									|| subDomainId==5993
									|| subDomainId == 5757
									|| subDomainId==5245
									|| subDomainId == 5263
									|| subDomainId==5244 || subDomainId == 5755
									|| subDomainId == 5756
									|| subDomainId == 5449) {
								if (listItems.get(position).getPm25Value() > 500) {
									listItemView.currentPm25.setText("H");
								} else {
									listItemView.currentPm25.setText(listItems
											.get(position).getPm25Value() + "");
								}
							} else {
								if (subDomainId == 944 || subDomainId == 945
										|| subDomainId == 946
										|| subDomainId == 947|| subDomainId==1286|| subDomainId == 1075 || subDomainId == 1083 || subDomainId==5264) {
									if (listItems.get(position).getPm25Value() > 750) {
										listItemView.currentPm25.setText("H");
									} else {
										listItemView.currentPm25.setText(listItems
												.get(position).getPm25Value() + "");
									}
								} else {
									if (subDomainId == 302) {
										listItemView.currentPm25.setText("--");
									} else {
										listItemView.currentPm25
												.setText(listItems.get(position)
														.getPm25Value() + "");
									}


								}

							}

						}
					} else if (deviceCateFlag.equals("Humidifier")) {
						// Switched-off humidifiers still show humidity when it is above 0, at size
						// 30; no mode text or warning is set.
						long humidityIndex = listItems.get(position)
								.getHumidityValue();
						listItemView.currentPm25.setTextSize(30);
						if (humidityIndex > 0) {
							listItemView.currentPm25.setText(humidityIndex + "");
						}

					} else {
						// Every flag other than the two above lands here, so category 1175 rows
						// run this dehumidifier logic too; the 1175 block below then overwrites
						// their reading with getHumidityValue.
						long pm25Value= listItems.get(position).getHumidityValue();
						long errorStatus = listItems.get(position).getErrorStatus();
						long subDomainId = listItems.get(position).getDeviceCate();
						listItemView.currentPm25.setTextSize(30);
						if (subDomainId == 5032 || subDomainId == 5229 || subDomainId == 5837) {
							if (errorStatus == 1) {
								listItemView.currentPm25.setText("E1");
							} else if (errorStatus == 2) {
								listItemView.currentPm25.setText("E2");
							} else {
								if (pm25Value > 0) {
									listItemView.currentPm25.setText(pm25Value + "");
								}
							}
						} else {
							if (errorStatus== 1) {
								listItemView.currentPm25.setText("E1");
							} else {
								if (pm25Value > 0) {
									listItemView.currentPm25.setText(pm25Value + "");
								}
							}

						}
					}
					// A switched-off 1175 row always shows stop_make, whatever its error status,
					// plus the TDS caption and reading.
					if (listItems.get(position).getDeviceCate() == 1175L) {
						listItemView.windSpeedLable
								.setVisibility(View.INVISIBLE);
						listItemView.windSpeed.setVisibility(View.INVISIBLE);
						listItemView.powerStatusImage
								.setImageResource(R.drawable.stop_make);
						listItemView.powerStatus.setText(context.getResources()
								.getString(R.string.stop_make));
						listItemView.currentPm25.setText(listItems
								.get(position).getHumidityValue()+"");
						listItemView.bottomLable.setText(context.getResources()
								.getString(R.string.current_tds_label));
					} else {
						listItemView.windSpeedLable.setVisibility(View.VISIBLE);
						listItemView.windSpeed.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {

			// Any exception while drawing is logged under the tag "exception"; the row keeps
			// whatever it had drawn up to that point.
			Log.v("exception", e.getMessage());
		}
	}

	public void setNavigationListener(NavigationListener navigationListener) {
		// Stores the single target for navigation taps; a later call replaces it.
		this.navigationListener = navigationListener;
	}

	public interface NavigationListener {
		/**
		 * Receives the tapped row position.
		 */
		void NavigationClick(int position);
	}

	/**
	 * 实例化设备开关控制器
	 *
	 * @param devicePowerControlListener
	 */
	public void setDevicePowerControlListener(
			DevicePowerControlListener devicePowerControlListener) {
		// Stores the single receiver of power clicks on online devices; a later call replaces it.
		this.devicePowerControlListener = devicePowerControlListener;
	}

	/**
	 * 设备开关接口
	 *
	 */
	public interface DevicePowerControlListener {

		/**
		 * Receives the row position after the row already shows the toggled state.
		 */
		void devicePowerControl(int position);
	}

	/**
	 * 刷新设备列表数据
	 *
	 * @param listData
	 */
	public void updateData(List<ACUserDevice> listData) {
		// For each row, finds the first ACUserDevice with the same device id and copies its status
		// into deviceStatus. The break stops at the first match, so a duplicate id takes the
		// earlier entry, and rows with no match keep their old status. Nothing here asks the list
		// to redraw, so the caller must do that.
		try {
			for (UserDeviceInfo ud : listItems) {
				for (ACUserDevice dManger : listData) {
					if (ud.getDeviceId() ==dManger.getDeviceId()) {
						ud.setDeviceStatus(dManger.getStatus());
						break;
					}
				}
			}
		} catch (Exception e) {

			Log.v("exception", e.getMessage());
		}

	}

	/**
	 * 更新设备列表
	 *
	 * @param listData
	 */
	public void updateData(List<UserDeviceInfo> listData, int type) {
		// Swaps in a new list reference wholesale, the way a list gets set after using the
		// Activity constructor; as with the merge above, the redraw is left to the caller.
		this.listItems = listData;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;// 自定义视图
		// 获取 list_item 布局文件的视图
		if (convertView == null) {
			// Inflates a new row only when no reused view is offered; otherwise the holder comes
			// back from the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.device_list_item, null);

			// 获取控件对象
			listItemView = new ListItemView();
			listItemView.device_item_ll = (LinearLayout) convertView
					.findViewById(R.id.device_item_ll);
			listItemView.deviceName = (TextView) convertView
					.findViewById(R.id.view_device_name);
			listItemView.deviceImage = (ImageView) convertView
					.findViewById(R.id.device_image);
			listItemView.powerStatus = (TextView) convertView
					.findViewById(R.id.power_status);
			listItemView.powerStatusImage = (ImageView) convertView
					.findViewById(R.id.power_status_image);
			listItemView.wifiImage = (ImageView) convertView
					.findViewById(R.id.wifi_image);
			listItemView.windSpeedLable = (TextView) convertView
					.findViewById(R.id.wind_speed_label);
			listItemView.windSpeed = (TextView) convertView
					.findViewById(R.id.wind_speed);
			listItemView.currentPm25 = (TextView) convertView
					.findViewById(R.id.ivtet_pm25);
			listItemView.navigationButton = (ImageView) convertView
					.findViewById(R.id.navigation_button);
			listItemView.bottomLable = (TextView) convertView
					.findViewById(R.id.current_pm25_label);
			listItemView.warningContent = (TextView) convertView
					.findViewById(R.id.tv_warning);
			// On screens 480 pixels wide or less, the speed, caption and power texts drop to size
			// 8. This is done only at inflation, so a reused row keeps it.
			if (width <= 480) {
				listItemView.windSpeed.setTextSize(8);
				listItemView.windSpeedLable.setTextSize(8);
				listItemView.powerStatus.setTextSize(8);
			}
			// Stores the holder so later binds of this view skip the lookups.
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置设备名称
		if (listItems.get(position).getDeviceName() != null) {
			if (listItems.get(position).getDeviceName().length() > 0) {
				listItemView.deviceName.setText(listItems.get(position)
						.getDeviceName());
			}
		}
		// 获取设备产品Domain
		long deviceType = Long.valueOf(listItems.get(position).getDeviceCate());
		// Each branch sets the category flag, picture and captions, draws the status, then wires
		// the listeners, in that order, because drawing reads the flag. A category or model that
		// no branch matches gets none of this, and keeps whatever a reused view showed.
		if (deviceType == 303) { // 智控加湿器
			deviceCateFlag = "Humidifier";
			listItemView.deviceImage
					.setImageResource(R.drawable.szk_j262_wifi_new);
			type(DEVICE.HUMIDITY, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);

		} else if (deviceType == 239) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj400g_a21);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);

		} else if (deviceType == 287) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj455g_b10);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);
		} else if (deviceType == 288) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj480gd10);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);
		} else if (deviceType == 5755) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.ct4d);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);
		} else if (deviceType == 5756) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.ct4ds);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);
		} else if (deviceType == 302
                && (listItems.get(position).getDeviceModel() == 3021 || listItems
                .get(position).getDeviceModel() == 0)) {
            // Category 302 is split by model. Model 3021 or 0 stops here, so the later 302
            // branches are reached only by 3022/3023, 3024 or 3025. For example, model 3024 skips
            // this and the 3022/3023 branch and gets the kj550f_s5plus picture.
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj588g_p5);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 944){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj588g_p5);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 437
                && (listItems.get(position).getDeviceModel() == 4371 || listItems
                .get(position).getDeviceModel() == 0)) {

            // Category 437 with model 4371 or 0; model 4372 is caught by the next branch, and any
            // other 437 model matches nothing.
            deviceCateFlag = "Humidifier";
            listItemView.deviceImage.setImageResource(R.drawable.szk_j361_wifi);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 437 && listItems.get(position).getDeviceModel() == 4372) {

            deviceCateFlag = "Humidifier";
            listItemView.deviceImage.setImageResource(R.drawable.szk_j360_wifi);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 302
                && (listItems.get(position).getDeviceModel() == 3022 || listItems
                .get(position).getDeviceModel() == 3023)) {
            // Category 302 with model 3022 or 3023 uses the same picture as category 945.
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj500g_s5);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 945){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj500g_s5);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 302
                && (listItems.get(position).getDeviceModel() == 3024 || listItems
                .get(position).getDeviceModel() == 0)) {
            // Category 302 with model 3024; the model-0 test here can no longer match, since the
            // 3021 branch already took model 0.
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj550f_s5plus);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 946){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj550f_s5plus);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 302
                && (listItems.get(position).getDeviceModel() == 3025 || listItems
                .get(position).getDeviceModel() == 0)) {
            // Category 302 with model 3025 uses the same picture as categories 947 and 1286.
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj620f_p6);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 947){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj620f_p6);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 952) {

            deviceCateFlag = "Humidifier";
            listItemView.deviceImage.setImageResource(R.drawable.sc_m057wifi);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);
        } else if (deviceType == 954
                && (listItems.get(position).getDeviceModel() == 9541 || listItems
                .get(position).getDeviceModel() == 0)) {

            // Category 954 with model 9541 or 0. Model 0 always stops here, so the later 954
            // branches are reached only by models 9542 to 9545.
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kjf2601);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 954
                && (listItems.get(position).getDeviceModel() == 9542 || listItems
                .get(position).getDeviceModel() == 0)) {

            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kjf2901);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 954
                && (listItems.get(position).getDeviceModel() == 9543 || listItems
                .get(position).getDeviceModel() == 0)) {

            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kjf3016);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 954
                && (listItems.get(position).getDeviceModel() == 9544 || listItems
                .get(position).getDeviceModel() == 0)) {

            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kjf3666);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 954
                && (listItems.get(position).getDeviceModel() == 9545 || listItems
                .get(position).getDeviceModel() == 0)) {

            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kjf3688);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 955 || deviceType == 956) {

            // Categories 955 and 956 share the first 954 picture and the purifier handling.
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kjf2601);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        }else if (deviceType == 1013) {

			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj350g_ps3ali);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);

		} else if (deviceType == 1014) {

			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj350g_ps3d);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
					position, listItemView);
			setListener(position, listItemView);

		} else if (deviceType == 1075) {

            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj1000g);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 1083) {

            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj1500g);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(), listItems.get(position).getDeviceStatus(),
                    position, listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 1256) {

            // Dehumidifier categories set the "Dehumidifier" flag, which selects the mode-table
            // and error-code drawing, and get the humidity captions.
            deviceCateFlag = "Dehumidifier";
            listItemView.deviceImage
                    .setImageResource(R.drawable.dehumidifier_c102bg);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
                    listItems.get(position).getDeviceStatus(), position,
                    listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 1250) {

            deviceCateFlag = "Dehumidifier";
            listItemView.deviceImage
                    .setImageResource(R.drawable.dehumidifier_c101bg);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
                    listItems.get(position).getDeviceStatus(), position,
                    listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 1264) {

            deviceCateFlag = "Dehumidifier";
            listItemView.deviceImage
                    .setImageResource(R.drawable.dehumidifier_c211bg);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
                    listItems.get(position).getDeviceStatus(), position,
                    listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 1265) {

            deviceCateFlag = "Dehumidifier";
            listItemView.deviceImage
                    .setImageResource(R.drawable.dehumidifier_c212bg);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
                    listItems.get(position).getDeviceStatus(), position,
                    listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 5032 || deviceType == 5229 || deviceType == 5837 ) {

            // 5032, 5229 and 5837 share one picture and the only drawing path that can show "E2".
            deviceCateFlag = "Dehumidifier";
            listItemView.deviceImage
                    .setImageResource(R.drawable.c8251bw);
            type(DEVICE.HUMIDITY, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
                    listItems.get(position).getDeviceStatus(), position,
                    listItemView);
            setListener(position, listItemView);

        } else if (deviceType == 1285) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.sn4d);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		} else if (deviceType==5993){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj400g_vd);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
            setListener(position, listItemView);
        } else if (deviceType==5757){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.t4d);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
            setListener(position, listItemView);
        } else if (deviceType==1286){
            deviceCateFlag = "AirPurifier";
            listItemView.deviceImage.setImageResource(R.drawable.kj620f_p6);
            type(DEVICE.CLEAR, listItemView);
            setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
            setListener(position, listItemView);
        } else if (deviceType==1109L) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.commerical_new_wind);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		}else if (deviceType==1175L){
        	// Category 1175 sets the "WaterPurifier" flag, which none of the flag branches match,
        	// and shares its picture with category 1109; its captions are overridden by the TDS
        	// caption during drawing.
        	deviceCateFlag = "WaterPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.commerical_new_wind);
			type(DEVICE.WATERPURIFIER, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
        } else if (deviceType==1233L || deviceType==5801L) {
			// 1233 and 5801 share one picture and the named low, middle and high speed display.
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.yd_dx_160_b);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		}else if (deviceType==5244) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj400g_b03);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		} else if (deviceType==5245) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj500g_b04);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		} else if (deviceType==5263) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj500g_4pro);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		}else if (deviceType==5264) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kj600g_5pro);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		} else if (deviceType==5449L) {
			deviceCateFlag = "AirPurifier";
			listItemView.deviceImage.setImageResource(R.drawable.kjf3566cw);
			type(DEVICE.CLEAR, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		} else if (deviceType==5450L) {
			// 5450 and 5451 are drawn as dehumidifiers but match none of the mode tables, so their
			// mode text is never set while on.
			deviceCateFlag = "Dehumidifier";
			listItemView.deviceImage.setImageResource(R.drawable.c8256bk);
			type(DEVICE.HUMIDITY, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		} else if (deviceType==5451L) {
			deviceCateFlag = "Dehumidifier";
			listItemView.deviceImage.setImageResource(R.drawable.c8256bk);
			type(DEVICE.HUMIDITY, listItemView);
			setDeviceStatusByPowerStatus(listItems.get(position).getRunStatus(),
					listItems.get(position).getDeviceStatus(), position,
					listItemView);
			setListener(position, listItemView);
		}
		// The returned view is the reused or new row, now bound to the item at this position.
		return convertView;
	}
}
