/*
 * Shows a one-page guide pager holding a guideFragment36663, titled with the device's default
 * name, with a back icon that closes the activity.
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
import com.zenveza.smartcontrolor.framework.fragment.guideFragment36663;

import java.util.ArrayList;

public class GuideActivity36663 extends BaseActivity {

    private ViewPager m_vp;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_guide);

        setNavBtn(R.drawable.back, 0);

        initView();
    }


    // 初始化控件
    private void initView() {

        // Unlike GuideActivity, the title is always ConstantCache.deviceDefaultName, whatever the
        // sub-domain.
        setTitle(ConstantCache.deviceDefaultName);
        m_vp = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();

        guideFragment36663 flashlightFragment = new guideFragment36663();

        // The single entry gives the pager exactly one page.
        fragmentList.add(flashlightFragment);

        // The adapter is set after the list is filled, because getCount reads its size.
        m_vp.setAdapter(new GuideActivity36663.MyViewPagerAdapter(getSupportFragmentManager()));
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // The LEFT back icon finishes the activity; other title bar taps are ignored.
        switch (component) {
            case LEFT:
                finish();
                break;
            default:
                return;
        }
    }

    /**
     * A non-static inner class so it can read this activity's fragmentList.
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
