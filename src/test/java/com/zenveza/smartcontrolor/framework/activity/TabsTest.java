/*
 * Exercises the main tab screen's services, shop, device and account tabs, along with the about
 * page and WXEntryActivity, by tapping their views under Robolectric. setUp starts CloudStandIn
 * and ShopStandIn and grants INTERNET. tab() builds the tab screen on a chosen index, tap() clicks
 * and then drains the main looper, and text() reads a TextView. Screens opened by a tap are read
 * from the shadow's started intents and built from those same intents. The shop test fetches pages
 * over HTTP itself through load() and records each one in the web view's history, so Back can be
 * checked against it.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACUserInfo;
import com.bradalin.utils.PreferencesUtils;
import com.zalnolio.smartsdk.connect.xmpp.CChelperService;
import com.zalnolio.smartsdk.manager.MediaManager;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.model.LocalPm25Info;
import com.zenveza.smartcontrolor.framework.model.UserInfo;
import com.zenveza.smartcontrolor.framework.view.ProgressWebView;
import com.zenveza.smartcontrolor.framework.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.CloudStandIn;
import standin.ShopStandIn;

/** The services, shop and device tabs' jobs, the about page and the WeChat callback, tapping the real views. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * The Robolectric application, used for resources, the package manager and binding the
     * service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        ShopStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /**
     * Builds a fresh, fully set-up tab screen, switches to the index and idles so work the tab
     * posts when shown has run; the controller is returned so a caller can drive the later
     * lifecycle.
     */
    private static ActivityController<MainTabActivity> tab(int index) {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        ((TabHost) tabs.get().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /**
     * Idling after the click lets dialogs, toasts and activity starts posted by the listener
     * happen before the caller checks them.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void servicesTabCallsTheHotlineOpensAfterSalesAndAsksForRemoteAssistance() throws Exception {
        // the host binds the SDK's own XMPP service
        CChelperService service = Robolectric.buildService(CChelperService.class).create().get();
        // Registers the service's binder for bindService on that component, so the tab's binding
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CChelperService.class),
                service.onBind(new Intent(app, CChelperService.class)));
        // The cloud user's id and name are stored with a phone number; the remote-assistance step
        // below expects that number as the SDK's user id.
        ACUserInfo user = CloudTestSupport.registerAndLogin();
        MainApplication.UserLogin(new UserInfo(user.getUserId(), user.getName(), "13900001111"));
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<MainTabActivity> controller = tab(1);
        MainTabActivity tabs = controller.get();

        // hotline: the confirm dialog, then the dial intent
        tap(tabs, R.id.rl_call_num);
        // Because tap() idled after the click, the latest dialog is the confirm dialog it opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString().contains("400-555-0100"));
        // Confirming starts ACTION_CALL with a tel: URI for the number shown in the dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent call = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());

        tap(tabs, R.id.rl_after_service);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(AfterServiceActivity.class.getName(), open.getComponent().getClassName());
        // Built from the started intent; its header's left button must finish it.
        AfterServiceActivity after = Robolectric.buildActivity(AfterServiceActivity.class, open).setup().get();
        assertEquals("售后服务", text(after, R.id.header_title));
        tap(after, R.id.header_left_btn);
        assertTrue(after.isFinishing());

        // remote assistance: the tab hands the user's phone and the company data to the SDK; with
        // no backend the session does not start, quietly, and leaving the tab stops it
        tap(tabs, R.id.tv_1);
        tap(tabs, R.id.rl_remote_server);
        // After the tap, the SDK singleton holds the user's phone as its user id and the company
        // text as its cookie.
        assertEquals("13900001111", MediaManager.getInstance().getUserId());
        assertEquals("公司名称：样例企业；地址：样例街道1号", MediaManager.getInstance().getCookie());
        assertEquals(app.getString(R.string.serviceStart), text(tabs, R.id.tv_1));
        // Tears the screen down while the service is still bound, so the tab's teardown runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void shopTabShowsTheStandInShopLinksOpenInsideAndBackGoesBack() throws Exception {
        // Index 2 is the shop tab; its web view has already been told to load the shop's home
        // address.
        MainTabActivity tabs = tab(2).get();
        ProgressWebView web = (ProgressWebView) tabs.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        String home = shadow.getLastLoadedUrl();
        assertEquals("http://127.0.0.1:5003", home);

        // the page that answers there, and the first link on it, as the user taps it
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(load(shadow, home));
        assertTrue(link.find());
        String goods = new URL(new URL(home), link.group(1)).toString();
        // The app's WebViewClient claims the link and loads it in the same view, which the last
        // loaded URL confirms.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, goods));
        assertEquals(goods, shadow.getLastLoadedUrl());
        assertTrue(load(shadow, goods).contains("返回商城"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two pages in history, one Back goes back in the web view and shows no toast.
        tabs.dispatchKeyEvent(back);
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // at the shop's front page Back is the app's own again
        tabs.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    /** Plays the web engine: fetches the page the view was given and enters it in the view's history. */
    private static String load(ShadowWebView shadow, String url) throws Exception {
        // Requires a 200 answer. The Scanner's \A delimiter matches only at the start of input, so
        // next() returns the whole body decoded as UTF-8.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Recorded in the shadow's history, so the view has pages to go back through, as a real
        // engine would record each load.
        shadow.pushEntryToHistory(url);
        return page;
    }

    @Test
    public void deviceTabShowsTheChosenCitysWeatherAndPm25() throws Exception {
        // The stored city is the one the device tab's outdoor title must start with.
        PreferencesUtils.putString(app, "location", "北京");
        CloudTestSupport.registerAndLogin();
        PayloadCallback<LocalPm25Info> pm25 = CloudTestSupport.callback();
        // The expected PM2.5 value comes from the same ACMsgHelper call before the tab opens, so
        // the screen and the test compare one answer.
        new ACMsgHelper().LocalPM25("北京", "", pm25);
        final long value = CloudTestSupport.<LocalPm25Info>await().getValue();

        final MainTabActivity tabs = tab(0).get();
        // The value and the temperature in the title load asynchronously; the wait ends only when
        // the value matches and a ℃ reading is present.
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(tabs, R.id.tv_outdoor_value).equals(String.valueOf(value))
                        && text(tabs, R.id.tv_outdoor_title).contains("℃");
            }
        });
        assertTrue(text(tabs, R.id.tv_outdoor_title).startsWith("北京 "));
        // Grade index from the value: below 60 is 0, below 120 is 1, below 200 is 2, otherwise 3.
        // For example, 150 picks the third entry of outdoor_grades.
        String grade = app.getResources().getStringArray(R.array.outdoor_grades)[
                value < 60 ? 0 : value < 120 ? 1 : value < 200 ? 2 : 3];
        assertEquals(grade, text(tabs, R.id.tv_outdoor_gread));
    }

    @Test
    public void aboutOpensFromTheAccountTabAndTheWeChatCallbackIsDeclared() throws Exception {
        // Index 3 is the account tab that holds the about row.
        MainTabActivity tabs = tab(3).get();
        tap(tabs, R.id.rl_about_yadu);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(YaduIntroductionActivity.class.getName(), open.getComponent().getClassName());
        YaduIntroductionActivity about = Robolectric.buildActivity(YaduIntroductionActivity.class, open).setup().get();
        assertEquals("关于亚都", text(about, R.id.header_title));
        tap(about, R.id.header_left_btn);
        assertTrue(about.isFinishing());

        // Flags of 0 read the plain manifest entry; the callback activity must be exported so it
        // can be started from outside the app.
        ActivityInfo wx = app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0);
        assertTrue(wx.exported);
        // Started with no extras, the callback screen finishes itself during setup.
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(callback.isFinishing());
    }
}
