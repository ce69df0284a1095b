/*
 * Opens the repeat-day picker with the current label and cycle value as intent extras, taps days,
 * then leaves the screen and checks the cycle string it stores in ConstantCache.rerunMode. Picked
 * days come back as a week list with Sunday as 0 and Wednesday as 3, and no days as once.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The timer's repeat days: picked on the screen, handed back as the cloud's time cycle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RerunModeSetActivityTest {

    /**
     * setup takes the activity through create, start and resume, so its views are laid out and
     * respond to clicks.
     */
    private RerunModeSetActivity open(String repeat, String value) {
        Intent intent = new Intent().putExtra("repeat", repeat).putExtra("rerunModeValue", value);
        ActivityController<RerunModeSetActivity> c =
                Robolectric.buildActivity(RerunModeSetActivity.class, intent);
        return c.setup().get();
    }

    @Test
    public void pickedDaysBecomeTheWeekCycleAndNoneBecomesOnce() {
        RerunModeSetActivity a = open("永不", null);
        a.findViewById(R.id.wednesday_ll).performClick();
        a.findViewById(R.id.sunday_ll).performClick();
        a.findViewById(R.id.header_left_btn).performClick();
        // Wednesday was tapped first, yet the list reads 0 then 3.
        assertEquals("week[0,3]", ConstantCache.rerunMode);
        // Leaving through the header's back button also sets result code 300.
        assertEquals(300, shadowOf(a).getResultCode());

        // reopened with that cycle, the two days are marked again; unmarking both gives "once"
        a = open("每周日，三", "week[0,3]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.sunday_select_image).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.wednesday_select_image).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.monday_select_image).getVisibility());
        a.findViewById(R.id.wednesday_ll).performClick();
        a.findViewById(R.id.sunday_ll).performClick();
        // A system back press stores the cycle as well.
        a.onBackPressed();
        assertEquals("once", ConstantCache.rerunMode);
    }
}
