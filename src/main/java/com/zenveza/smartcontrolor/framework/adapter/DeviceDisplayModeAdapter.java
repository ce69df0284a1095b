/*
 * Backs a ListView of devices for the display-mode page. Each row shows a device name and a check
 * mark whose visibility follows the item's selected flag. Tapping a row flips that flag on the
 * item itself and redraws, and clearItemSelected resets every flag. The adapter changes the
 * caller's items in place, so selections made here can be read back through the caller's own list.
 */
package com.zenveza.smartcontrolor.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.model.DeviceDisplayModeInfo;

import java.util.List;

/**
 * 显示模式页的设备列表：点一行切换该设备的勾选，clearItemSelected 全部取消。
 */
public class DeviceDisplayModeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied: toggles write straight into these items.
	 */
	private List<DeviceDisplayModeInfo> list;

	public DeviceDisplayModeAdapter(Context context, List<DeviceDisplayModeInfo> list) {
		this.context = context;
		this.list = list;
	}

	/** 取消所有设备的勾选 */
	public void clearItemSelected() {
		for (DeviceDisplayModeInfo info : list) {
			info.setIsSelected(false);
		}
		// Without this, the visible rows would keep their old check marks until they are bound
		// again.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DeviceDisplayModeInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder stored in the tag, which saves the findViewById
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.device_display_mode_item, parent, false);
			holder = new ViewHolder();
			holder.rl_device_item = convertView.findViewById(R.id.rl_device_item);
			holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name_display);
			holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected_display);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DeviceDisplayModeInfo info = getItem(position);
		holder.tv_device_name.setText(info.getDeviceName());
		// INVISIBLE rather than GONE keeps the icon's space reserved, so the row layout is the
		// same checked or unchecked.
		holder.iv_selected.setVisibility(info.getIsSelected() ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on every bind because a recycled row may now show another item;
		// the final info captured here is that current item.
		holder.rl_device_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.setIsSelected(!info.getIsSelected());
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		View rl_device_item;
		TextView tv_device_name;
		ImageView iv_selected;
	}
}
