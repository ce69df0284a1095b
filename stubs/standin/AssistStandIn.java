/*
 * Stand-in for the remote-assistance backend behind com.zalnolio: an HTTP server on
 * 127.0.0.1:5002 (the manifest's CCHELPER_SERVER) with the paths of ServerConfig, and the
 * customer-service XMPP side (XmppStandIn on 127.0.0.1:5222, its agent AgentStandIn, the screen and
 * camera relay RelayStandIn on 127.0.0.1:5004, whose trust store it serves). It holds a
 * 1024-bit RSA pair made at start: the public key is the PEM certificate the SDK downloads, request
 * bodies (RSA PKCS#1 v1.5 in key-sized blocks, Base64) are opened with the private key, and the
 * broker and ICE replies are encrypted with it. Control calls for runs and tests go over
 * /standin/... so that any class loader reaches the running stand-in.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class AssistStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 5002;
    /** The XMPP domain the broker names. */
    public static final String DOMAIN = "cc.standin";

    private static AssistStandIn sInstance;

    private final KeyPair keys;
    private final byte[] certificate;
    /** The trust store of the screen and camera relay (RelayStandIn), BKS. */
    private final byte[] sslStore;
    final RelayStandIn relay;
    final XmppStandIn xmpp;
    final AgentStandIn agent;
    /** "ok" or "error": how the broker answers the next queries. */
    private volatile String broker = "ok";
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, String> registered = new HashMap<String, String>();

    private AssistStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        String body = Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(keys.getPublic().getEncoded());
        certificate = ("-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----\n").getBytes("UTF-8");
        agent = new AgentStandIn();
        xmpp = new XmppStandIn(DOMAIN, agent);
        agent.attach(xmpp);
        relay = new RelayStandIn(xmpp, agent.keys.getPrivate());
        agent.attach(relay);
        sslStore = relay.trustStore();
    }

    /**
     * Starts the backend on 127.0.0.1:5002 and the XMPP side on 127.0.0.1:5222 unless they already
     * run in this JVM (or answer on that port). Its threads are daemons.
     */
    public static synchronized void start() throws IOException {
        if (sInstance != null || ping()) {
            return;
        }
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
        } catch (BindException e) {
            if (ping()) {
                return;
            }
            throw e;
        }
        final AssistStandIn standIn;
        try {
            standIn = new AssistStandIn();
        } catch (Exception e) {
            server.stop(0);
            throw new IOException(e);
        }
        standIn.xmpp.start();
        try {
            standIn.relay.start();
        } catch (Exception e) {
            throw new IOException(e);
        }
        CloudStandIn.serve(server, "assist-standin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    standIn.dispatch(exchange);
                } catch (Exception e) {
                    CloudStandIn.reply(exchange, 500, e.toString().getBytes("UTF-8"));
                }
            }
        });
        sInstance = standIn;
    }

    /**
     * How the stand-in answers the next sessions: the broker "ok" or "error"; the agent "accept"
     * (a free agent takes the session) or "busy" (all agents busy: the client is asked to wait).
     */
    public static void answer(String broker, String agent) throws IOException {
        get("/standin/answer?broker=" + broker + "&agent=" + agent);
    }

    /**
     * Makes the agent act in the running session: "chat:TEXT", "rating", "switch", "leave",
     * "end", "clientInfo", "networkInfo", "accept" (a waiting client is taken); "ping": the server
     * pings the client; "screen" asks to see the screen (with remote input), "stopScreen" stops the
     * share through the relay, "type:TEXT" types into the app, "camera" asks for camera 0,
     * "stopCamera" closes it; "voice" calls the phone.
     */
    public static void agentDoes(String action) throws IOException {
        get("/standin/agent?do=" + URLEncoder.encode(action, "UTF-8"));
    }

    /**
     * What reached the other end so far, one line each: "signal TYPE to WHO [detail]" for the
     * signals, "relay login|frame|stop SESSION" for what reaches the relay, "chat TEXT to WHO" for chat messages to the agent ("chat IMAGE URL to WHO" for a picture), "register USER" for
     * auto-registration, "offline JID" when a logged-in client's connection closes.
     */
    public static String log() throws IOException {
        return get("/standin/log");
    }

    static boolean ping() {
        try {
            get("/standin/ping");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String get(String path) throws IOException {
        return CloudStandIn.get(PORT, path, 10000);
    }

    private void dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = CloudStandIn.parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = CloudStandIn.slurp(exchange.getRequestBody());
        if (path.startsWith("/standin/")) {
            control(exchange, path.substring("/standin/".length()), query);
        } else if (path.endsWith("/api/downloadRSAPublicKey")) {
            JSONObject reply = new JSONObject();
            String base = "http://" + HOST + ":" + PORT;
            reply.put("time", System.currentTimeMillis() / 1000);
            reply.put("md5", md5(certificate));
            reply.put("url", base + "/files/cc_rsa_public.cert");
            reply.put("sslmd5", md5(sslStore));
            reply.put("sslurl", base + "/files/cc_ssl_bks.bks");
            CloudStandIn.reply(exchange, 200, reply.toString().getBytes("UTF-8"));
        } else if (path.equals("/files/cc_rsa_public.cert")) {
            CloudStandIn.reply(exchange, 200, certificate);
        } else if (path.equals("/files/cc_ssl_bks.bks")) {
            CloudStandIn.reply(exchange, 200, sslStore);
        } else if (path.endsWith("/Api/auto_register")) {
            JSONObject request = new JSONObject(open(new String(body, "UTF-8")));
            String user = request.optString("btmac");
            synchronized (registered) {
                // 1: registered now, 3: registered before
                String known = registered.put(user, request.toString());
                xmpp.log("register " + user);
                CloudStandIn.reply(exchange, 200, (known == null ? "1" : "3").getBytes("UTF-8"));
            }
        } else if (path.endsWith("/Api/getopenfiredata")) {
            JSONObject request = new JSONObject(open(new String(body, "UTF-8")));
            JSONObject reply = new JSONObject();
            // the check key is the app key and the server time, encrypted with the public key
            String checked = open(request.optString("check_key"));
            if ("error".equals(broker) || !checked.startsWith(request.optString("company_guid") + "|")) {
                reply.put("result", 0);
            } else {
                JSONObject info = new JSONObject();
                info.put("address", HOST);
                info.put("port", String.valueOf(XmppStandIn.PORT));
                info.put("domain", DOMAIN);
                info.put("auth_key", "standin-auth");
                info.put("company_id", 1);
                info.put("upload_url", "http://" + HOST + ":" + PORT + "/upload");
                reply.put("result", 1);
                reply.put("info", info);
            }
            CloudStandIn.reply(exchange, 200, seal(reply.toString()).getBytes("UTF-8"));
        } else if (path.endsWith("/api/getIceServerInfo")) {
            open(new String(body, "UTF-8"));
            JSONObject server = new JSONObject();
            server.put("urls", "stun:" + HOST + ":3478");
            JSONObject config = new JSONObject();
            config.put("iceServers", new JSONArray().put(server));
            JSONObject reply = new JSONObject();
            reply.put("result", "SUCCESS");
            reply.put("localusername", "standin");
            reply.put("localpassword", "standin");
            reply.put("ttl", 86400);
            reply.put("pc_config", config.toString());
            CloudStandIn.reply(exchange, 200, seal(reply.toString()).getBytes("UTF-8"));
        } else if (path.equals("/upload")) {
            String name = System.nanoTime() + ".jpg";
            synchronized (uploads) {
                uploads.put(name, filePart(body, exchange.getRequestHeaders().getFirst("Content-Type")));
            }
            JSONObject reply = new JSONObject();
            reply.put("result", "success");
            reply.put("imageUrl", "http://" + HOST + ":" + PORT + "/uploads/" + name);
            CloudStandIn.reply(exchange, 200, reply.toString().getBytes("UTF-8"));
        } else if (path.startsWith("/uploads/")) {
            byte[] file;
            synchronized (uploads) {
                file = uploads.get(path.substring("/uploads/".length()));
            }
            CloudStandIn.reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        } else if (path.endsWith("/ota/updateService")) {
            // the service package is up to date
            JSONObject reply = new JSONObject();
            reply.put("result", 0);
            reply.put("message", "");
            CloudStandIn.reply(exchange, 200, reply.toString().getBytes("UTF-8"));
        } else {
            CloudStandIn.reply(exchange, 404, new byte[0]);
        }
    }

    /** The bytes of the first file part of a multipart/form-data body with the content type's boundary. */
    private static byte[] filePart(byte[] body, String contentType) throws IOException {
        // ISO-8859-1 keeps one char per byte, so the text's indices are the body's
        String text = new String(body, "ISO-8859-1");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        return Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + boundary, start));
    }

    private void control(HttpExchange exchange, String what, Map<String, String> query) throws Exception {
        String answer = "";
        if (what.equals("answer")) {
            broker = query.get("broker");
            agent.setMode(query.get("agent"));
        } else if (what.equals("agent")) {
            agent.act(query.get("do"));
        } else if (what.equals("log")) {
            answer = xmpp.logText();
        }
        CloudStandIn.reply(exchange, 200, answer.getBytes("UTF-8"));
    }

    /** Opens a request body: Base64, then RSA blocks of the key's size. */
    private String open(String text) throws Exception {
        return new String(blocks(Cipher.DECRYPT_MODE, keys.getPrivate(), Base64.getMimeDecoder().decode(text.trim()), 128), "UTF-8");
    }

    /** Encrypts a reply with the private key, in blocks of the key's size less 11, then Base64. */
    private String seal(String text) throws Exception {
        return Base64.getEncoder().encodeToString(blocks(Cipher.ENCRYPT_MODE, keys.getPrivate(), text.getBytes("UTF-8"), 117));
    }

    private static byte[] blocks(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder text = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
