/*
 * Shows a static introduction page whose title bar has a back button; pressing that button closes
 * the screen.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;

import com.zenveza.smartcontrolor.framework.R;

/**
 * 亚都介绍Activity
 */

public class YaduIntroductionActivity extends BaseActivity{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yadu_introduction);
        setNavBtn(R.drawable.back, 0);
        setTitle("关于亚都");

    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // Only the left title button does anything; it simply finishes this activity.
        switch (component) {
            case LEFT:
                finish();
                break;

            default:
                break;
        }
    }
}
