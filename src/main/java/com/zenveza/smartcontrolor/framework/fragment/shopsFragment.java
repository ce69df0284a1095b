/*
 * Shows the shop tab as a web page: setView configures the WebView once the activity exists, links
 * open inside the same view, and a static key handler steps back through its history. The WebView
 * sits in a static field from setView until onDestroyView, and ConstantCache.isShopForward tracks
 * whether there is a page to go back to: false when the view is built, true after any in-page
 * link, and recomputed after each back press.
 */
package com.zenveza.smartcontrolor.framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.MainTabActivity;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.utils.FontManager;
import com.zenveza.smartcontrolor.framework.view.ProgressWebView;

import java.util.ArrayList;

public class shopsFragment extends Fragment {

    private MainTabActivity activity;
    private TextView title;
    private RelativeLayout layout;
    private String url,name;
    /**
     * Static so the static onKeyDown can reach it; null before setView and after onDestroyView.
     */
    private static ProgressWebView webview;
    // 默认显示商城首页
    private static String INITAL_WEB_URL = "http://shop.example";
    /**
     * Static and only appended to; each setView adds the start URL again, so it grows with every
     * view recreation.
     */
    private static ArrayList<String> loadHistoryUrls = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainTabActivity) getActivity();
        ConstantCache.currentSpaceIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab3_fragment, container,false);
        FontManager.changeFonts((ViewGroup) view);
        activity.tintManger.setTintColor(getResources().getColor(R.color.title_tint));
        title = (TextView) view.findViewById(R.id.header_title);
        layout = (RelativeLayout) view.findViewById(R.id.titlebar_layout);
        title.setText("微商城");

        ConstantCache.isShopForward = false;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView() is available for the lookup in setView.
        setView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        webview = null;
        super.onDestroyView();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadHistoryUrls.add(url);
        return true;
    }

    /**
     * 设置按键监听
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page shown the key is still reported as handled.
        if (webview == null) {
            return true;
        }
        // Back goes one page back only while history exists; other keys just refresh the flag.
        // True is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
        }
        ConstantCache.isShopForward = webview.canGoBack();
        return true;
    }

    /**
     * 设置网页视图
     */
    private void setView() {
        // An exception at any step skips the steps after it and is dropped, leaving webview as far
        // as it was assigned.
        try {
            webview = (ProgressWebView) getView().findViewById(R.id.webview);
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);

            settings.setLoadWithOverviewMode(true);

            AC.accountMgr();

            loadHistoryUrls.add(INITAL_WEB_URL);

            webview.loadUrl(INITAL_WEB_URL);

            // Loads each clicked link in this view instead of handing it to another app, and marks
            // that there is history to go back to.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    ConstantCache.isShopForward = true;
                    return true;
                }
            });

            // On touch-down the WebView takes focus if it lacks it; returning false leaves the
            // event to the WebView's own handling.
            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!view.hasFocus()) {
                                view.requestFocusFromTouch();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            view.setFocusableInTouchMode(true);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }catch(Exception e){

        }
    }

}
