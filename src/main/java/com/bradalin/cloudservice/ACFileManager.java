/*
 * Wraps the file service "zc-file" version 1. uploadFile reads a local file on a thread of its own
 * and sends it as a series of signed, blocking "uploadChunk" requests, each carrying the bucket,
 * name, offset, Base64 data and a last flag. After each chunk it posts progress to the main
 * thread, then posts success, or error on the first failure. getDownloadUrl is a single signed
 * request whose "url" field goes to the callback. Both methods report NO_LOGIN synchronously when
 * there is no session.
 */
package com.bradalin.cloudservice;

import android.util.Base64;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACException;
import com.bradalin.service.ACFileInfo;
import com.bradalin.service.ACFileMgr;
import com.bradalin.service.ACMsg;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The cloud's file service "zc-file": uploads go in chunks (progress is reported after each) and
 * downloads through a URL that the cloud makes.
 */
public class ACFileManager extends ACBaseManager implements ACFileMgr {
    /**
     * Raw bytes per chunk; after Base64 a full chunk becomes a field of 87384 characters.
     */
    private static final int CHUNK = 64 * 1024;

    public ACFileManager() {
        super("zc-file", 1, ACConfiguration.getRouterAddr());
    }

    @Override
    public void uploadFile(final ACFileInfo fileInfo, final ProgressCallback progressCallback, final VoidCallback callback) {
        if (!ACSession.isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        // Each upload gets a new thread outside the shared pool, and chunks are sent one after
        // another so that every offset follows the previous chunk.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    java.io.File file = new java.io.File(fileInfo.getFile());
                    // The size is read once at the start; for a missing file the stream below
                    // fails and the upload ends with an INVALID_PAYLOAD error.
                    final long size = file.length();
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[CHUNK];
                    long offset = 0;
                    try {
                        // Do-while, so an empty file still sends one chunk with no data, last set
                        // to true and progress 100.
                        do {
                            // read returns -1 at end of stream, which is clamped to an empty
                            // chunk; a short read only advances the offset by what was read.
                            int n = Math.max(in.read(buffer), 0);
                            ACMsg req = ACMsg.getACMsg(null);
                            req.setName("uploadChunk");
                            req.put("bucket", fileInfo.getBucket());
                            req.put("name", fileInfo.getName());
                            req.put("offset", offset);
                            req.put("data", Base64.encodeToString(buffer, 0, n, Base64.NO_WRAP));
                            offset += n;
                            // With full reads, a 150000-byte file goes out at offsets 0, 65536 and
                            // 131072 with 18928 bytes last; only the third chunk has last set, and
                            // progress runs 43.69, 87.38, 100.
                            req.put("last", offset >= size);
                            // The public-read choice is repeated on every chunk.
                            req.put("publicRead", fileInfo.getACL() != null && fileInfo.getACL().isPublicReadAccess());
                            // A failing chunk throws out of the loop; chunks already sent stay
                            // sent and no further progress is posted.
                            request(req, true);
                            // A zero size reports 100 rather than dividing by zero.
                            final double percent = size == 0 ? 100 : offset * 100.0 / size;
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressCallback.progress(percent);
                                }
                            });
                        } while (offset < size);
                    } finally {
                        // Closes the file even when a chunk fails.
                        in.close();
                    }
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.success();
                        }
                    });
                } catch (final ACException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                } catch (final IOException e) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(new ACException(ACException.INVALID_PAYLOAD, e.toString()));
                        }
                    });
                }
            }
        }, "ac-upload").start();
    }

    @Override
    public void getDownloadUrl(ACFileInfo fileInfo, long expire, final PayloadCallback<String> callback) {
        if (!ACSession.isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg req = ACMsg.getACMsg(null);
        req.setName("getDownloadUrl");
        req.put("bucket", fileInfo.getBucket());
        req.put("name", fileInfo.getName());
        // The expiry is passed to the service unchanged, and the service builds the URL.
        req.put("expire", expire);
        sendReq(req, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg resp) {
                callback.success(resp.getString("url"));
            }
        });
    }
}
