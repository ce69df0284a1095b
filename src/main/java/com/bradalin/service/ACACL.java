package com.bradalin.service;

/**
 * Who may read a stored file: only its owner, or anyone with its URL.
 */
public class ACACL {
    private boolean publicRead;

    public void setPublicReadAccess(boolean allow) {
        publicRead = allow;
    }

    public boolean isPublicReadAccess() {
        return publicRead;
    }
}
