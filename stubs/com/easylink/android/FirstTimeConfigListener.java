/*
 * Stand-in for the EasyLink library (com.easylink.android), which no registry serves: the
 * listener of FirstTimeConfig2, with its events.
 */
package com.easylink.android;

public interface FirstTimeConfigListener {
    enum FtcEvent {
        FTC_SUCCESS, FTC_ERROR, FTC_TIMEOUT
    }

    void onFirstTimeConfigEvent(FtcEvent event, Exception exception);
}
