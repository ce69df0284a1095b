/*
 * Backs the room-selection ListView: each row shows a room name and a check mark driven by the
 * item's selected flag. Unlike the display-mode adapter, it changes no state itself. A tap only
 * reports the row index to the registered ItemClickListener, which decides what to select and can
 * then push a new list through updateData.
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
import com.zenveza.smartcontrolor.framework.model.RoomNameInfo;

import java.util.List;

/**
 * 房间列表：每行一个房间名，选中的行显示勾；点一行通知 ItemClickListener。
 */
public class RoomListAdapter extends BaseAdapter {

	private Context context;
	private List<RoomNameInfo> list;
	/**
	 * Optional; taps are ignored while it is null.
	 */
	private ItemClickListener itemClickListener;

	public RoomListAdapter(Context context, List<RoomNameInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/** 换成新的房间列表并刷新 */
	public void updateData(List<RoomNameInfo> list) {
		// Keeps the passed reference rather than a copy, so later edits to that list also appear
		// after the next redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RoomNameInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.room_select_item, parent, false);
			holder = new ViewHolder();
			holder.rl_room_item = convertView.findViewById(R.id.rl_room_item);
			holder.tv_room_name = (TextView) convertView.findViewById(R.id.tv_room_name);
			holder.iv_room_selected = (ImageView) convertView.findViewById(R.id.iv_room_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RoomNameInfo info = getItem(position);
		holder.tv_room_name.setText(info.getRoomName());
		holder.iv_room_selected.setVisibility(info.getIsSelected() ? View.VISIBLE : View.INVISIBLE);
		// Rebound on each getView so a recycled row reports its current position, not the one it
		// was first built for.
		holder.rl_room_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.RoomItemSelected(position);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		View rl_room_item;
		TextView tv_room_name;
		ImageView iv_room_selected;
	}

	/**
	 * The index refers to the list the adapter currently holds, and is valid for getItem until
	 * updateData swaps that list.
	 */
	public interface ItemClickListener {
		void RoomItemSelected(int index);
	}
}
