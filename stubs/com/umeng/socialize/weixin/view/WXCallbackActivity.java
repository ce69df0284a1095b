// Stand-in for the WeChat share callback screen of the umeng social SDK (not served as a JVM
// artifact): a plain activity that closes at once, since no share is ever sent here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
