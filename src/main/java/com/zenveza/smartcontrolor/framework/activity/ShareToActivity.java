/*
 * Offers two ways to share the device given as deviceId. The first row opens TelShareActivity for
 * a result. The second row asks the cloud bind manager for a share code and, on success, opens
 * ShareActivity with that code and the device id. When a result comes back with result code 200,
 * this screen closes too.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zxing.ShareActivity;

public class ShareToActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_1;
	private RelativeLayout rl_2; // 获取二维码
	private long deviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_share);
		setTitle("共享设备");
		setNavBtn(R.drawable.back, null, 0, null);
		// If the extra is missing, deviceId is 0, and both sharing paths pass that 0 on.
		deviceId = getIntent().getLongExtra("deviceId", 0);
		findById();
	}

	private void findById() {
		rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
		rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
		rl_1.setOnClickListener(this);
		rl_2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try
		{
			switch (v.getId()) {
			case R.id.rl_1:
				Intent intent = new Intent(ShareToActivity.this,
						TelShareActivity.class);
				intent.putExtra("deviceId", deviceId);
				// 200 is the request code here, but onActivityResult tests the result code. This
				// screen closes only if TelShareActivity returns 200 as its result.
				startActivityForResult(intent, 200);
				break;
			case R.id.rl_2:
				
				try
				{
					// The literal "yadu" is passed as given; 20 * 60 is 1200.
					AC.bindMgr().getShareCode("yadu", deviceId, 20 * 60,
							new PayloadCallback<String>() {
	
								@Override
								public void success(String shareCode) {
										// ShareActivity is started only after the code arrives, so
										// it always receives a non-empty request result and not a
										// placeholder.
										Intent intent = new Intent(ShareToActivity.this, ShareActivity.class);								
										intent.putExtra("shareCode", shareCode);								
										intent.putExtra("deviceId", deviceId);								
										startActivity(intent);	
			
								}
	
								@Override
								public void error(ACException e) {
									// Failures log the error code and message, then ask the user
									// to retry.
									Log.i("Share Device By two dimision", "error:"+e.getErrorCode()+"-->"+e.getMessage());
									Toast.makeText(ShareToActivity.this, "二维码生成失败，请重试", Toast.LENGTH_SHORT).show();
								}
	
							});
					
				}catch(Exception ex)
				{
					Log.v("exception", ex.getMessage());
				}
			
				
			
				
				break;
	
			default:
				break;
			}
			
		}catch(Exception ex)
		{
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes other than 200 leave this screen open.
		switch (resultCode) {
		case 200:
			finish();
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
