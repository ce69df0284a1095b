/*
 * A thread that runs an Android Looper and executes submitted Runnables on it. startLooper starts
 * the thread and blocks until run has created the Handler. execute runs a task inline when called
 * on the looper thread and posts it otherwise. requestStop posts a quit. The required order is
 * startLooper, then execute, then requestStop. A Java Thread can be started only once, so calling
 * startLooper again after a stop makes start() throw IllegalThreadStateException.
 */
package com.zalnolio.cchelper.looper;

import android.os.Handler;
import android.os.Looper;

import com.zalnolio.cchelper.utils.Logger;

import java.util.concurrent.Executor;

/**
 * LooperExecutor
 */
public class LooperExecutor extends Thread implements Executor {
    // Object to wait for Looper creation.
    private final Object lock = new Object();
    // Handler bound to the looper thread
    private Handler handler = null;
    private boolean running = false;
    private long looperThreadId;

    /*
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        // prepare must come before new Handler(), which binds to the looper of the thread that
        // creates it.
        Looper.prepare();
        synchronized (lock) {
            Logger.d("LooperExecutorLooper thread started.");
            handler = new Handler();
            looperThreadId = Thread.currentThread().getId();
            // handler and looperThreadId are both set before this notify, so the woken caller sees
            // both.
            lock.notify();
        }
        Looper.loop();
    }

    /**
     * start loop
     */
    public synchronized void startLooper() {
        if (running) {
            return;
        }
        running = true;
        handler = null;
        start();
        // Wait for Looper thread to start.
        synchronized (lock) {
            boolean wasInterrupted = false;
            // Looping on handler == null guards against spurious wakeups. An interrupt does not
            // abort the wait; the interrupt flag is restored once the handler exists.
            while (handler == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger.e("LooperExecutorCan not start looper thread");
                    wasInterrupted = true;
                }
            }
            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Quits the looper thread.
     */
    public synchronized void requestStop() {
        if (!running) {
            return;
        }
        running = false;
        // Quitting from inside the looper thread lets tasks that were posted before this one run
        // first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
                Logger.d("LooperExecutorLooper thread finished.");
            }
        });
    }

    /**
     * execute
     *
     * @param runnable runnable
     */
    @Override
    public synchronized void execute(Runnable runnable) {
        if (!running) {
            Logger.e("LooperExecutorRunning looper executor without calling requestStart()");
            return;
        }
        // Running inline keeps a task submitted from the looper thread synchronous instead of
        // queueing it behind the current task.
        if (Thread.currentThread().getId() == looperThreadId) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

}
