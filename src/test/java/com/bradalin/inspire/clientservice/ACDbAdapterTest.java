/*
 * Exercises ACDbAdapter's event queue. Sixty events alternating between two names are added.
 * generateDataString must return the oldest fifty grouped by name, cleanupEvents with an id must
 * remove exactly that batch, and cleanupEvents with a time must remove rows by their timestamp.
 */
package com.bradalin.inspire.clientservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bradalin.inspire.common.ACDbMsg;
import com.bradalin.inspire.common.ACDbObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACDbAdapterTest {

    @Test
    public void batchesHoldTheOldestFiftyAndCleanupRemovesWhatWasSent() throws Exception {
        ACDbAdapter db = new ACDbAdapter(RuntimeEnvironment.getApplication(), "ACAnalysisTest");
        assertNull(db.generateDataString());
        for (int i = 0; i < 60; i++) {
            String name = i % 2 == 0 ? "batch_write?collection=app_operate" : "batch_profile?type=actor";
            // addJSON returns the new row's id, so ids run from 1 to 60 in insertion order.
            assertEquals(i + 1, db.addJSON(new ACDbObject(name, new JSONObject().put("n", i))));
        }

        ACDbMsg batch = db.generateDataString();
        // The batch stops at row 50, and its 50 events split 25 per name; the app_operate ones are
        // the even n values 0, 2, ... 48.
        assertEquals("50", batch.getLastId());
        assertEquals(2, batch.getNames().size());
        JSONArray operate = new JSONObject(batch.getPayload("batch_write?collection=app_operate")).getJSONArray("batch");
        assertEquals(25, operate.length());
        assertEquals(0, operate.getJSONObject(0).getInt("n"));
        assertEquals(48, operate.getJSONObject(24).getInt("n"));

        // Removing up to id 50 leaves rows 51 to 60, whose first app_operate event has n equal to
        // 50.
        db.cleanupEvents(batch.getLastId());
        batch = db.generateDataString();
        assertEquals("60", batch.getLastId());
        assertEquals(50, new JSONObject(batch.getPayload("batch_write?collection=app_operate"))
                .getJSONArray("batch").getJSONObject(0).getInt("n"));

        // rows stamped up to the given time go, later ones stay
        db.cleanupEvents(System.currentTimeMillis() - 60000);
        assertEquals("60", db.generateDataString().getLastId());
        db.cleanupEvents(System.currentTimeMillis());
        assertNull(db.generateDataString());
    }
}
