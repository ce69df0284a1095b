/*
 * Checks DialogActivity's answers through DialogCallbackRegistry. open builds the activity with a
 * "type" extra and runs it to resumed. button then looks up a view by resource name in the most
 * recently shown dialog. recorder turns every callback into a string in answers. That lets one
 * final comparison check the answers across three dialogs in the order they happened, and confirm
 * that nothing extra arrived.
 */
package com.zalnolio.cloudcc.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.zalnolio.cchelper.utils.CChelperToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's dialogs answer through DialogCallbackRegistry, under their type: the wait-for-agent
 * dialog (type 7) reports "wait" as success and "don't wait" as failure, and a close broadcast
 * from UIManager shuts it without an answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogActivityTest {

    /**
     * Shared by all three dialogs of the test, so entries accumulate in click order.
     */
    private final List<String> answers = new ArrayList<String>();

    /**
     * onProgress and onCancel record too, so an unexpected call would break the final string
     * comparison.
     */
    private final DialogCallback recorder = new DialogCallback() {
        public void onProgress(int progress, int actionid) { answers.add("progress " + actionid + " " + progress); }
        public void onSuccess(int actionid) { answers.add("success " + actionid); }
        public void onCancel(int actionid) { answers.add("cancel " + actionid); }
        public void onFailure(int actionid) { answers.add("failure " + actionid); }
    };

    /**
     * setup() runs create, start and resume, so the dialog is already showing when this returns.
     */
    private ActivityController<DialogActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup();
    }

    /**
     * getLatestDialog returns the dialog shown last, so each call must come right after the open
     * it belongs to.
     */
    private Button button(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (Button) dialog.findViewById(CChelperToolUtil.getResourceIdByType(
                RuntimeEnvironment.getApplication(), name, "id"));
    }

    @Test
    public void waitDialogAnswersThroughRegistryAndClosesOnBroadcast() {
        // Registered before any dialog opens, so every answer for type 7 reaches the recorder.
        DialogCallbackRegistry.getInstance().addCallback(7, recorder);

        ActivityController<DialogActivity> first = open(7);
        button("cc_positiveButton").performClick();
        assertTrue(first.get().isFinishing());

        ActivityController<DialogActivity> second = open(7);
        button("cc_negativeButton").performClick();
        assertTrue(second.get().isFinishing());

        ActivityController<DialogActivity> third = open(7);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DialogCallbackRegistry.WAIT_PROVIDER_CANCEL_ACTION));
        // The broadcast is delivered on the main looper; idling runs the receiver before the
        // finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.get().isFinishing());

        // Only two entries: closing by broadcast added nothing to the list.
        assertEquals("[success 7, failure 7]", answers.toString());
    }
}
