package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;

/**
 * Receives the reply of a request that succeeded (ACBaseManager.sendReq), on the main thread.
 */
public interface ACMsgListener {
    void finish(ACMsg resp);
}
