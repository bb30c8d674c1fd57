package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the company server that the app talks to, which can't be had. Plain JDK HTTP
 * (com.sun.net.httpserver) on 127.0.0.1; the last path segment names the endpoint, as built by
 * the native-lib stand-in (stubs/native-lib). Requests are form posts; "senddata" is hex of
 * MyCrypto's AES/CBC/PKCS5Padding encryption, undone here with the same key and IV.
 * <ul>
 * <li>historydatagetpoke3: the directory; answers the companies of users.json/companies.json
 * with this server's own address.</li>
 * <li>getdlogin: checks "name@company" and the password against users.json and answers the
 * company's and the user's fields with a fresh token and the server's date and time.</li>
 * <li>getcheckdate: today's date as plain text.</li>
 * <li>downloads: an endpoint E with a data file downloads/E.json is served from it. The file is an object
 * of row arrays (plus optional "defaults" merged under every row); a row with "company" or
 * "treasurer_code" goes only to that company's or salesman's logins; a "getpricecode" form
 * field keeps only rows whose "code" it lists or is the salesman's own price code. "count" is
 * the length of the file's first array.</li>
 * <li>sends: the decrypted envelope and the posted "value" (with its hex "users" fields
 * decrypted) are stored in memory and answered with errorcode 100 and their document ids.</li>
 * </ul>
 * Settings: port (first argument or DM_SERVER_PORT, default 8765) and data folder (second
 * argument or DM_SERVER_DATA, default stubs/server/data), as system properties or environment
 * variables. Anything else gets a clear error answer.
 */
public final class CompanyServer {
    /** What the native-lib stand-in's getSecretKey and getIv give, decoded: MyCrypto's key and IV texts. */
    static final String KEY_TEXT = "getSecretKey", IV_TEXT = "getIv";
    /** What the native-lib stand-in's historydatagetpoke and historydatagetpoke1 give. */
    static final String DIRECTORY_USER = "historydatagetpoke", DIRECTORY_PASSWORD = "historydatagetpoke1";
    static final Set<String> SENDS = Set.of("getzah", "getboruulalt", "getallsenddismissall", "getorlgo",
            "getnosale", "getsetlatlan", "getstatusget", "getsetpoll", "getdistall", "getsenddateproductserial",
            "getlocations", "gethugtsany", "gettoroljilt", "getworknote", "getcustfeedback",
            "getlocationoffline", "getlocationrealtimesetgpsdataday", "sendgpsonoff", "getdupdateshopcreate");
    static final Set<String> VERSION = Set.of("getappversion", "getisupdateversioncheck");
    static final List<String> DOCUMENT_IDS = List.of("docnum", "Doc_num", "rownum", "qid", "code");

    private final Path data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private byte[] seed() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return bytes;
    }

    record Session(String username, Map<String, Object> user, Map<String, Object> company) {
    }

    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private CompanyServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : setting("DM_SERVER_PORT", "8765"));
        Path data = Paths.get(args.length > 1 ? args[1] : setting("DM_SERVER_DATA", "stubs/server/data"));
        HttpServer server = start(port, data);
        System.out.println("Company server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + " with data " + data.toAbsolutePath());
    }

    static String setting(String name, String fallback) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** Starts serving data on 127.0.0.1:port (0 picks a free port) and returns the running server. */
    public static HttpServer start(int port, Path data) throws IOException {
        CompanyServer companyServer = new CompanyServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", companyServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        Object answer;
        try {
            Map<String, String> form = readForm(exchange);
            if (endpoint.equals("historydatagetpoke3")) {
                answer = directory(form, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if (endpoint.equals("getdlogin")) {
                answer = login(form);
            } else if (endpoint.equals("getcheckdate")) {
                answer = now("yyyy-MM-dd");
            } else if (SENDS.contains(endpoint)) {
                answer = store(endpoint, authenticate(form), form);
            } else if (VERSION.contains(endpoint)) {
                answer = String.valueOf(authenticate(form).company().get("app_version"));
            } else if (endpoint.matches("\\w+") && Files.isRegularFile(data.resolve("downloads").resolve(endpoint + ".json"))) {
                answer = download(endpoint, authenticate(form), form);
            } else {
                throw new Refusal(404, "Unknown endpoint: " + path);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = answer("errorcode", String.valueOf(status), "descr", refusal.getMessage());
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            status = 500;
            answer = answer("errorcode", "500", "descr", String.valueOf(e));
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] body = (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (answer instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Form fields of a urlencoded body and the query, or the first object of a JSON body. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("[") || body.startsWith("{")) {
            Object json = Json.parse(body);
            if (json instanceof List && !((List<?>) json).isEmpty()) json = ((List<?>) json).get(0);
            if (json instanceof Map) ((Map<?, ?>) json).forEach((k, v) -> form.put(String.valueOf(k), String.valueOf(v)));
            body = "";
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String decrypt(String hex) throws Refusal {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] key = sha256.digest(KEY_TEXT.getBytes(StandardCharsets.UTF_8));
            byte[] iv = Arrays.copyOf(sha256.digest(IV_TEXT.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(HexFormat.of().parseHex(hex.trim().toLowerCase())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(400, "senddata could not be decrypted: " + e);
        }
    }

    /** The decrypted senddata: a JSON envelope from the native payload builders, or a comma string split. */
    private static Object envelope(Map<String, String> form) throws Refusal {
        String senddata = form.get("senddata");
        if (senddata == null || senddata.isEmpty()) return null;
        String text = decrypt(senddata);
        return text.startsWith("{") ? Json.parse(text) : Arrays.asList(text.split(",", -1));
    }

    private List<Map<String, Object>> rows(String file) throws IOException {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rows = (List<Map<String, Object>>) Json.parse(Files.readString(data.resolve(file)));
        return rows;
    }

    private Object directory(Map<String, String> form, String ownAddress) throws IOException {
        if (!DIRECTORY_USER.equals(form.get("temp_usr")) || !DIRECTORY_PASSWORD.equals(form.get("temp_password"))) {
            return answer("suc", "101", "descr", "Directory credentials refused");
        }
        List<String> names = new ArrayList<>();
        for (Map<String, Object> company : rows("companies.json")) names.add(String.valueOf(company.get("code")));
        Base64.Encoder b64 = Base64.getEncoder();
        return answer("suc", "100",
                "res", b64.encodeToString(String.join(",", names).getBytes(StandardCharsets.UTF_8)),
                "res1", b64.encodeToString(String.join(",", Collections.nCopies(names.size(), ownAddress)).getBytes(StandardCharsets.UTF_8)));
    }

    private Object login(Map<String, String> form) throws IOException {
        Map<?, ?> envelope;
        try {
            envelope = (Map<?, ?>) envelope(form);
        } catch (Refusal | RuntimeException e) {
            envelope = null;
        }
        if (envelope == null) return answer("success", "0", "message", "Нэвтрэх хүсэлтийг уншиж чадсангүй.");
        String username = String.valueOf(envelope.get("username")).trim();
        String password = String.valueOf(envelope.get("tocken"));
        String[] parts = username.split("@");
        Map<String, Object> user = null;
        for (Map<String, Object> row : rows("users.json")) {
            if (parts.length > 1 && parts[0].equalsIgnoreCase(String.valueOf(row.get("username")))
                    && parts[1].equalsIgnoreCase(String.valueOf(row.get("company")))
                    && password.equals(row.get("password"))) user = row;
        }
        Map<String, Object> company = null;
        for (Map<String, Object> row : rows("companies.json")) {
            if (user != null && row.get("code").equals(user.get("company"))) company = row;
        }
        if (company == null) return answer("success", "0", "message", "Нэвтрэх нэр эсвэл нууц үг буруу байна.");

        Session session = new Session(username, user, company);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", "1");
        reply.put("message", "Амжилттай нэвтэрлээ.");
        company.forEach((k, v) -> { if (!k.equals("code") && !k.equals("directions")) reply.put(k, v); });
        user.forEach((k, v) -> { if (!k.equals("username") && !k.equals("company") && !k.equals("password")) reply.put(k, v); });
        List<Object> directions = new ArrayList<>();
        for (Object o : (List<?>) company.getOrDefault("directions", List.of())) {
            Map<Object, Object> direction = new LinkedHashMap<>((Map<?, ?>) o);
            if (direction.get("code").equals(user.get("direction_code"))) {
                List<?> customers = (List<?>) download("getshoplist", session, Map.of()).get("shoplist");
                direction.put("shop_count", String.valueOf(customers == null ? 0 : customers.size()));
                directions.add(direction);
            }
        }
        reply.put("direction", answer("directions", directions));
        reply.put("currentdate", now("yyyy-MM-dd"));
        reply.put("currenttime", now("HH:mm:ss"));
        String token = HexFormat.of().formatHex(seed());
        sessions.put(token, session);
        reply.put("token", token);
        return reply;
    }

    /** The session of the form's token, after checking name, emp and the envelope's user against it. */
    private Session authenticate(Map<String, String> form) throws Refusal {
        Session session = sessions.get(String.valueOf(form.get("token")));
        if (session == null) throw new Refusal(401, "Unknown token, log in again");
        if (!session.username().equalsIgnoreCase(form.get("name"))
                || !String.valueOf(session.user().get("treasurer_code")).equals(form.get("emp"))) {
            throw new Refusal(401, "name or emp does not match the token");
        }
        Object envelope = envelope(form);
        if (envelope instanceof Map && !session.username().equalsIgnoreCase(String.valueOf(((Map<?, ?>) envelope).get("username")))) {
            throw new Refusal(401, "senddata belongs to another user");
        }
        return session;
    }

    private Map<String, Object> download(String endpoint, Session session, Map<String, String> form) throws IOException {
        Map<?, ?> file = (Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads").resolve(endpoint + ".json")));
        Map<?, ?> defaults = (Map<?, ?>) file.get("defaults");
        // The salesman's own price list comes with the asked ones: the app keeps its rows but may not ask for it.
        List<String> priceCodes = form.containsKey("getpricecode") ? new ArrayList<>(Arrays.asList(form.get("getpricecode").split(","))) : null;
        if (priceCodes != null) priceCodes.add(String.valueOf(session.user().get("price_code")));
        Map<String, Object> reply = answer("count", "0", "errorcode", "100");
        boolean first = true;
        for (Map.Entry<?, ?> array : file.entrySet()) {
            if (array.getKey().equals("defaults")) continue;
            List<Map<Object, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) array.getValue()) {
                Map<?, ?> row = (Map<?, ?>) o;
                if (row.containsKey("company") && !String.valueOf(row.get("company")).equalsIgnoreCase(String.valueOf(session.company().get("code")))) continue;
                if (row.containsKey("treasurer_code") && !row.get("treasurer_code").equals(session.user().get("treasurer_code"))) continue;
                if (priceCodes != null && row.containsKey("code") && !priceCodes.contains(String.valueOf(row.get("code")))) continue;
                Map<Object, Object> out = new LinkedHashMap<>();
                if (defaults != null) out.putAll(defaults);
                out.putAll(row);
                rows.add(out);
            }
            if (first) reply.put("count", String.valueOf(rows.size()));
            first = false;
            reply.put(String.valueOf(array.getKey()), rows);
        }
        return reply;
    }

    private Object store(String endpoint, Session session, Map<String, String> form) throws Refusal {
        Map<String, Object> record = new LinkedHashMap<>(form);
        record.remove("token");
        record.put("received", now("yyyy-MM-dd HH:mm:ss"));
        record.put("senddata", envelope(form));
        Object value = form.get("value");
        try {
            value = value == null ? null : decryptUsers(Json.parse((String) value));
        } catch (RuntimeException e) {
            // a plain text value, such as a display name, is stored as it came
        }
        record.put("value", value);
        List<Map<String, Object>> stored = received.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>()));
        stored.add(record);

        List<String> transid = new ArrayList<>();
        for (Object item : value instanceof List ? (List<?>) value : value instanceof Map ? List.of(value) : List.of()) {
            for (String id : DOCUMENT_IDS) {
                if (item instanceof Map && ((Map<?, ?>) item).containsKey(id)) {
                    transid.add(String.valueOf(((Map<?, ?>) item).get(id)));
                    break;
                }
            }
        }
        return answer("errorcode", "100", "mgs", String.valueOf(transid.size()),
                "descr", "Хүлээн авлаа: " + stored.size() + " " + endpoint + " (" + session.username() + ")", "transid", transid);
    }

    /** Replaces each hex "users" field (MyCrypto of "col,user,date") by its decrypted text. */
    private static Object decryptUsers(Object json) {
        if (json instanceof List) ((List<?>) json).forEach(CompanyServer::decryptUsers);
        if (json instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) json;
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getKey().equals("users") && e.getValue() instanceof String) {
                    try {
                        e.setValue(decrypt((String) e.getValue()));
                    } catch (Refusal plain) {
                        // a plain user name stays as it came
                    }
                } else {
                    decryptUsers(e.getValue());
                }
            }
        }
        return json;
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    private static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
