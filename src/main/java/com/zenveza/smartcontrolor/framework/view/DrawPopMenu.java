/*
 * Attaches a five-entry drop-down menu, built from string resources, to the activity's header
 * right button. Tapping the button shows the PopMenu or hides it if it is already showing. Tapping
 * an entry forwards its position to the PopMenuClickListener. The activity's layout must already
 * contain header_right_btn when this is constructed, and setPopMenuClickListener must be called
 * before any entry is tapped.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zenveza.smartcontrolor.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawPopMenu {

	private Activity activity;
	private PopMenu popMenu;
	PopMenuClickListener listener;

	public DrawPopMenu(Activity activity) {
		this.activity = activity;
		// popMenu must exist before initMenuView adds items and the item listener to it.
		initMenuSettings();
		initMenuView();
		activity.findViewById(R.id.header_right_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!popMenu.isShow()) {
							popMenu.showAsDropDown(v);
						} else {
							popMenu.dismiss();
						}
					}
				});
	}

	public void closePopMenu() {
		if (popMenu.isShow()) {
			popMenu.dismiss();
		}
	}

	private void initMenuSettings() {
		popMenu = new PopMenu(activity);
	}

	private void initMenuView() {
		// The list order fixes the positions passed to popMenuClick: 0 rename, 1 trans, 2 share, 3
		// delete, 4 reset. Each entry's label is stored under the key "text".
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> item1 = new HashMap<String, Object>();
		item1.put("text", activity.getResources().getString(R.string.pop_rename));
		items.add(item1);
		HashMap<String, Object> item2 = new HashMap<String, Object>();
		item2.put("text", activity.getResources().getString(R.string.pop_trans));
		items.add(item2);
		HashMap<String, Object> item3 = new HashMap<String, Object>();
		item3.put("text", activity.getResources().getString(R.string.pop_share));
		items.add(item3);
		HashMap<String, Object> item4 = new HashMap<String, Object>();
		item4.put("text", activity.getResources().getString(R.string.pop_delete));
		items.add(item4);
		HashMap<String, Object> item5 = new HashMap<String, Object>();
		item5.put("text", activity.getResources().getString(R.string.pop_reset));
		items.add(item5);
		popMenu.addItems(items);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
	}

	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list position is passed on unchanged. listener has no default value.
			listener.popMenuClick(position);
		}

	};

	public void setPopMenuClickListener(PopMenuClickListener listener) {
		this.listener = listener;
	}

	public interface PopMenuClickListener {
		void popMenuClick(int val);
	}
}
