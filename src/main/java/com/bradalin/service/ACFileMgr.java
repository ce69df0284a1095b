package com.bradalin.service;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.ProgressCallback;
import com.bradalin.cloudservice.VoidCallback;

/**
 * The cloud's file storage.
 */
public interface ACFileMgr {
    void uploadFile(ACFileInfo fileInfo, ProgressCallback progressCallback, VoidCallback callback);

    /** @param expire seconds the URL stays valid; 0 for no limit */
    void getDownloadUrl(ACFileInfo fileInfo, long expire, PayloadCallback<String> callback);
}
