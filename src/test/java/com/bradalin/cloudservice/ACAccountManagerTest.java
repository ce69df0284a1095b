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
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACAccountManagerTest {
    private final AtomicReference<Object> result = new AtomicReference<Object>();

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start();
        AC.init(RuntimeEnvironment.getApplication(), "yadu", 1, 1);
    }

    private Object await() throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        return result.getAndSet(null);
    }

    private VoidCallback voidCallback() {
        return new VoidCallback() {
            @Override
            public void success() {
                result.set("ok");
            }

            @Override
            public void error(ACException e) {
                result.set(e);
            }
        };
    }

    private <T> PayloadCallback<T> payloadCallback() {
        return new PayloadCallback<T>() {
            @Override
            public void success(T value) {
                result.set(value);
            }

            @Override
            public void error(ACException e) {
                result.set(e);
            }
        };
    }

    @Test
    public void registerThenLoginReachesTheCloudAndKeepsTheSession() throws Exception {
        ACAccountMgr accounts = AC.accountMgr();
        String phone = "139" + (10000000 + new Random().nextInt(89999999));
        assertFalse(accounts.isLogin());

        accounts.login(phone, "secret1", this.<ACUserInfo>payloadCallback());
        assertEquals(3501, ((ACException) await()).getErrorCode());

        accounts.sendVerifyCode(phone, 1, voidCallback());
        assertEquals("ok", await());
        accounts.sendVerifyCode(phone, 1, voidCallback());
        assertEquals(6012, ((ACException) await()).getErrorCode());
        String code = CloudStandIn.smsCode(phone);
        assertNotNull(code);

        accounts.register("", phone, "secret1", "小明", code, this.<ACUserInfo>payloadCallback());
        ACUserInfo user = (ACUserInfo) await();
        assertEquals("小明", user.getName());
        assertTrue(accounts.isLogin());

        accounts.checkExist(phone, this.<Boolean>payloadCallback());
        assertEquals(Boolean.TRUE, await());
        accounts.login(phone, "wrong", this.<ACUserInfo>payloadCallback());
        assertEquals(3504, ((ACException) await()).getErrorCode());
        accounts.login(phone, "secret1", this.<ACUserInfo>payloadCallback());
        assertEquals(user.getUserId(), ((ACUserInfo) await()).getUserId());

        // the session is read from preferences, so a new manager (a restarted app) still has it
        assertTrue(new ACAccountManager().isLogin());
        accounts.changePassword("wrong", "secret2", voidCallback());
        assertEquals(3504, ((ACException) await()).getErrorCode());
        accounts.changePassword("secret1", "secret2", voidCallback());
        assertEquals("ok", await());
    }
}
