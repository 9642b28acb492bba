// Stand-in for the billing servers that the billing code calls (games.example, billing.example,
// log.example): an HTTP server on 127.0.0.1 only, answering as the real ones do for a player who
// has not paid. No order relationship, and buy, verify-code and charging-code requests fail. Only
// a test's own call to setPaid(true) makes it answer paid. The billing code reaches it when the
// system property gamebilling.host names it (see README).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingServer {

    private final HttpServer server;
    private volatile boolean paid;
    private final AtomicInteger buyRequests = new AtomicInteger();
    private final AtomicInteger verifyCodeRequests = new AtomicInteger();

    /** Port 0 takes any free port. */
    public BillingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the gamebilling.host property. */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** For tests only: the server answers as for a player who has paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int getBuyRequests() {
        return buyRequests.get();
    }

    public int getVerifyCodeRequests() {
        return verifyCodeRequests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        int status = 200;
        String body = "";
        if (path.equals("/gamecms/wap/item1/client")) {
            // order relationship of the package
            body = "cmcc_emag_" + query.get("packageId") + "_" + paid;
        } else if (path.startsWith("/gamecms/") || path.equals("/charging/log/accessGameLog")) {
            // the server root, the "sta" visit and the log: any answer will do
        } else if (path.equals("/egsb/SMSCharging/sendChargingCode")) {
            status = paid ? 200 : 403;
            body = paid ? "<chargingcode><code>" + (100000 + new Random().nextInt(900000)) + "</code></chargingcode>" : "unpaid";
        } else if (path.equals("/egsb/buy")) {
            // a phone number without a code asks for a verify code; anything else is a purchase
            boolean verifyCode = query.containsKey("uAccount") && !query.containsKey("VERICODE");
            (verifyCode ? verifyCodeRequests : buyRequests).incrementAndGet();
            status = paid ? 200 : 403;
            body = paid ? "OK" : "unpaid";
        } else {
            status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Runs the stand-in, unpaid, on the given port (default 8765) until killed. */
    public static void main(String[] args) throws IOException {
        BillingServer server = new BillingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.start();
        System.out.println("Stand-in billing server on " + server.getHost()
                + "; run the game with -Dgamebilling.host=" + server.getHost());
    }
}
