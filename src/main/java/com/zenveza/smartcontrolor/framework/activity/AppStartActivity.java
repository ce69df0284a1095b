/*
 * Splash screen: decodes an icon bitmap as a layout background, makes the status bar translucent
 * on API 19 and above, and tints it white. After 1500 ms it reads the stored "isFirstStart" flag:
 * when it reads false, CityListActivity opens with chooseCityFlag set to true; otherwise
 * MainTabActivity opens. Either way the splash finishes itself, so Back does not return to it.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bradalin.service.ACAccountMgr;
import com.bradalin.utils.PreferencesUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenveza.smartcontrolor.framework.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * @ClassName : AppStartActivity
 * @Description : APP启动页
 */
public class AppStartActivity extends Activity
{

	ACAccountMgr accountMgr;
	public SystemBarTintManager tintManger;
	private LinearLayout llIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_start);
		try
		{
			// Any failure while setting the background is ignored, so the timed navigation below
			// still runs.
			llIcon = (LinearLayout) findViewById(R.id.ll_icon);
			Bitmap bg = readBitMap(AppStartActivity.this, R.drawable.app_icon_1);
			llIcon.setBackgroundDrawable(new BitmapDrawable(getResources(), bg));
		}
		catch (Exception e)
		{
		}
		if (Build.VERSION.SDK_INT >= 19)
		{
			setTranslucentStatus(true);
		}
		tintManger = new SystemBarTintManager(this);
		tintManger.setStatusBarTintEnabled(true);
		tintManger.setTintColor(getResources().getColor(R.color.white));
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				boolean isFirstStart = PreferencesUtils.getBoolean(AppStartActivity.this, "isFirstStart");
				if (!isFirstStart)
				{
					Intent i = new Intent(AppStartActivity.this, CityListActivity.class);
					i.putExtra("chooseCityFlag", true);
					startActivity(i);
				}
				else
				{
					Intent i = new Intent(AppStartActivity.this, MainTabActivity.class);
					startActivity(i);
				}
				AppStartActivity.this.finish();
			}
		}, 1500);
	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS with OR or AND-NOT on the existing flags, leaving
	 * other bits intact, then writes the attributes back; the caller checks for SDK 19 first.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Decodes a raw resource as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) and closes
	 * the stream in finally; returns null if opening or decoding fails.
	 */
	public static Bitmap readBitMap(Context context, int resId)
	{
		Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// 获取资源图片
			InputStream is = context.getResources().openRawResource(resId);
			try
			{
				bitmap = BitmapFactory.decodeStream(is, null, opt);
			}
			finally
			{
				try
				{
					is.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

}
