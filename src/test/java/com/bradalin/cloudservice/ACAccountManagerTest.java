/*
 * Runs the account flow against CloudStandIn under Robolectric. Each call gets a CloudTestSupport
 * callback, and the test waits for the recorded result or error code before making the next call.
 * The single test walks one random phone number through a refused login, verification codes,
 * registration, an existence check, wrong and right logins, a session check on a new manager, and
 * a password change.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Random;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACAccountManagerTest {
    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        // Runs before every test, so each one starts with CloudStandIn started and AC initialized
        // after it.
        AC.init(RuntimeEnvironment.getApplication(), "yadu", 1, 1);
    }

    /**
     * Waits for the pending callback and reads its error code; if the call succeeded instead, the
     * cast to ACException throws ClassCastException and the test fails.
     */
    private static int errorCode() throws Exception {
        return CloudTestSupport.<ACException>await().getErrorCode();
    }

    @Test
    public void registerThenLoginReachesTheCloudAndKeepsTheSession() throws Exception {
        ACAccountMgr accounts = AC.accountMgr();
        // An 11-digit number starting with 139: nextInt(89999999) adds 0..89999998 to 10000000,
        // always giving 8 more digits, so each run very likely uses a number not registered
        // before.
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        assertFalse(accounts.isLogin());

        accounts.login(phone, "secret1", CloudTestSupport.<ACUserInfo>callback());
        // Logging in before registering must fail, here with code 3501.
        assertEquals(3501, errorCode());

        accounts.sendVerifyCode(phone, 1, CloudTestSupport.voidCallback());
        assertEquals("ok", CloudTestSupport.await());
        // A second code request for the same number right after the first is refused with 6012.
        accounts.sendVerifyCode(phone, 1, CloudTestSupport.voidCallback());
        assertEquals(6012, errorCode());
        String code = CloudStandIn.smsCode(phone);
        assertNotNull(code);

        // Registering with the code CloudStandIn recorded also logs the user in, as isLogin then
        // shows.
        accounts.register("", phone, "secret1", "小明", code, CloudTestSupport.<ACUserInfo>callback());
        ACUserInfo user = (ACUserInfo) CloudTestSupport.await();
        assertEquals("小明", user.getName());
        assertTrue(accounts.isLogin());

        accounts.checkExist(phone, CloudTestSupport.<Boolean>callback());
        assertEquals(Boolean.TRUE, CloudTestSupport.await());
        accounts.login(phone, "wrong", CloudTestSupport.<ACUserInfo>callback());
        assertEquals(3504, errorCode());
        accounts.login(phone, "secret1", CloudTestSupport.<ACUserInfo>callback());
        // Logging in again must return the same user id that registration produced.
        assertEquals(user.getUserId(), ((ACUserInfo) CloudTestSupport.await()).getUserId());

        // the session is read from preferences, so a new manager (a restarted app) still has it
        assertTrue(new ACAccountManager().isLogin());
        // A wrong old password is refused with the same code as a wrong login password.
        accounts.changePassword("wrong", "secret2", CloudTestSupport.voidCallback());
        assertEquals(3504, errorCode());
        accounts.changePassword("secret1", "secret2", CloudTestSupport.voidCallback());
        assertEquals("ok", CloudTestSupport.await());
    }
}
