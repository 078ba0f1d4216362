// Stand-in for the app's own server, which cannot be had: serves the endpoints that helper/Urls
// names, with the parameters the app sends and the JSON it reads, from state kept in memory (users,
// orders, redemptions, feedback, settings). The catalogue database file is built from the SQL files
// shipped beside it, and the catalogue pictures are the placeholder images shipped beside them.
// It speaks HTTPS only, with a certificate for backend.example made at start, and is reached as
// the app's HTTPS proxy: each CONNECT request is joined to it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sqlite.SQLiteDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Backend {

    private static final String BASE = "/z7316ipa/";
    private static final String CATALOGUE_PATH = "catalogue/jagiftpay.sqlite";

    private static SSLContext tls;

    private final HttpsServer server;
    private final ServerSocket proxy;
    /** The catalogue's SQL statements, by version, in order. */
    private final Map<Integer, List<String>> catalogueSql = new LinkedHashMap<>();
    private final int catalogueVersion;
    private final File catalogueFile;

    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> transactions = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> cardImages = new HashMap<>();
    /** Above zero, the catalogue download breaks off after this many bytes, as a dropped network does. */
    public int catalogueBreaksAfter;
    private String conversionRate = "1";
    private String merchantPassword = "12345";
    private int nextId = 1;

    /** Starts the server on a free port of this machine. */
    public Backend() throws Exception {
        int version = 0;
        for (int v = 1; resource("catalogue/" + v + ".sql") != null; v++) {
            List<String> statements = new ArrayList<>();
            for (String statement : new String(resource("catalogue/" + v + ".sql"), StandardCharsets.UTF_8).split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    statements.add(statement.trim());
                }
            }
            catalogueSql.put(v, statements);
            version = v;
        }
        catalogueVersion = version;
        catalogueFile = File.createTempFile("catalogue", ".sqlite");
        buildCatalogue();

        addUser("Merchant Admin", "merchant@example.com", "merchant1", "+13475550100", "1", 0);
        addUser("Alice Smith", "alice@example.com", "alice123", "+13475550101", "3", 200);
        addUser("Bob Jones", "bob@example.com", "bob12345", "+13475550102", "3", 50);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::tunnel);
    }

    /** The proxy's port: the app's HTTPS proxy setting names it. */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        catalogueFile.delete();
    }

    /** Points this process's HTTPS at the server: the proxy setting, and trust in its certificate. */
    public void serveThisProcess() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /** The server's key and its certificate for backend.example, which its clients trust. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = new File(Files.createTempDirectory("backend").toFile(), "keys.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-dname", "CN=backend.example",
                    "-ext", "SAN=dns:backend.example", "-validity", "2", "-keystore", store.getPath(),
                    "-storetype", "PKCS12", "-storepass", "changeit").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, "changeit".toCharArray());
            }
            store.delete();
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "changeit".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers each CONNECT request and joins its connection to the server; refuses plain HTTP. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                StringBuilder head = new StringBuilder();
                for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
                    head.append((char) b);
                }
                if (!head.toString().startsWith("CONNECT ")) {
                    client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    client.close();
                    continue;
                }
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                daemon(() -> pipe(client, target));
                daemon(() -> pipe(target, client));
            } catch (IOException e) {
                if (!proxy.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Copies what arrives from one side to the other until either side closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed the sockets
        }
    }

    /** The catalogue file that is served; while it is missing, its download fails. */
    public File catalogueFile() {
        return catalogueFile;
    }

    /** Builds the catalogue file from every SQL file. */
    public void buildCatalogue() throws Exception {
        catalogueFile.delete();
        SQLiteDataSource source = new SQLiteDataSource();
        source.setUrl("jdbc:sqlite:" + catalogueFile.getPath());
        try (Connection connection = source.getConnection(); Statement statement = connection.createStatement()) {
            for (List<String> statements : catalogueSql.values()) {
                for (String sql : statements) {
                    statement.executeUpdate(sql);
                }
            }
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private Map<String, Object> addUser(String name, String email, String pass, String phone, String type, double wallet) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", nextId++);
        user.put("full_name", name);
        user.put("user_email", email);
        user.put("user_pass", pass);
        user.put("user_phone", phone);
        user.put("user_type", type);
        user.put("wallet_balance", wallet);
        user.put("created_on", now());
        users.add(user);
        return user;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(key)).equalsIgnoreCase(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject answer(boolean result, String msg) throws Exception {
        return new JSONObject().put("result", result).put("msg", msg);
    }

    private static JSONArray rows(List<Map<String, Object>> rows, String... keys) throws Exception {
        JSONArray array = new JSONArray();
        for (Map<String, Object> row : rows) {
            JSONObject item = new JSONObject();
            for (String key : keys) {
                item.put(key, row.get(key));
            }
            array.put(item);
        }
        return array;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            if (!path.startsWith(BASE)) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            String name = path.substring(BASE.length());
            if (name.equals(CATALOGUE_PATH)) {
                if (catalogueFile.length() == 0) {
                    send(exchange, 404, new byte[0], "text/plain");
                } else if (catalogueBreaksAfter > 0) {
                    exchange.sendResponseHeaders(200, catalogueFile.length());
                    exchange.getResponseBody().write(Files.readAllBytes(catalogueFile.toPath()), 0, catalogueBreaksAfter);
                    exchange.getResponseBody().flush();
                    exchange.close();
                } else {
                    send(exchange, 200, Files.readAllBytes(catalogueFile.toPath()), "application/octet-stream");
                }
            } else if (name.startsWith("cms/image_upload/uploads/")) {
                String image = name.substring(name.lastIndexOf('/') + 1);
                byte[] bytes = image.matches("[0-9]+\\.png") ? resource("images/" + image) : null;
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "image/png");
            } else if (name.startsWith("gifts/")) {
                byte[] bytes = cardImages.get(name.substring("gifts/".length()));
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "image/jpeg");
            } else {
                JSONObject json = endpoint(name, params, exchange.getRequestHeaders().getFirst("Host"));
                if (json == null) {
                    send(exchange, 404, new byte[0], "text/plain");
                } else {
                    send(exchange, 200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, new byte[0], "text/plain");
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject endpoint(String name, Map<String, String> p, String host) throws Exception {
        switch (name) {
            case "7316checkdbversion.php": {
                Map<String, Object> user = find(users, "id", p.get("user_id"));
                return new JSONObject().put("result", true).put("db_version", catalogueVersion)
                        .put("con_rate", conversionRate).put("merchant_pass", merchantPassword)
                        .put("w_b", user == null ? JSONObject.NULL : String.valueOf(user.get("wallet_balance")));
            }
            case "7316getdbdetails.php": {
                int version = (int) number(p.get("version"));
                JSONObject json = new JSONObject().put("result", true).put("db_version", catalogueVersion)
                        .put("db_url", "https://" + host + BASE + CATALOGUE_PATH);
                if (version < 1 || version >= catalogueVersion) {
                    return json.put("type", "db");
                }
                JSONArray queries = new JSONArray();
                for (Map.Entry<Integer, List<String>> entry : catalogueSql.entrySet()) {
                    if (entry.getKey() > version) {
                        for (String sql : entry.getValue()) {
                            queries.put(new JSONObject().put("version", entry.getKey()).put("query",
                                    Base64.getEncoder().encodeToString(sql.getBytes(StandardCharsets.UTF_8))));
                        }
                    }
                }
                return json.put("type", "query").put("queries", queries);
            }
            case "7316login.php": {
                Map<String, Object> user = find(users, "user_email", p.get("email"));
                if (user == null || !user.get("user_pass").equals(p.get("pass"))) {
                    return answer(false, "Invalid email or password.");
                }
                JSONObject data = new JSONObject(user);
                data.put("wallet_balance", String.valueOf(user.get("wallet_balance")));
                return answer(true, "Welcome " + user.get("full_name") + ".").put("data", data);
            }
            case "7316reg.php":
                if (find(users, "user_email", p.get("email")) != null) {
                    return answer(false, "This email is already registered.");
                }
                addUser(p.get("name"), p.get("email"), p.get("pass"), p.get("mobile"), p.get("type"), 0);
                return answer(true, "You are registered.");
            case "7316forget_pass.php":
                return find(users, "user_email", p.get("email")) == null
                        ? answer(false, "No account has this email.")
                        : answer(true, "Password reset instructions were sent to " + p.get("email") + ".");
            case "7316feedback.php": {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", nextId++);
                item.put("email", p.get("email"));
                item.put("feedback", p.get("feedbackMsg"));
                item.put("send_on", now());
                feedback.add(item);
                return answer(true, "Thank you for your feedback.");
            }
            case "7316feedback_list.php":
                return answer(true, feedback.isEmpty() ? "No feedback yet." : "")
                        .put("data", rows(feedback, "id", "email", "feedback", "send_on"));
            case "7316delete_feedback.php":
                return feedback.remove(find(feedback, "id", p.get("id")))
                        ? answer(true, "Feedback deleted.") : answer(false, "No such feedback.");
            case "7316upload_image.php":
                return upload(p);
            case "7316get_all_gift_transaction.php": {
                List<Map<String, Object>> open = new ArrayList<>();
                for (Map<String, Object> order : orders) {
                    if (order.get("is_redeemed").equals(0)) {
                        open.add(order);
                    }
                }
                return answer(true, "").put("data", rows(open, "id", "order_id", "img", "sender_id", "receiver_id",
                        "receiver_name", "receiver_email", "receiver_mobile", "passcode", "original_amount", "is_redeemed", "order_on"));
            }
            case "7316get_users_send_received_gift.php": {
                boolean sent = "send".equals(p.get("action"));
                Map<String, Object> user = find(users, "id", p.get("id"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> order : orders) {
                    boolean mine = sent ? String.valueOf(order.get("sender_id")).equals(p.get("id"))
                            : String.valueOf(order.get("receiver_id")).equals(p.get("id"))
                            || user != null && user.get("user_email").toString().equalsIgnoreCase(String.valueOf(order.get("receiver_email")));
                    if (mine && !order.containsKey(sent ? "deleted_by_sender" : "deleted_by_receiver")) {
                        list.add(order);
                    }
                }
                return answer(true, "").put("data", rows(list, "id", "sender_name", "sender_email", "receiver_name",
                        "receiver_email", "receiver_mobile", "original_amount", "is_redeemed", "order_on", "order_id", "img", "passcode"));
            }
            case "7316delete_gift.php": {
                Map<String, Object> order = find(orders, "id", p.get("id"));
                if (order == null || !order.get("order_id").equals(p.get("order_id"))) {
                    return answer(false, "No such gift.");
                }
                order.put("0".equals(p.get("type")) ? "deleted_by_sender" : "deleted_by_receiver", p.get("user_id"));
                return answer(true, "Gift deleted.");
            }
            case "7316getallusers.php":
                return answer(true, "").put("data", rows(users, "id", "full_name", "user_email", "user_phone", "created_on"));
            case "7316set_merchant_transaction.php":
                return redeem(p);
            case "7316get_merchant_transaction.php": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> transaction : transactions) {
                    if (String.valueOf(transaction.get("paid")).equals(p.get("type"))) {
                        list.add(transaction);
                    }
                }
                return answer(true, "").put("data", rows(list, "id", "merchant_name", "merchant_email",
                        "merchant_entered_amount", "merchant_entered_gift_name", "send_on", "order_id", "img"));
            }
            case "7316delete_merchant_transaction.php": {
                Map<String, Object> transaction = find(transactions, "id", p.get("transaction_id"));
                if (transaction == null) {
                    return answer(false, "No such transaction.");
                }
                transaction.put("paid", "1".equals(p.get("type")) ? 1 : 0);
                return answer(true, "1".equals(p.get("type")) ? "Marked as paid." : "Marked as not paid.");
            }
            case "7316get_users_redeem_history.php": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> transaction : transactions) {
                    if (String.valueOf(transaction.get("receiver_id")).equals(p.get("receiver_id"))) {
                        list.add(transaction);
                    }
                }
                return answer(true, "").put("data", rows(list, "id", "merchant_name", "merchant_email",
                        "merchant_entered_amount", "merchant_entered_gift_name", "send_on", "order_id", "img"));
            }
            case "7316set_merchant_password.php":
                merchantPassword = p.get("rate");
                return answer(true, "Merchant password saved.");
            case "7316set_conversion_rate.php":
                if (number(p.get("rate")) <= 0) {
                    return answer(false, "The conversion rate must be above zero.");
                }
                conversionRate = p.get("rate");
                return answer(true, "Conversion rate saved.");
            default:
                return null;
        }
    }

    /** Records a gift order and its card image; an order paid from the wallet is taken from it. */
    private JSONObject upload(Map<String, String> p) throws Exception {
        if (find(orders, "order_id", p.get("order_id")) != null) {
            return answer(false, "This order is already recorded.");
        }
        Map<String, Object> sender = find(users, "id", p.get("sender_id"));
        if (sender == null) {
            return answer(false, "Unknown sender.");
        }
        if (p.get("order_id").startsWith("WalletUsed")) {
            double balance = (double) sender.get("wallet_balance") - number(p.get("amount"));
            if (balance < 0) {
                return answer(false, "The wallet balance is too low.");
            }
            sender.put("wallet_balance", balance);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", nextId++);
        order.put("order_id", p.get("order_id"));
        order.put("img", p.get("filename"));
        order.put("sender_id", sender.get("id"));
        order.put("sender_name", p.get("sender_name"));
        order.put("sender_email", p.get("sender_email"));
        Map<String, Object> receiver = find(users, "id", p.get("receiver_id"));
        order.put("receiver_id", receiver == null ? "" : receiver.get("id"));
        order.put("receiver_name", p.get("receiver_name"));
        order.put("receiver_email", p.get("receiver_email"));
        order.put("receiver_mobile", p.get("receiver_mobile"));
        order.put("passcode", p.get("passcode"));
        order.put("original_amount", p.get("originalAmt"));
        order.put("is_redeemed", 0);
        order.put("order_on", now());
        orders.add(order);
        cardImages.put(p.get("order_id") + "/" + p.get("filename"), Base64.getMimeDecoder().decode(p.get("img")));
        return answer(true, "Gift sent.");
    }

    /** Redeems an order whose passcode matches; what the merchant did not take goes to a wallet. */
    private JSONObject redeem(Map<String, String> p) throws Exception {
        Map<String, Object> order = find(orders, "order_id", p.get("order_id"));
        if (order == null || !order.get("is_redeemed").equals(0)) {
            return answer(false, "This gift cannot be redeemed.");
        }
        if (!order.get("passcode").equals(p.get("pass_code"))) {
            return answer(false, "The passcode is wrong.");
        }
        order.put("is_redeemed", 1);
        Map<String, Object> transaction = new LinkedHashMap<>();
        transaction.put("id", nextId++);
        transaction.put("merchant_name", p.get("merchant_name"));
        transaction.put("merchant_email", p.get("merchant_email"));
        transaction.put("merchant_entered_amount", p.get("merchant_entered_amount"));
        transaction.put("merchant_entered_gift_name", p.get("merchant_entered_gift_name"));
        transaction.put("send_on", now());
        transaction.put("order_id", p.get("order_id"));
        transaction.put("img", p.get("img"));
        transaction.put("paid", 0);
        transaction.put("receiver_id", order.get("receiver_id"));
        transactions.add(transaction);
        double left = number(p.get("gift_amount")) - number(p.get("merchant_entered_amount"));
        Map<String, Object> wallet = find(users, "id", order.get("receiver_id"));
        if (wallet == null) {
            wallet = find(users, "id", order.get("sender_id"));
        }
        if (left > 0 && wallet != null) {
            wallet.put("wallet_balance", (double) wallet.get("wallet_balance") + left);
        }
        return answer(true, "The gift is redeemed.");
    }
}
