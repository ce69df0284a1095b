package com.zenveza.smartcontrolor.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.CloudTestSupport;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACTimerTask;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CloudStandIn;

/** Issue 17: the timer, delayed power-off and auto power-on screens, opened as the control screens open them. */
@RunWith(RobolectricTestRunner.class)
public class TimerScreensTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitFinishing(final Activity screen) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** The control screen's "add timer" (DeviceControlActivity's rl_timer_add). */
    private static AddOrderActivity addTimer(DeviceScreens d) {
        return DeviceScreens.open(AddOrderActivity.class, new Intent().putExtra("deviceId", d.deviceId)
                .putExtra("isNew", true).putExtra("subDomainId", d.subDomainId));
    }

    private static List<TimerTaskInfo> timers(long deviceId) throws Exception {
        PayloadCallback<List<TimerTaskInfo>> listed = CloudTestSupport.callback();
        new ACMsgHelper().queryOrderDataList(deviceId, listed);
        return CloudTestSupport.await();
    }

    /**
     * The control screen's timer list (DeviceControlActivity.getOrderList): rows from the cloud's
     * timers in a MyTimerAdapter; its switch and delete listeners do what the control screen's do.
     */
    private static ListView timerList(Activity control, final long deviceId) throws Exception {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
        for (TimerTaskInfo info : timers(deviceId)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("sw", info.getStatus());
            map.put("txt_modle", info.getTimerName());
            map.put("txt_time", info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16)
                    + info.getDescription());
            map.put("txt_repeat", info.getTimeCycle().equals("once") ? "" : StringUtils.getTimerCycleStr(info.getTimeCycle()));
            map.put("repeat_num_list", info.getTimeCycle());
            map.put("img_del", info.getDelImg());
            map.put("orderId", info.getTaskId());
            map.put("description", info.getDescription());
            rows.add(map);
        }
        final MyTimerAdapter adapter = new MyTimerAdapter(control.getApplicationContext(), rows, R.layout.list_time_item,
                new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"},
                new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del}, control,
                control.getIntent().getLongExtra("subDomainId", 0));
        final ACTimerManager timerMng = new ACTimerManager();
        adapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
            @Override
            public void deleteOrder(long orderId) {
                timerMng.deleteTask(deviceId, orderId, CloudTestSupport.voidCallback());
            }
        });
        adapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {
            @Override
            public void controlOrder(int position, int orderStatus) {
                long orderId = Long.valueOf(adapter.getListItems().get(position).get("orderId").toString());
                if (orderStatus == 0) {
                    timerMng.closeTask(deviceId, orderId, CloudTestSupport.voidCallback());
                } else {
                    timerMng.openTask(deviceId, orderId, CloudTestSupport.voidCallback());
                }
            }
        });
        ListView list = new ListView(control);
        list.setAdapter(adapter);
        return list;
    }

    private static View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aTimerIsAddedWithDaysAndLabelThenEditedSwitchedOffAndDeleted() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(239, "客厅净化器");
        Activity control = d.controlScreen("客厅净化器");

        AddOrderActivity add = addTimer(d);
        add.findViewById(R.id.ll_rerun).performClick();
        RerunModeSetActivity days = DeviceScreens.next(add, RerunModeSetActivity.class);
        days.findViewById(R.id.monday_ll).performClick();
        days.findViewById(R.id.friday_ll).performClick();
        days.onBackPressed();
        DeviceScreens.returnResult(days, add);
        assertEquals("每周一，五", text(add.getWindow().getDecorView(), R.id.rerun_mode));
        add.findViewById(R.id.ll_order_name).performClick();
        ModifyOrderNameActivity label = DeviceScreens.next(add, ModifyOrderNameActivity.class);
        ((EditText) label.findViewById(R.id.order_name_modify)).setText("起床");
        label.findViewById(R.id.header_left_btn).performClick();
        DeviceScreens.returnResult(label, add);
        add.findViewById(R.id.operation_value).performClick();
        add.findViewById(R.id.header_right2_btn).performClick();
        waitFinishing(add);
        assertEquals("定时添加成功", ShadowToast.getTextOfLatestToast());

        ListView list = timerList(control, d.deviceId);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list);
        assertEquals("起床", text(row, R.id.txt_modle));
        assertEquals("每周一，五", text(row, R.id.txt_repeat));
        assertEquals("关机", text(row, R.id.txt_time).substring(5));

        // edit, as after a fresh start of the app: the row's device is the control screen's
        ConstantCache.deviceId = 0;
        row.findViewById(R.id.order_setting_rl).performClick();
        AddOrderActivity edit = DeviceScreens.next(control, AddOrderActivity.class);
        assertEquals("起床", text(edit.getWindow().getDecorView(), R.id.order_name));
        edit.findViewById(R.id.ll_rerun).performClick();
        days = DeviceScreens.next(edit, RerunModeSetActivity.class);
        assertEquals(View.VISIBLE, days.findViewById(R.id.friday_select_image).getVisibility());
        days.findViewById(R.id.friday_ll).performClick();
        days.onBackPressed();
        DeviceScreens.returnResult(days, edit);
        edit.findViewById(R.id.operation_value).performClick();
        edit.findViewById(R.id.header_right2_btn).performClick();
        waitFinishing(edit);
        assertEquals("定时更新成功", ShadowToast.getTextOfLatestToast());
        row = row(timerList(control, d.deviceId));
        assertEquals("每周一", text(row, R.id.txt_repeat));
        assertEquals("开机", text(row, R.id.txt_time).substring(5));

        // the row's switch closes the timer in the cloud, its bin deletes it
        row.findViewById(R.id.sw).performClick();
        assertEquals("ok", CloudTestSupport.await());
        assertEquals(0, timers(d.deviceId).get(0).getStatus());
        row.findViewById(R.id.img_del).performClick();
        assertEquals("ok", CloudTestSupport.await());
        assertEquals(0, timers(d.deviceId).size());
    }

    @Test
    public void aTimerThatFallsDuePowersTheDeviceOn() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(239, "卧室净化器");
        if (Calendar.getInstance().get(Calendar.SECOND) > 50) {
            Thread.sleep(11000); // the screen's time is this minute: save within it
        }
        // a new timer starts at the present minute, once, powering on
        AddOrderActivity add = addTimer(d);
        assertEquals("开机", text(add.getWindow().getDecorView(), R.id.operation_value));
        add.findViewById(R.id.header_right2_btn).performClick();
        waitFinishing(add);

        // the device's state as the control screen reads it
        final ACMsgHelper helper = new ACMsgHelper();
        final ArrayList<HashMap<String, Object>> ids = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> id = new HashMap<String, Object>();
        id.put("deviceId", d.deviceId);
        ids.add(id);
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                PayloadCallback<HashMap<String, List<DeviceInfo>>> state = CloudTestSupport.callback();
                helper.queryDevice(ids, none(), none(), none(), none(), state);
                HashMap<String, List<DeviceInfo>> lists = CloudTestSupport.await();
                return lists.get("deviceInfoList").get(0).getRunStatus() == 1;
            }
        });
        // a timer that ran once is closed
        assertEquals(0, timers(d.deviceId).get(0).getStatus());
    }

    private static ArrayList<HashMap<String, Object>> none() {
        return new ArrayList<HashMap<String, Object>>();
    }

    @Test
    public void delayedPowerOffSendsTheModelsFrameAndRefusesOver24Hours() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(944, "KJ净化器");
        // as KJDeviceControlActivity opens it with no delay set
        Intent intent = new Intent().putExtra("subDomainId", d.subDomainId).putExtra("deviceId", d.deviceId)
                .putExtra("oldOrderTimer", "0");
        SettingDeviceCloseOrderActivity screen = DeviceScreens.open(SettingDeviceCloseOrderActivity.class, intent);
        EditText hours = (EditText) screen.findViewById(R.id.order_time_close);
        hours.setText("25");
        screen.findViewById(R.id.header_right2_btn).performClick();
        assertEquals("请输入1-24的整数", ShadowToast.getTextOfLatestToast());
        assertEquals("", CloudStandIn.lastFrame(d.physicalId));

        hours.setText("3");
        screen.findViewById(R.id.header_right2_btn).performClick();
        waitForFrame(d.physicalId, "aa030103b10055");

        // reopened with "3小时后" on the control screen: an empty field cancels (0 hours)
        screen = DeviceScreens.open(SettingDeviceCloseOrderActivity.class,
                new Intent(intent).putExtra("oldOrderTimer", "3"));
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.order_time_close));
        ((EditText) screen.findViewById(R.id.order_time_close)).setText("");
        screen.findViewById(R.id.header_right2_btn).performClick();
        waitForFrame(d.physicalId, "aa030100ae0055");
    }

    private static void waitForFrame(final String physicalId, final String frame) throws Exception {
        CloudTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return frame.equals(CloudStandIn.lastFrame(physicalId));
            }
        });
    }

    @Test
    public void autoPowerOnThresholdIsSavedInTheCloudAndHandedBack() throws Exception {
        DeviceScreens d = DeviceScreens.boundDevice(1013, "迷你净化器");
        // as DeviceControlMiniActivity opens it, showing 关闭
        Intent intent = new Intent().putExtra("deviceId", d.deviceId).putExtra("pm25", "关闭");
        AutoOpenSettingActivity screen = DeviceScreens.open(AutoOpenSettingActivity.class, intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_close).getVisibility());
        screen.findViewById(R.id.header_right2_btn).performClick();
        assertEquals("请选择至少一个自动开机条件", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.ll_50).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_50).getVisibility());
        screen.findViewById(R.id.header_right2_btn).performClick();
        waitFinishing(screen);
        assertEquals("自动开机设定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(300, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertEquals("50", ConstantCache.resultPm25);
    }
}
