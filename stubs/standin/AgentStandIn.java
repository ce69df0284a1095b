/*
 * Stand-in for the customer-service side: the dispatcher at the XMPP domain and its agents
 * (agent1001, agent1002). It reads the SignalProtocol signals the phone sends and answers the
 * login signal (256) as the run asks: a free agent accepts (257, result 1, with the agent's
 * address and work number; a login naming a work number gets that agent, or result 9 when there
 * is none) or all are busy (257, result 2; a later "accept" takes the waiting client). On a run's request the agent chats, asks for a rating (279), switches to another
 * agent (288), leaves (290), ends the session (336), asks for the client info (289) or the
 * network diagnostics (2662). It asks to see the screen (263, with remote input and its RSA key)
 * and, when the phone says yes (20, 1), names the relay (RelayStandIn) in a SessionServer signal
 * (264); it types text into the app (278), asks for the camera (2618; on the phone's yes, 2619 1,
 * it names the relay in 2634) and closes it (2620), and stops a screen share through the relay.
 * It calls the phone (352); on the phone's ack (353) it starts the call (354), and answers the
 * phone's offer (19) with an audio-only answer and one candidate on 127.0.0.1 (262), the way the
 * agent's WebRTC end does (no media). Every signal and chat message it gets is logged for the run
 * (the ICE servers (18) and the kind of each call signal (19) with them).
 */
package standin;

import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocol.SignalProtocol;
import com.zalnolio.cchelper.b2b.protos.CChelperB2BProtocolData;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import org.json.JSONObject;

class AgentStandIn {
    private XmppStandIn xmpp;
    private volatile String mode = "accept";
    private volatile String agent = "agent1001";
    /** The agent's key: the phone wraps the key of each picture frame with its public half. */
    final KeyPair keys;
    private RelayStandIn relay;
    private int shares;
    private volatile String screenSession;

    AgentStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    void attach(RelayStandIn relay) {
        this.relay = relay;
    }

    void attach(XmppStandIn xmpp) {
        this.xmpp = xmpp;
    }

    void setMode(String mode) {
        this.mode = mode;
    }

    private String agentJid() {
        return agent + "@" + xmpp.domain();
    }

    /** A signal from the phone, sent to the domain or to an agent. */
    void onSignal(String to, byte[] bytes) {
        SignalProtocol signal;
        try {
            signal = SignalProtocol.parseFrom(bytes);
        } catch (Exception e) {
            xmpp.log("bad signal to " + to);
            return;
        }
        String detail = "";
        if (signal.hasDataInt()) {
            detail = " " + signal.getDataInt();
        }
        if (signal.hasSystemInfo()) {
            detail = " " + signal.getSystemInfo().toString().replace('\n', ' ');
        }
        if (signal.hasNetworkInfo()) {
            detail = " " + signal.getNetworkInfo().toString().replace('\n', ' ');
        }
        String number = "";
        if (signal.hasUserLogin()) {
            // mode 0: any agent; 1 or 2: the agent with the work number in the user's name
            number = signal.getUserLogin().getMode() == 0 ? "" : signal.getUserLogin().getUser().getName();
            detail = " mode " + signal.getUserLogin().getMode() + " number " + number
                    + " from " + signal.getUserLogin().getDeviceId() + " " + signal.getUserLogin().getUser().getCompany().getName();
        }
        if (signal.getType() == 18) {
            detail = " " + signal.getDataString();
        }
        if (signal.getType() == 19) {
            detail = " " + callSignal(signal.getDataString());
        }
        xmpp.log("signal " + signal.getType() + " to " + to + detail);
        if (signal.getType() == 353) {
            xmpp.sendSignal(agentJid(), signal(354).build().toByteArray());
        }
        if (signal.getType() == 20 && signal.getDataInt() == 1) {
            screenSession = "screen-" + (++shares);
            xmpp.sendSignal(agentJid(), relaySignal(264, screenSession));
        } else if (signal.getType() == 2619 && signal.getDataInt() == 1) {
            xmpp.sendSignal(agentJid(), relaySignal(2634, "camera-" + (++shares)));
        }
        if (signal.getType() == 256) {
            if ("busy".equals(mode)) {
                xmpp.sendSignal(xmpp.domain(), loginRespond(257, 2, null));
            } else if (number.length() > 0 && !number.equals("1001") && !number.equals("1002")) {
                // no agent with that work number (9: the agent does not exist)
                xmpp.sendSignal(xmpp.domain(), loginRespond(257, 9, null));
            } else {
                agent = "agent" + (number.length() > 0 ? number : "1001");
                xmpp.sendSignal(xmpp.domain(), loginRespond(257, 1, agent));
            }
        }
    }

    /** A chat message from the phone. */
    void onChat(String to, String text) {
        xmpp.log("chat " + text + " to " + to);
    }

    /** What the run asks the agent to do now. */
    void act(String action) {
        if (action.startsWith("chat:")) {
            xmpp.sendChat(agentJid(), action.substring("chat:".length()));
        } else if (action.equals("ping")) {
            xmpp.ping();
        } else if (action.equals("accept")) {
            agent = "agent1001";
            xmpp.sendSignal(xmpp.domain(), loginRespond(257, 1, agent));
        } else if (action.equals("switch")) {
            agent = "agent1001".equals(agent) ? "agent1002" : "agent1001";
            xmpp.sendSignal(xmpp.domain(), loginRespond(288, 1, agent));
        } else if (action.equals("rating")) {
            xmpp.sendSignal(agentJid(), signal(279).build().toByteArray());
        } else if (action.equals("leave")) {
            xmpp.sendSignal(agentJid(), signal(290).build().toByteArray());
        } else if (action.equals("end")) {
            xmpp.sendSignal(xmpp.domain(), signal(336).build().toByteArray());
        } else if (action.equals("clientInfo")) {
            xmpp.sendSignal(agentJid(), signal(289).build().toByteArray());
        } else if (action.equals("networkInfo")) {
            xmpp.sendSignal(agentJid(), signal(2662).build().toByteArray());
        } else if (action.equals("screen")) {
            xmpp.sendSignal(agentJid(), signal(263).setDsRequest(shareRequest()).setRsa(rsa()).build().toByteArray());
        } else if (action.equals("stopScreen")) {
            try {
                relay.stop(screenSession);
            } catch (java.io.IOException e) {
                xmpp.log("relay stop failed " + e);
            }
        } else if (action.startsWith("type:")) {
            xmpp.sendSignal(agentJid(), signal(278).setDataString(action.substring("type:".length())).build().toByteArray());
        } else if (action.equals("camera")) {
            // camera 0, the back camera
            xmpp.sendSignal(agentJid(), signal(2618).setDataInt(0).setDsRequest(shareRequest()).setRsa(rsa())
                    .build().toByteArray());
        } else if (action.equals("voice")) {
            xmpp.sendSignal(agentJid(), signal(352).build().toByteArray());
        } else if (action.equals("stopCamera")) {
            xmpp.sendSignal(agentJid(), signal(2620).build().toByteArray());
        }
    }

    /**
     * A call signal from the phone ({"cmd":"send","msg":"{...}"}): an offer is answered with an
     * audio-only description and the agent's candidate. Returns its kind for the log.
     */
    private String callSignal(String text) {
        try {
            JSONObject data = new JSONObject(new JSONObject(text).getString("msg"));
            String type = data.optString("type");
            if (type.equals("offer")) {
                JSONObject answer = new JSONObject();
                answer.put("type", "answer");
                answer.put("sdp", "v=0\r\no=agent 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                        + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 127.0.0.1\r\na=rtpmap:111 opus/48000/2\r\n");
                JSONObject candidate = new JSONObject();
                candidate.put("type", "candidate");
                candidate.put("label", 0);
                candidate.put("id", "audio");
                candidate.put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host");
                for (JSONObject message : new JSONObject[] {answer, candidate}) {
                    xmpp.sendSignal(agentJid(), signal(262).setDataString(new JSONObject().put("msg", message.toString())
                            .toString()).build().toByteArray());
                }
            }
            return type;
        } catch (Exception e) {
            return "unreadable";
        }
    }

    /** Remote input allowed, pictures scaled to at most 480 pixels. */
    private static CChelperB2BProtocolData.DesktopSharedRequest.Builder shareRequest() {
        return CChelperB2BProtocolData.DesktopSharedRequest.newBuilder().setVersion(1)
                .setRemoteImEnabled(true).setScaleEnabled(true).setDisplayMaxSize(480);
    }

    private CChelperB2BProtocolData.RSA.Builder rsa() {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return CChelperB2BProtocolData.RSA.newBuilder().setVersion(1)
                .setModulus(Base64.getEncoder().encodeToString(key.getModulus().toByteArray()))
                .setExponent(Base64.getEncoder().encodeToString(key.getPublicExponent().toByteArray()));
    }

    /** The relay's address for a share. */
    private static byte[] relaySignal(int type, String session) {
        return signal(type).setSessionServer(CChelperB2BProtocolData.SessionServer.newBuilder().setSessionId(session)
                .setServer(CChelperB2BProtocolData.Server.newBuilder().setServerIp("127.0.0.1")
                        .setServerPort(RelayStandIn.PORT))).build().toByteArray();
    }

    private static SignalProtocol.Builder signal(int type) {
        return SignalProtocol.newBuilder().setVersion(1).setType(type);
    }

    /** A login (or switch) answer: result 1 with the agent, 2 for all agents busy. */
    private byte[] loginRespond(int type, int result, String account) {
        CChelperB2BProtocolData.UserLoginRespond.Builder respond = CChelperB2BProtocolData.UserLoginRespond.newBuilder()
                .setVersion(1).setResult(result);
        if (account != null) {
            respond.setProvider(CChelperB2BProtocolData.ProviderServer.newBuilder()
                    .setProvider(CChelperB2BProtocolData.Provider.newBuilder()
                            .setAccount(account + "@" + xmpp.domain())
                            .setWorkNumber(account.substring("agent".length()))
                            .setName("客服" + account.substring("agent".length()))));
            respond.setProviderConfig(CChelperB2BProtocolData.Config.newBuilder().setOsType(1).setOsVersion("stand-in"));
        }
        return signal(type).setUserLoginRespond(respond).build().toByteArray();
    }
}
