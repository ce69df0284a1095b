/*
 * Part of the cloud stand-in (CloudStandIn): the timer service "zc-timer". It keeps each
 * device's timers and checks them every second: a "once" timer whose time point has come, or a
 * "week[d,...]" timer on one of its days (0 = Sunday) at its hour and minute, sends its message to
 * the device through the binding service's relay. A "once" timer closes after it ran.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

class TimerService implements CloudStandIn.Service {
    static class Task {
        long taskId;
        long deviceId;
        long userId;
        String name;
        String description;
        String timePoint;
        String timeCycle;
        String timeZone;
        int code;
        String content;
        int status = 1;
        long lastRunMinute = -1;
        String lastResult;
    }

    private final CloudStandIn cloud;
    private final Map<Long, Task> tasks = new LinkedHashMap<Long, Task>();
    private long nextTaskId = 1;

    TimerService(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    void startClock() {
        ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "timer-standin");
                thread.setDaemon(true);
                return thread;
            }
        });
        clock.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runDue(System.currentTimeMillis());
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Sends the messages of the timers due at this time; the relay runs outside this lock. */
    void runDue(long now) {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            for (Task task : tasks.values()) {
                if (task.status == 1 && isDue(task, now)) {
                    task.lastRunMinute = now / 60000;
                    if (task.timeCycle.equals("once")) {
                        task.status = 0;
                    }
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            try {
                BindService.CloudDevice device = cloud.bind.device(task.deviceId);
                task.lastResult = cloud.bind.relay(device, task.code, task.content).getString("content");
            } catch (CloudError e) {
                task.lastResult = "error " + e.code;
            } catch (JSONException e) {
                task.lastResult = "error " + e.getMessage();
            }
        }
    }

    private static boolean isDue(Task task, long now) {
        if (task.lastRunMinute == now / 60000) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone zone = TimeZone.getTimeZone(task.timeZone == null ? "GMT+8" : task.timeZone);
        format.setTimeZone(zone);
        Calendar point = Calendar.getInstance(zone);
        try {
            point.setTime(format.parse(task.timePoint));
        } catch (ParseException e) {
            return false;
        }
        if (task.timeCycle.equals("once")) {
            return now >= point.getTimeInMillis();
        }
        Calendar current = Calendar.getInstance(zone);
        current.setTimeInMillis(now);
        String days = task.timeCycle.replace("week", "").replace("[", "").replace("]", "");
        boolean today = false;
        for (String day : days.split(",")) {
            if (day.trim().equals(String.valueOf(current.get(Calendar.DAY_OF_WEEK) - 1))) {
                today = true;
            }
        }
        return today && current.get(Calendar.HOUR_OF_DAY) == point.get(Calendar.HOUR_OF_DAY)
                && current.get(Calendar.MINUTE) == point.get(Calendar.MINUTE);
    }

    synchronized void deleteTasksOf(long deviceId) {
        Iterator<Task> it = tasks.values().iterator();
        while (it.hasNext()) {
            if (it.next().deviceId == deviceId) {
                it.remove();
            }
        }
    }

    private static JSONObject json(Task task) throws JSONException {
        return new JSONObject().put("taskId", task.taskId).put("deviceId", task.deviceId).put("name", task.name)
                .put("description", task.description).put("timePoint", task.timePoint)
                .put("timeCycle", task.timeCycle).put("status", task.status);
    }

    private static void fill(Task task, JSONObject body) {
        task.name = body.optString("name");
        task.description = body.optString("description");
        task.timePoint = body.optString("timePoint");
        task.timeCycle = body.optString("timeCycle");
        task.timeZone = body.optString("timeZone", null);
        task.code = body.optInt("code");
        task.content = body.optString("content");
        task.lastRunMinute = -1;
    }

    @Override
    public JSONObject handle(Call call) throws CloudError, JSONException {
        long userId = call.requireUser();
        JSONObject body = call.body;
        long deviceId = body.optLong("deviceId");
        BindService.CloudDevice device = cloud.bind.device(deviceId);
        if (!device.users.containsKey(userId)) {
            throw new CloudError(CloudError.DEVICE_NOT_BOUND, "device not bound to this user");
        }
        synchronized (this) {
            String name = call.name;
            if (name.equals("addTask")) {
                Task task = new Task();
                task.taskId = nextTaskId++;
                task.deviceId = deviceId;
                task.userId = userId;
                fill(task, body);
                tasks.put(task.taskId, task);
                return json(task);
            } else if (name.equals("listTasks")) {
                JSONArray list = new JSONArray();
                for (Task task : tasks.values()) {
                    if (task.deviceId == deviceId) {
                        list.put(json(task));
                    }
                }
                return new JSONObject().put("tasks", list);
            }
            Task task = tasks.get(body.optLong("taskId"));
            if (task == null || task.deviceId != deviceId) {
                throw new CloudError(CloudError.NOT_FOUND, "no such timer");
            }
            if (name.equals("modifyTask")) {
                fill(task, body);
            } else if (name.equals("openTask")) {
                task.status = 1;
                task.lastRunMinute = -1;
            } else if (name.equals("closeTask")) {
                task.status = 0;
            } else if (name.equals("deleteTask")) {
                tasks.remove(task.taskId);
            } else {
                throw new CloudError(CloudError.BAD_REQUEST, "no such message: " + name);
            }
            return null;
        }
    }
}
