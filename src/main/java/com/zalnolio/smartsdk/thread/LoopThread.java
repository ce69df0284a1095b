/*
 * Base thread that calls the subclass's runOnce over and over until either stopRunning is called
 * or runOnce throws an IOException.
 */
package com.zalnolio.smartsdk.thread;

import java.io.IOException;

/**
 * 循环执行 runOnce，直到 stopRunning 被调用或 runOnce 抛出 IOException。
 */
public abstract class LoopThread extends Thread {
    /**
     * volatile so that a stopRunning call from another thread is seen by the loop on its next
     * check.
     */
    private volatile boolean stopped = false;

    public abstract void runOnce() throws IOException;

    @Override
    public void run() {
        while (!stopped) {
            try {
                runOnce();
            } catch (IOException e) {
                // An IOException ends the loop quietly; any other exception escapes run and ends
                // the thread.
                stopped = true;
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stopRunning() {
        stopped = true;
        // Interrupting wakes a runOnce that is blocked in an interruptible wait, so the loop
        // reaches its flag check instead of staying blocked.
        interrupt();
    }
}
