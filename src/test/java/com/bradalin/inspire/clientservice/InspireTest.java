/*
 * Tests Inspire's install tracking and its upload path against CloudStandIn under Robolectric. The
 * first test creates Inspire and polls the ACDbAdapter queue, which is filled and flushed
 * asynchronously. It expects an install event on first start, nothing on a second start with the
 * same stored version code, and an upgrade event after the stored version is lowered. The second
 * test calls ACHttpService directly with a body lacking the batch array and expects an
 * IOException.
 */
package com.bradalin.inspire.clientservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bradalin.inspire.common.ACConfig;
import com.bradalin.inspire.common.ACDbMsg;
import com.bradalin.inspire.utils.ACHttpService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InspireTest {
    /**
     * The event name under which install and upgrade events are queued; a filled batch counts for
     * waitForQueue only if it contains this name.
     */
    private static final String INSTALL = "batch_write?collection=app_install";

    private ACDbMsg waitForQueue(ACDbAdapter db, boolean empty) throws Exception {
        return waitForQueue(db, empty, INSTALL);
    }

    /** waits until the queue is empty, or holds the install event and one of the given name */
    private ACDbMsg waitForQueue(ACDbAdapter db, boolean empty, String name) throws Exception {
        // Polling is needed because the queue changes asynchronously; the deadline turns a queue
        // that never reaches the wanted state into an AssertionError.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            ACDbMsg msg = db.generateDataString();
            if (empty ? msg == null : msg != null && msg.getNames().contains(name) && msg.getNames().contains(INSTALL)) {
                return msg;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("queue did not become " + (empty ? "empty" : "filled"));
    }

    @Test
    public void installThenUpgradeAreTrackedOnceAndFlushEmptiesTheQueue() throws Exception {
        CloudStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // a normal permission, granted at install on a phone
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        ACDbAdapter db = new ACDbAdapter(app);
        // The preferences file holding the stored version code and name; the test reads and
        // rewrites these values to choose between install and upgrade.
        SharedPreferences prefs = app.getSharedPreferences("com.bradalin.inspire.utils.ReferralInfo", Context.MODE_PRIVATE);

        Inspire inspire = Inspire.getInstance(app);
        assertNotNull(inspire);
        // Waits for the install event together with a batch_profile?type=mobilephone event, both
        // queued after Inspire is created.
        ACDbMsg queued = waitForQueue(db, false, "batch_profile?type=mobilephone");
        JSONObject install = new JSONObject(queued.getPayload(INSTALL)).getJSONArray("batch").getJSONObject(0);
        assertEquals("install", install.getString("type"));
        // After the install, the current version code, 1 here, is stored.
        assertEquals(1, prefs.getInt("bradalin_inspire_private_version_code", -1));

        inspire.flush();
        // flush is expected to drain the queue completely.
        waitForQueue(db, true);

        // the same version again: nothing tracked
        new Inspire(app);
        inspire.flush();
        // A fixed pause, because an empty queue is also what would be seen before any tracking
        // ran; the check after it shows only that nothing was queued within 300 ms.
        Thread.sleep(300);
        assertEquals(null, db.generateDataString());

        // an older stored version: an upgrade from its name
        prefs.edit().putInt("bradalin_inspire_private_version_code", 0)
                .putString("bradalin_inspire_private_version_name", "0.9").commit();
        // Stored code 0 is older than the current 1, so this start queues an upgrade from the
        // stored name 0.9 to 1.0 and writes 1 back.
        new Inspire(app);
        JSONObject upgrade = new JSONObject(waitForQueue(db, false).getPayload(INSTALL)).getJSONArray("batch").getJSONObject(0);
        assertEquals("upgrade", upgrade.getString("type"));
        assertEquals("0.9", upgrade.getString("version"));
        assertEquals("1.0", upgrade.getString("new_version"));
        assertEquals(1, prefs.getInt("bradalin_inspire_private_version_code", -1));
    }

    @Test
    public void aBatchTheCloudRefusesThreeTimesIsReportedSoItStaysQueued() throws Exception {
        CloudStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        try {
            // no "batch" array: the cloud answers each try with an error, not an acknowledgement
            new ACHttpService(ACConfig.getInstance(app)).performRequest(INSTALL, "{}");
            // fail is placed after the call, so returning normally instead of throwing IOException
            // fails the test.
            fail("three refusals must throw");
        } catch (IOException expected) {
        }
    }
}
