/*
 * Thin wrappers that build one AsyncHttpURLConnection per call and start it, so each returns
 * immediately and results arrive on a worker thread.
 */
package com.zalnolio.cchelper.utils;

import com.zalnolio.cchelper.http.FileUploadParams;

/**
 * 发往后台的 HTTP 请求，结果异步回调
 */
public class HttpUtils {

    public static void postMessage(String url, String message, AsyncHttpURLConnection.AsyncHttpEvents events) {
        new AsyncHttpURLConnection("POST", url, message, events).send();
    }

    public static void postFiles(String url, FileUploadParams params, AsyncHttpURLConnection.AsyncHttpEvents events) {
        new AsyncHttpURLConnection(url, params, events).send();
    }
}
