/*
 * City picker that lists the cities from CitysManager under a header showing the saved location.
 * Tapping a city stores it as "location", sets the isFirstStart flag, then either opens the main
 * tab page or simply returns, depending on chooseCityFlag. Rows show a first-letter label when a
 * new nameSort group starts.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.model.CityModel;
import com.zenveza.smartcontrolor.framework.model.CitysManager;

import java.util.ArrayList;

/**
 * 城市选择：首次启动时选择所在城市，保存到 location 后进入主页
 */
public class CityListActivity extends BaseActivity {

	private ListView mCityList;
	private TextView tvLocation;
	private ArrayList<CityModel> mCityNames;
	/** AppStartActivity 首次启动时传 true，选完进入主页；否则选完返回 */
	private boolean chooseCityFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		setTitle("选择城市");
		chooseCityFlag = getIntent().getBooleanExtra("chooseCityFlag", false);
		// On the first-start path no back button is set, so the left button stays hidden by
		// setContentView and the user must pick a city.
		if (!chooseCityFlag) {
			setNavBtn(R.drawable.back, 0);
		}
		mCityNames = CitysManager.getManage().getArrayList();
		mCityList = (ListView) findViewById(R.id.city_list);
		// The header shows the currently saved location, or "" when none is stored.
		View head = LayoutInflater.from(this).inflate(R.layout.head_city, null);
		tvLocation = (TextView) head.findViewById(R.id.tv_location);
		tvLocation.setText(PreferencesUtils.getString(this, "location", ""));
		// Passing false makes the header row not selectable, so clicks on it never reach the item
		// listener.
		mCityList.addHeaderView(head, null, false);
		mCityList.setAdapter(new CityAdapter());
		mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count the header, so the header count is subtracted: with one
				// header, tapping the first city gives position 1 and index 0.
				CityModel city = mCityNames.get(position - mCityList.getHeaderViewsCount());
				chooseCity(city.getCityName());
			}
		});
	}

	private void chooseCity(String cityName) {
		PreferencesUtils.putString(this, "location", cityName);
		// 选过城市后不再是首次启动
		PreferencesUtils.putBoolean(this, "isFirstStart", true);
		// On the first-start path the main page is opened before finishing; otherwise finish alone
		// returns to the caller.
		if (chooseCityFlag) {
			startActivity(new Intent(this, MainTabActivity.class));
		}
		finish();
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
			case LEFT:
				finish();
				break;

			default:
				break;
		}
	}

	private class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCityNames.size();
		}

		@Override
		public Object getItem(int position) {
			return mCityNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CityListActivity.this).inflate(R.layout.list_item, null);
			}
			TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			// Letters depend only on the previous item: for nameSort values A, A, B the letter
			// shows at positions 0 and 2 and is hidden at 1.
			CityModel city = mCityNames.get(position);
			// 每组第一个城市上方显示首字母
			if (position == 0 || !mCityNames.get(position - 1).getNameSort().equals(city.getNameSort())) {
				// Both branches set the visibility because a recycled row keeps the state from its
				// last use.
				alpha.setVisibility(View.VISIBLE);
				alpha.setText(city.getNameSort());
			} else {
				alpha.setVisibility(View.GONE);
			}
			name.setText(city.getCityName());
			return convertView;
		}
	}
}
