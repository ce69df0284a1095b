/*
 * Wraps a ListView inside a PopupWindow whose width comes from a dimension resource. addItems
 * appends maps to the list behind the adapter and notifies it, so items build up across calls. The
 * click listener goes straight onto the ListView. The popup opens below an anchor view with a
 * vertical offset taken from resources.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.zenveza.smartcontrolor.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 标题栏右按钮下拉出的菜单：每项显示 map 中 "text" 的文字。
 */
public class PopMenu {

    private Context context;
    /**
     * This same list instance backs the SimpleAdapter, so it must be changed in place and never
     * replaced.
     */
    private ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
    private PopupWindow popupWindow;
    private ListView listView;
    private SimpleAdapter adapter;

    public PopMenu(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_menu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SimpleAdapter(context, itemList, R.layout.pomenu_item,
                new String[]{"text"}, new int[]{R.id.tv_pop_menu});
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view,
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_width),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点外面关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Being focusable, the popup also takes key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
    }

    public void addItems(ArrayList<HashMap<String, Object>> items) {
        // Appends rather than replaces, so calling it twice with the same items lists them twice.
        itemList.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showAsDropDown(View parent) {
        // The y offset comes from the popmenu_yoff dimension in pixels, measured below the
        // anchor's bottom edge.
        popupWindow.showAsDropDown(parent, 0,
                context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
