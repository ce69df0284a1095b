/*
 * Second guide page: builds its view once in onCreate and returns that same view from
 * onCreateView, choosing the step picture by the model held in ConstantCache. Next records the
 * hosting activity in the shared add-device stack before opening GuideActivity36663, so
 * finishAllActivity can close this page when binding ends.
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
import com.zenveza.smartcontrolor.framework.activity.GuideActivity36663;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

/**
 * Second page of the add-device guide of subdomain 954, models 9544 and 9545 (opened from
 * addDeviceGuideFragment through GuideActivity36662). Next leads to the third page,
 * GuideActivity36663.
 */
public class guideFragment36662 extends Fragment {
	private View mMainView;
	private ImageView iv_picture;
	private Button next;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The viewpager is passed only to supply layout params; attachToRoot is false, so the
		// pager adds the view itself.
		LayoutInflater infla = getActivity().getLayoutInflater();
		mMainView = infla.inflate(R.layout.guide_test,
				(ViewGroup) getActivity().findViewById(R.id.viewpager),
				false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same view is returned on every call, so it must leave any earlier parent first;
		// adding a view that still has a parent throws.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}

		// guide picture, second step
		iv_picture = (ImageView) mMainView.findViewById(R.id.iv_guide);
		// Model 9545 gets its own picture; every other model, 9544 included, uses the generic
		// second-step picture.
		if(ConstantCache.deviceModel==9545)
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3688));
		else
			iv_picture.setBackgroundDrawable(getResources().getDrawable(R.drawable.kjf3666_2));

		next = (Button) mMainView.findViewById(R.id.tv_next);
		next.setText(getActivity().getResources().getString(R.string.next));
		next.setVisibility(View.VISIBLE);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClass(getActivity(), GuideActivity36663.class);
				// Registered before the next page starts, so the whole chain is in the stack when
				// it is finished.
				ConstantCache.appManager.addActivity(guideFragment36662.this.getActivity());
				startActivity(i);
			}
		});

		return mMainView;
	}
}
