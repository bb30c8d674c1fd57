package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The reports and histories of the company server stand-in (CompanyServer hands them here),
 * answered from its data files and from what the app sent, for the request's dates.
 * <p>
 * ledger.json holds the company's books before the app's work: its accounts ("accounts": code to
 * name; "receivable" is the customers' account, "cash" the salesman's cash in hand) and their
 * documents ("entries": acc, the customer or salesman it belongs to as "owner", Doc_date, Doc_num,
 * Descr, debit, credit). On top come the documents that the app sent, as the server keeps them in
 * received/&lt;endpoint&gt;.json: a payment (getorlgo) credits the customer's receivable and debits
 * the collecting salesman's cash; a sale (getboruulalt), at its lines less its payment and order
 * discounts, on credit or by transfer debits the customer's receivable, a cash sale the salesman's
 * cash; so does a sale sent online (getsenddatacustbyonline, getsenddatacustbynovatonline). A document sent twice counts once.
 * ledger.json also holds the goods each salesman loaded or gave back ("moves"; his stock at the
 * start of the books is downloads/getdinvlastqntyget.json), his pay ("salary": a day's wage and a
 * percent of the day's sales), his monthly plans ("plans": per product, and per brand in kg) and
 * the days of credit the company gives ("credit_days") and its promotions ("discounts", for
 * CompanyServer's getdiscountinfo); a customer's and a salesman's credit left
 * (getcreditlimit, getsalesmancreditlimit) come from the same books.
 */
final class Reports {
    static final Set<String> ENDPOINTS = Set.of("getrepsalesmans", "reportpaydet", "getrepavlaga", "reportpaytot",
            "getdgethandinhistory", "reporthandflow", "getdeblast", "getdgetdismisshistorymerchant", "getdgetdismisshistory",
            "getsalesmansalesman", "getdrepsalesmansalary", "getreportsalesman", "getgetdataplanbysalesmanmounth",
            "getreportsalesmandrefplanproductmove", "reportcardappcardlistcredit",
            "geteverydayreportvsit", "geteverydayreportamountsday", "getdsalesmanrepeverydayshop", "geteverydayrepgiftdismissbycust",
            "getgetvatamountverydaybycust", "geteverydayrepinv", "getdsalesmanrepinvbyvat", "getdsalesmanrepinvbynovat", "getcreditlimit", "getsalesmancreditlimit");
    /** The payment types of a sale that the customer owes (the app's own words). */
    static final Set<String> OWED = Set.of("Зээлээр", "Дансаар");
    /** The endpoints of the sales: queued for sending, and sent while online with or without VAT. */
    static final List<String> SALES = List.of("getboruulalt", "getsenddatacustbyonline", "getsenddatacustbynovatonline");

    record Entry(String acc, String owner, String date, String docnum, String descr, double debit, double credit) {
    }

    private final Path data;
    private final Map<String, Object> user;
    private final Map<?, ?> ledger;

    Reports(Path data, Map<String, Object> user) throws IOException {
        this.data = data;
        this.user = user;
        this.ledger = (Map<?, ?>) Json.parse(Files.readString(data.resolve("ledger.json")));
    }

    Map<String, Object> answer(String endpoint, Map<String, String> form) throws IOException {
        String from = form.getOrDefault("date1", form.getOrDefault("str_date", ""));
        String to = form.getOrDefault("date2", form.getOrDefault("end_date", ""));
        switch (endpoint) {
            case "getrepsalesmans":
                return reply("salesman", statement(form.getOrDefault("costumercode", "").replaceFirst("^dist_?", ""), from, to, false));
            case "reportpaydet":
                return reply("hand", statement(form.getOrDefault("customer", ""), from, to, true));
            case "getrepavlaga":
                return reply("salesman", receivables(from, to, form.getOrDefault("send_type", "0")));
            case "reportpaytot":
                return reply("hand", payTotals(from, to, form.getOrDefault("customer", "")));
            case "getdgethandinhistory":
                return reply("handin", handIns(from, to));
            case "getdgetdismisshistorymerchant":
                return reply("dismiss", lines(List.of("gethugtsany"), from, to));
            case "getdgetdismisshistory":
                return reply("dismiss", lines(List.of("getallsenddismissall", "getallsenddismiss"), from, to));
            case "getsalesmansalesman":
                return reply("salesman", inventory(from, to));
            case "getdrepsalesmansalary":
                return reply("dsreport", salary(from, to));
            case "getreportsalesman":
                return salesmanDay(from);
            case "getgetdataplanbysalesmanmounth":
                return reply("data", brandPlans(month(form.getOrDefault("date1", String.valueOf(LocalDate.now().getMonthValue())))));
            case "getreportsalesmandrefplanproductmove":
                return reply("ivnvat", productPlans(month(form.get("date1"))));
            case "reportcardappcardlistcredit":
                return reply("hand", credits(from, to));
            case "geteverydayreportvsit":
                return reply("visit", List.of(visits(from)));
            case "geteverydayreportamountsday":
                return reply("visit", List.of(goodsOfDay(from)));
            case "getdsalesmanrepeverydayshop":
                return reply("dreport", takings(from));
            case "geteverydayrepgiftdismissbycust":
                return reply("dreport", giftsAndReturns(from));
            case "getgetvatamountverydaybycust":
                return reply("dreport", vatSales(from));
            case "geteverydayrepinv":
                return reply("salesman", productsByPayment(from, null));
            case "getdsalesmanrepinvbyvat":
                return reply("ivnvat", productsByPayment(from, true));
            case "getdsalesmanrepinvbynovat":
                return reply("ivnvat", productsByPayment(from, false));
            case "getcreditlimit":
                // what the customer (the form's value) may still buy on credit: its limit less what it owes
                return Map.of("errorcode", "100", "credit_limit", text(creditLimit(customers().getOrDefault(form.getOrDefault("value", ""), Map.of()))
                        - balance(entries(), account("receivable"), form.getOrDefault("value", ""), "", "9999-12-31")[3]));
            case "getsalesmancreditlimit":
                // what the salesman may still sell on credit: his limit (users.json salesman_limits) less what his customers owe
                double owed = 0;
                for (String customer : customers().keySet()) owed += balance(entries(), account("receivable"), customer, "", "9999-12-31")[3];
                return Map.of("errorcode", "100", "deb_last", text(number(user.get("salesman_limits")) - owed));
            case "getdeblast":
                // the receivable of the customer (the form's value) after every document so far
                return Map.of("errorcode", "100", "deb_last", text(balance(entries(), account("receivable"), form.getOrDefault("value", ""), "", "9999-12-31")[3]));
            default:
                return reply("hand", handFlow(from, to));
        }
    }

    private static Map<String, Object> reply(String array, List<Map<String, Object>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("count", String.valueOf(rows.size()));
        reply.put("errorcode", "100");
        reply.put(array, rows);
        return reply;
    }

    private String treasurer() {
        return String.valueOf(user.get("treasurer_code"));
    }

    private String accountName(String acc) {
        return String.valueOf(((Map<?, ?>) ledger.get("accounts")).get(acc));
    }

    private String account(String role) {
        return String.valueOf(ledger.get(role));
    }

    /** The rows that the app sent to an endpoint, each with its record's sender ("emp") and time ("received"). */
    private List<Map<String, Object>> sent(String endpoint) throws IOException {
        List<Map<String, Object>> documents = new ArrayList<>();
        Path file = data.resolve("received").resolve(endpoint + ".json");
        if (!Files.isRegularFile(file)) return documents;
        Set<String> seen = new HashSet<>();
        for (Object record : (List<?>) Json.parse(Files.readString(file))) {
            Object value = ((Map<?, ?>) record).get("value");
            if (value == null && ((Map<?, ?>) record).get("dismissvalue") instanceof String) value = Json.parse((String) ((Map<?, ?>) record).get("dismissvalue"));
            for (Object o : value instanceof List ? (List<?>) value : value instanceof Map ? List.of(value) : List.of()) {
                Map<String, Object> document = new LinkedHashMap<>();
                ((Map<?, ?>) o).forEach((k, v) -> document.put(String.valueOf(k), v));
                String docnum = String.valueOf(document.containsKey("Doc_num") ? document.get("Doc_num") : document.get("docnum"));
                if (!seen.add(docnum)) continue;
                document.put("emp", ((Map<?, ?>) record).get("emp"));
                document.put("received", ((Map<?, ?>) record).get("received"));
                documents.add(document);
            }
        }
        return documents;
    }

    static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Every document of the books and of what the app sent, in date order. */
    private List<Entry> entries() throws IOException {
        List<Entry> entries = new ArrayList<>();
        for (Object o : (List<?>) ledger.get("entries")) {
            Map<?, ?> e = (Map<?, ?>) o;
            entries.add(new Entry(String.valueOf(e.get("acc")), String.valueOf(e.get("owner")), String.valueOf(e.get("Doc_date")),
                    String.valueOf(e.get("Doc_num")), String.valueOf(e.get("Descr")), number(e.get("debit")), number(e.get("credit"))));
        }
        for (Map<String, Object> payment : sent("getorlgo")) {
            double amount = number(payment.get("amount"));
            String date = String.valueOf(payment.get("Doc_date")), docnum = String.valueOf(payment.get("Doc_num"));
            String descr = String.valueOf(payment.getOrDefault("descr", ""));
            entries.add(new Entry(account("receivable"), String.valueOf(payment.get("costumercode")), date, docnum, descr, 0, amount));
            entries.add(new Entry(account("cash"), String.valueOf(payment.get("emp")), date, docnum, descr, amount, 0));
        }
        // sales queued for sending (getboruulalt) and sales sent while online, with or without VAT,
        // at what they brought: their lines less the sale's payment and order discounts
        for (String endpoint : SALES)
        for (Map<String, Object> sale : sent(endpoint)) {
            double amount = brought(sale);
            boolean owed = OWED.contains(String.valueOf(sale.get("payment_type")));
            entries.add(new Entry(account(owed ? "receivable" : "cash"), String.valueOf(owed ? sale.get("costumercode") : sale.get("emp")),
                    String.valueOf(sale.get("docdate")).substring(0, 10), String.valueOf(sale.get("docnum")),
                    String.valueOf(sale.get("payment_type")), amount, 0));
        }
        entries.sort(Comparator.comparing(Entry::date).thenComparing(Entry::docnum));
        return entries;
    }

    /** What a sale brought, as the books take it: its lines less its payment and order discounts. */
    private static double brought(Map<String, Object> sale) {
        double amount = -number(sale.get("discount_order_amount")) - number(sale.get("discount_payment_amount"));
        for (Object line : (List<?>) sale.getOrDefault("stocks", List.of())) amount += number(((Map<?, ?>) line).get("amount"));
        return amount;
    }

    /** What the salesman's sales of the day brought, by "customer\tpayment type". */
    private Map<String, Double> broughtOn(String date) throws IOException {
        Map<String, Double> byCustomer = new LinkedHashMap<>();
        for (String endpoint : SALES) for (Map<String, Object> sale : sent(endpoint)) {
            if (treasurer().equals(sale.get("emp")) && String.valueOf(sale.get("docdate")).startsWith(date)) {
                byCustomer.merge(sale.get("costumercode") + "\t" + sale.get("payment_type"), brought(sale), Double::sum);
            }
        }
        return byCustomer;
    }

    /** The salesman's customers (downloads/getshoplist.json), code to row. */
    private Map<String, Map<?, ?>> customers() throws IOException {
        Map<?, ?> file = (Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads").resolve("getshoplist.json")));
        Map<String, Map<?, ?>> customers = new LinkedHashMap<>();
        for (Object o : (List<?>) file.get("shoplist")) {
            Map<?, ?> row = (Map<?, ?>) o;
            if (treasurer().equals(row.get("treasurer_code"))) customers.put(String.valueOf(row.get("code")), row);
        }
        return customers;
    }

    /** Balance (debit less credit) of one owner's account before from, flows in from..to and balance after to. */
    private double[] balance(List<Entry> entries, String acc, String owner, String from, String to) {
        double[] b = new double[4];
        for (Entry e : entries) {
            if (!e.acc().equals(acc) || !e.owner().equals(owner) || e.date().compareTo(to) > 0) continue;
            if (e.date().compareTo(from) < 0) b[0] += e.debit() - e.credit();
            else {
                b[1] += e.debit();
                b[2] += e.credit();
            }
        }
        b[3] = b[0] + b[1] - b[2];
        return b;
    }

    /**
     * A customer's statement per account: the opening balance, then each document with the
     * running balance; in the detail form only the documents, each with the period's opening and
     * closing balance (the payment-detail screen reads them from its first row).
     */
    private List<Map<String, Object>> statement(String customer, String from, String to, boolean detail) throws IOException {
        List<Entry> entries = entries();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String acc : ((Map<?, ?>) ledger.get("accounts")).keySet().stream().map(String::valueOf).toList()) {
            if (acc.equals(account("cash"))) continue;
            double[] b = balance(entries, acc, customer, from, to);
            double running = b[0];
            if (entries.stream().noneMatch(e -> e.acc().equals(acc) && e.owner().equals(customer) && e.date().compareTo(to) <= 0)) continue;
            if (!detail) rows.add(statementRow(acc, from, "", accountName(acc), running, 0, 0, running, detail));
            for (Entry e : entries) {
                if (!e.acc().equals(acc) || !e.owner().equals(customer) || e.date().compareTo(from) < 0 || e.date().compareTo(to) > 0) continue;
                double after = running + e.debit() - e.credit();
                rows.add(statementRow(acc, e.date(), e.docnum(), e.descr(), detail ? b[0] : running, e.debit(), e.credit(), detail ? b[3] : after, detail));
                running = after;
            }
        }
        return rows;
    }

    private Map<String, Object> statementRow(String acc, String date, String docnum, String descr, double first, double debit, double credit, double last, boolean detail) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Doc_date", date);
        row.put("Doc_num", docnum);
        row.put("Descr", descr);
        row.put("AmountFirst", text(first));
        row.put("AmountDebet", text(debit));
        row.put("AmountKredit", text(credit));
        row.put("AmountLast", text(last));
        row.put(detail ? "acc1" : "acc", acc);
        row.put(detail ? "Display_Acc" : "display_acc", accountName(acc));
        return row;
    }

    /** Each customer of the salesman with the receivable's opening balance, flows and closing balance. */
    private List<Map<String, Object>> receivables(String from, String to, String type) throws IOException {
        List<Entry> entries = entries();
        int day = LocalDate.parse(to).getDayOfWeek().getValue();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<?, ?>> customer : customers().entrySet()) {
            double[] b = balance(entries, account("receivable"), customer.getKey(), from, to);
            // 1: with a balance; 2: with a balance and on the route of the end date
            if (!type.equals("0") && b[3] == 0) continue;
            Object days = customer.getValue().get("days_number");
            if (type.equals("2") && days != null && !List.of(String.valueOf(days).split(",")).contains(String.valueOf(day))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("customer", customer.getKey());
            row.put("cust", customer.getValue().get("name"));
            row.put("deb_first", text(b[0]));
            row.put("deb_flow", text(b[1]));
            row.put("kre_flow", text(b[2]));
            row.put("deb_last", text(b[3]));
            rows.add(row);
        }
        return rows;
    }

    /** Per customer (or the one asked for) with a receivable: the balance owed before, what was owed and paid from..to, and after. */
    private List<Map<String, Object>> payTotals(String from, String to, String only) throws IOException {
        List<Entry> entries = entries();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<?, ?>> customer : customers().entrySet()) {
            if (!only.isEmpty() && !only.equals(customer.getKey())) continue;
            double[] b = balance(entries, account("receivable"), customer.getKey(), from, to);
            if (b[1] == 0 && b[2] == 0 && b[0] == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("acc", accountName(account("receivable")));
            row.put("account", account("receivable"));
            row.put("customer", customer.getKey());
            row.put("cust", customer.getValue().get("name"));
            row.put("kre_first", text(b[0]));
            row.put("deb_flow", text(b[1]));
            row.put("kre_flow", text(b[2]));
            row.put("kre_last", text(b[3]));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The product lines of the documents that the salesman sent to those endpoints (expiry
     * notices, returns) dated from..to, one row per line, in date and document order.
     */
    private List<Map<String, Object>> lines(List<String> endpoints, String from, String to) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String endpoint : endpoints) {
            for (Map<String, Object> document : sent(endpoint)) {
                String date = String.valueOf(document.get("docdate"));
                date = date.length() > 10 ? date.substring(0, 10) : date;
                if (!treasurer().equals(document.get("emp")) || date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
                List<?> stocks = document.get("stocks") instanceof List ? (List<?>) document.get("stocks") : List.of(document);
                int rownum = 0;
                for (Object o : stocks) {
                    Map<?, ?> line = (Map<?, ?>) o;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("send_docnum", document.get("docnum"));
                    row.put("docdate", date);
                    row.put("customer_code", document.containsKey("customer_code") ? document.get("customer_code") : document.get("costumercode"));
                    row.put("product_code", line.containsKey("product_code") ? line.get("product_code") : line.get("code"));
                    row.put("unit_code", line.containsKey("unit_code") ? line.get("unit_code") : "");
                    row.put("qnty", line.get("qnty"));
                    row.put("price", line.get("price"));
                    row.put("amount", line.get("amount"));
                    row.put("descr", document.getOrDefault("descr", ""));
                    row.put("payment_type", document.getOrDefault("payment_type", ""));
                    row.put("dismiss_comment_code", document.getOrDefault("cm", ""));
                    row.put("merchant_category", document.getOrDefault("merchant_category", ""));
                    row.put("lastdate", line.containsKey("lastdate") ? line.get("lastdate") : "");
                    row.put("rownum", String.valueOf(++rownum));
                    row.put("state", "");
                    row.put("send_lat", document.getOrDefault("send_lat", ""));
                    row.put("send_lan", document.getOrDefault("send_lan", ""));
                    row.put("send_time", document.containsKey("docdatetime") ? document.get("docdatetime") : document.get("received"));
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("docdate"))).thenComparing(r -> String.valueOf(r.get("send_docnum"))));
        return rows;
    }

    /** The payments that the salesman collected from..to. */
    private List<Map<String, Object>> handIns(String from, String to) throws IOException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> payment : sent("getorlgo")) {
            String date = String.valueOf(payment.get("Doc_date"));
            if (!treasurer().equals(payment.get("emp")) || date.compareTo(from) < 0 || date.compareTo(to) > 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("send_docnum", payment.get("Doc_num"));
            row.put("Doc_date", date);
            row.put("Descr", payment.getOrDefault("descr", ""));
            row.put("Kre_cust", payment.get("costumercode"));
            row.put("Amount", payment.get("amount"));
            row.put("send_lat", payment.getOrDefault("send_lat", ""));
            row.put("send_lan", payment.getOrDefault("send_lan", ""));
            row.put("send_time", payment.get("received"));
            row.put("treasurer_code", treasurer());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("Doc_date"))).thenComparing(r -> String.valueOf(r.get("send_docnum"))));
        return rows;
    }

    /** The salesman's cash in hand: each document with the running balance, and the period's opening and closing. */
    private List<Map<String, Object>> handFlow(String from, String to) throws IOException {
        List<Entry> entries = entries();
        String cash = account("cash");
        double[] b = balance(entries, cash, treasurer(), from, to);
        double running = b[0];
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : entries) {
            if (!e.acc().equals(cash) || !e.owner().equals(treasurer()) || e.date().compareTo(from) < 0 || e.date().compareTo(to) > 0) continue;
            running += e.debit() - e.credit();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Display_Account", accountName(cash));
            row.put("Doc_date", e.date());
            row.put("Doc_num", e.docnum());
            row.put("Descr", e.descr());
            row.put("Debetflow", text(e.debit()));
            row.put("Kreditflow", text(e.credit()));
            row.put("FlowLast", text(running));
            row.put("deb_first", text(b[0]));
            row.put("deb_firstV", text(b[0]));
            row.put("deb_last", text(b[3]));
            row.put("deb_lastV", text(b[3]));
            rows.add(row);
        }
        return rows;
    }

    /**
     * One product line of a sale or return that the salesman sent, in the product's base unit, with
     * its discount (a document's discounts go with its first line) and its gift's quantity and amount.
     */
    record Line(String date, String docnum, String customer, String product, double qnty, double amount, String paymentType, double gift, double discount, double giftQnty) {
    }

    /** A customer's credit limit (downloads/getshoplist.json, its own or the defaults'). */
    private double creditLimit(Map<?, ?> shop) throws IOException {
        Map<?, ?> defaults = (Map<?, ?>) download("getshoplist").get("defaults");
        return number(shop.containsKey("credit_limit") ? shop.get("credit_limit") : defaults == null ? null : defaults.get("credit_limit"));
    }

    private Map<?, ?> download(String endpoint) throws IOException {
        return (Map<?, ?>) Json.parse(Files.readString(data.resolve("downloads").resolve(endpoint + ".json")));
    }

    /** The rows of a download file's array, by their code. */
    private Map<String, Map<?, ?>> byCode(String endpoint, String array) throws IOException {
        Map<String, Map<?, ?>> rows = new LinkedHashMap<>();
        for (Object o : (List<?>) download(endpoint).get(array)) rows.put(String.valueOf(((Map<?, ?>) o).get("code")), (Map<?, ?>) o);
        return rows;
    }

    /** The lines of the salesman's sales (or returns), a box counted as its pieces (downloads/getdproducteq.json). */
    private List<Line> lines(List<String> endpoints) throws IOException {
        List<Line> lines = new ArrayList<>();
        List<?> equivalents = (List<?>) download("getdproducteq").get("productequivalent");
        for (String endpoint : endpoints) {
            for (Map<String, Object> document : sent(endpoint)) {
                if (!treasurer().equals(document.get("emp"))) continue;
                String date = String.valueOf(document.get("docdate"));
                List<?> stocks = document.get("stocks") instanceof List ? (List<?>) document.get("stocks") : List.of(document);
                double discount = number(document.get("discount_order_amount")) + number(document.get("discount_payment_amount"));
                for (Object o : stocks) {
                    Map<?, ?> line = (Map<?, ?>) o;
                    String product = String.valueOf(line.get("code"));
                    double qnty = number(line.get("qnty"));
                    for (Object e : equivalents) {
                        Map<?, ?> eq = (Map<?, ?>) e;
                        if (product.equals(eq.get("product_code")) && String.valueOf(eq.get("unit_code")).equals(line.get("unit_code"))) qnty *= number(eq.get("qnty"));
                    }
                    lines.add(new Line(date.length() > 10 ? date.substring(0, 10) : date, String.valueOf(document.get("docnum")),
                            String.valueOf(document.get("costumercode")), product, qnty, number(line.get("amount")), String.valueOf(document.get("payment_type")),
                            number(line.get("gifta")), number(line.get("hl")) + discount, number(line.get("giftq"))));
                    discount = 0;
                }
            }
        }
        return lines;
    }

    private List<Line> sales() throws IOException {
        return lines(SALES);
    }

    /**
     * The salesman's stock of each product before from (the stock of downloads/getdinvlastqntyget.json
     * at the start of the books, with the moves of ledger.json, the sales and the returns), and its
     * moves from..to: loaded, returned by customers, sold, given back, and what is left.
     */
    private List<Map<String, Object>> inventory(String from, String to) throws IOException {
        List<Line> sales = sales(), returns = lines(List.of("getallsenddismissall", "getallsenddismiss"));
        Map<String, Map<?, ?>> categories = byCode("getdproductcat", "catinfo"), brands = byCode("getdproductbrand", "catinfo");
        Map<String, Map<?, ?>> products = byCode("getdproductupdate", "product");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : (List<?>) download("getdinvlastqntyget").get("product")) {
            Map<?, ?> stock = (Map<?, ?>) o;
            String code = String.valueOf(stock.get("code"));
            if (!treasurer().equals(stock.get("treasurer_code")) || !products.containsKey(code)) continue;
            double[] q = new double[5]; // first, loaded, returned, sold, given back
            q[0] = number(stock.get("treasurer_last_qnty"));
            for (Object m : (List<?>) ledger.get("moves")) {
                Map<?, ?> move = (Map<?, ?>) m;
                if (!treasurer().equals(move.get("treasurer_code")) || !code.equals(move.get("product_code"))) continue;
                double qnty = number(move.get("qnty"));
                String date = String.valueOf(move.get("Doc_date"));
                if (date.compareTo(from) < 0) q[0] += qnty;
                else if (date.compareTo(to) <= 0) q[qnty > 0 ? 1 : 4] += Math.abs(qnty);
            }
            for (Line line : returns) if (line.product().equals(code)) {
                if (line.date().compareTo(from) < 0) q[0] += line.qnty();
                else if (line.date().compareTo(to) <= 0) q[2] += line.qnty();
            }
            // a gift leaves the stock with the sale, as goods given out
            for (Line line : sales) if (line.product().equals(code)) {
                if (line.date().compareTo(from) < 0) q[0] -= line.qnty() + line.giftQnty();
                else if (line.date().compareTo(to) <= 0) {
                    q[3] += line.qnty();
                    q[4] += line.giftQnty();
                }
            }
            Map<?, ?> product = products.get(code);
            Map<?, ?> category = categories.get(String.valueOf(product.get("category_code")));
            Map<?, ?> brand = brands.get(String.valueOf(product.get("brand_code")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", code);
            row.put("name", product.get("name"));
            row.put("gname1", brand == null ? "" : brand.get("name"));
            row.put("gname2", category == null ? product.get("category_code") : category.get("name"));
            row.put("firstqnty", text(q[0]));
            row.put("moveqnty", text(q[1]));
            row.put("inother", text(q[2]));
            row.put("saleqnty", text(q[3]));
            row.put("outother", text(q[4]));
            row.put("lastqnty", text(q[0] + q[1] + q[2] - q[3] - q[4]));
            rows.add(row);
        }
        rows.sort(Comparator.comparing(r -> String.valueOf(r.get("gname2"))));
        return rows;
    }

    /**
     * The stock downloads (getdinvlastqntyget, getdproductlstqnty): each of the salesman's products with the
     * store's stock as its data file has it and his stock left today, by the inventory.
     */
    Map<String, Object> stock() throws IOException {
        Map<String, Map<?, ?>> store = new LinkedHashMap<>();
        for (Object o : (List<?>) download("getdinvlastqntyget").get("product")) {
            if (treasurer().equals(((Map<?, ?>) o).get("treasurer_code"))) store.put(String.valueOf(((Map<?, ?>) o).get("code")), (Map<?, ?>) o);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> stock : inventory(LocalDate.now().toString(), LocalDate.now().toString())) {
            rows.add(Map.of("treasurer_code", treasurer(), "code", stock.get("code"),
                    "stock_last_qnty", store.get(stock.get("code")).get("stock_last_qnty"), "treasurer_last_qnty", stock.get("lastqnty")));
        }
        return reply("product", rows);
    }

    /**
     * The salesman's pay earned from..to, as it grows on each day he sold: a day's wage and his
     * share of the day's sales (ledger.json "salary"); the last row is the period's pay.
     */
    private List<Map<String, Object>> salary(String from, String to) throws IOException {
        Map<?, ?> rule = (Map<?, ?>) ((Map<?, ?>) ledger.get("salary")).get(treasurer());
        Map<String, Double> days = new java.util.TreeMap<>();
        for (Line line : sales()) {
            if (line.date().compareTo(from) >= 0 && line.date().compareTo(to) <= 0) days.merge(line.date(), line.amount(), Double::sum);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (rule == null) return rows;
        double earned = 0;
        for (Map.Entry<String, Double> day : days.entrySet()) {
            earned += number(rule.get("day")) + Math.round(day.getValue() * number(rule.get("percent"))) / 100.0;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ognoo", day.getKey());
            row.put("amount", text(earned));
            rows.add(row);
        }
        return rows;
    }

    /** The month asked for (1..12) in the current year, as "yyyy-MM". */
    private static String month(String number) {
        return LocalDate.now().withMonth(Integer.parseInt(number.trim())).toString().substring(0, 7);
    }

    /** The salesman's price of each product (downloads/getdpricedetail.json, his price code). */
    private Map<String, Double> prices() throws IOException {
        Map<String, Double> prices = new LinkedHashMap<>();
        for (Object o : (List<?>) download("getdpricedetail").get("pricedetail")) {
            Map<?, ?> row = (Map<?, ?>) o;
            if (String.valueOf(user.get("price_code")).equals(row.get("code"))) prices.put(String.valueOf(row.get("product_code")), number(row.get("price")));
        }
        return prices;
    }

    /**
     * The salesman's day: each product sold that day and what is left of it, and his balance of
     * goods (at his prices), customers' debts and cash before and after the day, with the day's
     * loads, takings and returns and the month's loads and takings so far.
     */
    private Map<String, Object> salesmanDay(String date) throws IOException {
        Map<String, Double> prices = prices();
        Map<String, Map<?, ?>> products = byCode("getdproductupdate", "product");
        List<Map<String, Object>> stock = inventory(date, date), monthStock = inventory(date.substring(0, 8) + "01", date);
        List<Line> sales = sales();
        List<Map<String, Object>> rows = new ArrayList<>();
        double[] goods = new double[5]; // before, loaded, returned, after, loaded this month
        for (int i = 0; i < stock.size(); i++) {
            Map<String, Object> s = stock.get(i);
            String code = String.valueOf(s.get("code"));
            double price = prices.getOrDefault(code, 0.0);
            goods[0] += number(s.get("firstqnty")) * price;
            goods[1] += number(s.get("moveqnty")) * price;
            goods[2] += number(s.get("inother")) * price;
            goods[3] += number(s.get("lastqnty")) * price;
            goods[4] += number(monthStock.get(i).get("moveqnty")) * price;
            double qnty = 0, amount = 0;
            for (Line line : sales) if (line.date().equals(date) && line.product().equals(code)) {
                qnty += line.qnty();
                amount += line.amount();
            }
            if (qnty == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("display_product", s.get("name"));
            row.put("display_unit", products.get(code).get("unit_code") == null ? "ш" : products.get(code).get("unit_code"));
            row.put("qnty", text(qnty));
            row.put("amount", text(amount));
            row.put("lastqnty", s.get("lastqnty"));
            row.put("lastamount", text(number(s.get("lastqnty")) * price));
            rows.add(row);
        }
        List<Entry> entries = entries();
        double[] cash = balance(entries, account("cash"), treasurer(), date, date);
        double monthCash = balance(entries, account("cash"), treasurer(), date.substring(0, 8) + "01", date)[1];
        double[] owed = new double[2];
        for (String customer : customers().keySet()) {
            double[] b = balance(entries, account("receivable"), customer, date, date);
            owed[0] += b[0];
            owed[1] += b[3];
        }
        double transfer = 0, discount = 0, gift = 0;
        for (Map.Entry<String, Double> sold : broughtOn(date).entrySet()) if (sold.getKey().endsWith("\tДансаар")) transfer += sold.getValue();
        for (Line line : sales) if (line.date().equals(date)) {
            discount += line.discount();
            gift += line.gift();
        }
        // r9: what left the books that day besides the discounts and gifts
        double[] r = {0, goods[0] + owed[0] + cash[0], cash[0], owed[0], goods[0], goods[1], transfer, cash[1], discount, 0, goods[2],
                goods[3] + owed[1] + cash[3], cash[3], owed[1], goods[3], goods[4], monthCash};
        r[9] = r[1] + r[5] + r[10] - r[11] - discount - gift;
        Map<String, Object> sums = new LinkedHashMap<>();
        for (int i = 1; i <= 16; i++) sums.put("r" + i, text(r[i]));
        String[] named = {"", "first", "first_hand", "first_rec", "first_product", "in_product", "in_rec", "in_hand", "discount_amount", "diff",
                "dismiss_product", "last", "last_hand", "last_rec", "last_product", "sum_in_product", "sum_in_hand"};
        for (int i = 1; i <= 16; i++) sums.put(named[i], text(r[i]));
        sums.put("gift_amount", text(gift));
        sums.put("sum_in_card", text(transfer));
        Map<String, Object> reply = reply("ivnvat", rows);
        reply.put("res", List.of(sums));
        return reply;
    }

    /** The salesman's monthly plans (ledger.json "plans"). */
    private List<?> plans(String kind) {
        Object plans = ((Map<?, ?>) ledger.get("plans")).get(treasurer());
        return plans == null ? List.of() : (List<?>) ((Map<?, ?>) plans).get(kind);
    }

    /** Each planned brand: its plan in kg for the month and the kg sold (downloads/getdproductupdate.json cargo_weight). */
    private List<Map<String, Object>> brandPlans(String month) throws IOException {
        Map<String, Map<?, ?>> products = byCode("getdproductupdate", "product");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : plans("brands")) {
            Map<?, ?> plan = (Map<?, ?>) o;
            double kg = 0;
            for (Line line : sales()) {
                Map<?, ?> product = products.get(line.product());
                if (line.date().startsWith(month) && product != null && String.valueOf(plan.get("brand_code")).equals(product.get("brand_code"))) {
                    kg += line.qnty() * number(product.get("cargo_weight"));
                }
            }
            double planned = number(plan.get("plan_amount"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("brand_code", plan.get("brand_code"));
            row.put("docdate", month + "-01");
            row.put("plan_amount", text(planned));
            row.put("result_amount", text(kg));
            row.put("result_percent", text(planned == 0 ? 0 : Math.round(kg * 10000 / planned) / 100.0));
            rows.add(row);
        }
        return rows;
    }

    /** Each planned product, by brand: its plan for the month and what was sold of it. */
    private List<Map<String, Object>> productPlans(String month) throws IOException {
        Map<String, Map<?, ?>> products = byCode("getdproductupdate", "product"), brands = byCode("getdproductbrand", "catinfo");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : plans("products")) {
            Map<?, ?> plan = (Map<?, ?>) o;
            String code = String.valueOf(plan.get("product_code"));
            Map<?, ?> product = products.get(code);
            double qnty = 0, amount = 0;
            for (Line line : sales()) if (line.date().startsWith(month) && line.product().equals(code)) {
                qnty += line.qnty();
                amount += line.amount();
            }
            Map<?, ?> brand = brands.get(String.valueOf(product.get("brand_code")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", code);
            row.put("name", product.get("name"));
            row.put("gname2", brand == null ? product.get("brand_code") : brand.get("name"));
            row.put("planqnty", plan.get("planqnty"));
            row.put("planamount", plan.get("planamount"));
            row.put("saleqnty", text(qnty));
            row.put("saleamount", text(amount));
            row.put("product_unit", product.get("unit_code") == null ? "ш" : product.get("unit_code"));
            row.put("united_threshold", plan.containsKey("united_threshold") ? plan.get("united_threshold") : "үгүй");
            rows.add(row);
        }
        rows.sort(Comparator.comparing(r -> String.valueOf(r.get("gname2"))));
        return rows;
    }

    /**
     * The salesman's customers of the direction (date2) that owe or buy on credit, by the kind asked
     * (date1): all, with a credit balance, with a balance, due within 2 days, overdue. r4 the
     * discounts and gifts of their purchases, r5 what they owe now, r6 the date of the oldest debt not yet paid (payments pay the
     * oldest first), r7 the credit limit (downloads/getshoplist.json), r8 the company's days of
     * credit (ledger.json "credit_days") and r9 the days since that debt.
     */
    private List<Map<String, Object>> credits(String kind, String direction) throws IOException {
        List<Entry> entries = entries();
        String today = LocalDate.now().toString();
        double days = number(ledger.get("credit_days"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<?, ?>> customer : customers().entrySet()) {
            Map<?, ?> shop = customer.getValue();
            if (shop.containsKey("direction_code") && !String.valueOf(shop.get("direction_code")).equals(direction)) continue;
            double limit = creditLimit(shop), bonus = 0;
            for (Line line : sales()) if (line.customer().equals(customer.getKey()) && line.date().compareTo(today) <= 0) bonus += line.discount() + line.gift();
            double paid = 0, owed = 0;
            for (Entry e : entries) if (e.acc().equals(account("receivable")) && e.owner().equals(customer.getKey()) && e.date().compareTo(today) <= 0) {
                paid += e.credit();
                owed += e.debit() - e.credit();
            }
            String oldest = "";
            for (Entry e : entries) if (e.acc().equals(account("receivable")) && e.owner().equals(customer.getKey()) && e.debit() > 0 && oldest.isEmpty()) {
                if (paid >= e.debit()) paid -= e.debit();
                else oldest = e.date();
            }
            long age = oldest.isEmpty() ? 0 : java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(oldest), LocalDate.now());
            boolean keep = switch (kind) {
                case "Бүгд" -> limit > 0 || owed != 0;
                case "Кредит үлдэгдэлтэй" -> limit > 0 && owed > 0;
                case "Үлдэгдэлтэй" -> owed > 0;
                case "Хугацаа 2 хоног үлдсэн" -> owed > 0 && age <= days && days - age <= 2;
                default -> owed > 0 && age > days;
            };
            if (!keep) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", customer.getKey());
            row.put("name", shop.get("name"));
            row.put("r4", text(bonus));
            row.put("r5", text(owed));
            row.put("r6", oldest);
            row.put("r7", text(limit));
            row.put("r8", text(days));
            row.put("r9", String.valueOf(age));
            rows.add(row);
        }
        return rows;
    }

    // The day report (date1): its requests in the order the screen makes them.

    /** The customers of the day's route, those sold to and those visited without a sale (getnosale). */
    private Map<String, Object> visits(String date) throws IOException {
        int day = LocalDate.parse(date).getDayOfWeek().getValue();
        Map<?, ?> defaults = (Map<?, ?>) download("getshoplist").get("defaults");
        int route = 0;
        for (Map<?, ?> customer : customers().values()) {
            Object days = customer.containsKey("days_number") ? customer.get("days_number") : defaults == null ? null : defaults.get("days_number");
            if (days != null && List.of(String.valueOf(days).split(",")).contains(String.valueOf(day))) route++;
        }
        Set<String> sold = new HashSet<>(), notSold = new HashSet<>();
        for (Line line : sales()) if (line.date().equals(date)) sold.add(line.customer());
        for (Map<String, Object> visit : sent("getnosale")) {
            if (treasurer().equals(visit.get("emp")) && String.valueOf(visit.get("docdate")).startsWith(date) && !sold.contains(String.valueOf(visit.get("customer_code")))) {
                notSold.add(String.valueOf(visit.get("customer_code")));
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("customer_count_day", String.valueOf(route));
        row.put("sale_count", String.valueOf(sold.size()));
        row.put("notsale_count", String.valueOf(notSold.size()));
        return row;
    }

    /** The salesman's goods at his prices before the day, loaded, returned, sold, given back and after. */
    private Map<String, Object> goodsOfDay(String date) throws IOException {
        Map<String, Double> prices = prices();
        double[] v = new double[6];
        String[] keys = {"firstqnty", "moveqnty", "inother", "saleqnty", "outother", "lastqnty"};
        for (Map<String, Object> stock : inventory(date, date)) {
            for (int k = 0; k < 6; k++) v[k] += number(stock.get(keys[k])) * prices.getOrDefault(String.valueOf(stock.get("code")), 0.0);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        String[] names = {"first_amount", "move_amount", "otherin_amount", "sale_amount", "otherout_amount", "last_amount"};
        for (int k = 0; k < 6; k++) row.put(names[k], text(v[k]));
        return row;
    }

    private static Map<String, Object> dayRow(Object name, String rowtype, String sort, double amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("rowtype", rowtype);
        row.put("sort", sort);
        row.put("amount", text(amount));
        return row;
    }

    /**
     * The day's takings per customer: what its sales brought by payment type and the payments taken from it
     * ("Өмнөх тооцоо"), then the sums: 01 cash, 02 credit, 03 pay later, 04 customer's card,
     * 08 transfer, 05 the payments.
     */
    private List<Map<String, Object>> takings(String date) throws IOException {
        Map<String, Map<?, ?>> customers = customers();
        Map<String, Double> byCustomer = broughtOn(date);
        for (Map<String, Object> payment : sent("getorlgo")) {
            if (treasurer().equals(payment.get("emp")) && date.equals(payment.get("Doc_date"))) {
                byCustomer.merge(payment.get("costumercode") + "\tӨмнөх тооцоо", number(payment.get("amount")), Double::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Double> sums = new LinkedHashMap<>();
        Map<String, String> sorts = Map.of("Бэлнээр", "01", "Зээлээр", "02", "Дараа төлбөрт", "03", "Харилцагчийн картаар", "04", "Дансаар", "08", "Өмнөх тооцоо", "05");
        for (String sort : List.of("01", "02", "03", "04", "08", "05")) sums.put(sort, 0.0);
        for (Map.Entry<String, Double> e : byCustomer.entrySet()) {
            String[] key = e.getKey().split("\t");
            Map<?, ?> customer = customers.get(key[0]);
            rows.add(dayRow(customer == null ? key[0] : customer.get("name"), key[1], sorts.getOrDefault(key[1], ""), e.getValue()));
            if (sorts.containsKey(key[1])) sums.merge(sorts.get(key[1]), e.getValue(), Double::sum);
        }
        sums.forEach((sort, amount) -> rows.add(dayRow("", "sum", sort, amount)));
        return rows;
    }

    /** The day's gifts ("Урамшуулал", sum 06) and returns ("Буцаалт", sum 07) per customer. */
    private List<Map<String, Object>> giftsAndReturns(String date) throws IOException {
        Map<String, Map<?, ?>> customers = customers();
        List<Map<String, Object>> rows = new ArrayList<>();
        double[] sums = new double[2];
        Map<String, Double> gifts = new LinkedHashMap<>(), returns = new LinkedHashMap<>();
        for (Line line : sales()) if (line.date().equals(date) && line.gift() != 0) gifts.merge(line.customer(), line.gift(), Double::sum);
        for (Line line : lines(List.of("getallsenddismissall", "getallsenddismiss"))) if (line.date().equals(date)) returns.merge(line.customer(), line.amount(), Double::sum);
        for (Map.Entry<String, Double> e : gifts.entrySet()) {
            rows.add(dayRow(customers.containsKey(e.getKey()) ? customers.get(e.getKey()).get("name") : e.getKey(), "Урамшуулал", "06", e.getValue()));
            sums[0] += e.getValue();
        }
        for (Map.Entry<String, Double> e : returns.entrySet()) {
            rows.add(dayRow(customers.containsKey(e.getKey()) ? customers.get(e.getKey()).get("name") : e.getKey(), "Буцаалт", "07", e.getValue()));
            sums[1] += e.getValue();
        }
        rows.add(dayRow("", "sum", "06", sums[0]));
        rows.add(dayRow("", "sum", "07", sums[1]));
        return rows;
    }

    /** Whether a product bears VAT (its isvat; without one, yes). */
    private static boolean vat(Map<?, ?> product) {
        return product == null || !"үгүй".equals(product.get("isvat"));
    }

    /** The day's sales of goods with VAT: to companies (customers with a TIN, sum 06) and to citizens (sum 07). */
    private List<Map<String, Object>> vatSales(String date) throws IOException {
        Map<String, Map<?, ?>> customers = customers(), products = byCode("getdproductupdate", "product");
        double[] sums = new double[2];
        for (Line line : sales()) {
            if (!line.date().equals(date) || !vat(products.get(line.product()))) continue;
            Map<?, ?> customer = customers.get(line.customer());
            boolean company = customer != null && customer.get("customerTin") != null && !String.valueOf(customer.get("customerTin")).isEmpty();
            sums[company ? 0 : 1] += line.amount();
        }
        return List.of(dayRow("", "sum", "06", sums[0]), dayRow("", "sum", "07", sums[1]));
    }

    /**
     * The day's sales per product and payment type, with gifts and returns; only the goods with
     * VAT ("НӨАТ-тэй ...") or without ("НӨАТ-гүй ...") when vat is given.
     */
    private List<Map<String, Object>> productsByPayment(String date, Boolean withVat) throws IOException {
        Map<String, Map<?, ?>> products = byCode("getdproductupdate", "product");
        Map<String, Double> amounts = new LinkedHashMap<>();
        for (Line line : sales()) {
            if (!line.date().equals(date) || withVat != null && withVat != vat(products.get(line.product()))) continue;
            String rowtype = withVat == null ? line.paymentType() : (withVat ? "НӨАТ-тэй " : "НӨАТ-гүй ") + line.paymentType().toLowerCase(java.util.Locale.ROOT);
            amounts.merge(line.product() + "\t" + rowtype, line.amount(), Double::sum);
            if (withVat == null && line.gift() != 0) amounts.merge(line.product() + "\tУрамшуулал", line.gift(), Double::sum);
        }
        if (withVat == null) {
            for (Line line : lines(List.of("getallsenddismissall", "getallsenddismiss"))) {
                if (line.date().equals(date)) amounts.merge(line.product() + "\tБуцаалт", line.amount(), Double::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Double> e : amounts.entrySet()) {
            String[] key = e.getKey().split("\t");
            Map<?, ?> product = products.get(key[0]);
            Map<String, Object> row = dayRow(product == null ? key[0] : product.get("name"), key[1], "", e.getValue());
            row.remove("sort");
            rows.add(row);
        }
        return rows;
    }
}
