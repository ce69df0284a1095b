/*
 * Stand-in for the cloud behind the cloud SDK (com.bradalin): a small HTTP server on
 * 127.0.0.1:5000 (the manifest's router-address) that keeps all its state in memory. It answers
 * requests of the SDK's form, POST /<service>/v<version>/<message name> with a JSON body, and
 * names each reply in the X-Zc-Msg-Name header (X-Zc-Err with {"errorCode","error"} for errors,
 * X-Zc-Ack for a plain acknowledgement). It sends no SMS: the codes it makes are read with
 * smsCode(phone). The services are AccountService, WeatherService, QueryEngineService,
 * BindService, TimerService, FileService, PushService and YaduService; the devices are DeviceStandIn.
 * Its HTTP plumbing (serve, get, reply, slurp, parseQuery) serves AssistStandIn and ShopStandIn too.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

public class CloudStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 5000;

    static final String MSG_NAME_HEADER = "X-Zc-Msg-Name";
    static final String ACK = "X-Zc-Ack";
    static final String ERR = "X-Zc-Err";

    private static CloudStandIn sInstance;

    private final HttpServer server;
    final AccountService accounts = new AccountService();
    final DeviceStandIn devices = new DeviceStandIn(this);
    final BindService bind = new BindService(this);
    final TimerService timers = new TimerService(this);
    final FileService files = new FileService();
    private final Map<String, Service> services = new HashMap<String, Service>();

    /** One service of the cloud: answers a message or throws a CloudError. */
    interface Service {
        JSONObject handle(Call call) throws CloudError, JSONException;
    }

    private CloudStandIn(HttpServer server) {
        this.server = server;
        services.put("zc-account", accounts);
        services.put("zc-pm25", new WeatherService());
        services.put("zc-queryengine", new QueryEngineService());
        services.put("zc-bind", bind);
        services.put("zc-timer", timers);
        services.put("zc-file", files);
        services.put("zc-notification", new PushService());
        YaduService yadu = new YaduService(this);
        services.put("yaduserv", yadu);
        services.put("yadutype4", yadu);
    }

    /**
     * Starts the stand-in on 127.0.0.1:5000 unless it already runs in this JVM (or answers on
     * that port). Its threads are daemons.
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
        final CloudStandIn standIn = new CloudStandIn(server);
        standIn.devices.startLink();
        standIn.devices.startEasyLink();
        standIn.timers.startClock();
        serve(server, "cloud-standin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.dispatch(exchange);
            }
        });
        sInstance = standIn;
    }

    /**
     * The last SMS code made for a phone (null if none), read from the running stand-in, whichever
     * class loader started it.
     */
    public static String smsCode(String phone) throws IOException {
        String text = get("/standin/smsCode?phone=" + URLEncoder.encode(phone, "UTF-8"));
        return text.length() == 0 ? null : text;
    }

    /**
     * Puts a device (physical id, sub-domain id) in range of the phone, waiting for Wi-Fi
     * settings from a device activator.
     */
    public static void addDevice(String physicalId, long subDomainId) throws IOException {
        get("/standin/addDevice?physicalId=" + URLEncoder.encode(physicalId, "UTF-8") + "&subDomainId=" + subDomainId);
    }

    /** Takes a provisioned device off the network (false) or brings it back (true). */
    public static void setDeviceOnline(String physicalId, boolean online) throws IOException {
        get("/standin/setOnline?physicalId=" + URLEncoder.encode(physicalId, "UTF-8") + "&online=" + online);
    }

    /** The last message content the cloud relayed to a device, in hex ("" before the first). */
    public static String lastFrame(String physicalId) throws IOException {
        return get("/standin/lastFrame?physicalId=" + URLEncoder.encode(physicalId, "UTF-8"));
    }

    private static boolean ping() {
        try {
            return "cloud".equals(get("/standin/ping"));
        } catch (IOException e) {
            return false;
        }
    }

    private static String get(String path) throws IOException {
        return get(PORT, path, 5000);
    }

    /** A GET of the path from a stand-in on 127.0.0.1 at the port: the reply's text. */
    static String get(int port, String path, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HOST + ":" + port + path).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(readTimeout);
        try {
            return new String(slurp(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Serves all paths of a stand-in's server with the handler on daemon threads (the executor's
     * and the dispatcher's; the dispatcher takes the daemon state of the thread that starts it).
     */
    static void serve(final HttpServer server, final String threadName, HttpHandler handler) {
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, threadName);
                thread.setDaemon(true);
                return thread;
            }
        }));
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals("/standin/ping")) {
                send(exchange, 200, null, "cloud");
                return;
            }
            if (path.equals("/standin/smsCode")) {
                String code = accounts.smsCode(query.get("phone"));
                send(exchange, 200, null, code == null ? "" : code);
                return;
            }
            if (path.equals("/standin/addDevice")) {
                devices.addDevice(query.get("physicalId"), Long.parseLong(query.get("subDomainId")));
                send(exchange, 200, null, "ok");
                return;
            }
            if (path.equals("/standin/setOnline")) {
                try {
                    devices.setOnline(query.get("physicalId"), Boolean.parseBoolean(query.get("online")));
                    send(exchange, 200, null, "ok");
                } catch (CloudError e) {
                    send(exchange, 404, null, e.getMessage());
                }
                return;
            }
            if (path.equals("/standin/lastFrame")) {
                try {
                    send(exchange, 200, null, devices.lastFrame(query.get("physicalId")));
                } catch (CloudError e) {
                    send(exchange, 404, null, e.getMessage());
                }
                return;
            }
            if (path.startsWith("/zc-file/download/")) {
                String[] file = path.substring("/zc-file/download/".length()).split("/", 2);
                byte[] data = file.length == 2 ? files.download(file[0], file[1], query.get("key")) : null;
                if (data == null) {
                    send(exchange, 404, null, "no such file or link expired");
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    reply(exchange, 200, data);
                }
                return;
            }
            String[] parts = path.substring(1).split("/", 3);
            Service service = parts.length == 3 ? services.get(parts[0]) : null;
            if (service == null) {
                send(exchange, 404, null, "no such service: " + path);
                return;
            }
            byte[] raw = slurp(exchange.getRequestBody());
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = slurp(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
            }
            String text = new String(raw, "UTF-8").trim();
            Call call = new Call(parts[0], parts[1], parts[2], query, exchange.getRequestHeaders(),
                    new JSONObject(text.length() == 0 ? "{}" : text));
            call.userId = accounts.verify(call);
            JSONObject reply;
            try {
                reply = service.handle(call);
            } catch (CloudError e) {
                JSONObject error = new JSONObject();
                error.put("errorCode", e.code);
                error.put("error", e.getMessage());
                send(exchange, 200, ERR, error.toString());
                return;
            }
            if (reply == null) {
                send(exchange, 200, ACK, "{}");
            } else {
                send(exchange, 200, call.name, reply.toString());
            }
        } catch (JSONException e) {
            send(exchange, 400, null, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            send(exchange, 500, null, "stand-in failure: " + e);
        }
    }

    private static void send(HttpExchange exchange, int status, String msgName, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        if (msgName != null) {
            exchange.getResponseHeaders().set(MSG_NAME_HEADER, msgName);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/json; charset=utf-8");
        reply(exchange, status, bytes);
    }

    /** Sends the status and the body (none if it is empty) and closes the exchange. */
    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The decoded names and values of a raw query (none for null). */
    static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** All bytes of the stream, which it closes. */
    static byte[] slurp(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[8192];
        int n;
        while ((n = in.read(data)) != -1) {
            buffer.write(data, 0, n);
        }
        in.close();
        return buffer.toByteArray();
    }
}
