/*
 * Shows the user's nickname, phone and city from preferences and opens pages for changing the
 * name, changing the password and collecting rewards. The fields are reloaded in onResume, so
 * values changed on those pages show on return. Logout calls the account manager, clears
 * MainApplication.mUser and closes the page.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;

/**
 * 个人信息：昵称、手机号、所在城市；修改昵称、修改密码、领取奖励，退出登录
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	ACAccountMgr accountMgr;
	private TextView tvNickName;
	private TextView tvTelephone;
	private TextView tvLocation;
	private Button btnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setNavBtn(R.drawable.back, 0);
		setTitle("个人信息");
		accountMgr = AC.accountMgr();
		tvNickName = (TextView) findViewById(R.id.tv_user_nickname);
		tvTelephone = (TextView) findViewById(R.id.tv_user_telephone);
		tvLocation = (TextView) findViewById(R.id.tv_user_location);
		findViewById(R.id.rl_user_name).setOnClickListener(this);
		findViewById(R.id.rl_password).setOnClickListener(this);
		findViewById(R.id.rl_reward).setOnClickListener(this);
		btnLogout = (Button) findViewById(R.id.btn_logout);
		btnLogout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 修改昵称后返回时显示新昵称
		tvNickName.setText(PreferencesUtils.getString(this, "name", ""));
		// Missing keys show as empty text.
		tvTelephone.setText(PreferencesUtils.getString(this, "telephoneNo", ""));
		tvLocation.setText(PreferencesUtils.getString(this, "location", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_user_name:
				startActivity(new Intent(this, ModifyUserNameActivity.class));
				break;
			case R.id.rl_password:
				Intent i = new Intent(this, ModifyPasswordActivity.class);
				// The password page receives flag 30.
				i.putExtra("flag", 30);
				startActivity(i);
				break;
			case R.id.rl_reward:
				// 两项奖励都可点领取，是否已领过由服务端（handleSaveGoldValue）判断
				Intent reward = new Intent(this, CollectRewardActivity.class);
				reward.putExtra("hasWorkReward", true);
				reward.putExtra("hasOverReward", true);
				startActivity(reward);
				break;
			case R.id.btn_logout:
				// The account is logged out before mUser is cleared, and the page then closes.
				accountMgr.logout();
				MainApplication.mUser = null;
				finish();
				break;
			default:
				break;
		}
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
}
