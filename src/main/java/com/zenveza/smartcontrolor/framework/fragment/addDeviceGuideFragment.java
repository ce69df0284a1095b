/*
 * Shows one step of the add-device guide inside the host's view pager. It picks its layout,
 * picture and next action from the static ConstantCache.subDomainId and deviceModel, which must be
 * set before this fragment is created. onCreate inflates the view once, and onCreateView hands
 * back that same view each time after detaching it from any earlier parent. The next button opens
 * GuideActivity36662 for sub-domain 954 with model 9544 or 9545, and AddDeviceActivity in every
 * other case, registering the host activity with ConstantCache.appManager first.
 */
package com.zenveza.smartcontrolor.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.AddDeviceActivity;
import com.zenveza.smartcontrolor.framework.activity.GuideActivity36662;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

public class addDeviceGuideFragment extends Fragment {
	/**
	 * Built once in onCreate and returned by every onCreateView call, so the view and its
	 * listeners outlive recreation of the fragment's view.
	 */
	private View mMainView;
	private ImageView iv_picture;
	private Button next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view pager is passed only so layout parameters resolve; attachToRoot is false, so
		// nothing is added to it here.
		LayoutInflater infla = getActivity().getLayoutInflater();
		// Sub-domain 954 gets the second layout and all others the default; both layouts must
		// contain iv_guide and tv_next, which onCreateView looks up.
		if(ConstantCache.subDomainId==954L){
			mMainView = infla.inflate(R.layout.add_device_guide_fragment2,
					(ViewGroup) getActivity().findViewById(R.id.viewpager),
					false);
		}else{
			mMainView = infla.inflate(R.layout.add_device_guide_fragment,
					(ViewGroup) getActivity().findViewById(R.id.viewpager),
					false);
		}
	
	}

	/**
	 * Depends on mMainView from onCreate, so it must not run on an instance whose onCreate was
	 * skipped.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view may still sit in its previous container; clearing that parent's children
		// lets it be attached again instead of failing because it already has a parent.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		
		// The chain below is checked top down and the first match wins. For example, sub-domain
		// 302 with model 3021 gets kj588g_p5_b_3, while 302 with model 3022 matches nothing and
		// keeps the layout's own picture. Most branches set the background, which is stretched to
		// the view's bounds. The branches for 5755, 5756, 5837, 5801 and 5757 set the image
		// content instead. Sub-domains 5450 and 5451 share one drawable, as do 5756 and 5837.
		iv_picture = (ImageView) mMainView.findViewById(R.id.iv_guide);
		
		// guide picture for the selected device type and model
		if(ConstantCache.subDomainId==288L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.h_3));
		else if(ConstantCache.subDomainId==287L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj455g_b10_b_1));
		else if(ConstantCache.subDomainId==302L&&ConstantCache.deviceModel==3021)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj588g_p5_b_3));
		else if(ConstantCache.subDomainId==302L&&ConstantCache.deviceModel==3023)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj500g_s5_b_3));
		else if(ConstantCache.subDomainId==302L&&ConstantCache.deviceModel==3024)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj550f_s5plus_b_3));
		else if(ConstantCache.subDomainId==303L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.szk_j262_wifi_b_3));
		else if(ConstantCache.subDomainId==437L&&ConstantCache.deviceModel==4371)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.szk_j361_wifi_b_3));
		else if(ConstantCache.subDomainId==437L&&ConstantCache.deviceModel==4372)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.szk_j360_wifi_b_3));
		else if(ConstantCache.subDomainId==302L&&ConstantCache.deviceModel==3025)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj620f_p6_b_3));
		else if(ConstantCache.subDomainId==952L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.sc_m057wifi_b_1));
		else if(ConstantCache.subDomainId==954L&&ConstantCache.deviceModel==9541)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf2601_1));
		else if(ConstantCache.subDomainId==954L&&ConstantCache.deviceModel==9542)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf2901_1));
		else if(ConstantCache.subDomainId==954L&&ConstantCache.deviceModel==9543)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3016_1));
		else if(ConstantCache.subDomainId==954L&&ConstantCache.deviceModel==9544)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3666_1));
		else if(ConstantCache.subDomainId==954L&&ConstantCache.deviceModel==9545)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3688_1));
		else if(ConstantCache.subDomainId==1013L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj350g_ps3ali_b));
		else if(ConstantCache.subDomainId==1014L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj350g_ps3d_b));
		else if(ConstantCache.subDomainId==1075L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj1000g_b));
		else if(ConstantCache.subDomainId==1083L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj1500g_b));
		else if(ConstantCache.subDomainId==1250L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c101bg_b));
		else if(ConstantCache.subDomainId==1256L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c102bg_b));
		else if(ConstantCache.subDomainId==1264L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c201bg_b));
		else if(ConstantCache.subDomainId==1265L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c202bg_b));
		else if(ConstantCache.subDomainId==1285L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.sn4d_b));
		else if(ConstantCache.subDomainId==5993L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.guide_vd));
		else if(ConstantCache.subDomainId==1286L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.p6plus_b));
		else if(ConstantCache.subDomainId==5032L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c8251bw_b));
		else if(ConstantCache.subDomainId==1233L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.yjx_b150_b));
		else if(ConstantCache.subDomainId==5229L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c8351bw_b));
		else if(ConstantCache.subDomainId==5244L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj400g_b03_b));
		else if(ConstantCache.subDomainId==5245L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj500g_b04_b));
		else if(ConstantCache.subDomainId==5263L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj500g_4pro_b));
		else if(ConstantCache.subDomainId==5264L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kj600g_5pro_b));
		else if(ConstantCache.subDomainId==5449L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3566_b));
		else if(ConstantCache.subDomainId==5450L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c8256bk_b));
		else if(ConstantCache.subDomainId==5451L)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.c8256bk_b));
		else if(ConstantCache.subDomainId==5755L)
			iv_picture.setImageResource(R.drawable.guide_ct4d);
		else if(ConstantCache.subDomainId==5756L)
			iv_picture.setImageResource(R.drawable.guide_ct4ds);
		else if(ConstantCache.subDomainId==5837L)
			iv_picture.setImageResource(R.drawable.guide_ct4ds);
		else if(ConstantCache.subDomainId==5801L)
			iv_picture.setImageResource(R.drawable.guide_yd_dx_160_b);
		else if(ConstantCache.subDomainId==5757L)
			iv_picture.setImageResource(R.drawable.guide_t4d);
			
		// The label is replaced with the next string only for sub-domain 954 models 9544 and 9545,
		// the ones routed to GuideActivity36662; other devices keep the layout's text.
		next = (Button) mMainView.findViewById(R.id.tv_next);
		
		if(ConstantCache.subDomainId==954L){
			if(ConstantCache.deviceModel==9544||ConstantCache.deviceModel==9545){
				next.setText(getActivity().getResources().getString(R.string.next));
			}
		}
		
		// Made visible in every case, whatever the layout's initial visibility.
		next.setVisibility(View.VISIBLE);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Mirrors the label check above: 954 with 9544 or 9545 goes to GuideActivity36662,
				// and any other model or sub-domain goes to AddDeviceActivity. Each branch
				// registers the host activity with appManager before starting the next screen.
				if(ConstantCache.subDomainId==954L){
					if(ConstantCache.deviceModel==9544||ConstantCache.deviceModel==9545){
						Intent i = new Intent();
						i.setClass(getActivity(), GuideActivity36662.class);
						ConstantCache.appManager.addActivity(addDeviceGuideFragment.this.getActivity());
						startActivity(i);
					}else{
						Intent i = new Intent();
						i.setClass(getActivity(), AddDeviceActivity.class);
						ConstantCache.appManager.addActivity(addDeviceGuideFragment.this.getActivity());
						startActivity(i);
					}
				}else{
					Intent i = new Intent();
					i.setClass(getActivity(), AddDeviceActivity.class);
					ConstantCache.appManager.addActivity(addDeviceGuideFragment.this.getActivity());
					startActivity(i);
				}
			}
		});

		return mMainView;
	}
}
