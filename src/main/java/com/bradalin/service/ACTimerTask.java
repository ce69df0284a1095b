package com.bradalin.service;

/**
 * A timer of a device: at timePoint ("yyyy-MM-dd HH:mm:ss"), once or on the week days of
 * timeCycle ("once" or "week[0,3,...]", 0 = Sunday), the cloud sends its message to the device.
 * status 1 open, 0 closed.
 */
public class ACTimerTask {
    public enum OP_TYPE {
        /** The cloud keeps the timer and sends the message when it falls due */
        CLOUD
    }

    private long taskId;
    private long deviceId;
    private String name;
    private String description;
    private String timePoint;
    private String timeCycle;
    private int status;

    public ACTimerTask(long taskId, long deviceId, String name, String description, String timePoint,
                       String timeCycle, int status) {
        this.taskId = taskId;
        this.deviceId = deviceId;
        this.name = name;
        this.description = description;
        this.timePoint = timePoint;
        this.timeCycle = timeCycle;
        this.status = status;
    }

    public static ACTimerTask from(ACObject o) {
        return new ACTimerTask(o.getLong("taskId"), o.getLong("deviceId"), o.getString("name"),
                o.getString("description"), o.getString("timePoint"), o.getString("timeCycle"), o.getInt("status"));
    }

    public long getTaskId() {
        return taskId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public String getTimeCycle() {
        return timeCycle;
    }

    public int getStatus() {
        return status;
    }
}
