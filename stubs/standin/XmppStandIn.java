/*
 * Stand-in for the customer-service XMPP server: a minimal XMPP server over a plain TCP socket on
 * 127.0.0.1:5222 (no TLS: the client's Smack 4.1 config only uses TLS when offered). It does what
 * the SDK's Smack client needs: stream features, in-band registration (jabber:iq:register), SASL
 * PLAIN against the registered accounts, resource binding and session, an empty roster, presence,
 * and the custom signaling IQs, whose SignalProtocol bytes go to the agent (AgentStandIn) whether
 * they are sent to the domain or to the agent's address. Chat messages to the agent go to it too.
 * It pings the client when a run asks (the client drops a connection a minute without pings).
 * Started by AssistStandIn.start().
 */
package standin;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class XmppStandIn {
    static final int PORT = 5222;

    private final String domain;
    private final AgentStandIn agent;
    private final Map<String, String> accounts = new HashMap<String, String>();
    /** The bound clients by full address. */
    private final Map<String, Client> clients = new LinkedHashMap<String, Client>();
    private final StringBuilder log = new StringBuilder();
    private int streams;

    XmppStandIn(String domain, AgentStandIn agent) {
        this.domain = domain;
        this.agent = agent;
    }

    String domain() {
        return domain;
    }

    void start() throws IOException {
        final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName(AssistStandIn.HOST));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new Client(socket).run();
                            }
                        }, "xmpp-standin-client");
                        thread.setDaemon(true);
                        thread.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "xmpp-standin");
        accept.setDaemon(true);
        accept.start();
    }

    void log(String line) {
        synchronized (log) {
            log.append(line).append('\n');
        }
    }

    String logText() {
        synchronized (log) {
            return log.toString();
        }
    }

    /** The client that logged in last (the phone in a session), or null. */
    Client client() {
        synchronized (clients) {
            Client last = null;
            for (Client client : clients.values()) {
                last = client;
            }
            return last;
        }
    }

    /** A signaling IQ carrying SignalProtocol bytes, from an address to the session's client. */
    void sendSignal(String from, byte[] signal) {
        Client client = client();
        if (client == null) {
            return;
        }
        client.send("<iq type='set' id='s" + System.nanoTime() + "' from='" + from + "' to='" + client.jid + "'>"
                + "<signaling xmlns='zalnolio.xmpp.iq.signaling' condition='send notification'>"
                + "<from>" + from + "</from><to>" + client.jid + "</to>"
                + "<data>" + Base64.getEncoder().encodeToString(signal) + "</data><type>0xEF</type>"
                + "</signaling></iq>");
    }

    /** Pings the session's client, as the server does to see it is alive (urn:xmpp:ping). */
    void ping() {
        Client client = client();
        if (client != null) {
            client.send("<iq type='get' id='ping" + System.nanoTime() + "' from='" + domain + "' to='" + client.jid
                    + "'><ping xmlns='urn:xmpp:ping'/></iq>");
        }
    }

    /** A chat message from an address to the session's client. */
    void sendChat(String from, String text) {
        Client client = client();
        if (client != null) {
            client.send("<message type='chat' id='m" + System.nanoTime() + "' from='" + from + "' to='" + client.jid
                    + "'><body>" + escape(text) + "</body></message>");
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
                .replace("\"", "&quot;");
    }

    /** One element of a stanza, read whole. */
    static class Element {
        String name;
        String namespace;
        final Map<String, String> attributes = new HashMap<String, String>();
        final List<Element> children = new ArrayList<Element>();
        final StringBuilder text = new StringBuilder();

        Element child(String childName) {
            for (Element child : children) {
                if (child.name.equals(childName)) {
                    return child;
                }
            }
            return null;
        }

        String childText(String childName) {
            Element child = child(childName);
            return child == null ? null : child.text.toString();
        }
    }

    class Client implements Runnable {
        private final Socket socket;
        private Writer out;
        private Reader in;
        private String user;
        String jid;

        Client(Socket socket) {
            this.socket = socket;
        }

        void send(String xml) {
            try {
                synchronized (this) {
                    out.write(xml);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        private void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
            synchronized (clients) {
                if (jid != null && clients.remove(jid, this)) {
                    log("offline " + jid);
                }
            }
        }

        @Override
        public void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                in = new InputStreamReader(socket.getInputStream(), "UTF-8");
                // each stream (the first, and the restart after authentication) gets a new parser
                while (stream()) {
                    // restart
                }
            } catch (Exception e) {
                // the client went away
            }
            close();
        }

        /** Reads one stream; true when it ends in a restart (after authentication). */
        private boolean stream() throws Exception {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in);
            int event = parser.next();
            while (event != XmlPullParser.START_TAG) {
                event = parser.next();
            }
            String id;
            synchronized (XmppStandIn.this) {
                id = "stream" + (++streams);
            }
            StringBuilder features = new StringBuilder("<stream:features>");
            if (user == null) {
                features.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>");
                features.append("<register xmlns='http://jabber.org/features/iq-register'/>");
            } else {
                features.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>");
                features.append("<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
            }
            features.append("</stream:features>");
            send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' id='" + id + "' from='" + domain
                    + "' version='1.0' xml:lang='en'>" + features);
            while (true) {
                event = parser.next();
                if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                    send("</stream:stream>");
                    return false;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                Element stanza = read(parser);
                if (stanza.name.equals("auth")) {
                    if (authenticate(stanza)) {
                        return true;
                    }
                } else if (stanza.name.equals("iq")) {
                    iq(stanza);
                } else if (stanza.name.equals("message")) {
                    message(stanza);
                }
            }
        }

        private Element read(XmlPullParser parser) throws Exception {
            Element element = new Element();
            element.name = parser.getName();
            element.namespace = parser.getNamespace();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    element.children.add(read(parser));
                } else if (event == XmlPullParser.TEXT) {
                    element.text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    return element;
                }
            }
        }

        private boolean authenticate(Element auth) {
            String[] parts = new String(Base64.getMimeDecoder().decode(auth.text.toString().trim())).split("\u0000", -1);
            String name = parts.length == 3 ? parts[1] : "";
            String password = parts.length == 3 ? parts[2] : null;
            boolean known;
            synchronized (accounts) {
                known = password != null && password.equals(accounts.get(name));
            }
            if (!known) {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                return false;
            }
            user = name;
            send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            return true;
        }

        private void iq(Element iq) {
            String id = iq.attributes.get("id");
            String type = iq.attributes.get("type");
            String to = iq.attributes.get("to");
            Element query = iq.children.isEmpty() ? null : iq.children.get(0);
            String namespace = query == null ? "" : query.namespace;
            if ("result".equals(type) || "error".equals(type)) {
                if (id != null && id.startsWith("ping")) {
                    log("pong " + jid);
                }
                return;
            }
            if ("jabber:iq:register".equals(namespace)) {
                if ("get".equals(type)) {
                    send(result(id, "<query xmlns='jabber:iq:register'><username/><password/></query>"));
                } else {
                    synchronized (accounts) {
                        accounts.put(query.childText("username"), query.childText("password"));
                    }
                    send(result(id, ""));
                }
            } else if ("urn:ietf:params:xml:ns:xmpp-bind".equals(namespace)) {
                String resource = query.childText("resource");
                jid = user + "@" + domain + "/" + (resource == null ? "standin" : resource);
                synchronized (clients) {
                    clients.put(jid, this);
                }
                send(result(id, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + jid + "</jid></bind>"));
            } else if ("jabber:iq:roster".equals(namespace)) {
                send(result(id, "<query xmlns='jabber:iq:roster'/>"));
            } else if ("signaling".equals(query == null ? null : query.name)) {
                send(result(id, ""));
                String data = query.childText("data");
                if ("0xEF".equals(query.childText("type")) && data != null) {
                    agent.onSignal(to, Base64.getMimeDecoder().decode(data.trim()));
                }
            } else {
                // session, ping and whatever else a client asks of the server
                send(result(id, ""));
            }
        }

        private void message(Element message) {
            String body = message.childText("body");
            Element attachment = message.child("attachment");
            if (body != null) {
                agent.onChat(message.attributes.get("to"), body);
            } else if (attachment != null) {
                agent.onChat(message.attributes.get("to"), attachment.childText("type") + " " + attachment.childText("url"));
            }
        }

        private String result(String id, String child) {
            return "<iq type='result' id='" + id + "' from='" + domain + "'" + (jid == null ? "" : " to='" + jid + "'")
                    + ">" + child + "</iq>";
        }
    }
}
