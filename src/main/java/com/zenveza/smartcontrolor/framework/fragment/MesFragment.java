/*
 * Shows the account tab. onCreateView inflates main_tab4_fragment and routes clicks on four rows
 * to onClick, which opens the profile, login, device-manager or introduction screens, or asks the
 * user to log in first. onResume refreshes the name and account labels from stored preferences
 * whenever the tab returns. For a logged-in user it also calls getUserInfo, whose successful
 * callback loads the photo through setPhoto. onCreate must run before onCreateView because it sets
 * the accountMgr, tabactivity and imageLoader fields used later, and it resets
 * ConstantCache.currentSpaceIndex to 0.
 */
package com.zenveza.smartcontrolor.framework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.DeviceManagerActivity;
import com.zenveza.smartcontrolor.framework.activity.LoginActivity;
import com.zenveza.smartcontrolor.framework.activity.MainTabActivity;
import com.zenveza.smartcontrolor.framework.activity.UserInfoActivity;
import com.zenveza.smartcontrolor.framework.activity.YaduIntroductionActivity;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.utils.FontManager;
import com.zenveza.smartcontrolor.framework.utils.ImageLoader;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.CircleImageView;
import com.zenveza.smartcontrolor.framework.view.CustomProgressDialog;

public class MesFragment extends Fragment implements View.OnClickListener {
	private View ll_person;
	private View rl_manger;
	private View rl_gold;
	private View rl_about;
	private TextView tv_name;
	private TextView tv_count;
	private TextView title;
	private Activity activity;

	/**
	 * Set in onCreate by casting the host, so this fragment can only be hosted by MainTabActivity;
	 * any other host throws ClassCastException there.
	 */
	private MainTabActivity tabactivity;
	private CustomProgressDialog progressDialog = null;
	private CircleImageView iv_pic;
	ACAccountMgr accountMgr;
	ACMsgHelper acMsgHelper = new ACMsgHelper();
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountMgr = AC.accountMgr();
		tabactivity = ((MainTabActivity) this.getActivity());
		imageLoader = new ImageLoader(this.getActivity(),R.drawable.camera);
		// Shared static state: every creation of this fragment resets the current space index to
		// 0.
		ConstantCache.currentSpaceIndex = 0;
	}
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tab4_fragment, container, false);
		// Fonts are swapped over the whole inflated tree before the individual views are looked
		// up.
		FontManager.changeFonts((ViewGroup) view);
		// Uses tabactivity from onCreate, so onCreate must already have run on this instance.
		tabactivity.tintManger.setTintColor(getResources().getColor(
				R.color.title_tint));
		title = (TextView) view.findViewById(R.id.header_title);
		title.setText("我的星禾");
		ll_person = view.findViewById(R.id.ll_person);
		ll_person.setOnClickListener(this);
		rl_manger = view.findViewById(R.id.rl_manger);
		rl_manger.setOnClickListener(this);
		rl_gold = view.findViewById(R.id.rl_gold);
		rl_gold.setOnClickListener(this);
		rl_about = view.findViewById(R.id.rl_about_yadu);
		rl_about.setOnClickListener(this);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		iv_pic = (CircleImageView) view.findViewById(R.id.iv_user_photo);
		
		

		return view;
	}
 
	@Override
	public void onClick(View v) {
		// Any exception from a click is caught and discarded, so a failing start or SDK call
		// leaves the screen unchanged without a message.
		try {
			switch (v.getId()) {
			case R.id.ll_person:
				// Unlike the other guarded rows, a logged-out tap here opens LoginActivity
				// directly instead of showing the confirmation dialog.
				if (accountMgr.isLogin()) {
					startActivity(new Intent(getActivity(),
							UserInfoActivity.class));
				}else{
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
				}
				break;
			case R.id.rl_manger:
				if (accountMgr.isLogin()) {
					startActivity(new Intent(getActivity(),
							DeviceManagerActivity.class));
				} else {
					noLoginAlert();
				}
				break;
			case R.id.rl_gold:
				if (accountMgr.isLogin()) {
					// The gold-detail result is only logged; nothing on screen changes on success
					// or error.
					acMsgHelper.queryGoldDetail(new VoidCallback() {
						@Override
						public void error(ACException e) {
							Log.i("queryGoldDetail", e.getMessage());
						}
						@Override
						public void success() {
							Log.i("queryGoldDetail", "success");
						}
					});
				} else {
					noLoginAlert();
				}
				break;
			// This row needs no login check.
			case R.id.rl_about_yadu:
				startActivity(new Intent(getActivity(),YaduIntroductionActivity.class));
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the tab, so a login made in LoginActivity shows up here on
		// resume. A missing preference key yields empty text; for example, a missing telephoneNo
		// leaves the account label as just "账号：".
		if (accountMgr.isLogin()) {
			tv_name.setText(PreferencesUtils.getString(getActivity(), "name", ""));
			tv_count.setText("账号：" + PreferencesUtils.getString(getActivity(), "telephoneNo", ""));
			getUserInfo();
		} else {
			tv_name.setText(this.getResources().getString(R.string.app_name));
			tv_count.setText(this.getResources().getString(R.string.no_login));
		}
	}
	
	/**
	 * Confirm opens LoginActivity; the cancel listener does nothing itself.
	 */
	private void noLoginAlert() {
		new AlertDialogUserDifine(getActivity()).builder()
				.setMsg("您尚未登录，是否登录？")
				.setPositiveButton("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(),
								LoginActivity.class));
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	
	 /**
	  * Only a true result loads the photo; false leaves the current picture, and an error is just
	  * logged.
	  */
	 private void getUserInfo(){
	    	acMsgHelper.getUserInfo(new PayloadCallback<Boolean>() {
				@Override
				public void success(Boolean result) {
					if(result){
						setPhoto();
					}
				}

				@Override
				public void error(ACException e) {
					Log.i("get user info", e.getMessage());
				}
			});
	    }
	 /**
	  * An empty stored photo string skips loading and leaves iv_pic as it is.
	  */
	 protected void setPhoto(){
			if(ConstantCache.getPhoto().length()>0){
				imageLoader.displayImage(ConstantCache.getPhoto(),iv_pic);
			}
		}
}
