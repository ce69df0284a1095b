/*
 * Inherits all WeChat callback handling from the Umeng base activity, adding nothing.
 */
package com.zenveza.smartcontrolor.framework.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
