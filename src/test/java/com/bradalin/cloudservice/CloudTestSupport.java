/*
 * Test helpers that turn the cloud's asynchronous callbacks into blocking calls. callback and
 * voidCallback store their outcome in one static slot. await pumps the main looper until that slot
 * is filled, then empties it and returns the value. Because there is only one slot, each call must
 * be awaited before the next one is made; otherwise a leftover result is what the next await
 * returns.
 */
package com.bradalin.cloudservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.CloudStandIn;

/**
 * Waits for cloud callbacks: they arrive on the main looper, which Robolectric runs only when told.
 * callback() records a success value or the ACException, await() returns it.
 */
public class CloudTestSupport {
    /**
     * The single result slot shared by every callback; null means nothing has arrived yet.
     */
    private static final AtomicReference<Object> sResult = new AtomicReference<Object>();

    public static void waitFor(Callable<Boolean> done) throws Exception {
        // A 15-second overall limit; each round idles the main looper so queued callbacks run,
        // then sleeps 10 ms before checking again.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no callback within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static <T> PayloadCallback<T> callback() {
        return new PayloadCallback<T>() {
            @Override
            public void success(T value) {
                // Storing null would look like no result and leave await waiting until it times
                // out, hence the "null" string marker.
                sResult.set(value == null ? "null" : value);
            }

            @Override
            public void error(ACException e) {
                sResult.set(e);
            }
        };
    }

    public static VoidCallback voidCallback() {
        return new VoidCallback() {
            @Override
            public void success() {
                sResult.set("ok");
            }

            @Override
            public void error(ACException e) {
                sResult.set(e);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T> T await() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sResult.get() != null;
            }
        });
        // getAndSet empties the slot in the same step that reads it, so the next await waits for a
        // new callback; the unchecked cast is tested only where the caller uses the value.
        return (T) sResult.getAndSet(null);
    }

    /** Registers a new phone number with the code the stand-in made, which logs the user in. */
    public static ACUserInfo registerAndLogin() throws Exception {
        // Built like the account test's numbers but starting with 138, so numbers from the two
        // tests cannot collide.
        String phone = "138" + (10000000 + new Random().nextInt(89999999));
        AC.accountMgr().sendVerifyCode(phone, 1, voidCallback());
        // The verification-code result is awaited only to empty the slot; it is not checked.
        await();
        PayloadCallback<ACUserInfo> registered = callback();
        AC.accountMgr().register("", phone, "secret", "测试", CloudStandIn.smsCode(phone), registered);
        return await();
    }
}
