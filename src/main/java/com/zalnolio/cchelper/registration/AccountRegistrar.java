/*
 * Registers a new account on an XMPP server over an existing Smack connection and reports the
 * outcome through RegistrationCallback. createAccount starts a new thread that first calls
 * supportsAccountCreation. On first use, that call fetches the server's registration form through
 * getRegistrationInfo and caches it in info. The thread then sends a set-type Registration with
 * the caller's fields. Both exchanges go through request, which matches the reply by stanza id.
 */
package com.zalnolio.cchelper.registration;

import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.SharedPreferencesUtils;

import java.util.Map;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.iqregister.packet.Registration;

public class AccountRegistrar {
    private AbstractXMPPConnection connection;
    private RegistrationCallback callback;
    /**
     * Holds the server's registration form after the first successful query. It stays null until
     * then, and only getRegistrationInfo sets it.
     */
    private Registration info = null;
    /**
     * Latched to true once the form is fetched without error and never reset, so later checks skip
     * the network.
     */
    private boolean accountCreationSupported = false;

    public AccountRegistrar(AbstractXMPPConnection connection, RegistrationCallback callback) {
        this.connection = connection;
        this.callback = callback;
    }

    /**
     * On first use this blocks for up to the default reply timeout. An XMPPException or
     * NotConnectedException during the fetch yields false and leaves both fields unchanged, so the
     * next call tries again.
     */
    public boolean supportsAccountCreation() {
        if (!accountCreationSupported) {
            try {
                if (info == null) {
                    getRegistrationInfo();
                    if (info.getType() == IQ.Type.error) {
                        return false;
                    }
                    accountCreationSupported = true;
                }
                return accountCreationSupported;
            } catch (XMPPException | SmackException.NotConnectedException e) {
                return false;
            }
        }
        return accountCreationSupported;
    }

    /**
     * Returns at once, and the work and every callback run on the new thread. extraFields is
     * modified in place, with its username and password entries overwritten. A null or immutable
     * map throws inside the thread, and that exception reaches onFailure.
     */
    public void createAccount(final String username, final String password, final Map<String, String> extraFields) {
        Logger.d(AccountRegistrar.class, "createAccount " + username);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!supportsAccountCreation()) {
                        if (callback != null) {
                            callback.onFailure("Server does not support account creation.");
                        }
                        return;
                    }

                    extraFields.put("username", username);
                    extraFields.put("password", password);

                    Registration reg = new Registration(extraFields);
                    reg.setType(IQ.Type.set);
                    reg.setTo(connection.getServiceName());

                    // Only the reply to this request is collected.
                    IQ result = request(reg);

                    // A null result means request timed out before any matching IQ arrived.
                    if (result == null) {
                        if (callback != null) {
                            callback.onFailure("No response from server.");
                        }
                    } else if (result.getType() == IQ.Type.error) {
                        if (callback != null) {
                            callback.onFailure(result.getError().toString());
                        }
                    } else {
                        // The username is stored through SharedPreferencesUtils before onSuccess
                        // fires.
                        SharedPreferencesUtils.setAppUUID(username);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Sends reg and waits for the IQ reply with its id, or null after the reply timeout. The
     * collector is created before sending so that an early reply is not missed, and is cancelled
     * however the wait ends.
     */
    private IQ request(Registration reg) throws SmackException.NotConnectedException {
        AndFilter filter = new AndFilter(new StanzaIdFilter(reg.getStanzaId()), new StanzaTypeFilter(IQ.class));
        PacketCollector collector = connection.createPacketCollector(filter);
        try {
            connection.sendStanza(reg);
            return (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
        } finally {
            collector.cancel();
        }
    }

    public interface RegistrationCallback {
        void onSuccess();

        void onFailure(String msg);
    }


    /**
     * Synchronized on this registrar. A null reply becomes a RegistrationException and an error
     * reply becomes an XMPPErrorException carrying the server's error. Only a successful reply is
     * cast to Registration and cached.
     */
    private synchronized void getRegistrationInfo() throws XMPPException, SmackException.NotConnectedException {
        Registration reg = new Registration();
        reg.setTo(connection.getServiceName());
        IQ result = request(reg);

        if (result == null) {
            throw new RegistrationException("No response from server.");
        } else if (result.getType() == IQ.Type.error) {
            throw new XMPPException.XMPPErrorException(result.getError());
        } else {
            info = (Registration) result;
        }
    }
}
