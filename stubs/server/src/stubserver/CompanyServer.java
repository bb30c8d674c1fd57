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
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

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
 * company's and the user's fields with a fresh token and the server's date and time. A switch to
 * an account added on the phone vouches with the phone's logged-in main account instead.</li>
 * <li>getcheckdate: today's date as plain text.</li>
 * <li>getsalesmanlist: the salesmen of the user's company from users.json.</li>
 * <li>getdsetsalesmaneinfo: changes the user's password in users.json after checking the old one.</li>
 * <li>/uploads/...: the pictures stored under uploads/ of the data folder (bills, logos, images); the
 * product pictures of the catalogue (catalogue/) as /uploads/productimg/thumbnail/&lt;file&gt;.</li>
 * <li>downloads: an endpoint E with a data file downloads/E.json is served from it. The file is an object
 * of row arrays (plus optional "defaults" merged under every row); a row with "company" or
 * "treasurer_code" goes only to that company's or salesman's logins; a "getpricecode" form
 * field keeps only rows whose "code" it lists or is the salesman's own price code. "count" is
 * the length of the file's first array.</li>
 * <li>reports and histories: see Reports.</li>
 * <li>picture uploads (multipart): the pictures go to uploads/images/, the fields are stored as a send,
 * and the answer is the row's "id"; a customer's signature (uploadsignimg) goes to uploads/productimg/.</li>
 * <li>getdnewshopcreate: a new customer is stored as a send and given the company's next customer code;
 * getmoveordercancelrequest is stored, and the distributions (getgetdistlist) come back cancelled or postponed, and
 * those delivered (getdistall) with what was delivered.</li>
 * <li>getgetdistlist: a "docdate" keeps the rows grouped for delivery on that day (group_date), a
 * "str_date".."end_date" those grouped within that range;
 * getshoplistbydist: the customers listed in "shopids", whoever's route they are on.</li>
 * <li>getdbonuscardinfo: the company's card (its data file) with the number read; a gift handed over
 * (getsenddatacardgift) and a blocked card (getdblockcard) are stored as sends.</li>
 * <li>getgetcustbylocation: the known shops (its data file) within "radius" km of the salesman's position.</li>
 * <li>getshoplist: the customers of its data file with those the salesmen registered (getdnewshopcreate)
 * and as they edited them (getdupdateshopcreate).</li>
 * <li>getdiscountinfo: a sale's discounts and gifts by the company's promotions (ledger.json "discounts").</li>
 * <li>gettranssalesmanmoveordergroup: the day's loading notes of the distributions; transdistirbutorinsertmoveorder
 * saves one as a move order; getdistributorDistributionhistory: the distributions as delivered, cancelled or saved.</li>
 * <li>getSalesManMoveHistory: the salesman's orders of his last day of orders; getdinvlastqntyget and getdproductlstqnty
 * (Reports.stock): each of his products with the store's stock (stock_last_qnty) as its data file has it and his stock
 * left today (treasurer_last_qnty) as the inventory report computes it; getregister: a phone's push registration, stored.</li>
 * <li>checkvat, checkvat30, checktin30: the tax authority's taxpayer lookup (GET, no login), from taxpayers.json: a
 * register number's name, a register number's TIN, a TIN's taxpayer; an unknown number gets an empty name or TIN.</li>
 * <li>sends: the decrypted envelope and the posted "value" (with its hex "users" fields
 * decrypted) are stored in memory and in received/&lt;endpoint&gt;.json of the data folder, and answered
 * with errorcode 100 and their document ids.</li>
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
            "getlocationoffline", "getlocationrealtimesetgpsdataday", "sendgpsonoff", "getdupdateshopcreate", "getmoveordercancelrequest", "getsenddatacardgift", "getdblockcard");
    /** Documents sent while the salesman is online (sales, returns): stored as sends, answered with their docnum (a VAT sale with its receipt). */
    static final Set<String> ONLINE_DOCUMENTS = Set.of("getsenddatacustbyonline", "getsenddatacustbynovatonline", "getallsenddismiss", "senddatainvtransstockmove");
    /** Picture uploads (multipart): the pictures are kept under uploads/images/, the answer is the uploaded row's "id". */
    static final Set<String> UPLOADS = Set.of("getuploadproductimgs", "getuploadproductimgsbase");
    static final Set<String> VERSION = Set.of("getappversion", "getisupdateversioncheck");
    static final List<String> DOCUMENT_IDS = List.of("docnum", "Doc_num", "rownum", "qid", "code");
    /** A customer's fields as the new-customer form sends them, under the customer download's names. */
    static final Map<String, String> SHOP_FIELDS = Map.ofEntries(Map.entry("nm", "name"), Map.entry("np", "phone"), Map.entry("na", "address"),
            Map.entry("pc", "price_code"), Map.entry("te", "type_code"), Map.entry("tc", "treasurer_code"), Map.entry("slat", "lat"), Map.entry("slan", "lan"),
            Map.entry("pt", "payment_type"), Map.entry("days", "days_number"), Map.entry("isv", "isvat"), Map.entry("customerTIN", "customerTin"),
            Map.entry("ofnm", "official_name"), Map.entry("eutas", "ezen_utas"), Map.entry("ename", "ezen_name"), Map.entry("catery_code", "category_code"));

    private final Path data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger receipts = new AtomicInteger();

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
        // the product pictures of the catalogue are asked for as uploads/productimg/thumbnail/<file>
        Path upload = data.resolve(path.startsWith("/uploads/productimg/thumbnail/") ? "catalogue/" + endpoint : path.substring(1)).normalize();
        if (path.startsWith("/uploads/") && (upload.startsWith(data.resolve("uploads")) || upload.startsWith(data.resolve("catalogue"))) && Files.isRegularFile(upload)) {
            // stored pictures (bills, logos, customer and product images), as they are
            byte[] bytes = Files.readAllBytes(upload);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        int status = 200;
        Object answer;
        try {
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> form = readForm(exchange, files);
            if (endpoint.equals("historydatagetpoke3")) {
                answer = directory(form, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if (endpoint.equals("getdlogin")) {
                answer = login(form);
            } else if (endpoint.equals("getcheckdate")) {
                answer = now("yyyy-MM-dd");
            } else if (SENDS.contains(endpoint)) {
                answer = store(endpoint, authenticate(form), form);
                // the offline GPS upload takes a plain "1" as its acknowledgement
                if (endpoint.equals("getlocationoffline")) answer = "1";
            } else if (ONLINE_DOCUMENTS.contains(endpoint)) {
                Session session = authenticate(form);
                answer = onlineDocument(endpoint, session, store(endpoint, session, form), form);
            } else if (endpoint.equals("getdbonuscardinfo")) {
                // the card read ("cf", or "ct" for a typed number) from the company's cards
                Map<String, Object> cards = download(endpoint, authenticate(form), form);
                ((List<?>) cards.get("cardlist")).removeIf(card -> !List.of(form.getOrDefault("cf", ""), form.getOrDefault("ct", "")).contains(((Map<?, ?>) card).get("code")));
                cards.put("count", String.valueOf(((List<?>) cards.get("cardlist")).size()));
                // whether the card is the customer's (the sale screen sends the customer as "ct")
                cards.put("isequals", ((List<?>) cards.get("cardlist")).stream().anyMatch(card -> ((Map<?, ?>) card).get("customer_code").equals(form.get("ct"))) ? "1" : "0");
                answer = cards;
            } else if (List.of("checkvat", "checkvat30", "checktin30").contains(endpoint)) {
                answer = taxpayer(endpoint, form);
            } else if (endpoint.equals("getgetcustbylocation")) {
                answer = nearby(authenticate(form), form);
            } else if (endpoint.equals("getdnewshopcreate")) {
                answer = newShop(authenticate(form), form, files);
            } else if (endpoint.equals("getshoplistbydist")) {
                answer = download("getshoplist", authenticate(form), form);
            } else if (endpoint.equals("getinvorderhistorybycust")) {
                answer = invoiceHistory(authenticate(form), form);
            } else if (endpoint.equals("getdgetcusthistory")) {
                answer = salesHistory(authenticate(form), form);
            } else if (endpoint.equals("getdgetmoveorderhistory")) {
                answer = moveOrderHistory(authenticate(form), form);
            } else if (Reports.ENDPOINTS.contains(endpoint)) {
                answer = new Reports(data, reporter(form)).answer(endpoint, form);
            } else if (endpoint.equals("getgetpolltype")) {
                // the poll parts, each answered with its own errorcode
                Map<String, Object> poll = download(endpoint, authenticate(form), form);
                for (String part : List.of("ptype", "pcat", "plink", "pollq")) poll.put("errorcode" + part, "100");
                answer = poll;
            } else if (endpoint.equals("getdiscountinfo")) {
                answer = discounts(authenticate(form), form);
            } else if (endpoint.equals("gettranssalesmanmoveordergroup")) {
                List<Map<String, Object>> notes = loadingNotes(authenticate(form), form.getOrDefault("docdate", ""), "");
                answer = answer("count", String.valueOf(notes.size()), "errorcode", "100", "datalist", notes);
            } else if (endpoint.equals("transdistirbutorinsertmoveorder")) {
                answer = saveLoadingNote(authenticate(form), form);
            } else if (endpoint.equals("getdistributorDistributionhistory")) {
                answer = distributionHistory(authenticate(form), form);
            } else if (endpoint.equals("getSalesManMoveHistory")) {
                answer = lastOrders(authenticate(form));
            } else if (List.of("getdinvlastqntyget", "getdproductlstqnty").contains(endpoint)) {
                answer = new Reports(data, authenticate(form).user()).stock();
            } else if (endpoint.equals("getregister")) {
                // a phone's push registration (no login): kept for the user it names
                answer = store(endpoint, null, form);
            } else if (endpoint.equals("getdsetsalesmaneinfo")) {
                answer = changePassword(authenticate(form), form);
            } else if (endpoint.equals("getsalesmanlist")) {
                answer = salesmanList(authenticate(form));
            } else if (UPLOADS.contains(endpoint)) {
                answer = upload(endpoint, authenticate(form), form, files);
            } else if (endpoint.equals("uploadsignimg")) {
                // a customer's signature: kept where the printing screen fetches it, uploads/productimg/
                Session session = authenticate(form);
                Path folder = Files.createDirectories(data.resolve("uploads/productimg"));
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    Files.write(folder.resolve(Paths.get(form.get(file.getKey())).getFileName().toString()), file.getValue());
                }
                answer = store(endpoint, session, form);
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
    private static Map<String, String> readForm(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        Map<String, String> form = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            // a picture upload: text parts are fields, a file part is its file name plus its bytes in files
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String latin = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : latin.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.contains("name=\"")) continue;
                String headers = part.substring(0, head);
                String name = headers.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1");
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=\"")) {
                    form.put(name, headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                    files.put(name, content);
                } else {
                    form.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            body = "";
        }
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
                    && (password.equals(row.get("password")) || vouched(password, row))) user = row;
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

    /**
     * A switch to an account added on a phone sends, instead of its password, the phone's main
     * account: the treasurer code of a salesman of the same company who logged in with a password.
     */
    private boolean vouched(String mainCode, Map<String, Object> user) {
        for (Session open : sessions.values()) {
            if (String.valueOf(open.user().get("treasurer_code")).equals(mainCode) && open.user().get("company").equals(user.get("company"))) return true;
        }
        return false;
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

    /**
     * The user asking for a report: by token, or, for the older JSON posts that carry only
     * senddata, by its "company,user,treasurer,from,to" while that user is logged in (the dates
     * go into the form).
     */
    private Map<String, Object> reporter(Map<String, String> form) throws Refusal {
        if (form.containsKey("token") || !(envelope(form) instanceof List) || ((List<?>) envelope(form)).size() < 5) return authenticate(form).user();
        List<?> fields = (List<?>) envelope(form);
        for (Session session : sessions.values()) {
            if (session.username().equalsIgnoreCase(String.valueOf(fields.get(1))) && String.valueOf(session.user().get("treasurer_code")).equals(fields.get(2))) {
                form.put("str_date", String.valueOf(fields.get(3)));
                form.put("end_date", String.valueOf(fields.get(4)));
                return session.user();
            }
        }
        throw new Refusal(401, "No logged-in user " + fields.get(1));
    }

    private Map<String, Object> download(String endpoint, Session session, Map<String, String> form) throws IOException {
        Map<?, ?> file = (Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads").resolve(endpoint + ".json")));
        Map<?, ?> defaults = (Map<?, ?>) file.get("defaults");
        // The salesman's own price list comes with the asked ones: the app keeps its rows but may not ask for it.
        List<String> priceCodes = form.containsKey("getpricecode") ? new ArrayList<>(Arrays.asList(form.get("getpricecode").split(","))) : null;
        if (priceCodes != null) priceCodes.add(String.valueOf(session.user().get("price_code")));
        Map<String, Object> reply = answer("count", "0", "errorcode", "100");
        Map<Object, String> cancelled = new HashMap<>();
        if (Files.isRegularFile(data.resolve("received/getmoveordercancelrequest.json"))) {
            for (Map<String, Object> request : rows("received/getmoveordercancelrequest.json")) {
                if (String.valueOf(session.user().get("treasurer_code")).equals(request.get("emp"))) {
                    cancelled.put(request.get("send_docnum"), "distorder".equals(request.get("canceltype")) ? "Хойшилсон" : "Цуцалсан");
                }
            }
        }
        Map<String, Map<?, ?>> delivered = endpoint.equals("getgetdistlist") ? deliveredLines(session) : Map.of();
        boolean first = true;
        for (Map.Entry<?, ?> array : file.entrySet()) {
            if (array.getKey().equals("defaults")) continue;
            List<Map<Object, Object>> rows = new ArrayList<>();
            // the customers as the salesmen registered (getdnewshopcreate) and edited (getdupdateshopcreate) them
            boolean customers = array.getKey().equals("shoplist");
            List<Object> source = new ArrayList<>((List<?>) array.getValue());
            if (customers) source.addAll(shopChanges("getdnewshopcreate"));
            List<Map<String, Object>> edits = customers ? shopChanges("getdupdateshopcreate") : List.of();
            for (Object o : source) {
                Map<Object, Object> row = new LinkedHashMap<>((Map<?, ?>) o);
                for (Map<String, Object> edit : edits) {
                    if (String.valueOf(edit.get("code")).equals(String.valueOf(row.get("code")))) row.putAll(edit);
                }
                if (row.containsKey("company") && !String.valueOf(row.get("company")).equalsIgnoreCase(String.valueOf(session.company().get("code")))) continue;
                if (priceCodes != null && row.containsKey("code") && !priceCodes.contains(String.valueOf(row.get("code")))) continue;
                // a delivery day ("docdate") keeps only the rows grouped for delivery on that day
                if (form.containsKey("docdate") && row.containsKey("group_date") && !row.get("group_date").equals(form.get("docdate"))) continue;
                // a range of delivery days (str_date..end_date) keeps the rows grouped for delivery within it
                if (form.containsKey("str_date") && row.containsKey("group_date") && (String.valueOf(row.get("group_date")).compareTo(form.get("str_date")) < 0
                        || String.valueOf(row.get("group_date")).compareTo(form.getOrDefault("end_date", "")) > 0)) continue;
                // the shops of a delivery ("shopids": ''C1'',''C2'') whoever's route they are on
                if (form.containsKey("shopids") && !Arrays.asList(form.get("shopids").replace("'", "").split(",")).contains(String.valueOf(row.get("code")))) continue;
                if (!form.containsKey("shopids") && row.containsKey("treasurer_code") && !row.get("treasurer_code").equals(session.user().get("treasurer_code"))) continue;
                Map<Object, Object> out = new LinkedHashMap<>();
                if (defaults != null) out.putAll(defaults);
                out.putAll(row);
                // a delivered distribution comes back with what was delivered, its payment type and note, under the number the delivery was received by
                Map<?, ?> line = delivered.get(out.get("docnum") + "/" + out.get("product_code"));
                if (line != null) out.putAll(answer("order_docnum", line.get("docnum"), "delivery_qnty", line.get("dqnty"), "delivery_price", line.get("dprice"),
                        "delivery_amount", line.get("damount"), "delivery_send_time", line.get("received"), "payment_type", line.get("pt"), "descr", line.get("descr")));
                // a distribution that the deliverer asked to cancel (or postpone) comes back so
                if (endpoint.equals("getgetdistlist") && cancelled.containsKey(out.get("docnum"))) out.put("order_docnum", cancelled.get(out.get("docnum")));
                rows.add(out);
            }
            if (first) reply.put("count", String.valueOf(rows.size()));
            first = false;
            reply.put(String.valueOf(array.getKey()), rows);
        }
        return reply;
    }

    private Object store(String endpoint, Session session, Map<String, String> form) throws Refusal, IOException {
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
        // kept in the data folder too: received/<endpoint>.json holds every send of that endpoint,
        // so the first send of an endpoint starts from what the file already holds
        Path file = data.resolve("received").resolve(endpoint + ".json");
        if (!received.containsKey(endpoint) && Files.isRegularFile(file))
            received.putIfAbsent(endpoint, Collections.synchronizedList(new ArrayList<>(rows("received/" + endpoint + ".json"))));
        List<Map<String, Object>> stored = received.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>()));
        stored.add(record);
        Files.createDirectories(file.getParent());
        synchronized (stored) {
            Files.writeString(file, Json.write(stored));
        }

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
                "descr", "Хүлээн авлаа: " + stored.size() + " " + endpoint + " (" + (session == null ? form.get("email") : session.username()) + ")", "transid", transid);
    }

    private Object upload(String endpoint, Session session, Map<String, String> form, Map<String, byte[]> files) throws Refusal, IOException {
        Path folder = Files.createDirectories(data.resolve("uploads/images"));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Path picture = folder.resolve(Paths.get(form.get(file.getKey())).getFileName().toString());
            Files.write(picture, file.getValue());
        }
        store(endpoint, session, form);
        return form.getOrDefault("id", "0");
    }

    /** The documents that the salesman sent to an endpoint (received/<endpoint>.json) dated from..to, each with its record's "received". */
    private List<Map<String, Object>> sentDocuments(String endpoint, Session session, String from, String to) throws IOException {
        List<Map<String, Object>> documents = new ArrayList<>();
        if (!Files.isRegularFile(data.resolve("received").resolve(endpoint + ".json"))) return documents;
        for (Map<String, Object> record : rows("received/" + endpoint + ".json")) {
            if (!String.valueOf(session.user().get("treasurer_code")).equals(record.get("emp"))) continue;
            Object value = record.get("value");
            for (Object o : value instanceof List ? (List<?>) value : value instanceof Map ? List.of(value) : List.of()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> document = new LinkedHashMap<>((Map<String, Object>) o);
                String date = String.valueOf(document.get("docdate"));
                date = date.length() > 10 ? date.substring(0, 10) : date;
                if (date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
                document.putIfAbsent("received", record.get("received"));
                documents.add(document);
            }
        }
        return documents;
    }

    /**
     * A new customer registered by a salesman (multipart, its picture kept under uploads/images/):
     * stored as a send with the code the company gives it, the next after the customers created before.
     */
    private Object newShop(Session session, Map<String, String> form, Map<String, byte[]> files) throws Refusal, IOException {
        Path folder = Files.createDirectories(data.resolve("uploads/images"));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Files.write(folder.resolve(Paths.get(form.get(file.getKey())).getFileName().toString()), file.getValue());
        }
        boolean earlier = Files.isRegularFile(data.resolve("received/getdnewshopcreate.json"));
        String code = String.valueOf(90001 + (earlier ? rows("received/getdnewshopcreate.json").size() : 0));
        form.put("code", code);
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) store("getdnewshopcreate", session, form);
        reply.put("code", code);
        reply.put("descr", "Харилцагч бүртгэгдлээ: " + code + " " + form.getOrDefault("nm", ""));
        return reply;
    }

    /** The known shops (downloads/getgetcustbylocation.json) within "radius" km of lastlatitude/lastlongitude. */
    private Map<String, Object> nearby(Session session, Map<String, String> form) throws IOException {
        Map<String, Object> reply = download("getgetcustbylocation", session, form);
        double lat = Math.toRadians(Double.parseDouble(form.getOrDefault("lastlatitude", "0")));
        double lon = Math.toRadians(Double.parseDouble(form.getOrDefault("lastlongitude", "0")));
        double radius = Double.parseDouble(form.getOrDefault("radius", "0"));
        List<Object> near = new ArrayList<>();
        for (Object o : (List<?>) reply.get("nearme")) {
            double shopLat = Math.toRadians(Double.parseDouble(String.valueOf(((Map<?, ?>) o).get("lat"))));
            double shopLon = Math.toRadians(Double.parseDouble(String.valueOf(((Map<?, ?>) o).get("lan"))));
            double h = Math.pow(Math.sin((shopLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(shopLat) * Math.pow(Math.sin((shopLon - lon) / 2), 2);
            if (2 * 6371 * Math.asin(Math.sqrt(h)) <= radius) near.add(o);
        }
        reply.put("nearme", near);
        reply.put("count", String.valueOf(near.size()));
        return reply;
    }

    /** The fields of the customers that the salesmen sent to an endpoint (received/&lt;endpoint&gt;.json), under the customer download's names. */
    private List<Map<String, Object>> shopChanges(String endpoint) throws IOException {
        List<Map<String, Object>> changes = new ArrayList<>();
        if (!Files.isRegularFile(data.resolve("received").resolve(endpoint + ".json"))) return changes;
        for (Map<String, Object> record : rows("received/" + endpoint + ".json")) {
            Map<String, Object> shop = new LinkedHashMap<>();
            record.forEach((key, value) -> {
                if (!List.of("senddata", "name", "emp", "token", "received", "value", "image").contains(key)) shop.put(SHOP_FIELDS.getOrDefault(key, key), value);
            });
            changes.add(shop);
        }
        return changes;
    }

    /**
     * The discounts and gifts that the company's promotions (ledger.json "discounts") give a sale
     * (the form's "value"): the percent of the highest order amount reached, the percent of the
     * payment type, and a product's gift for each full quantity of it bought, at the customer's price.
     */
    private Map<String, Object> discounts(Session session, Map<String, String> form) throws IOException {
        Map<?, ?> sale = (Map<?, ?>) Json.parse(form.get("value"));
        Map<String, Double> bought = new HashMap<>();
        double total = 0, order = 0, payment = 0;
        for (Object o : (List<?>) sale.get("stocks")) {
            total += Reports.number(((Map<?, ?>) o).get("amount"));
            bought.merge(String.valueOf(((Map<?, ?>) o).get("code")), Reports.number(((Map<?, ?>) o).get("qnty")), Double::sum);
        }
        Object priceCode = rowOf("getshoplist", "shoplist", sale.get("costumercode")).get("price_code");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : (List<?>) ((Map<?, ?>) Json.parse(Files.readString(data.resolve("ledger.json")))).get("discounts")) {
            Map<?, ?> rule = (Map<?, ?>) o;
            if (rule.containsKey("min_amount") && total >= Reports.number(rule.get("min_amount"))) order = Math.max(order, Reports.number(rule.get("percent")));
            if (rule.containsKey("payment_type") && rule.get("payment_type").equals(sale.get("payment_type"))) payment = Reports.number(rule.get("percent"));
            if (!rule.containsKey("gift_code")) continue;
            double qnty = Math.floor(bought.getOrDefault(String.valueOf(rule.get("product_code")), 0.0) / Reports.number(rule.get("min_qnty"))) * Reports.number(rule.get("gift_qnty"));
            double price = 0;
            for (Object p : (List<?>) ((Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads/getdpricedetail.json")))).get("pricedetail")) {
                Map<?, ?> row = (Map<?, ?>) p;
                if (row.get("product_code").equals(rule.get("gift_code")) && row.get("code").equals(priceCode == null ? session.user().get("price_code") : priceCode)) price = Reports.number(row.get("price"));
            }
            if (qnty > 0) rows.add(answer("row_type", "gift", "product_code", rule.get("gift_code"), "price", Reports.text(price),
                    "gift_qnty", Reports.text(qnty), "gift_amount", Reports.text(qnty * price)));
        }
        rows.add(0, answer("row_type", "discount", "discount_order", Reports.text(order), "discount_order_amount", Reports.text(Math.round(total * order) / 100.0),
                "discount_payment", Reports.text(payment), "discount_payment_amount", Reports.text(Math.round(total * payment) / 100.0)));
        return answer("errorcode", "100", "mgs", "1", "gifttlist", rows);
    }

    /**
     * The loading notes of the salesman's distributions grouped for delivery on a day, or of one
     * group: per group (group_code) and product, what to load, with the move order that saved the
     * note ("NO" before it is saved).
     */
    private List<Map<String, Object>> loadingNotes(Session session, String date, String group) throws IOException {
        Map<String, Object> saved = new HashMap<>();
        for (Map<String, Object> note : sentRecords("transdistirbutorinsertmoveorder", session)) saved.put(String.valueOf(note.get("docnum")), note.get("movedocnum"));
        Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
        for (Object o : (List<?>) download("getgetdistlist", session, Map.of()).get("distlist")) {
            Map<?, ?> row = (Map<?, ?>) o;
            if (!String.valueOf(row.get("group_date")).equals(date) && !String.valueOf(row.get("group_code")).equals(group)) continue;
            Map<String, Object> line = lines.computeIfAbsent(row.get("group_code") + "/" + row.get("product_code") + "/" + row.get("unit_code"), key -> answer(
                    "move_docnum", saved.getOrDefault(String.valueOf(row.get("group_code")), "NO"), "group_code", row.get("group_code"), "group_date", row.get("group_date"),
                    "product_code", row.get("product_code"), "display_product", row.get("display_product"), "unit_code", row.get("unit_code"), "price", row.get("price"),
                    "display_delivery", session.user().get("display_treasurer")));
            for (String key : List.of("qnty", "amount", "gift_qnty", "gift_amount")) line.put(key, Reports.text(Reports.number(line.get(key)) + Reports.number(row.get(key))));
        }
        return new ArrayList<>(lines.values());
    }

    /** The records of an endpoint (received/&lt;endpoint&gt;.json) that the salesman sent. */
    private List<Map<String, Object>> sentRecords(String endpoint, Session session) throws IOException {
        List<Map<String, Object>> records = new ArrayList<>();
        if (!Files.isRegularFile(data.resolve("received").resolve(endpoint + ".json"))) return records;
        for (Map<String, Object> record : rows("received/" + endpoint + ".json")) {
            if (String.valueOf(session.user().get("treasurer_code")).equals(record.get("emp"))) records.add(record);
        }
        return records;
    }

    /**
     * A loading note that the deliverer saved (its group as "docnum"): stored as a send under the
     * number of the move order that the company makes of it, the next of the day.
     */
    private Object saveLoadingNote(Session session, Map<String, String> form) throws Refusal, IOException {
        if (loadingNotes(session, "", form.getOrDefault("docnum", "")).isEmpty()) throw new Refusal(404, "No loading note " + form.get("docnum"));
        long earlier = sentRecords("transdistirbutorinsertmoveorder", session).stream().filter(note -> String.valueOf(note.get("received")).startsWith(now("yyyy-MM-dd"))).count();
        String docnum = "АЧ-" + now("yyMMdd") + "-" + (earlier + 1);
        form.put("movedocnum", docnum);
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) store("transdistirbutorinsertmoveorder", session, form);
        reply.put("docnum", docnum);
        reply.put("descr", "Ачилт хадгалагдлаа: " + docnum);
        return reply;
    }

    /**
     * The distribution lines that the salesman delivered (the deliveries sent to getdistall) by
     * "docnum/product code", each with its delivery's docnum, pt, received, descr, send_lat and send_lan.
     */
    private Map<String, Map<?, ?>> deliveredLines(Session session) throws IOException {
        Map<String, Map<?, ?>> delivered = new HashMap<>();
        for (Map<String, Object> delivery : sentDocuments("getdistall", session, "", "9999-12-31")) {
            for (Object line : (List<?>) delivery.getOrDefault("stocks", List.of())) {
                Map<Object, Object> row = new HashMap<>((Map<?, ?>) line);
                for (String key : List.of("docnum", "pt", "received", "descr", "send_lat", "send_lan")) row.put(key, delivery.get(key));
                delivered.put(delivery.get("docnum") + "/" + row.get("code"), row);
            }
        }
        return delivered;
    }

    /**
     * The salesman's distributions dated date1..date2 as they stand: each line with what was
     * delivered (the deliveries sent to getdistall) or its cancelling, and the loading notes that
     * he saved, each line under the customer "T^Z50000" as the app files loading notes.
     */
    private Map<String, Object> distributionHistory(Session session, Map<String, String> form) throws IOException {
        String from = form.getOrDefault("date1", ""), to = form.getOrDefault("date2", "");
        Map<String, Map<?, ?>> delivered = deliveredLines(session);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : (List<?>) download("getgetdistlist", session, Map.of()).get("distlist")) {
            Map<String, Object> row = new LinkedHashMap<>();
            ((Map<?, ?>) o).forEach((key, value) -> row.put(String.valueOf(key), value));
            row.put("custname", row.get("display_customer"));
            Map<?, ?> line = delivered.getOrDefault(row.get("docnum") + "/" + row.get("product_code"), Map.of("dqnty", "0", "dprice", "0", "damount", "0"));
            // the download already gives a delivered line its payment type and note
            for (String key : List.of("dqnty", "dprice", "damount", "ddocdate", "send_lat", "send_lan")) if (line.get(key) != null) row.put(key, line.get(key));
            if (line.containsKey("pt")) row.putAll(answer("confirmed", "1", "confirmedtime", line.get("received"), "payable_amount", line.get("damount")));
            rows.add(row);
        }
        for (Map<String, Object> saved : sentRecords("transdistirbutorinsertmoveorder", session)) {
            for (Map<String, Object> row : loadingNotes(session, "", String.valueOf(saved.get("docnum")))) {
                row.putAll(answer("docnum", row.get("group_code"), "docdate", row.get("group_date"), "customer_code", "T^Z50000", "custname", "Түгээлтийн ачилтын паадан",
                        "order_docnum", row.get("move_docnum"), "confirmed", "4", "confirmedtime", saved.get("received"), "dqnty", "0", "dprice", "0", "damount", "0"));
                rows.add(row);
            }
        }
        rows.removeIf(row -> String.valueOf(row.get("docdate")).compareTo(from) < 0 || String.valueOf(row.get("docdate")).compareTo(to) > 0);
        return answer("count", String.valueOf(rows.size()), "errorcode", "100", "distlist", rows);
    }

    /** The salesman's orders (getzah) of the last day before today that he ordered on, per product and unit. */
    private Map<String, Object> lastOrders(Session session) throws IOException {
        List<Map<String, Object>> orders = sentDocuments("getzah", session, "", LocalDateTime.now().minusDays(1).toLocalDate().toString());
        String last = orders.stream().map(order -> String.valueOf(order.get("docdate")).substring(0, 10)).max(String::compareTo).orElse("");
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        for (Map<String, Object> order : orders) {
            if (!String.valueOf(order.get("docdate")).startsWith(last)) continue;
            for (Object o : (List<?>) order.getOrDefault("stocks", List.of())) {
                Map<?, ?> line = (Map<?, ?>) o;
                Map<String, Object> product = products.computeIfAbsent(line.get("code") + "/" + line.get("unit_code"), key -> answer("product_code", line.get("code"), "unit_code", line.get("unit_code"), "qnty", "0"));
                product.put("qnty", Reports.text(Reports.number(product.get("qnty")) + Reports.number(line.get("qnty"))));
            }
        }
        return answer("count", String.valueOf(products.size()), "errorcode", "100", "product", new ArrayList<>(products.values()));
    }

    /** The row with that code in downloads/&lt;file&gt;.json's array, or an empty one. */
    private Map<?, ?> rowOf(String file, String array, Object code) throws IOException {
        for (Object row : (List<?>) ((Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads").resolve(file + ".json")))).get(array)) {
            if (String.valueOf(((Map<?, ?>) row).get("code")).equals(String.valueOf(code))) return (Map<?, ?>) row;
        }
        return Map.of();
    }

    /** The name of the row with that code in downloads/<file>.json's array, or "". */
    private String nameOf(String file, String array, Object code) throws IOException {
        Object name = rowOf(file, array, code).get("name");
        return name == null ? "" : String.valueOf(name);
    }

    /** The salesman's sales (queued, getboruulalt, or sent online) dated str_date..end_date, one row per product line. */
    private Map<String, Object> salesHistory(Session session, Map<String, String> form) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String endpoint : List.of("getboruulalt", "getsenddatacustbyonline", "getsenddatacustbynovatonline")) {
            for (Map<String, Object> sale : sentDocuments(endpoint, session, form.getOrDefault("str_date", ""), form.getOrDefault("end_date", ""))) {
                Object customer = sale.get("costumercode");
                // a queued sale comes one line a document, a sale sent online with its lines in "stocks"
                for (Object o : sale.containsKey("stocks") ? (List<?>) sale.get("stocks") : List.of(sale)) {
                    Map<?, ?> line = (Map<?, ?>) o;
                    Map<String, Object> row = answer("docnum", sale.get("docnum"), "docdate", sale.get("docdate"), "customer_code", customer,
                            "display_customer", nameOf("getshoplist", "shoplist", customer), "payment_type", sale.get("payment_type"),
                            "product_code", line.get("code"), "unit_code", line.get("unit_code"), "qnty", line.get("qnty"), "price", line.get("price"),
                            "amount", line.get("amount"), "descr", sale.getOrDefault("descr", ""), "send_lat", sale.getOrDefault("send_lat", ""),
                            "send_lan", sale.getOrDefault("send_lan", ""), "send_time", sale.get("received"), "send_docnum", sale.get("docnum"),
                            "discount_amount", line.containsKey("hl") ? line.get("hl") : "0", "discount_percent", line.containsKey("hlv") ? line.get("hlv") : "0",
                            "gift_qnty", line.containsKey("giftq") ? line.get("giftq") : "0", "gift_amount", line.containsKey("gifta") ? line.get("gifta") : "0",
                            "billId", sale.getOrDefault("billid", ""), "billtype", sale.getOrDefault("billtype", ""), "order_docnum", "", "loandate", sale.getOrDefault("loandate", ""));
                    for (String key : List.of("discount_payment", "discount_payment_amount", "discount_order", "discount_order_amount")) {
                        if (sale.containsKey(key)) row.put(key, sale.get(key));
                    }
                    rows.add(row);
                }
            }
        }
        return answer("count", String.valueOf(rows.size()), "errorcode", "100", "custorders", rows);
    }

    /**
     * The invoices of one customer (the form's costumercode) that the salesman sold, one row per
     * product line, each with the quantity already returned against it (the "dismissstocks" of the
     * returns by invoice sent with getallsenddismiss or senddatainvtransstockmove).
     */
    private Map<String, Object> invoiceHistory(Session session, Map<String, String> form) throws IOException {
        Map<String, Double> returned = new HashMap<>();
        for (String endpoint : List.of("getallsenddismiss", "senddatainvtransstockmove")) {
            if (!Files.isRegularFile(data.resolve("received").resolve(endpoint + ".json"))) continue;
            for (Map<String, Object> record : rows("received/" + endpoint + ".json")) {
                Object list = String.valueOf(record.get("dismissvalue")).startsWith("{") ? ((Map<?, ?>) Json.parse((String) record.get("dismissvalue"))).get("dismissstocks") : null;
                for (Object o : list instanceof List ? (List<?>) list : List.of()) {
                    Map<?, ?> line = (Map<?, ?>) o;
                    returned.merge(line.get("docnum") + "/" + line.get("product_code"), Double.parseDouble(String.valueOf(line.get("qnty"))), Double::sum);
                }
            }
        }
        Map<String, Map<?, ?>> products = new HashMap<>();
        for (Object row : (List<?>) ((Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads").resolve("getdproductupdate.json")))).get("product")) {
            products.put(String.valueOf(((Map<?, ?>) row).get("code")), (Map<?, ?>) row);
        }
        String customer = form.getOrDefault("costumercode", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String endpoint : List.of("getboruulalt", "getsenddatacustbyonline", "getsenddatacustbynovatonline")) {
            for (Map<String, Object> sale : sentDocuments(endpoint, session, "", "9999-12-31")) {
                if (!customer.equals(String.valueOf(sale.get("costumercode")))) continue;
                for (Object o : sale.containsKey("stocks") ? (List<?>) sale.get("stocks") : List.of(sale)) {
                    Map<?, ?> line = (Map<?, ?>) o;
                    Map<?, ?> product = products.getOrDefault(String.valueOf(line.get("code")), Map.of());
                    Map<String, Object> row = answer("docnum", sale.get("docnum"), "docdate", sale.get("docdate"), "display_customer", nameOf("getshoplist", "shoplist", customer),
                            "payment_type", sale.get("payment_type"), "product_code", line.get("code"), "display_product", product.containsKey("name") ? product.get("name") : "",
                            "barcode", product.containsKey("barcode") ? product.get("barcode") : "", "serial_number", "", "qnty", line.get("qnty"),
                            "qntydiss", Reports.text(returned.getOrDefault(sale.get("docnum") + "/" + line.get("code"), 0.0)), "price", line.get("price"), "amount", line.get("amount"),
                            "unit_code", line.get("unit_code"), "display_unit", nameOf("getdproductunit", "punit", line.get("unit_code")), "descr", sale.getOrDefault("descr", ""),
                            "send_lat", sale.getOrDefault("send_lat", ""), "send_lan", sale.getOrDefault("send_lan", ""), "send_time", sale.get("received"),
                            "gift_qnty", line.containsKey("giftq") ? line.get("giftq") : "0", "gift_amount", line.containsKey("gifta") ? line.get("gifta") : "0",
                            "billId", sale.getOrDefault("billid", ""), "billtype", sale.getOrDefault("billtype", ""),
                            "tax", endpoint.equals("getsenddatacustbyonline") ? "тийм" : "үгүй", "order_docnum", "", "discount_percent", line.containsKey("hlv") ? line.get("hlv") : "0",
                            "discount_amount", line.containsKey("hl") ? line.get("hl") : "0", "payable_amount", line.get("amount"), "send_docnum", sale.get("docnum"),
                            "brand_code", product.containsKey("brand_code") ? product.get("brand_code") : "", "display_brand", nameOf("getdproductbrand", "catinfo", product.get("brand_code")),
                            "category_code", product.containsKey("category_code") ? product.get("category_code") : "", "display_category", nameOf("getdproductcat", "catinfo", product.get("category_code")),
                            "base_qnty", line.get("qnty"), "rownum", product.containsKey("rownum") ? product.get("rownum") : "0");
                    rows.add(row);
                }
            }
        }
        return answer("count", String.valueOf(rows.size()), "errorcode", "100", "custorders", rows);
    }

    /** The salesman's orders (getzah sends) dated str_date..end_date, one row per product line. */
    private Map<String, Object> moveOrderHistory(Session session, Map<String, String> form) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : sentDocuments("getzah", session, form.getOrDefault("str_date", ""), form.getOrDefault("end_date", ""))) {
            Object customer = order.containsKey("costumercode") ? order.get("costumercode") : order.get("customer_code");
            for (Object o : (List<?>) order.getOrDefault("stocks", List.of())) {
                Map<?, ?> line = (Map<?, ?>) o;
                Map<String, Object> row = answer("docnum", order.get("docnum"), "docdate", order.get("docdate"), "descr", order.getOrDefault("descr", ""),
                        "product_code", line.get("code"), "display_product", nameOf("getdproductupdate", "product", line.get("code")),
                        "unit_code", line.get("unit_code"), "display_unit", nameOf("getdproductunit", "punit", line.get("unit_code")), "qnty", line.get("qnty"), "price", line.get("price"),
                        "amount", line.get("amount"), "gift_qnty", line.containsKey("giftq") ? line.get("giftq") : "0",
                        "gift_amount", line.containsKey("gifta") ? line.get("gifta") : "0", "customer_code", customer,
                        "display_customer", nameOf("getshoplist", "shoplist", customer), "send_lat", order.getOrDefault("send_lat", ""),
                        "send_lan", order.getOrDefault("send_lan", ""), "payment_type", order.containsKey("pt") ? order.get("pt") : order.getOrDefault("payment_type", ""),
                        "send_time", order.containsKey("docdatetime") ? order.get("docdatetime") : order.get("received"), "display_delivery", order.containsKey("dc") ? order.get("dc") : "", "loandate", order.getOrDefault("loandate", ""));
                // not delivered yet
                for (String key : List.of("delivery_unit", "display_delivery_unit", "delivery_send_time", "group_code", "group_date")) row.put(key, "");
                for (String key : List.of("delivery_qnty", "delivery_price", "delivery_amount")) row.put(key, "0");
                row.put("order_docnum", "NO");
                rows.add(row);
            }
        }
        return answer("count", String.valueOf(rows.size()), "errorcode", "100", "distlist", rows);
    }

    /**
     * The stored document's answer: its docnum, and for a VAT sale (getsenddatacustbyonline) the receipt
     * that the tax system would register: a bill id from the company's TIN, the time and a counter,
     * QR data, a lottery number for a receipt to a person (billtype 1), the VAT within the amount.
     */
    private Object onlineDocument(String endpoint, Session session, Object stored, Map<String, String> form) {
        @SuppressWarnings("unchecked")
        Map<String, Object> reply = (Map<String, Object>) stored;
        Map<?, ?> sale = (Map<?, ?>) Json.parse(form.get("value"));
        reply.put("docnum", String.valueOf(sale.get("docnum")));
        if (endpoint.equals("getsenddatacustbyonline")) {
            double total = 0;
            for (Object line : (List<?>) sale.get("stocks")) total += Double.parseDouble(String.valueOf(((Map<?, ?>) line).get("amount")));
            String billId = ((Map<?, ?>) session.company().get("InfoCompany")).get("ttd") + now("yyyyMMddHHmmss") + String.format("%06d", receipts.incrementAndGet());
            reply.put("dtd", billId);
            reply.put("qrcode", HexFormat.of().formatHex(seed()) + billId);
            reply.put("lot", "1".equals(String.valueOf(sale.get("billtype"))) ? "ДМ" + String.format("%08d", random.nextInt(100000000)) : "");
            reply.put("vatamount", String.format(Locale.ROOT, "%.2f", total / 11));
            reply.put("vat", String.format(Locale.ROOT, "%.2f", total));
        }
        return reply;
    }

    /**
     * A password change: "oldpwd" must be the SHA-1 (hex) of the user's password, as the app keeps
     * it; then "newpwsd" replaces it in users.json. msg 1 when changed, 0 when refused.
     */
    private Map<String, Object> changePassword(Session session, Map<String, String> form) throws IOException {
        synchronized (CompanyServer.class) {
            List<Map<String, Object>> users = rows("users.json");
            for (Map<String, Object> user : users) {
                if (!(user.get("username").equals(session.user().get("username")) && user.get("company").equals(session.user().get("company")))) continue;
                String old;
                try {
                    old = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(String.valueOf(user.get("password")).getBytes(StandardCharsets.UTF_8)));
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                String changed = form.getOrDefault("newpwsd", "");
                if (!old.equalsIgnoreCase(form.getOrDefault("oldpwd", "")) || changed.isEmpty()) break;
                user.put("password", changed);
                Files.writeString(data.resolve("users.json"), Json.write(users));
                return answer("errorcode", "100", "msg", "1", "descr", "Нууц үг солигдлоо");
            }
        }
        return answer("errorcode", "100", "msg", "0", "descr", "Хуучин нууц үг буруу байна");
    }

    /** The salesmen of the user's company (users.json), each with the number of customers on its route. */
    private Map<String, Object> salesmanList(Session session) throws IOException {
        List<?> customers = (List<?>) ((Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads/getshoplist.json")))).get("shoplist");
        List<Map<String, Object>> salesmen = new ArrayList<>();
        for (Map<String, Object> user : rows("users.json")) {
            if (!user.get("company").equals(session.company().get("code"))) continue;
            long shops = customers.stream().filter(c -> user.get("treasurer_code").equals(((Map<?, ?>) c).get("treasurer_code"))).count();
            salesmen.add(answer("code", user.get("treasurer_code"), "gcm_regid", "", "treasurer_code", user.get("treasurer_code"),
                    "descr", user.get("work_type"), "salesman_username", user.get("username") + "@" + user.get("company"),
                    "sync_setting", session.company().get("sync_setting"), "worktime_start", session.company().get("worktime_start"),
                    "worktime_end", session.company().get("worktime_end"), "name", user.get("display_treasurer"),
                    "shop_count", String.valueOf(shops), "cellphone", user.getOrDefault("phone", "")));
        }
        return answer("count", String.valueOf(salesmen.size()), "errorcode", "100", "salesmanlist", salesmen);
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

    /** checkvat: {"name"} of the register number "regno"; checkvat30: its TIN as {"data"}; checktin30: {"data": the taxpayer} of "tin". */
    private Object taxpayer(String endpoint, Map<String, String> form) throws IOException {
        String key = endpoint.equals("checktin30") ? "tin" : "regno";
        Map<String, Object> found = null;
        for (Map<String, Object> row : rows("taxpayers.json")) {
            if (String.valueOf(row.get(key)).equals(form.get(key))) found = row;
        }
        if (endpoint.equals("checkvat")) return answer("name", found == null ? "" : found.get("name"));
        if (endpoint.equals("checkvat30")) return answer("data", found == null ? "" : found.get("tin"));
        return answer("data", found == null ? answer("name", "") : found);
    }

    private static Map<String, Object> answer(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
