/*
 * Adds a 6-pixel horizontal ProgressBar as a child at the top of the WebView and drives it from a
 * WebChromeClient. The meta-data value is read once, in the constructor. loadUrl rewrites only
 * URLs whose scheme is exactly "http", so https and other schemes load unchanged.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，页面加载完隐藏进度条。
 * 清单的 meta-data "web-address"（host:port）设定时，http 地址改到这台主机上（路径和参数不变）。
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressbar;
    private String webAddress;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's absolute layout params put the bar at x=0, y=0, full width and 6 pixels tall.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressbar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // If the package is not found, webAddress stays null.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Missing meta-data or a missing key leaves webAddress null, which turns the rewrite
            // off.
            webAddress = metaData == null ? null : metaData.getString("web-address");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        Uri uri = Uri.parse(url);
        if (webAddress != null && "http".equals(uri.getScheme())) {
            // encodedAuthority swaps only the host:port part and keeps the scheme, path and query;
            // the meta-data value is used as it stands, without encoding.
            url = uri.buildUpon().encodedAuthority(webAddress).build().toString();
        }
        super.loadUrl(url);
    }
}
