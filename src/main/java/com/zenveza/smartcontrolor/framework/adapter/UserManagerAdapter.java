/*
 * Lists the users bound to a device, each with a name and an unbind label. The label is visible
 * when the row's user id equals the logged-in user's id from MainApplication.mUser, or when STATE
 * is non-zero. Tapping the label passes the row position to the UnbindDeviceListener. addData
 * refills the caller's list in place and notifies once.
 */
package com.zenveza.smartcontrolor.framework.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradalin.service.ACDeviceUser;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.DeviceManagerSecondActivity;
import com.zenveza.smartcontrolor.framework.application.MainApplication;

import java.util.List;

public class UserManagerAdapter extends BaseAdapter {

	private Context context;
	private List<ACDeviceUser> list;
	private int STATE = 0;// 非0时显示解绑
	private UnbindDeviceListener unbindDeviceListener;
	DeviceManagerSecondActivity activity;

	public UserManagerAdapter(Context context, List<ACDeviceUser> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ACDeviceUser getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// deviceManger is final because the click listener below captures it together with the
		// position.
		final ACDeviceUser deviceManger = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.user_manager_item, null);
			holder = new ViewHolder();
			holder.tv_unbind = (TextView) convertView.findViewById(R.id.tv_unbind);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			holder.tv_name.setText(deviceManger.getName());
			// Set for every bound item, so a recycled row never keeps a stale unbind label.
			if (isOwner(deviceManger.getUserId()) || STATE != 0) {// 是否为主人，是则显示解绑
				holder.tv_unbind.setVisibility(View.VISIBLE);
			} else {
				holder.tv_unbind.setVisibility(View.GONE);
			}

			// A fresh listener on every bind makes a recycled row report its current position.
			// setUnbindDeviceListener must be called before any tap, because this call is not
			// null-checked.
			holder.tv_unbind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					unbindDeviceListener.unbindDeviceLis(position);
				}
			});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_unbind;
	}

	private boolean isOwner(long id) {
		return MainApplication.mUser.getUserId() == id;
	}

	/**
	 * There is no try here, so a null add throws after clear() has already emptied the list.
	 */
	public void addData(List<ACDeviceUser> add) {
		list.clear();
		for (ACDeviceUser dManger : add) {
			list.add(dManger);
		}
		notifyDataSetChanged();

	}

	public void setUnbindDeviceListener(UnbindDeviceListener l) {
		this.unbindDeviceListener = l;
	}

	public static interface UnbindDeviceListener {
		void unbindDeviceLis(int position);
	}
}
