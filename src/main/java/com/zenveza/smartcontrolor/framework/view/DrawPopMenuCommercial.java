/*
 * Wires a two-entry drop-down menu to the activity's header right button. Button taps show or hide
 * the PopMenu, and entry taps forward their position to the PopMenuClickListener. The layout must
 * already hold header_right_btn at construction, and a listener must be set before an entry is
 * tapped.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zenveza.smartcontrolor.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawPopMenuCommercial {

    private Activity activity;
    private PopMenu popMenu;
    PopMenuClickListener listener;

    public DrawPopMenuCommercial(Activity activity) {
        this.activity = activity;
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
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        // Only delete and reset are added, so here position 0 means delete and 1 means reset. The
        // same positions mean rename and trans in DrawPopMenu.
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
            // The list position is passed straight to the listener, which has no default value.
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
