/*
 * Calls a listener repeatedly on a java.util.Timer thread. start first cancels any earlier run and
 * builds a new Timer, because a cancelled Timer cannot schedule again. The first tick comes after
 * delay ms and later ones every period ms, with fixed-delay timing, so a slow tick pushes later
 * ones back. The listener is read at each tick, so setListener can swap or clear it while the
 * timer runs.
 */
package com.zalnolio.smartsdk.connect;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期性定时器.
 */
class PeriodicTimer {

    private Timer timer;

    private TimerTask task;

    private long period = 0;

    private long delay = 0;

    private TickListener listener;

    public PeriodicTimer(long delay, final long period) {
        this.delay = delay;
        this.period = period;
    }

    /**
     * 设置时间周期回调监听器.
     */
    public void setListener(TickListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }

    /**
     * 启动时间周期定时器.
     */
    public void start() {
        cancel();
        timer = new Timer();
        task = new PeriodicTask();
        // Timer.schedule throws IllegalArgumentException if period is 0 or less or delay is
        // negative.
        timer.schedule(task, delay, period);
    }

    /**
     * 暂停或取消定时任务.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     *  time period callback. 
     */
    public interface TickListener {
        public void onTick();
    }

    private class PeriodicTask extends TimerTask {

        @Override
        public void run() {
            if (listener != null) {
            	listener.onTick();
            }
        }
    }
}
