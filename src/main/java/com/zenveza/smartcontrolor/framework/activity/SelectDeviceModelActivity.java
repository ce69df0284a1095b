/*
 * Lets the user manually pick a device model before a setup guide starts. onCreate inflates the
 * layout, resets the shared selection in ConstantCache and calls initView, which looks up every
 * row and toggle and routes all their clicks to this activity's single onClick. In onClick, a tap
 * on one of four category rows or toggles makes that category the only checked and highlighted
 * one, and shows only its model list. A tap on a model row writes subDomainId, deviceModel and
 * deviceDefaultName into static ConstantCache fields, registers this activity with
 * ConstantCache.appManager and starts GuideActivity. The intent carries only type_flag 3, so the
 * chosen model reaches the next screen through those static fields alone.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

/**
 * Implements View.OnClickListener itself, so every row and toggle shares the one onClick below,
 * which branches on the clicked view's id; the fields stay null until initView has run.
 */
public class SelectDeviceModelActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Category header rows (the first three) plus model rows; each model row matches exactly one
	 * case in onClick that starts GuideActivity.
	 */
	private LinearLayout ll_air_pubblisher, ll_humidifier,ll_dehumidifier,ll_3666,ll_3688,ll_s4d,ll_p4d,ll_s5,ll_p5,ll_p6,ll_2901,ll_2601,ll_3016,ll_262,ll_360,ll_361;
	/**
	 * One toggle per category; onClick keeps exactly one of the four checked after any category
	 * tap.
	 */
	private ToggleButton tb_air_pubblisher, tb_humidifier,tb_dehumidifier,tb_fresh_air;
	/**
	 * Model list containers, one per category; after a category tap only the matching one is
	 * VISIBLE and the other three are GONE.
	 */
	private LinearLayout ll_air_list, ll_humidifier_list,ll_dehumidifier_list,ll_fresh_air_list;
	
	/**
	 * More model rows, found and wired in initView like those above; each has its own case in
	 * onClick.
	 */
	private LinearLayout ll_mini1, ll_mini2,ll_s5plus,ll_p6plus,ll_1000g,ll_1500g,ll_kj400gb03;
	private LinearLayout ll_057,ll_5034,ll_5163,ll_5165,ll_5031b,ll_838a, ll_fresh_air, ll_yjx_b150;
	private LinearLayout ll_sn4d,ll_kj500gb04,ll_kj500g4pro,ll_kj600g5pro, ll_3566;
	private LinearLayout ll_ct4d, ll_ct4ds,ll_t4d,ll_yd_dx_160_b,ll_vd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception thrown during setup, including one from initView, is caught and ignored,
		// so the activity stays open with only the views wired before the failure.
		try {
			super.onCreate(savedInstanceState);
			// Must come before initView, because findViewById only finds these ids once this
			// layout is the content view; otherwise the lookups return null and the
			// setOnClickListener calls throw.
			setContentView(
					R.layout.activity_select_device_model
			);
			setNavBtn(
					R.drawable.back,
					0
			);
			// Cleared on every creation so a selection from an earlier visit does not linger; each
			// model case in onClick sets it again before starting GuideActivity, and leaving with
			// back keeps it at 0.
			ConstantCache.subDomainId = 0L;
			setTitle("手动添加");
			initView();
		}catch (Exception e) {
		}
	}

	/**
	 * Looks up each row and toggle, casts it to its widget type and registers this activity as its
	 * click listener; called from onCreate after setContentView.
	 */
	public void initView(){
		ll_air_pubblisher 	=  (LinearLayout) findViewById(R.id.ll_air_pubblisher);
		ll_air_pubblisher.setOnClickListener(this);
		ll_humidifier 		=  (LinearLayout) findViewById(R.id.ll_humidifier);
		ll_humidifier.setOnClickListener(this);
		ll_dehumidifier 	=  (LinearLayout) findViewById(R.id.ll_dehumidifier);
		ll_dehumidifier.setOnClickListener(this);  
		
		ll_3666  		= (LinearLayout) findViewById(R.id.ll_3666);
		ll_3666.setOnClickListener(this);
		ll_3688 		= (LinearLayout) findViewById(R.id.ll_3688);
		ll_3688.setOnClickListener(this);
		ll_s4d  = 	 	(LinearLayout) findViewById(R.id.ll_s4d);
		ll_s4d.setOnClickListener(this);
		ll_p4d = 		(LinearLayout) findViewById(R.id.ll_p4d);
		ll_p4d.setOnClickListener(this);
		
		ll_s5 = 		(LinearLayout) findViewById(R.id.ll_s5);
		ll_s5.setOnClickListener(this);
		ll_s5plus = 	(LinearLayout) findViewById(R.id.ll_s5plus);
		ll_s5plus.setOnClickListener(this);
		
		ll_p5 = 		(LinearLayout) findViewById(R.id.ll_p5);
		ll_p5.setOnClickListener(this);
		ll_p6 = 		(LinearLayout) findViewById(R.id.ll_p6);
		ll_p6.setOnClickListener(this);
		
		ll_2901 = 		(LinearLayout) findViewById(R.id.ll_2901);
		ll_2901.setOnClickListener(this);
		ll_2601 = 		(LinearLayout) findViewById(R.id.ll_2601);
		ll_2601.setOnClickListener(this);
		ll_2901 = 		(LinearLayout) findViewById(R.id.ll_2901);
		ll_2901.setOnClickListener(this);
		ll_3016  = 		(LinearLayout) findViewById(R.id.ll_3016);
		ll_3016.setOnClickListener(this);
		
		ll_262 = 		(LinearLayout) findViewById(R.id.ll_262);
		ll_262.setOnClickListener(this);
		
		ll_360 = 		(LinearLayout) findViewById(R.id.ll_360);
		ll_360.setOnClickListener(this);
		ll_361 = 		(LinearLayout) findViewById(R.id.ll_361);
		ll_361.setOnClickListener(this);
		
		// 分类切换的toggle按钮
		tb_air_pubblisher 		= (ToggleButton) findViewById(R.id.tb_air_pubblisher);
		tb_air_pubblisher.setOnClickListener(this);
		tb_humidifier 			= (ToggleButton) findViewById(R.id.tb_humidifier);
		tb_humidifier.setOnClickListener(this);
		tb_dehumidifier 		= (ToggleButton) findViewById(R.id.tb_dehumidifier);
		tb_dehumidifier.setOnClickListener(this);
		
		// The list containers get no listener; they are only shown or hidden by the category cases
		// in onClick.
		ll_air_list 			= (LinearLayout) findViewById(R.id.ll_air_list);
		ll_humidifier_list 		= (LinearLayout) findViewById(R.id.ll_humidifier_list);
		ll_dehumidifier_list 	= (LinearLayout) findViewById(R.id.ll_dehumidifier_list);
		ll_fresh_air_list 	= (LinearLayout) findViewById(R.id.ll_fresh_air_list);
		
		// 集成的mini 1 和mini2的的开通
		ll_mini1  		= (LinearLayout) findViewById(R.id.ll_mini1);
		ll_mini1.setOnClickListener(this);
		ll_mini2  		= (LinearLayout) findViewById(R.id.ll_mini2);
		ll_mini2.setOnClickListener(this);
		// 1000g 和 1500g 的 添加
		ll_1000g		= (LinearLayout) findViewById(R.id.ll_1000g);
		ll_1000g.setOnClickListener(this);
		ll_1500g  		= (LinearLayout) findViewById(R.id.ll_1500g);
		ll_1500g.setOnClickListener(this);
		
		// 057的的 适配
		ll_057  		= (LinearLayout) findViewById(R.id.ll_057);
		ll_057.setOnClickListener(this);

		//5034BR2的 适配 
		ll_5034  		= (LinearLayout) findViewById(R.id.ll_5034);
		ll_5034.setOnClickListener(this);
		//5163R2的 
		ll_5163  		= (LinearLayout) findViewById(R.id.ll_5163);
		ll_5163.setOnClickListener(this);
		//5165R2的的 适配 
		ll_5165  		= (LinearLayout) findViewById(R.id.ll_5165);
		ll_5165.setOnClickListener(this);
		//5031B的的 适配 
		ll_5031b  		= (LinearLayout) findViewById(R.id.ll_5031b);
		ll_5031b.setOnClickListener(this);
		
		ll_sn4d  		= (LinearLayout) findViewById(R.id.ll_sn4d);
		ll_sn4d.setOnClickListener(this);
		ll_p6plus  		= (LinearLayout) findViewById(R.id.ll_p6plus);
		ll_p6plus.setOnClickListener(this);		
		ll_838a  		= (LinearLayout) findViewById(R.id.ll_838a);
		ll_838a.setOnClickListener(this);
		// The fresh air row and toggle are wired here rather than with the other categories, but
		// onClick treats them the same as the other three category pairs.
		ll_fresh_air  		= (LinearLayout) findViewById(R.id.ll_fresh_air);
		ll_fresh_air.setOnClickListener(this);
		tb_fresh_air 		= (ToggleButton) findViewById(R.id.tb_fresh_air);
		tb_fresh_air.setOnClickListener(this);
		
		ll_yjx_b150  		= (LinearLayout) findViewById(R.id.ll_yjx_b150);
		ll_yjx_b150.setOnClickListener(this);
		
		ll_kj400gb03  		= (LinearLayout) findViewById(R.id.ll_kj400gb03);
		ll_kj400gb03.setOnClickListener(this);
		
		ll_kj500gb04  		= (LinearLayout) findViewById(R.id.ll_kj500gb04);
		ll_kj500gb04.setOnClickListener(this);
		
		ll_kj500g4pro  		= (LinearLayout) findViewById(R.id.ll_kj500g4pro);
		ll_kj500g4pro.setOnClickListener(this);
		
		//针对600g5pro开通界面适配
		ll_kj600g5pro  		= (LinearLayout) findViewById(R.id.ll_kj600g5pro);
		ll_kj600g5pro.setOnClickListener(this);
		
		ll_3566  		= (LinearLayout) findViewById(R.id.ll_3566);
		ll_3566.setOnClickListener(this);
		
		// 500g_ct4d
		ll_ct4d  		= (LinearLayout) findViewById(R.id.ll_ct4d);
		ll_ct4d.setOnClickListener(this);
		
		ll_ct4ds  		= (LinearLayout) findViewById(R.id.ll_ct4ds);
		ll_ct4ds.setOnClickListener(this);		
		
		ll_yd_dx_160_b  		= (LinearLayout) findViewById(R.id.ll_yd_dx_160_b);
		ll_yd_dx_160_b.setOnClickListener(this);
		
		ll_t4d  		= (LinearLayout) findViewById(R.id.ll_t4d);
		ll_t4d.setOnClickListener(this);
		
		ll_vd  		= (LinearLayout) findViewById(R.id.ll_vd);
		ll_vd.setOnClickListener(this);

		// Cleared to empty at the end of setup. This line is reached only if every lookup above
		// succeeds, because a failure jumps to the catch in onCreate.
		ConstantCache.deviceCrmCode = "";
	}
	
	/**
	 * Handles title bar taps: the LEFT button (the back drawable set in onCreate) finishes this
	 * activity, and any other component is ignored.
	 */
	@Override
	protected void HandleTitleBarEvent(
			TitleBar component,
			View v
	) {
		switch (component) {
			case LEFT:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Dispatches on the clicked view's id. Category ids only restyle and show or hide lists; model
	 * ids configure ConstantCache and start GuideActivity. An id with no case does nothing, and
	 * intent stays null.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Tapping a ToggleButton flips its checked state before this listener runs, so tapping an
		// already checked tb_air_pubblisher turns it off; forcing it back to true keeps one
		// category always selected.
		case R.id.ll_air_pubblisher:
		case R.id.tb_air_pubblisher:
			// 互斥
			tb_air_pubblisher.setChecked(true);
			tb_humidifier.setChecked(false);
			tb_dehumidifier.setChecked(false);
			tb_fresh_air.setChecked(false);
			
			// The selected row gets the model_deep_gray background with a white toggle label; the
			// other three rows get a white background and light_black labels. Each category case
			// repeats this with its own row as the highlighted one.
			ll_air_pubblisher.setBackgroundColor(getResources().getColor(R.color.model_deep_gray));
			tb_air_pubblisher.setTextColor(getResources().getColor(R.color.white));
			
			ll_humidifier.setBackgroundColor(getResources().getColor(R.color.white));
			tb_humidifier.setTextColor(getResources().getColor(R.color.light_black));
			ll_dehumidifier.setBackgroundColor(getResources().getColor(R.color.white));
			tb_dehumidifier.setTextColor(getResources().getColor(R.color.light_black));
			
			ll_fresh_air.setBackgroundColor(getResources().getColor(R.color.white));
			tb_fresh_air.setTextColor(getResources().getColor(R.color.light_black));
			
			// Only the air list is shown; the other three lists are set to GONE so they take up no
			// space in the layout.
			ll_air_list.setVisibility(View.VISIBLE);
			ll_humidifier_list.setVisibility(View.GONE);
			ll_dehumidifier_list.setVisibility(View.GONE);
			ll_fresh_air_list.setVisibility(View.GONE);
			break;
		// Same mutual exclusion as the air case, but the humidifier toggle, row highlight and list
		// are the selected ones.
		case R.id.ll_humidifier:
		case R.id.tb_humidifier:
			// 互斥
			tb_humidifier.setChecked(true);
			tb_air_pubblisher.setChecked(false);
			tb_dehumidifier.setChecked(false);
			tb_fresh_air.setChecked(false);
			
			ll_air_pubblisher.setBackgroundColor(getResources().getColor(R.color.white));
			tb_air_pubblisher.setTextColor(getResources().getColor(R.color.light_black));
			
			ll_humidifier.setBackgroundColor(getResources().getColor(R.color.model_deep_gray));
			tb_humidifier.setTextColor(getResources().getColor(R.color.white));
			
			
			ll_dehumidifier.setBackgroundColor(getResources().getColor(R.color.white));
			tb_dehumidifier.setTextColor(getResources().getColor(R.color.light_black));
			ll_fresh_air.setBackgroundColor(getResources().getColor(R.color.white));
			tb_fresh_air.setTextColor(getResources().getColor(R.color.light_black));
			
			ll_air_list.setVisibility(View.GONE);
			ll_humidifier_list.setVisibility(View.VISIBLE);
			ll_dehumidifier_list.setVisibility(View.GONE);
			ll_fresh_air_list.setVisibility(View.GONE);
			break;
		// Same pattern again, with the dehumidifier toggle, row and list selected.
		case R.id.ll_dehumidifier:
		case R.id.tb_dehumidifier:
			// 互斥
			tb_humidifier.setChecked(false);
			tb_air_pubblisher.setChecked(false);
			tb_dehumidifier.setChecked(true);
			tb_fresh_air.setChecked(false);
			
			ll_air_pubblisher.setBackgroundColor(getResources().getColor(R.color.white));
			tb_air_pubblisher.setTextColor(getResources().getColor(R.color.light_black));
			ll_humidifier.setBackgroundColor(getResources().getColor(R.color.white));
			tb_humidifier.setTextColor(getResources().getColor(R.color.light_black));
			ll_dehumidifier.setBackgroundColor(getResources().getColor(R.color.model_deep_gray));
			tb_dehumidifier.setTextColor(getResources().getColor(R.color.white));
			
			ll_fresh_air.setBackgroundColor(getResources().getColor(R.color.white));
			tb_fresh_air.setTextColor(getResources().getColor(R.color.light_black));
			
			ll_air_list.setVisibility(View.GONE);
			ll_humidifier_list.setVisibility(View.GONE);
			ll_dehumidifier_list.setVisibility(View.VISIBLE);
			ll_fresh_air_list.setVisibility(View.GONE);
			break;
			
		// The fourth category follows the same pattern, with tb_fresh_air checked and
		// ll_fresh_air_list as the only visible list.
		case R.id.ll_fresh_air:
		case R.id.tb_fresh_air:
			// 互斥
			tb_humidifier.setChecked(false);
			tb_air_pubblisher.setChecked(false);
			tb_dehumidifier.setChecked(false);
			tb_fresh_air.setChecked(true);
			
			ll_air_pubblisher.setBackgroundColor(getResources().getColor(R.color.white));
			tb_air_pubblisher.setTextColor(getResources().getColor(R.color.light_black));
			ll_humidifier.setBackgroundColor(getResources().getColor(R.color.white));
			tb_humidifier.setTextColor(getResources().getColor(R.color.light_black));
			ll_dehumidifier.setBackgroundColor(getResources().getColor(R.color.white));
			tb_dehumidifier.setTextColor(getResources().getColor(R.color.light_black));
			
			ll_fresh_air.setBackgroundColor(getResources().getColor(R.color.model_deep_gray));
			tb_fresh_air.setTextColor(getResources().getColor(R.color.white));
			
			ll_air_list.setVisibility(View.GONE);
			ll_humidifier_list.setVisibility(View.GONE);
			ll_dehumidifier_list.setVisibility(View.GONE);
			ll_fresh_air_list.setVisibility(View.VISIBLE);
			break;
			
		// Each model case follows the same steps: build an intent for GuideActivity, set the three
		// ConstantCache fields, register this activity with appManager, add type_flag 3 and start
		// the guide. Here subDomainId is 1013 and deviceModel is 0.
		case R.id.ll_mini1:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1013L;
			ConstantCache.deviceModel = 0;
			// The default name comes from a string resource, so it follows the device's locale
			// rather than being fixed in code.
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj350g_ps3Ali_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			// type_flag is the only extra; everything else about the chosen model is passed
			// through the static ConstantCache fields set just above.
			intent.putExtra("type_flag", 3);
			startActivity(intent);
			break;
		case R.id.ll_mini2:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1014L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj350g_ps3d_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
		case R.id.ll_s4d:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			// Models with deviceModel 0, such as s4d (subDomainId 287) and p4d (288), are told
			// apart by subDomainId alone.
			ConstantCache.subDomainId = 287L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj455g_s4d_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
		case R.id.ll_p4d:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 288L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj480_p4d_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
			
		case R.id.ll_sn4d:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1285L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj500g_sn4d);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			
			break;
			
		case R.id.ll_kj500gb04:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5245L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj500g_b04);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			
			break;
			
		case R.id.ll_kj500g4pro:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5263L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj500g_4pro);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			
			break;

		// Several models share subDomainId 302 and differ only in deviceModel: s5 is 3023, s5plus
		// 3024, p5 3021 and p6 3025. The two fields together select the model.
		case R.id.ll_s5:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 302L;
			ConstantCache.deviceModel = 3023;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj500g_s5_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
			
		case R.id.ll_s5plus:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 302L;
			ConstantCache.deviceModel = 3024;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj550f_s5plus_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;		
		case R.id.ll_p5:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 302L;
			ConstantCache.deviceModel = 3021;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj588_p5);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
			
		// 600g5pro has its own subDomainId, 5264, and deviceModel 0, unlike the 302 models on
		// either side of it.
		case R.id.ll_kj600g5pro:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5264L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj600g_5pro);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
		case R.id.ll_p6:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 302L;
			ConstantCache.deviceModel = 3025;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj620f_p6_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
			
		// p6plus does not reuse the 302 group: it has its own subDomainId, 1286, and deviceModel
		// 0.
		case R.id.ll_p6plus:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1286L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj650f_p6plus);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			
			break;	
			
		// subDomainId 954 is shared by five models that differ by deviceModel: 3666 is 9544, 3688
		// 9545, 2901 9542, 3016 9543 and 2601 9541.
		case R.id.ll_3666:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 954L;
			ConstantCache.deviceModel = 9544;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kjf3666cw_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
		// 3566 has its own subDomainId, 5449, and deviceModel 0, so it is not part of the 954
		// group even though its row id looks similar.
		case R.id.ll_3566:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5449L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kjf3566_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
		
		case R.id.ll_3688:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 954L;
			ConstantCache.deviceModel = 9545;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kjf3688_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	

		// This case builds the intent with the constructor only and skips setClass; the
		// constructor already targets GuideActivity, so the result matches the other cases.
		case R.id.ll_ct4d:
			intent = new Intent(this, GuideActivity.class);
			ConstantCache.subDomainId = 5755L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj500g_ct4d);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		// ct4ds uses subDomainId 5756, one more than ct4d's 5755; both use deviceModel 0 and the
		// constructor-only intent.
		case R.id.ll_ct4ds:
			intent = new Intent(this, GuideActivity.class);
			ConstantCache.subDomainId = 5756L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj500g_ct4ds);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;				
			
		case R.id.ll_t4d:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5757L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.t4d);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		case R.id.ll_vd:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5993L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj400g_vd);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;				
			
		case R.id.ll_2901:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 954L;
			ConstantCache.deviceModel = 9542;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kjf2901w_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
		case R.id.ll_3016:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 954L;
			ConstantCache.deviceModel = 9543;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kjf3016w_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
		case R.id.ll_2601:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 954L;
			ConstantCache.deviceModel = 9541;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kjf2601dg_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		// 262 uses subDomainId 303 and deviceModel 0.
		case R.id.ll_262:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 303L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.szk_j262_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		// subDomainId 437 is shared by two models: 360 sets deviceModel 4372 and 361 sets 4371.
		case R.id.ll_360:

			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class); 
			ConstantCache.subDomainId = 437L;
			ConstantCache.deviceModel = 4372;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.szk_j360_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	

		case R.id.ll_361:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class); 
			ConstantCache.subDomainId = 437L;
			ConstantCache.deviceModel = 4371;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.szk_j361_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;		
			
		// 1000g and 1500g use separate subDomainIds, 1075 and 1083, both with deviceModel 0.
		case R.id.ll_1000g:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1075L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj1000g_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		case R.id.ll_1500g:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1083L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj1500g_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;			
		case R.id.ll_057:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 952L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.sck_m057_name);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		// 5034, 5031b, 5163 and 5165 each use their own subDomainId (1250, 1256, 1264 and 1265)
		// with deviceModel 0.
		case R.id.ll_5034:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1250L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.d10_5034br2);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;		
			
		case R.id.ll_5031b:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1256L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.d10_5031b);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;			
			
		case R.id.ll_5163:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1264L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.d20_5163r2);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		case R.id.ll_5165:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1265L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.d20_5165r2);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;			
			

		// 838a, yjx_b150 and kj400gb03 follow the same single-id pattern with subDomainIds 5032,
		// 1233 and 5244.
		case R.id.ll_838a:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5032L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kc_838a);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		case R.id.ll_yjx_b150:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 1233L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.yjx_b150);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
			
		case R.id.ll_kj400gb03:
			intent = new Intent(this, GuideActivity.class);
			intent.setClass(this,
					GuideActivity.class);
			ConstantCache.subDomainId = 5244L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.kj400g_b03);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;	
			
		// This case also omits setClass and sets subDomainId 5801. As the last case with no
		// default branch, any unlisted id falls out of the switch with no effect.
		case R.id.ll_yd_dx_160_b:
			intent = new Intent(this, GuideActivity.class);
			ConstantCache.subDomainId = 5801L;
			ConstantCache.deviceModel = 0;
			ConstantCache.deviceDefaultName = getResources().getString(R.string.yd_dx_160_b);
			//添加到栈里面
			ConstantCache.appManager.addActivity(this);
			intent.putExtra("type_flag", 3);
			startActivity(intent); 
			break;
		}
	}
}
