/*
 * Third guide page, built like the second: one view inflated in onCreate and reused by
 * onCreateView, with a fixed third-step picture. Next adds the hosting activity to the add-device
 * stack and opens AddDeviceActivity.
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
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

/**
 * Third and last page of the add-device guide of subdomain 954, models 9544 and 9545 (in
 * GuideActivity36663). Next opens AddDeviceActivity, as the one-page guide does.
 */
public class guideFragment36663 extends Fragment {
	private View mMainView;
	private ImageView iv_picture;
	private Button next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater infla = getActivity().getLayoutInflater();
		// The parent is given only for layout params; the view is not attached here.
		mMainView = infla.inflate(R.layout.guide_test,
				(ViewGroup) getActivity().findViewById(R.id.viewpager),
				false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detach the view from any earlier parent before returning it again.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		// guide picture, third step
		iv_picture = (ImageView) mMainView.findViewById(R.id.iv_guide);
		iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3666_3));

		next = (Button) mMainView.findViewById(R.id.tv_next);
		// The label keeps whatever the layout defines; only visibility is set here.
		next.setVisibility(View.VISIBLE);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClass(getActivity(), AddDeviceActivity.class);
				// Recorded so finishAllActivity also closes this page when binding completes.
				ConstantCache.appManager.addActivity(guideFragment36663.this.getActivity());
				startActivity(i);
			}
		});

		return mMainView;
	}
}
