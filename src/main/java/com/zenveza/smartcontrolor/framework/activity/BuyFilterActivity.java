/*
 * Shows a product or shop page in a ProgressWebView, chosen from the "subDomainId" and
 * "deviceModel" intent extras. initView reads the extras, then setView enables JavaScript and
 * wide-viewport layout and loads one of four fixed addresses. It also keeps link clicks inside the
 * same view and handles focus so page inputs can get the keyboard. Each start address is appended
 * to a static history list.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.view.ProgressWebView;

import java.util.ArrayList;

public class BuyFilterActivity extends Activity {
    private ProgressWebView webview;
    /**
     * Static, so one list is shared by every instance for the life of the process; setView appends
     * each start address.
     */
    private static ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    private String URL140 = "http://shop.vendor.example/mobile/goods.php?id=140";
    private String URL142 = "http://shop.vendor.example/mobile/goods.php?id=142";
    private String URL141 = "http://shop.vendor.example/mobile/goods.php?id=141";
    private String SHOP_URL = "http://portal.store.example";
    private long subDomainId = 0;
    private long deviceModel = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_filter);
        
        initView();
       
    }

    private void initView(){
    	subDomainId = getIntent().getLongExtra("subDomainId", 0);
    	// Read as an int extra and widened to long. Both extras default to 0 when absent, which
    	// falls through to SHOP_URL.
    	deviceModel = getIntent().getIntExtra("deviceModel", 0);
    	
    	setView();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadHistoryUrls.add(url);
        return true;
    }

    
    private void setView(){
    	try{
	        webview = (ProgressWebView) findViewById(R.id.wv_bug_filter);
	        webview.getSettings().setJavaScriptEnabled(true);
	        // 设置webview推荐使用的窗口
	        webview.getSettings().setUseWideViewPort(true);
	        // 设置webview加载的页面的模式
	        webview.getSettings().setLoadWithOverviewMode(true);
	        // Ids 287 and 288 load URL140. Id 302 with model 3021 or 3023, or ids 944 and 945,
	        // load URL141. Id 302 with model 3024 or 3025, or ids 946 and 947, load URL142.
	        // Everything else, including 302 with any other model, loads SHOP_URL.
	        if(subDomainId == 288 || subDomainId == 287)
	        {
	        	loadHistoryUrls.add(URL140);
	        	webview.loadUrl(URL140);
	        }
	        else if((subDomainId == 302 && deviceModel == 3021) || (subDomainId == 302 && deviceModel == 3023) || subDomainId == 944 || subDomainId == 945 || 
	        		subDomainId == 944 || subDomainId == 945)
	        {
	        	loadHistoryUrls.add(URL141);
	        	webview.loadUrl(URL141);
	        }
	        else if((subDomainId == 302 && deviceModel == 3024) || (subDomainId == 302 && deviceModel == 3025) || subDomainId == 946 || subDomainId == 947 || 
	        		subDomainId == 946 || subDomainId == 947)
	        {
	        	loadHistoryUrls.add(URL142);
	        	webview.loadUrl(URL142);
	        }
	        else
	        {
	        	loadHistoryUrls.add(SHOP_URL);
	        	webview.loadUrl(SHOP_URL);
	        }
	        // Loading each clicked address in this view and returning true keeps navigation inside
	        // the activity rather than passing links to another app.
	        webview.setWebViewClient(new WebViewClient() {
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                return true;
	            }
	        });
	        
	        // 点击WebView触摸屏键盘才会负责接收输入法交互所需的 View，此View为InputConnection
	        webview.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // ACTION_DOWN requests focus from touch only when the view lacks it;
	                // ACTION_MOVE makes it focusable in touch mode.
	                switch (event.getAction()) {
	                    case MotionEvent.ACTION_DOWN:
	                        if (!v.hasFocus()) {
	                            v.requestFocusFromTouch();
	                        }
	                        break;
	                    case MotionEvent.ACTION_MOVE:
	                        v.setFocusableInTouchMode(true);
	                        break;
	                    case MotionEvent.ACTION_UP:
	                        break;
	                    case MotionEvent.ACTION_CANCEL:
	                        break;
	                }
	                // Returning false leaves the event unconsumed, so the WebView still scrolls
	                // and handles clicks.
	                return false;
	            }
	        });
    	}
    	catch(Exception ex){}
    }
    
}
