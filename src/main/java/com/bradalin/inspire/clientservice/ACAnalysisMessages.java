/*
 * One instance per application context owns a background HandlerThread, and the two entry points
 * only post a message to it. Because ENQUEUE_EVENTS and FLUSH_QUEUE are both handled on that
 * single thread, database writes, batch reads and HTTP posts never overlap and need no locking. At
 * most one delayed flush is kept pending at a time.
 */
package com.bradalin.inspire.clientservice;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradalin.inspire.common.ACConfig;
import com.bradalin.inspire.common.ACDbMsg;
import com.bradalin.inspire.common.ACDbObject;
import com.bradalin.inspire.utils.ACHttpService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Queues analytics records in the local database (ACDbAdapter) on a worker thread and sends them
 * to the query engine (ACHttpService): once the queue holds bulk-size records, flush-interval
 * after the first queued record, and on postToServer. Each batch of up to 50 records is posted
 * per target name and then removed; records older than two days are dropped unsent.
 */
class ACAnalysisMessages {
    private static final String TAG = "ACAnalysisMessages";

    private static final int ENQUEUE_EVENTS = 1;
    private static final int FLUSH_QUEUE = 2;

    /**
     * Two days in milliseconds: 48 * 60 * 60 * 1000 = 172,800,000.
     */
    static final long DATA_EXPIRATION = 48 * 60 * 60 * 1000L;

    /**
     * Guarded by its own lock in getInstance and keyed by application context, so an Activity and
     * the Application share one queue.
     */
    private static final Map<Context, ACAnalysisMessages> sInstances = new HashMap<Context, ACAnalysisMessages>();

    private final Context mContext;
    private final ACConfig mConfig;
    private final ACDbAdapter mDb;
    private final ACHttpService mHttpService;
    private final Handler mHandler;

    ACAnalysisMessages(Context context) {
        mContext = context;
        mConfig = ACConfig.getInstance(context);
        mDb = new ACDbAdapter(context);
        mHttpService = new ACHttpService(mConfig);
        // Nothing here quits this thread, so its looper lives as long as the instance.
        HandlerThread thread = new HandlerThread("ACAnalysisMessages", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mHandler = new WorkerHandler(thread.getLooper());
    }

    static ACAnalysisMessages getInstance(Context context) {
        synchronized (sInstances) {
            Context appContext = context.getApplicationContext();
            ACAnalysisMessages messages = sInstances.get(appContext);
            if (messages == null) {
                messages = new ACAnalysisMessages(appContext);
                sInstances.put(appContext, messages);
            }
            return messages;
        }
    }

    void eventsMessage(ACDbObject object) {
        mHandler.sendMessage(mHandler.obtainMessage(ENQUEUE_EVENTS, object));
    }

    void postToServer() {
        mHandler.sendMessage(mHandler.obtainMessage(FLUSH_QUEUE));
    }

    private class WorkerHandler extends Handler {
        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ENQUEUE_EVENTS) {
                int count = mDb.addJSON((ACDbObject) msg.obj);
                // With a bulk size of 40, the record that makes addJSON report 40 sends at once
                // and cancels any pending timed flush.
                if (count >= mConfig.getBulkSize()) {
                    removeMessages(FLUSH_QUEUE);
                    sendAllData();
                } else if (count > 0 && !hasMessages(FLUSH_QUEUE)) {
                    sendEmptyMessageDelayed(FLUSH_QUEUE, mConfig.getFlushInterval());
                }
            } else if (msg.what == FLUSH_QUEUE) {
                // Drops a second pending flush, e.g. one scheduled before postToServer was called.
                removeMessages(FLUSH_QUEUE);
                sendAllData();
            }
        }
    }

    /** Sends batch after batch until the queue is empty; a batch that fails stays queued. */
    private void sendAllData() {
        // Offline, nothing is sent or removed and no retry is scheduled here; the next queued
        // record or postToServer tries again.
        if (!mHttpService.isOnline(mContext)) {
            return;
        }
        // Expired records are dropped before the first batch is read, so they are never posted.
        mDb.cleanupEvents(System.currentTimeMillis() - DATA_EXPIRATION);
        ACDbMsg batch = mDb.generateDataString();
        while (batch != null) {
            try {
                for (String name : batch.getNames()) {
                    // Each target name in the batch gets its own POST with that name's payload.
                    mHttpService.performRequest(name, batch.getPayload(name));
                }
            } catch (IOException e) {
                Log.d(TAG, "Could not send analytics data, will retry later", e);
                // Returning leaves the whole failed batch and every later record in the queue.
                return;
            }
            // Removes the records up to the batch's last id only after every post of the batch
            // succeeded.
            mDb.cleanupEvents(batch.getLastId());
            batch = mDb.generateDataString();
        }
    }
}
