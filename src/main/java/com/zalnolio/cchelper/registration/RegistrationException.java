package com.zalnolio.cchelper.registration;

import org.jivesoftware.smack.XMPPException;

/**
 * In-band registration failed without an XMPP error from the server (e.g. no reply).
 */
public class RegistrationException extends XMPPException {

    public RegistrationException(String message) {
        super(message);
    }
}
