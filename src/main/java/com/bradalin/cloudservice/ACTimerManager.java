/*
 * Builds timer requests for the zc-timer service and sends them through ACBaseManager.sendReq.
 * Each public call first checks the stored login with needLogin, then starts from req, which names
 * the call and the device. Add and modify append the task fields with putTask, while open, close
 * and delete share taskCall and add only the task id. Replies that carry tasks become ACTimerTask
 * objects before the caller's success runs.
 */
package com.bradalin.cloudservice;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Timers that the cloud's timer service "zc-timer" keeps for a device: when one falls due the
 * cloud sends its message to the device. Time points are in the phone's time zone.
 */
public class ACTimerManager extends ACBaseManager {

    public ACTimerManager() {
        super("zc-timer", 1, ACConfiguration.getRouterAddr());
    }

    private ACMsg req(String name, long deviceId) {
        ACMsg req = ACMsg.getACMsg(null);
        req.setName(name);
        req.put("deviceId", deviceId);
        return req;
    }

    /**
     * Returns true after reporting NO_LOGIN to the callback, so callers just return; no request
     * goes out without a stored user id and token.
     */
    private boolean needLogin(BaseCallback callback) {
        if (!ACSession.isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return true;
        }
        return false;
    }

    private void putTask(ACMsg req, String name, String timePoint, String timeCycle, ACDeviceMsg msg) {
        req.put("name", name);
        req.put("timePoint", timePoint);
        req.put("timeCycle", timeCycle);
        // The zone is the phone's default ID at send time, e.g. "Asia/Shanghai", so the cloud gets
        // timePoint together with the zone the phone had then.
        req.put("timeZone", TimeZone.getDefault().getID());
        // msg must not be null: its code, bytes and description are all read here.
        req.put("code", msg.getCode());
        // Bytes go as lowercase hex, e.g. {0x01, 0xA0} becomes "01a0"; null content gives an empty
        // string.
        req.put("content", ACDeviceMsg.toHex(msg.getContent()));
        req.put("description", msg.getDescription());
    }

    public void addTask(ACTimerTask.OP_TYPE opType, long deviceId, String name, String timePoint, String timeCycle,
                        ACDeviceMsg msg, final PayloadCallback<ACTimerTask> callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("addTask", deviceId);
        // The enum constant's name is sent as it is declared.
        req.put("opType", opType.name());
        putTask(req, name, timePoint, timeCycle, msg);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(ACTimerTask.from(resp));
            }
        });
    }

    public void modifyTask(long deviceId, long taskId, String name, String timePoint, String timeCycle,
                           ACDeviceMsg msg, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req("modifyTask", deviceId);
        // modifyTask names the task by taskId and sends no opType.
        req.put("taskId", taskId);
        putTask(req, name, timePoint, timeCycle, msg);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }

    public void listTasks(long deviceId, final PayloadCallback<List<ACTimerTask>> callback) {
        if (needLogin(callback)) {
            return;
        }
        sendReq(req("listTasks", deviceId), callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                List<ACTimerTask> tasks = new ArrayList<ACTimerTask>();
                // Each entry of the reply's "tasks" list becomes one ACTimerTask, in the order the
                // reply lists them.
                for (ACObject o : resp.getList("tasks")) {
                    tasks.add(ACTimerTask.from(o));
                }
                callback.success(tasks);
            }
        });
    }

    public void openTask(long deviceId, long taskId, VoidCallback callback) {
        taskCall("openTask", deviceId, taskId, callback);
    }

    public void closeTask(long deviceId, long taskId, VoidCallback callback) {
        taskCall("closeTask", deviceId, taskId, callback);
    }

    public void deleteTask(long deviceId, long taskId, VoidCallback callback) {
        taskCall("deleteTask", deviceId, taskId, callback);
    }

    private void taskCall(String name, long deviceId, long taskId, VoidCallback callback) {
        if (needLogin(callback)) {
            return;
        }
        ACMsg req = req(name, deviceId);
        req.put("taskId", taskId);
        sendReq(req, callback, ACAccountManager.voidListener(callback));
    }
}
