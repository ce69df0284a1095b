/*
 * Opens the add-device guide: it chooses a title for the current device from ConstantCache and
 * shows a one-page ViewPager holding an addDeviceGuideFragment. initView runs after setContentView
 * so the pager view exists. The inner adapter reads the activity's fragmentList, which is filled
 * before setAdapter is called.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.fragment.addDeviceGuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    private ViewPager m_vp;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_guide);

        // Puts a back icon on the left; HandleTitleBarEvent's LEFT case closes the activity when
        // it is tapped.
        setNavBtn(R.drawable.back, 0);

        initView();
    }


    // 初始化控件
    private void initView() {

        // Id 954 is split further by deviceModel, each other listed id maps to one string, and
        // anything unmatched uses deviceDefaultName. Example: subDomainId 954 with deviceModel
        // 9546 matches none of the five 954 branches or any later id, so the title is the default
        // name.
        if(ConstantCache.subDomainId==954 && ConstantCache.deviceModel==9541)
        {
              setTitle(getResources().getString(R.string.kjf2601dg_title));
        }
        else if(ConstantCache.subDomainId==954 && ConstantCache.deviceModel==9542)
        {
            setTitle(getResources().getString(R.string.kjf2901_title));
        }
        else if(ConstantCache.subDomainId==954 && ConstantCache.deviceModel==9543)
        {
            setTitle(getResources().getString(R.string.kjf3016w_title));
        }
        else if(ConstantCache.subDomainId==954 && ConstantCache.deviceModel==9544)
        {
            setTitle(getResources().getString(R.string.kjf3666cw_title));
        }
        else if(ConstantCache.subDomainId==954 && ConstantCache.deviceModel==9545)
        {
            setTitle(getResources().getString(R.string.kjf3688_title));
        }
        else if(ConstantCache.subDomainId==1083)
        {
            setTitle(getResources().getString(R.string.kj1500g_title));
        }
        else if(ConstantCache.subDomainId==1075)
        {
            setTitle(getResources().getString(R.string.kj1000g_title));
        }
        else if(ConstantCache.subDomainId==1250)
        {
            setTitle(getResources().getString(R.string.d10_5034br2_title));
        }
        else if(ConstantCache.subDomainId==1256)
        {
            setTitle(getResources().getString(R.string.d10_5031b_title));
        }
        else if(ConstantCache.subDomainId==1264)
        {
            setTitle(getResources().getString(R.string.d20_5163r2_title));
        }
        else if(ConstantCache.subDomainId==1265)
        {
            setTitle(getResources().getString(R.string.d20_5165r2_title));
        }
        else if(ConstantCache.subDomainId==5032)
        {
            setTitle(getResources().getString(R.string.kc_838a_title));
        }
        else if(ConstantCache.subDomainId==1233)
        {
            setTitle(getResources().getString(R.string.yjx_b150_title));
        }
        else if(ConstantCache.subDomainId==5229)
        {
            setTitle(getResources().getString(R.string.c8351bw_title));
        }
        else if(ConstantCache.subDomainId==5755)
        {
            setTitle(getResources().getString(R.string.kj500g_ct4d));
        }
        else if(ConstantCache.subDomainId==5756)
        {
            setTitle(getResources().getString(R.string.kj500g_ct4ds));
        }
        else if(ConstantCache.subDomainId==5837)
        {
            setTitle(getResources().getString(R.string.c358bw));
        }
        else if(ConstantCache.subDomainId==5801)
        {
            setTitle(getResources().getString(R.string.yd_dx_160_b));
        }
        else if(ConstantCache.subDomainId==5757)
        {
            setTitle(getResources().getString(R.string.t4d));
        }
        else
        {
            // Fallback for any id or model that no branch above matches.
            setTitle(ConstantCache.deviceDefaultName);
        }
        m_vp = (ViewPager) findViewById(R.id.viewpager);
        // A new list is built on each initView call and holds one fragment, so the pager has
        // exactly one page.
        fragmentList = new ArrayList<Fragment>();

        addDeviceGuideFragment flashlightFragment = new addDeviceGuideFragment();
        fragmentList.add(flashlightFragment);
        // The adapter is set after the list is filled, because getCount and getItem read
        // fragmentList.
        m_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // Only LEFT, the back icon, is handled; it closes the guide. Taps on anything else return
        // with no action.
        switch (component) {
            case LEFT:
                finish();
                break;
            default:
                return;
        }
    }

    /**
     * A non-static inner class, so it can read the enclosing activity's fragmentList. The pager
     * asks getItem only for positions below getCount, so the index always falls inside the list.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
