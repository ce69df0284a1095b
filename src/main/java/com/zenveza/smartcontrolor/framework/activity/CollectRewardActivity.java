/*
 * Lets the user claim two point rewards, each with its own button. Intent flags decide which
 * buttons are orange and enabled. While either flag is set, every resume reloads the ids of the
 * devices the current user owns. A click sends that id list, a reward id and a count to
 * ACMsgHelper.collectReward, and the outcome is reported through toasts.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取奖励的页面
 *
 */
public class CollectRewardActivity extends BaseActivity implements View.OnClickListener{

	private Button btnCollectWorkReward,btnCollcetOverReward;
	/**
	 * Ids of bound devices whose owner is the logged-in user; refilled on each resume and sent
	 * with every claim.
	 */
	private List<Long> selfDeviceIdList;
	/**
	 * Both flags come from intent extras and default to false, which greys out and disables the
	 * matching button.
	 */
	private boolean hasWorkReward=false;
	private boolean hasOverReward=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_get_reward);
			setTitle(R.string.collect_reward);
			setNavBtn(R.drawable.back, 0);
			initView();
		} catch (Exception e) {
		}
	}
	
	private void initView(){
		btnCollectWorkReward = (Button) findViewById(R.id.btn_working_time);
		btnCollectWorkReward.setOnClickListener(this);
		btnCollcetOverReward = (Button) findViewById(R.id.btn_over_hundred);
		btnCollcetOverReward.setOnClickListener(this);
		
		// Starts empty, so a claim made before the device list arrives sends no ids.
		selfDeviceIdList = new ArrayList<Long>();
		
		hasWorkReward = getIntent().getBooleanExtra("hasWorkReward", false);
		hasOverReward = getIntent().getBooleanExtra("hasOverReward", false);
		
		if (hasWorkReward) {
			btnCollectWorkReward.setBackgroundResource(R.drawable.shape_btn_orange);
			btnCollectWorkReward.setTextColor(getResources().getColor(R.color.white));
			btnCollectWorkReward.setText(getResources().getString(R.string.get_reward));
			btnCollectWorkReward.setEnabled(true);
		} else {
			btnCollectWorkReward.setBackgroundResource(R.drawable.shape_btn_gray);
			btnCollectWorkReward.setTextColor(getResources().getColor(R.color.light_black));
			btnCollectWorkReward.setText(getResources().getString(R.string.not_reach));
			btnCollectWorkReward.setEnabled(false);
		}
		if (hasOverReward){
			btnCollcetOverReward.setBackgroundResource(R.drawable.shape_btn_orange);
			btnCollcetOverReward.setTextColor(getResources().getColor(R.color.white));
			btnCollcetOverReward.setText(getResources().getString(R.string.get_reward));
			btnCollcetOverReward.setEnabled(true);
		} else {
			btnCollcetOverReward.setBackgroundResource(R.drawable.shape_btn_gray);
			btnCollcetOverReward.setTextColor(getResources().getColor(R.color.light_black));
			btnCollcetOverReward.setText(getResources().getString(R.string.not_reach));
			btnCollcetOverReward.setEnabled(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The device list is fetched only when at least one reward can be claimed; a disabled
		// button cannot trigger a claim anyway.
		if (hasWorkReward || hasOverReward) {
			getUserDeviceIdList();
		}
	}
	
	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		try {
			switch (component) {
			case LEFT:
				finish();
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}

	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);

				// msg.what carries an enum ordinal; an out-of-range value throws and is caught
				// below.
				handler_key key = handler_key.values()[msg.what];
				switch (key) {

				default:
					break;
				}
			} catch (Exception e) {

			}
		}
	};

	private enum handler_key {
		/**
		 * 获取用户拥有的设备ID列表完毕
		 */
		GET_OWNER_DEVICE_ID_FINISHED
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_working_time:
			// 领取全勤奖的逻辑
			collectReward(1, 100);
			break;
		case R.id.btn_over_hundred:
			// 领取百条控制的逻辑
			collectReward(2, 200);
			break;
		default:
			break;
		}
	}

	private void getUserDeviceIdList() {
		// 获取用户拥有自己所有设备的ID--->加入列表中
		ACBindMgr bindMgr = AC.bindMgr();
		bindMgr.listDevices(new PayloadCallback<List<ACUserDevice>>() {

			@Override
			public void success(List<ACUserDevice> result) {
				// Cleared first, so repeated resumes do not add the same id twice.
				selfDeviceIdList.clear();
				for (ACUserDevice ud : result) {
					// Devices shared with this user but owned by someone else are left out.
					if (ud.getOwner() == MainApplication.mUser.getUserId()) {
						selfDeviceIdList.add(ud.getDeviceId());
					}
				}
				handler.sendEmptyMessage(handler_key.GET_OWNER_DEVICE_ID_FINISHED
						.ordinal());
			}

			@Override
			public void error(ACException e) {
				// The same message follows a failure. The id list then keeps whatever an earlier
				// resume loaded, or stays empty.
				handler.sendEmptyMessage(handler_key.GET_OWNER_DEVICE_ID_FINISHED
						.ordinal());
			}

		});
	}

	private void collectReward(long rewardId, int hasDoneNumber) {
		ACMsgHelper msgHelper = new ACMsgHelper();
		msgHelper.collectReward(rewardId, selfDeviceIdList, hasDoneNumber,
				new PayloadCallback<ACMsg>() {

					@Override
					public void success(ACMsg result) {
						// A resultCode of 200 is shown as the already-claimed message; any other
						// code shows nothing.
						if (result.getLong("resultCode") == 200) {
							Toast.makeText(CollectRewardActivity.this,
									"您已领取该奖励，不能重复领取", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void error(ACException e) {
						// A failed call shows a retry toast and does not change the buttons'
						// state.
						Toast.makeText(CollectRewardActivity.this,
								"积分领取失败，请重试", Toast.LENGTH_SHORT).show();

					}
				});
	}

}
