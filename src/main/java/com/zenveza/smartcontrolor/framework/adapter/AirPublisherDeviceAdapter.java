/*
 * Supplies the rows of a device-model list: each row shows the model's name and a product picture
 * chosen from its sub-domain id and, for some sub-domains, its device model number. A row view is
 * inflated once and then reused, with a ViewHolder kept in the view's tag so later binds skip the
 * child lookups. addData refills the caller's list in place and notifies the list view.
 */
package com.zenveza.smartcontrolor.framework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.model.DeviceModelInfo;

import java.util.List;

public class AirPublisherDeviceAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list, kept by reference. getCount and getItem read it directly and addData
	 * mutates it, so it must not be null.
	 */
	private List<DeviceModelInfo> list;
	private int selectedPosition = 0;

	public AirPublisherDeviceAdapter(Context context, List<DeviceModelInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DeviceModelInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when addData reorders or
		// replaces the list.
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceModelInfo deviceManger = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.device_type_item, null);
			holder = new ViewHolder();
			holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.iv_device_image = (ImageView) convertView.findViewById(R.id.iv_device_img);
			// Keeping the holder in the tag lets the else branch reuse the cached child views when
			// the list view passes back a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_device_name.setText(deviceManger.getDeviceName());
		// picture chosen by sub-domain and device model
		int pimgid = 0;
		// Sub-domains 288, 287, 1013 and 1014 match on sub-domain alone, while 302 and 954 also
		// need a matching device model. For example, sub-domain 302 with model 3022 matches no
		// branch and falls through to the else.
		if (deviceManger.getSubDomainId() == 288L) {
			pimgid = R.drawable.kj480gd10;
		} else if (deviceManger.getSubDomainId() == 302L && deviceManger.getDeviceModel() == 3021) {
			pimgid = R.drawable.kj588g_p5;
		} else if (deviceManger.getSubDomainId() == 287L) {
			pimgid = R.drawable.kj455g_b10;
		} else if (deviceManger.getSubDomainId() == 302L && deviceManger.getDeviceModel() == 3023) {
			pimgid = R.drawable.kj500g_s5;
		} else if (deviceManger.getSubDomainId() == 302L && deviceManger.getDeviceModel() == 3024) {
			pimgid = R.drawable.kj550f_s5plus;
		} else if (deviceManger.getSubDomainId() == 302L && deviceManger.getDeviceModel() == 3025) {
			pimgid = R.drawable.kj620f_p6;
		} else if (deviceManger.getSubDomainId() == 954L && deviceManger.getDeviceModel() == 9541) {
			pimgid = R.drawable.kjf2601;
		} else if (deviceManger.getSubDomainId() == 954L && deviceManger.getDeviceModel() == 9542) {
			pimgid = R.drawable.kjf2901;
		} else if (deviceManger.getSubDomainId() == 954L && deviceManger.getDeviceModel() == 9543) {
			pimgid = R.drawable.kjf3016;
		} else if (deviceManger.getSubDomainId() == 954L && deviceManger.getDeviceModel() == 9544) {
			pimgid = R.drawable.kjf3666;
		} else if (deviceManger.getSubDomainId() == 954L && deviceManger.getDeviceModel() == 9545) {
			pimgid = R.drawable.kjf3688;
		} else if (deviceManger.getSubDomainId() == 1013L) {
			pimgid = R.drawable.kj350g_ps3ali;
		} else if (deviceManger.getSubDomainId() == 1014L) {
			pimgid = R.drawable.kj350g_ps3d;
		} else {
			pimgid = 0;
		}

		// Every path assigns pimgid, so each bind sets an image resource even on a recycled row
		// that last showed another picture.
		holder.iv_device_image.setImageResource(pimgid);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_device_name;
		ImageView iv_device_image;
	}

	/**
	 * Replaces the contents of the list passed to the constructor, so callers holding that list
	 * see the change. An empty add clears the list and still sends a change notification.
	 */
	public void addData(List<DeviceModelInfo> add) {
		// Any exception from the copy is caught after list.clear() has run, so a failure part-way
		// leaves the list empty or partly filled.
		try {
			list.clear();
			for (DeviceModelInfo dManger : add) {
				list.add(dManger);
				notifyDataSetChanged();
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}

	}
}
