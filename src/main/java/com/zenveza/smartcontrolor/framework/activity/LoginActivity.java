/*
 * Signs a user in with a phone number and password through the cloud account manager, then hands
 * off to the tabbed main screen. onCreate builds the views and takes the account manager, and
 * onResume skips straight to MainTabActivity when a session already exists. A login click
 * validates the input, shows a progress dialog and calls login(). Its success callback records the
 * user in MainApplication, registers a push alias, identifies the user for analytics and chains
 * into getUserProfile(), whose callbacks close the dialog and this activity. The entered number
 * and password sit in static fields that onClick writes and the login callback reads.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACNotificationManager;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.model.UserInfo;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.CustomProgressDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private TextView forgetPwd;
	private TextView register;

	private Button loginBtn;
	/**
	 * Static, and rewritten on every login click, so the success callback builds UserInfo from the
	 * same number that was sent to login.
	 */
	private static String tel;
	private EditText phoneEditText;
	private static String pwd;
	private EditText pwdEditText;
	ACAccountMgr accountMgr;
	private CustomProgressDialog progressDialog = null;

	/**
	 * Used only by addAlias, which calls init before each addAlias.
	 */
	public ACNotificationManager acNotification = new ACNotificationManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_login);
			setTitle(getString(R.string.login_title));
			initView();
			// Assigned after initView; onResume dereferences it, which works because onResume runs
			// after onCreate.
			accountMgr = AC.accountMgr();
		} catch (Exception e) {
		}
	}

	public void initView() {
		try {
			phoneEditText = (EditText) findViewById(R.id.login_edit_phone);
			// 设置输入手机号的键盘为手机首选。
			phoneEditText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
			pwdEditText = (EditText) findViewById(R.id.login_edit_pwd);
			forgetPwd = (TextView) findViewById(R.id.forgetPwd);
			register = (TextView) findViewById(R.id.register);
			loginBtn = (Button) findViewById(R.id.login);
			// Prefills the phone field from the "telephoneNo" preference, but only when the stored
			// value is non-empty.
			if (!PreferencesUtils.getString(LoginActivity.this, "telephoneNo",
					"").equals("")) {
				phoneEditText.setText(PreferencesUtils.getString(
						LoginActivity.this, "telephoneNo", ""));
			}
			forgetPwd.setOnClickListener(this);
			register.setOnClickListener(this);
			loginBtn.setOnClickListener(this);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// With a live session, binds the push alias to the stored uid (0 if none is stored) and
		// opens the main tabs; finishing removes the login screen from the back stack.
		if (accountMgr.isLogin()) {
			addAlias(PreferencesUtils.getLong(this, "uid", 0));
			Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
			LoginActivity.this.startActivity(intent);
			this.finish();
		}
	}

	/**
	 * The alias result is only logged, so a failed registration never blocks navigation or login.
	 */
	private void addAlias(long uid) {
		try {
			acNotification.init();
			acNotification.addAlias(uid, new VoidCallback() {
				@Override
				public void error(ACException arg0) {
					Log.i("addAlias", "添加别名失败");
				}

				@Override
				public void success() {
					Log.i("addAlias","添加别名成功");
				}
			});
		}catch (Exception e){
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.forgetPwd:
				Intent forgetIntent = new Intent(LoginActivity.this,
						PhoneActivity.class);
				try {

					// Forgot-password and register both open PhoneActivity; flag 1 here and flag 0
					// below are the only difference between the two.
					forgetIntent.putExtra("flag", 1);
					LoginActivity.this.startActivity(forgetIntent);
				} catch (Exception e) {
				}
				break;
			case R.id.register:
				Intent registerIntent = new Intent(LoginActivity.this,
						PhoneActivity.class);
				try {
					registerIntent.putExtra("flag", 0);

					LoginActivity.this.startActivity(registerIntent);
				} catch (Exception e) {
				}
				break;
			case R.id.login:
				tel = phoneEditText.getText().toString();
				pwd = pwdEditText.getText().toString();
				// The phone must pass StringUtils.isPhoneNumber and the password must be at least
				// six characters; e.g. "12345" shakes the password field and nothing is sent.
				if (tel.length() == 0 || !StringUtils.isPhoneNumber(tel)) {
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);// 加载动画资源文件
					phoneEditText.startAnimation(shake); // 给组件开始设置动画

				} else if (pwd.length() == 0 || pwd.length() < 6) {
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);// 加载动画资源文件
					pwdEditText.startAnimation(shake); // 给组件开始设置动画

				} else {
					// A new dialog is stored in the field each attempt because the asynchronous
					// callbacks dismiss it later; login starts only after it is shown.
					progressDialog = CustomProgressDialog.createDialog(this);
					progressDialog.setMessage("正在登录，请稍侯...");
					hideSoftInput(loginBtn);
					progressDialog.show();
					login();
				}

				break;

			default:
				break;
			}
		} catch (Exception e1) {
		}
	}


	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {

	}

	public void login() {
		try {
			accountMgr.login(tel, pwd,
					new PayloadCallback<ACUserInfo>() {
						@Override
						public void success(ACUserInfo userInfo) {
							MainApplication.getInstance();
							// The session's UserInfo combines the server-returned id and name with
							// the number the user typed.
							MainApplication.UserLogin(new UserInfo(userInfo
									.getUserId(), userInfo.getName(), tel));
							addAlias(userInfo.getUserId());
							// The dialog stays open here; it is dismissed only when the profile
							// fetch ends, in either outcome.
							getUserProfile();
							try{
								MainTabActivity.setInspireUserId(userInfo.getUserId());
							}catch (Exception e){
								Log.i("inspire login setting",e.getMessage());
							}
						}

						@Override
						public void error(ACException e) {
							LoginActivity.this.progressDialog.dismiss();
							// Maps error codes to messages: 404 or INTERNET_ERROR give a network
							// message, 3501 user not found, 3504 wrong password, anything else a
							// generic login failure.
							if (e.getErrorCode() == 404
									|| e.getErrorCode() == ACException.INTERNET_ERROR) {
								ShowToast("网络异常，请检查网络是否连接");
							} else if (e.getErrorCode() == 3501) {
								ShowToast("用户不存在");
							} else if (e.getErrorCode() == 3504) {
								ShowToast("密码错误");
							} else {
								ShowToast("登录失败");
							}
						}
					});
		} catch (Exception e1) {
			Log.v("exception", e1.getMessage());
		}

	}

	/**
	 * 获取用户的信息
	 */
	private void getUserProfile() {
		// Both outcomes finish the activity, dismiss the dialog and toast login success, so a
		// failed profile fetch does not undo the login.
		ACMsgHelper msgHelper = new ACMsgHelper();
		msgHelper.getUserInfo(new PayloadCallback<Boolean>() {
			@Override
			public void error(ACException e) {
				Log.i("get user profile", e.getMessage());
				LoginActivity.this.finish();
				LoginActivity.this.progressDialog.dismiss();
				ShowToast("登录成功");
			}

			@Override
			public void success(Boolean result) {
				Log.i("get user profile", "success");
				// A server-side "location" is copied into preferences; without one, the locally
				// stored location is pushed to the server instead.
				if (ConstantCache.personHash.get("location") != null) {
					PreferencesUtils.putString(LoginActivity.this, "location",
							ConstantCache.personHash.get("location").toString());
				} else {
					saveInfo(PreferencesUtils.getString(LoginActivity.this,"location"));
				}
				LoginActivity.this.finish();
				LoginActivity.this.progressDialog.dismiss();
				ShowToast("登录成功");
			}
		});
	}

	/**
	 * Writes "location" to the server and mirrors it into preferences only when the server call
	 * succeeds.
	 */
	private void saveInfo(final String value) {
			ACMsgHelper acMsgHelper = new ACMsgHelper();
			acMsgHelper.setUserInfo("location", value,
					new PayloadCallback<Boolean>() {

						@Override
						public void success(Boolean result) {
							PreferencesUtils.putString(LoginActivity.this, "location",value);
							Log.i("save user location info", "success");
						}

						@Override
						public void error(ACException e) {
							Log.i("save user location info", e.getMessage());
						}
					});

	}

}
