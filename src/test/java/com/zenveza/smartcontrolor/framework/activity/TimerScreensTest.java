/*
 * Drives the timer list and editor, the repeat-day and label screens, the delayed power-off screen
 * and the auto power-on screen, each reached from a bound device's control screen built through
 * DeviceScreens. Each test binds a device, opens its control screen, and taps through child
 * screens taken from started intents with DeviceScreens.next. Results are handed back with
 * DeviceScreens.returnResult. The cloud is checked both through the screens and directly: timers()
 * lists the device's timers, and timerRow() resumes the control screen and waits for its list to
 * be rebuilt. tearDown pauses the control screen after every test.
 */
package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** The timer, delayed power-off and auto power-on screens, opened from the device's control screen. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {

    @After
    public void tearDown() {
        // Pauses the control screen the test opened, so the next test does not begin with it still
        // resumed.
        DeviceScreens.pauseControlScreen();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Delegates to CloudTestSupport.waitFor, which returns once done reports true, so the
     * anonymous conditions below stay short.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        CloudTestSupport.waitFor(done);
    }

    /**
     * Lists the device's timers straight from the cloud through ACMsgHelper and blocks on the
     * reply, independent of what any screen shows.
     */
    private static List<TimerTaskInfo> timers(long deviceId) throws Exception {
        PayloadCallback<List<TimerTaskInfo>> listed = CloudTestSupport.callback();
        new ACMsgHelper().queryOrderDataList(deviceId, listed);
        return CloudTestSupport.await();
    }

    /** Back on the control screen: it resumes and lists the cloud's timers again; the first row. */
    private static View timerRow(Activity control) throws Exception {
        // The current adapter is remembered so the wait can tell a newly set adapter from the old
        // one; the test relies on the control screen replacing it on each reload.
        final ListView list = (ListView) control.findViewById(R.id.list_timerList);
        final Object shown = list.getAdapter();
        DeviceScreens.resumeControlScreen();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != shown;
            }
        });
        // Exactly one timer is expected; row 0 is built fresh with getView rather than read from a
        // laid-out child.
        assertEquals(1, list.getAdapter().getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aTimerIsAddedWithDaysAndLabelThenEditedSwitchedOffAndDeleted() throws Exception {
        // Binds a device with 239 under the given name and returns the handle used to open its
        // control screen.
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        DeviceControlActivity control = d.controlScreen(DeviceControlActivity.class);

        // The add row opens the editor, which starts with power-on as its operation, as the
        // power-on test checks.
        control.findViewById(R.id.control_rl_timer_add).performClick();
        AddOrderActivity add = DeviceScreens.next(control, AddOrderActivity.class);
        add.findViewById(R.id.ll_rerun).performClick();
        RerunModeSetActivity days = DeviceScreens.next(add, RerunModeSetActivity.class);
        // Monday and Friday are toggled on; Back returns the selection, and returnResult delivers
        // it to the editor, which shows it as "每周一，五".
        days.findViewById(R.id.monday_ll).performClick();
        days.findViewById(R.id.friday_ll).performClick();
        days.onBackPressed();
        DeviceScreens.returnResult(days, add);
        assertEquals("每周一，五", text(add.getWindow().getDecorView(), R.id.rerun_mode));
        add.findViewById(R.id.ll_order_name).performClick();
        ModifyOrderNameActivity label = DeviceScreens.next(add, ModifyOrderNameActivity.class);
        ((EditText) label.findViewById(R.id.order_name_modify)).setText("起床");
        // The header's left button closes the label screen and hands the typed name back.
        label.findViewById(R.id.header_left_btn).performClick();
        DeviceScreens.returnResult(label, add);
        // One tap toggles the operation from power-on to power-off, matching the "关机" the row
        // shows later.
        add.findViewById(R.id.operation_value).performClick();
        // The right header button saves to the cloud; waitFinishing waits for the editor to close
        // itself on success.
        add.findViewById(R.id.header_right2_btn).performClick();
        DeviceScreens.waitFinishing(add);
        assertEquals("定时添加成功", ShadowToast.getTextOfLatestToast());

        View row = timerRow(control);
        assertEquals("起床", text(row, R.id.txt_modle));
        assertEquals("每周一，五", text(row, R.id.txt_repeat));
        // The first five characters are dropped and the rest must be the operation label.
        assertEquals("关机", text(row, R.id.txt_time).substring(5));

        // edit, as after a fresh start of the app: the row's device is the control screen's
        ConstantCache.deviceId = 0;
        // The row's settings area opens the editor prefilled with that timer's name and days.
        row.findViewById(R.id.order_setting_rl).performClick();
        AddOrderActivity edit = DeviceScreens.next(control, AddOrderActivity.class);
        assertEquals("起床", text(edit.getWindow().getDecorView(), R.id.order_name));
        edit.findViewById(R.id.ll_rerun).performClick();
        days = DeviceScreens.next(edit, RerunModeSetActivity.class);
        // Friday shows as selected, so the saved days were loaded back; tapping it again leaves
        // only Monday.
        assertEquals(View.VISIBLE, days.findViewById(R.id.friday_select_image).getVisibility());
        days.findViewById(R.id.friday_ll).performClick();
        days.onBackPressed();
        DeviceScreens.returnResult(days, edit);
        // A second toggle turns the operation back to power-on.
        edit.findViewById(R.id.operation_value).performClick();
        edit.findViewById(R.id.header_right2_btn).performClick();
        DeviceScreens.waitFinishing(edit);
        assertEquals("定时更新成功", ShadowToast.getTextOfLatestToast());
        row = timerRow(control);
        assertEquals("每周一", text(row, R.id.txt_repeat));
        assertEquals("开机", text(row, R.id.txt_time).substring(5));

        // the row's switch closes the timer in the cloud, its bin (confirmed) deletes it
        row.findViewById(R.id.sw).performClick();
        // The toast is awaited first, then the cloud is read directly to confirm status 0.
        DeviceScreens.waitToast("定时已关闭");
        assertEquals(0, timers(d.deviceId).get(0).getStatus());
        row.findViewById(R.id.img_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bin asks for confirmation; the dialog's positive button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        final ListView list = (ListView) control.findViewById(R.id.list_timerList);
        // The list must empty on screen and, read again from the cloud, there as well.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertEquals(0, timers(d.deviceId).size());
    }

    @Test
    public void aRecycledTimerRowSwitchesOnlyItsOwnTimer() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        long taskId = 0;
        // Two one-shot power-off timers are added. taskId ends as the second one's id, and only
        // that timer is closed, leaving one open and one closed.
        for (String name : new String[]{"起床", "睡前"}) {
            PayloadCallback<ACTimerTask> added = CloudTestSupport.callback();
            new ACTimerManager().addTask(ACTimerTask.OP_TYPE.CLOUD, d.deviceId, name, "2030-01-01 22:30:00", "once",
                    new ACDeviceMsg(68, ProtocolCode.CONTROL_POWER_OFF), added);
            taskId = CloudTestSupport.<ACTimerTask>await().getTaskId();
        }
        new ACTimerManager().closeTask(d.deviceId, taskId, CloudTestSupport.voidCallback());
        // The void callback's await answers "ok" once the close succeeds.
        assertEquals("ok", CloudTestSupport.await());
        DeviceControlActivity control = d.controlScreen(DeviceControlActivity.class);
        final ListView list = (ListView) control.findViewById(R.id.list_timerList);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the first list arrives.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });

        // the list reuses the open timer's row for the closed one, whose switch the user then opens
        MyTimerAdapter adapter = (MyTimerAdapter) list.getAdapter();
        // The item whose sw field is "1" is the open timer, and open is its index, so 1 - open is
        // the closed one. For example, if the closed timer comes first, open is 1 and the closed
        // timer is row 0.
        int open = "1".equals(adapter.getListItems().get(0).get("sw").toString()) ? 0 : 1;
        // Passing the open timer's row as convertView makes the adapter rebind that same view to
        // the closed timer, as a scrolling list would.
        View row = adapter.getView(1 - open, adapter.getView(open, null, list), list);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the reused row's switch must open only the closed timer; afterwards every timer
        // in the cloud has status 1, so the open one was not touched.
        row.findViewById(R.id.sw).performClick();
        DeviceScreens.waitToast("定时已开启");
        for (TimerTaskInfo timer : timers(d.deviceId)) {
            assertEquals(1, timer.getStatus());
        }
    }

    @Test
    public void aTimerThatFallsDuePowersTheDeviceOn() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(239, "卧室净化器");
        DeviceControlActivity control = d.controlScreen(DeviceControlActivity.class);
        final CompoundButton power = (CompoundButton) control.findViewById(R.id.tb_operating_status);
        assertFalse(power.isChecked());
        // Past second 50 of the minute, an eleven-second sleep moves the test into the next minute
        // before the editor opens, so its time and the save share one minute.
        if (Calendar.getInstance().get(Calendar.SECOND) > 50) {
            Thread.sleep(11000); // the screen's time is this minute: save within it
        }
        // a new timer starts at the present minute, once, powering on
        control.findViewById(R.id.control_rl_timer_add).performClick();
        AddOrderActivity add = DeviceScreens.next(control, AddOrderActivity.class);
        assertEquals("开机", text(add.getWindow().getDecorView(), R.id.operation_value));
        // Saving with the editor's defaults needs no other input.
        add.findViewById(R.id.header_right2_btn).performClick();
        DeviceScreens.waitFinishing(add);

        // back on the control screen, which shows the device's new state
        DeviceScreens.resumeControlScreen();
        // The power toggle becoming checked shows the timer ran and the control screen read the
        // new state back.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return power.isChecked();
            }
        });
        // a timer that ran once is closed
        assertEquals(0, timers(d.deviceId).get(0).getStatus());
    }

    @Test
    public void delayedPowerOffSendsTheModelsFrameAndRefusesOver24Hours() throws Exception {
        // Binding with 944 gives the device whose control screen is KJDeviceControlActivity.
        DeviceScreens d = DeviceScreens.boundDevice(944, "KJ净化器");
        KJDeviceControlActivity control = d.controlScreen(KJDeviceControlActivity.class);
        control.findViewById(R.id.rl_timer_close).performClick();
        SettingDeviceCloseOrderActivity screen = DeviceScreens.next(control, SettingDeviceCloseOrderActivity.class);
        EditText hours = (EditText) screen.findViewById(R.id.order_time_close);
        // 25 is outside 1 to 24, so the save is refused with a toast, the screen stays open, and
        // the last frame recorded for the physical id does not start with aa0301.
        hours.setText("25");
        screen.findViewById(R.id.header_right2_btn).performClick();
        assertEquals("请输入1-24的整数", ShadowToast.getTextOfLatestToast());
        assertFalse(CloudStandIn.lastFrame(d.physicalId).startsWith("aa0301"));
        assertFalse(screen.isFinishing());

        // the device takes the KJ frame: the control screen shows its "3小时后"
        hours.setText("3");
        // With 3 accepted, the device's state is read back and the control screen must show
        // "3小时后".
        screen.findViewById(R.id.header_right2_btn).performClick();
        DeviceScreens.waitFinishing(screen);
        delayShown(control, "3小时后");

        // reopened from there, an empty field cancels (0 hours)
        control.findViewById(R.id.rl_timer_close).performClick();
        screen = DeviceScreens.next(control, SettingDeviceCloseOrderActivity.class);
        // Reopened, the field holds the saved 3 hours.
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.order_time_close));
        ((EditText) screen.findViewById(R.id.order_time_close)).setText("");
        screen.findViewById(R.id.header_right2_btn).performClick();
        DeviceScreens.waitFinishing(screen);
        delayShown(control, control.getString(R.string.not_settting_timer));
    }

    /** Back on the control screen, which reads the device's delay again. */
    private static void delayShown(Activity control, final String shown) throws Exception {
        // Resumes the control screen and waits until the delay label equals the expected text
        // exactly.
        DeviceScreens.resumeControlScreen();
        final TextView delay = (TextView) control.findViewById(R.id.tv_timer_close);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.equals(delay.getText().toString());
            }
        });
    }

    @Test
    public void autoPowerOnThresholdIsSavedInTheCloudAndShownOnTheMiniScreen() throws Exception {
        // Binding with 1013 gives a device whose control screen is the mini one.
        DeviceScreens d = DeviceScreens.boundDevice(1013, "迷你净化器");
        DeviceControlMiniActivity control = d.controlScreen(DeviceControlMiniActivity.class);
        final TextView auto = (TextView) control.findViewById(R.id.tv_auto_value);
        // The auto power-on value starts at "关闭", and the setting screen opens with its off choice
        // marked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "关闭".equals(auto.getText().toString());
            }
        });
        control.findViewById(R.id.rl_auto_open).performClick();
        AutoOpenSettingActivity screen = DeviceScreens.next(control, AutoOpenSettingActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_close).getVisibility());
        screen.findViewById(R.id.header_right2_btn).performClick();
        // Saving with no condition chosen is refused with a toast, and the screen stays open.
        assertEquals("请选择至少一个自动开机条件", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // Choosing the 50 row marks it selected. Saving then finishes the screen with result code
        // 300, and returning that result makes the control screen show 50.
        screen.findViewById(R.id.ll_50).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_50).getVisibility());
        screen.findViewById(R.id.header_right2_btn).performClick();
        DeviceScreens.waitFinishing(screen);
        assertEquals("自动开机设定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(300, shadowOf(screen).getResultCode());
        DeviceScreens.returnResult(screen, control);
        assertEquals("50", auto.getText().toString());
    }
}
