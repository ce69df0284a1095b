/*
 * Exercises the account screens by tapping real views against CloudStandIn. Helpers prepare users:
 * existingUser makes an account through the SDK and logs out, and loggedIn registers, logs in and
 * stores the user as LoginActivity does. next asserts which activity a screen started and builds
 * it. tap clicks and then idles the main looper. Results that depend on a cloud reply are awaited
 * through DeviceScreens.waitToast or waitFinishing. Results produced locally are asserted right
 * after tap. Each test moves from screen to screen by taking the intent the previous screen
 * started.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACUserInfo;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The account jobs, from the account tab ("我的"), tapping the real views, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set in setUp before every test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The cloud server is started before each test and the app gets INTERNET, so every SDK
        // call below has a server to reach.
        CloudStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
    }

    /**
     * 10000000 plus a value in [0, 89999998] is always 8 digits, giving an 11-digit number
     * starting with 139; randomness makes it very likely unregistered.
     */
    private static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** An account made through the SDK, then logged out, as a user who registered earlier. */
    private static String existingUser(String password) throws Exception {
        // The verify code is awaited before register so that CloudStandIn.smsCode has a code to
        // return for this phone.
        String phone = newPhone();
        AC.accountMgr().sendVerifyCode(phone, 1, CloudTestSupport.voidCallback());
        CloudTestSupport.await();
        PayloadCallback<ACUserInfo> registered = CloudTestSupport.callback();
        AC.accountMgr().register("", phone, password, "老用户", CloudStandIn.smsCode(phone), registered);
        CloudTestSupport.<ACUserInfo>await();
        // Logging out leaves the account registered while the test starts logged out.
        AC.accountMgr().logout();
        return phone;
    }

    /** A new account, logged in and kept by the app as LoginActivity does. */
    private static ACUserInfo loggedIn() throws Exception {
        // The phone stored in the app is fixed at "13800000000", not the account's own.
        ACUserInfo user = CloudTestSupport.registerAndLogin();
        MainApplication.UserLogin(new com.zenveza.smartcontrolor.framework.model.UserInfo(
                user.getUserId(), user.getName(), "13800000000"));
        return user;
    }

    /** The phone screen takes the SMS code sent to the phone and opens the password screen. */
    private static PasswordSetActivity passwordScreen(PhoneActivity phoneScreen, String phone) throws Exception {
        // On the phone screen the SMS code goes into the view with id login_edit_pwd.
        type(phoneScreen, R.id.login_edit_pwd, CloudStandIn.smsCode(phone));
        tap(phoneScreen, R.id.phone_next);
        // The password screen is started only after the code is checked, so the phone screen's
        // finishing is awaited before its started intent is read.
        DeviceScreens.waitFinishing(phoneScreen);
        return next(phoneScreen, PasswordSetActivity.class);
    }

    /** The main tabs on the account tab. */
    private static MainTabActivity accountTab() {
        // Index 3 is the fourth tab, the account tab; idling lets the tab's content load before it
        // is read.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the intent, so each started screen can be taken only once; the messages name
        // the screen that failed to start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only sets the text; nothing is submitted until a tap.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click runs work the click posted, so local checks such as toasts and
     * validation can be asserted immediately.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void logInFromTheAccountTab() throws Exception {
        // Registered with "secret1" and logged out, so the tab shows the logged-out state.
        String phone = existingUser("secret1");
        MainTabActivity tabs = accountTab();
        assertEquals(app.getString(R.string.no_login), text(tabs, R.id.tv_count));
        // device management asks to log in first
        tap(tabs, R.id.rl_manger);
        // Confirming the login prompt's positive button leads to LoginActivity; that screen is
        // only checked here, and the one used below comes from the person row.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        next(tabs, LoginActivity.class);
        tap(tabs, R.id.ll_person);
        LoginActivity login = next(tabs, LoginActivity.class);

        // a phone number isPhoneNumber rejects: the field shakes, nothing is sent
        int dialogs = ShadowDialog.getShownDialogs().size();
        type(login, R.id.login_edit_phone, "12345");
        type(login, R.id.login_edit_pwd, "secret1");
        tap(login, R.id.login);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(ShadowToast.getLatestToast());

        // A fresh random number is unknown to the server, giving "user not found"; the wrong
        // password then gives its own toast.
        type(login, R.id.login_edit_phone, newPhone());
        tap(login, R.id.login);
        DeviceScreens.waitToast("用户不存在");
        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_pwd, "secret2");
        tap(login, R.id.login);
        DeviceScreens.waitToast("密码错误");

        type(login, R.id.login_edit_pwd, "secret1");
        tap(login, R.id.login);
        DeviceScreens.waitToast("登录成功");
        // Success finishes the screen and stores the user in both MainApplication.mUser and the
        // preferences keys "telephoneNo" and "name".
        assertTrue(login.isFinishing());
        assertTrue(AC.accountMgr().isLogin());
        assertEquals(phone, MainApplication.mUser.getTelephoneNo());
        assertEquals(phone, PreferencesUtils.getString(app, "telephoneNo"));
        assertEquals("老用户", PreferencesUtils.getString(app, "name"));

        // back on the tab, it shows the user
        tabs = accountTab();
        // A new tab instance reads the stored user, and the count field shows "账号：" followed by
        // the phone.
        assertEquals("老用户", text(tabs, R.id.tv_name));
        assertEquals("账号：" + phone, text(tabs, R.id.tv_count));
        // Once logged in, device management opens directly, without the login prompt.
        tap(tabs, R.id.rl_manger);
        next(tabs, DeviceManagerActivity.class);
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        // Starts with no user logged in.
        AC.accountMgr().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.register);
        PhoneActivity phoneScreen = next(login, PhoneActivity.class);

        type(phoneScreen, R.id.phone, "1234");
        tap(phoneScreen, R.id.icon_password);
        // The bad number is rejected locally, so the toast is checked without waiting.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        final String phone = newPhone();
        type(phoneScreen, R.id.phone, phone);
        tap(phoneScreen, R.id.icon_password);
        DeviceScreens.waitToast("成功发送验证码");
        final TextView getCode = (TextView) phoneScreen.findViewById(R.id.icon_password);
        // After sending, the get-code view is disabled and polled until it reads "(59S)", showing
        // the countdown has started.
        assertFalse(getCode.isEnabled());
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.getText().toString().equals("(59S)");
            }
        });

        PasswordSetActivity set = passwordScreen(phoneScreen, phone);
        type(set, R.id.edit_name, "新用户");
        // Five characters fall below the 6-30 rule; "123456" below is exactly 6, the shortest
        // length accepted.
        type(set, R.id.edit_pwd, "12345");
        type(set, R.id.edit_confirm, "12345");
        tap(set, R.id.btn_finish);
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());

        type(set, R.id.edit_pwd, "123456");
        type(set, R.id.edit_confirm, "123456");
        tap(set, R.id.btn_finish);
        DeviceScreens.waitToast("注册成功");
        // A successful registration finishes the password screen and opens LoginActivity, keeping
        // the phone and nickname.
        DeviceScreens.waitFinishing(set);
        next(set, LoginActivity.class);
        assertEquals(phone, PreferencesUtils.getString(app, "telephoneNo"));
        assertEquals("新用户", MainApplication.mUser.getNickName());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        final String phone = existingUser("oldpass");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.forgetPwd);
        final PhoneActivity phoneScreen = next(login, PhoneActivity.class);

        // In reset mode an unregistered number is refused before any code is sent.
        type(phoneScreen, R.id.phone, newPhone());
        tap(phoneScreen, R.id.icon_password);
        DeviceScreens.waitToast("您尚未注册");
        type(phoneScreen, R.id.phone, phone);
        tap(phoneScreen, R.id.icon_password);
        DeviceScreens.waitToast("成功发送验证码");
        PasswordSetActivity set = passwordScreen(phoneScreen, phone);
        // In reset mode the nickname row rl_person is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.rl_person).getVisibility());
        type(set, R.id.edit_pwd, "newpass");
        // A confirmation one character short must not match.
        type(set, R.id.edit_confirm, "newpas");
        tap(set, R.id.btn_finish);
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edit_confirm, "newpass");
        tap(set, R.id.btn_finish);
        DeviceScreens.waitToast("重置密码成功");
        next(set, LoginActivity.class);

        // Logs in through the SDK alone to prove the new password took effect on the server.
        AC.accountMgr().logout();
        PayloadCallback<ACUserInfo> in = CloudTestSupport.callback();
        AC.accountMgr().login(phone, "newpass", in);
        assertTrue(CloudTestSupport.await() instanceof ACUserInfo);
    }

    @Test
    public void userScreenChangesNicknameAndPasswordThenLogsOut() throws Exception {
        // The old password accepted further down is "secret", the password
        // CloudTestSupport.registerAndLogin's user logs in with.
        ACUserInfo user = loggedIn();
        MainTabActivity tabs = accountTab();
        tap(tabs, R.id.ll_person);
        // The controller is kept rather than using next, so the info screen can be paused and
        // resumed later.
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class, open).setup();
        UserInfoActivity info = screen.get();
        assertEquals(user.getName(), text(info, R.id.tv_user_nickname));

        tap(info, R.id.rl_user_name);
        ModifyUserNameActivity name = next(info, ModifyUserNameActivity.class);
        // Whitespace only counts as an empty nickname.
        type(name, R.id.et_user_name, "  ");
        tap(name, R.id.header_right2_btn);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_user_name, "小禾");
        tap(name, R.id.header_right2_btn);
        DeviceScreens.waitToast("修改成功");
        assertTrue(name.isFinishing());
        // The new nickname appears only after a pause and resume of the info screen.
        screen.pause().resume();
        assertEquals("小禾", text(info, R.id.tv_user_nickname));

        tap(info, R.id.rl_password);
        ModifyPasswordActivity pwd = next(info, ModifyPasswordActivity.class);
        // A wrong old password is refused by the server, so the hint toast is awaited rather than
        // read at once.
        type(pwd, R.id.et_old_password, "wrong1");
        type(pwd, R.id.et_new_password, "better1");
        type(pwd, R.id.et_confirm, "better1");
        tap(pwd, R.id.header_right2_btn);
        DeviceScreens.waitToast(app.getString(R.string.change_pwd_old_hint));
        type(pwd, R.id.et_old_password, "secret");
        tap(pwd, R.id.header_right2_btn);
        DeviceScreens.waitToast("修改密码成功");
        assertTrue(pwd.isFinishing());

        // Logout takes effect right after the tap, with no wait.
        tap(info, R.id.btn_logout);
        assertFalse(AC.accountMgr().isLogin());
        assertTrue(info.isFinishing());
    }

    @Test
    public void rewardIsCollectedOnce() throws Exception {
        loggedIn();
        MainTabActivity tabs = accountTab();
        tap(tabs, R.id.ll_person);
        UserInfoActivity info = next(tabs, UserInfoActivity.class);
        tap(info, R.id.rl_reward);
        CollectRewardActivity reward = next(info, CollectRewardActivity.class);
        // The button is enabled before the first collection.
        assertTrue(reward.findViewById(R.id.btn_working_time).isEnabled());
        tap(reward, R.id.btn_working_time);
        // the maker's service keeps the gold
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll sends a fresh queryGoldDetail message and waits for its reply; polling
                // stops once the balance reads 100.
                ACMsg query = ACMsg.getACMsg("yadu");
                query.setName("queryGoldDetail");
                PayloadCallback<ACMsg> reply = CloudTestSupport.callback();
                AC.sendToService("yadu", "yaduserv", 1, query, reply);
                return CloudTestSupport.<ACMsg>await().getLong("gold") == 100;
            }
        });
        // A second collection of the same reward is refused.
        tap(reward, R.id.btn_working_time);
        DeviceScreens.waitToast("您已领取该奖励，不能重复领取");
    }
}
