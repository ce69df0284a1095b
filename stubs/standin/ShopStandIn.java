/*
 * Stand-in for the shop's web server (the pages that shopsFragment and BuyFilterActivity show in
 * ProgressWebView): a small HTTP server on 127.0.0.1:5003, the manifest's web-address. It serves
 * plain HTML: "/" is the shop's front page with a link to each goods page, and
 * "/mobile/goods.php?id=N" is the page of goods N with a link back to the front page.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;

public class ShopStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 5003;
    /** The goods the app links to (the filters BuyFilterActivity opens). */
    static final int[] GOODS = {140, 141, 142};

    private static HttpServer sServer;

    /** Starts the server unless it already runs (in this JVM or another class loader). Daemon threads. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 20);
        } catch (BindException e) {
            return;
        }
        CloudStandIn.serve(server, "shop-standin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                page(exchange);
            }
        });
        sServer = server;
    }

    private static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
        int status = 200;
        if (path.equals("/") || path.isEmpty()) {
            html.append("微商城</title></head><body><h1>微商城</h1><ul>");
            for (int id : GOODS) {
                html.append("<li><a href=\"/mobile/goods.php?id=").append(id).append("\">滤网 ")
                        .append(id).append("</a></li>");
            }
            html.append("</ul>");
        } else if (path.equals("/mobile/goods.php") && query != null && query.startsWith("id=")) {
            String id = query.substring(3);
            html.append("滤网 ").append(id).append("</title></head><body><h1>滤网 ").append(id)
                    .append("</h1><a href=\"/\">返回商城</a>");
        } else {
            status = 404;
            html.append("没有此页</title></head><body>没有此页");
        }
        html.append("</body></html>");
        byte[] body = html.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        CloudStandIn.reply(exchange, status, body);
    }
}
