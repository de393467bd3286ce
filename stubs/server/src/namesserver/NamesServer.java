/*
 * A small stand-in for the app's names server, for tests and the start command. It serves the
 * names protocol (one POST endpoint, /babyname/api.php, with a Base64 "data"
 * form field) and computes every reply from a seed file of names (stubs/server/names.tsv) and
 * from what earlier requests stored (contributions, reports, favourites, view counts).
 */
package namesserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NamesServer {

    public static final String PATH = "/babyname/api.php";
    private static final int PAGE_SIZE = 10;
    private static final int NEW_COUNT = 5;
    private static final String[] NAME_FIELDS = {"name", "gender", "singlish", "meaning_si", "meaning_en"};

    /** The get_app_details row; tests may change it. Insertion-ordered. */
    public final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<>());

    private final Object lock = new Object();
    /** All names, seed lines first, then contributions in the order they came. */
    private final List<Map<String, String>> names = new ArrayList<>();
    private final Map<String, Map<String, String>> byNid = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> contributions = new ArrayList<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Integer> firstOpens = new HashMap<>();
    private final Map<String, Integer> dailyUpdates = new HashMap<>();
    private int nextNid = 1;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;

    private NamesServer(int port, Path seed) throws IOException {
        loadSeed(seed);
        putDefaultSettings();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "names-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(PATH, this::handle);
        http.start();
    }

    public static NamesServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "names.tsv"));
    }

    public static NamesServer start(int port, Path seed) throws IOException {
        return new NamesServer(port, seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public List<Map<String, String>> reports() {
        synchronized (lock) {
            return copyRows(reports);
        }
    }

    public List<Map<String, String>> contributions() {
        synchronized (lock) {
            return copyRows(contributions);
        }
    }

    public Set<String> favourites(String uuid) {
        synchronized (lock) {
            return new LinkedHashSet<>(favourites.getOrDefault(uuid, Collections.emptySet()));
        }
    }

    public int viewCount(String nid) {
        synchronized (lock) {
            return views.getOrDefault(nid, 0);
        }
    }

    public int firstOpens(String uuid) {
        synchronized (lock) {
            return firstOpens.getOrDefault(uuid, 0);
        }
    }

    public int dailyUpdates(String uuid) {
        synchronized (lock) {
            return dailyUpdates.getOrDefault(uuid, 0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NamesServer server = start(port);
        System.out.println("Names server at " + server.url());
        // The handler threads are daemons; keep the process alive until it is killed.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    // ---- set-up ----

    private void loadSeed(Path seed) throws IOException {
        List<String> lines = Files.readAllLines(seed, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).replace("\uFEFF", "");
            if (line.isBlank() || (i == 0 && line.startsWith("nid\t"))) {
                continue;
            }
            String[] cols = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("nid", col(cols, 0));
            for (int c = 0; c < NAME_FIELDS.length; c++) {
                row.put(NAME_FIELDS[c], col(cols, c + 1));
            }
            row.put("gender", genderCode(row.get("gender")));
            addName(row);
        }
    }

    private static String col(String[] cols, int i) {
        return i < cols.length ? cols[i].trim() : "";
    }

    private void addName(Map<String, String> row) {
        names.add(row);
        byNid.put(row.get("nid"), row);
        try {
            nextNid = Math.max(nextNid, Integer.parseInt(row.get("nid")) + 1);
        } catch (NumberFormatException ignored) {
            // a non-numeric nid does not take part in numbering
        }
    }

    private void putDefaultSettings() {
        settings.put("app_name", "Baby Names");
        settings.put("app_logo", "app_icon.png");
        settings.put("app_description", "Sinhala and English baby names with their meanings.");
        settings.put("app_version", "1.0");
        settings.put("app_author", "Baby Names Team");
        settings.put("app_contact", "+94 11 000 0000");
        settings.put("app_email", "info@example.com");
        settings.put("app_website", "www.example.com");
        settings.put("app_privacy_policy", "<h3>Privacy Policy</h3><p>The app keeps a random device id to remember"
                + " your favourites and contributions. It collects no other personal data.</p>");
        settings.put("app_developed_by", "Baby Names Team");
        settings.put("release_version", "1.0");
        settings.put("show_update", "true");
        settings.put("force_update", "false");
        settings.put("banner_ad_id", "banner_placement_1");
        settings.put("interstital_ad_id", "interstitial_placement_1");
        settings.put("banner_ad", "true");
        settings.put("interstital_ad", "false");
        settings.put("publisher_id", "pub-0000000000000000");
        settings.put("interstital_ad_click", "5");
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonArray rows;
        try {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject request = decode(formField(body, "data"));
            rows = request == null ? status(false, "Invalid request") : dispatch(request);
        } catch (RuntimeException e) {
            rows = status(false, "Server error: " + e);
        }
        JsonObject reply = new JsonObject();
        reply.add("BABYNAME_APP", rows);
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String formField(String form, String key) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (k.equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Base64 (with or without line breaks) of a JSON object's text; null if it is not that. */
    private static JsonObject decode(String data) {
        if (data == null || data.isBlank()) {
            return null;
        }
        try {
            // A '+' sent without URL encoding arrives as a space; Base64 itself has no spaces.
            byte[] json = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
            JsonElement e = JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- methods ----

    private JsonArray dispatch(JsonObject req) {
        String method = field(req, "method_name");
        synchronized (lock) {
            switch (method) {
                case "get_app_details": return settingsRow();
                case "first_open": return count(firstOpens, field(req, "uuid"));
                case "update_daily": return count(dailyUpdates, field(req, "uuid"));
                case "get_names": return page(byGender(names, field(req, "gender")), field(req, "page"));
                case "get_latest": return page(latest(), field(req, "page"));
                case "search": return search(req);
                case "get_letters": return letters();
                case "get_name_details": return details(field(req, "nid"));
                case "add_fav": return addFav(field(req, "nid"), field(req, "uuid"));
                case "remove_fav": return removeFav(field(req, "nid"), field(req, "uuid"));
                case "get_fav": return favs(field(req, "uuid"));
                case "contribute": return contribute(req);
                case "report": return report(req);
                default: return status(false, method.isEmpty() ? "No method_name" : "Unknown method: " + method);
            }
        }
    }

    private JsonArray settingsRow() {
        JsonObject row = new JsonObject();
        synchronized (settings) {
            settings.forEach(row::addProperty);
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    private JsonArray count(Map<String, Integer> counter, String uuid) {
        counter.merge(uuid, 1, Integer::sum);
        return status(true, "Recorded");
    }

    private JsonArray search(JsonObject req) {
        String query = field(req, "query");
        boolean english = field(req, "language").equalsIgnoreCase("en");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> n : byGender(names, field(req, "gender"))) {
            boolean match = english
                    ? n.get("singlish").toLowerCase().startsWith(query.toLowerCase())
                    : n.get("name").startsWith(query);
            if (match) {
                found.add(n);
            }
        }
        return page(found, field(req, "page"));
    }

    private JsonArray letters() {
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, String> n : names) {
            String name = n.get("name");
            if (!name.isEmpty()) {
                seen.add(new String(Character.toChars(name.codePointAt(0))));
            }
        }
        JsonArray rows = new JsonArray();
        for (String letter : seen) {
            JsonObject row = new JsonObject();
            row.addProperty("letter", letter);
            rows.add(row);
        }
        return rows;
    }

    private JsonArray details(String nid) {
        Map<String, String> n = byNid.get(nid);
        if (n == null) {
            return status(false, "Unknown name: " + nid);
        }
        views.merge(nid, 1, Integer::sum);
        JsonArray rows = new JsonArray();
        rows.add(nameRow(n));
        return rows;
    }

    private JsonArray addFav(String nid, String uuid) {
        if (!byNid.containsKey(nid)) {
            return status(false, "Unknown name: " + nid);
        }
        if (!favourites.computeIfAbsent(uuid, u -> new LinkedHashSet<>()).add(nid)) {
            return status(false, "Already in favourites");
        }
        return status(true, "Added to favourites");
    }

    private JsonArray removeFav(String nid, String uuid) {
        if (!byNid.containsKey(nid)) {
            return status(false, "Unknown name: " + nid);
        }
        Set<String> favs = favourites.get(uuid);
        if (favs == null || !favs.remove(nid)) {
            return status(false, "Not in favourites");
        }
        return status(true, "Removed from favourites");
    }

    private JsonArray favs(String uuid) {
        JsonArray rows = new JsonArray();
        for (String nid : favourites.getOrDefault(uuid, Collections.emptySet())) {
            rows.add(nameRow(byNid.get(nid)));
        }
        return rows;
    }

    private JsonArray contribute(JsonObject req) {
        String name = field(req, "name").trim();
        if (name.isEmpty()) {
            return status(false, "A name is required");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("uuid", field(req, "uuid"));
        for (String f : NAME_FIELDS) {
            record.put(f, field(req, f));
        }
        String nid = String.valueOf(nextNid);
        record.put("nid", nid);
        contributions.add(record);

        Map<String, String> row = new LinkedHashMap<>();
        row.put("nid", nid);
        for (String f : NAME_FIELDS) {
            row.put(f, field(req, f).trim());
        }
        row.put("gender", genderCode(row.get("gender")));
        addName(row);
        return status(true, "Thank you for contributing " + name);
    }

    private JsonArray report(JsonObject req) {
        String nid = field(req, "nid");
        if (!byNid.containsKey(nid)) {
            return status(false, "Unknown name: " + nid);
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("uuid", field(req, "uuid"));
        record.put("nid", nid);
        for (String f : NAME_FIELDS) {
            record.put(f, field(req, f));
        }
        reports.add(record);
        return status(true, "Report received");
    }

    // ---- helpers ----

    /** Names newest first: contributions (newest first), then the seed from its last line back. */
    private List<Map<String, String>> latest() {
        List<Map<String, String>> list = new ArrayList<>(names);
        Collections.reverse(list);
        return list;
    }

    private boolean isNew(Map<String, String> n) {
        return names.indexOf(n) >= names.size() - NEW_COUNT;
    }

    private static List<Map<String, String>> byGender(List<Map<String, String>> list, String gender) {
        String code = gender.equalsIgnoreCase("male") ? "0" : gender.equalsIgnoreCase("female") ? "1" : null;
        if (code == null) {
            return list;
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> n : list) {
            if (n.get("gender").equals(code)) {
                out.add(n);
            }
        }
        return out;
    }

    private JsonArray page(List<Map<String, String>> list, String page) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
        } catch (NumberFormatException e) {
            p = 1;
        }
        JsonArray rows = new JsonArray();
        long from = (long) (p - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(list.size(), from + PAGE_SIZE); i++) {
            rows.add(nameRow(list.get((int) i)));
        }
        return rows;
    }

    private JsonObject nameRow(Map<String, String> n) {
        JsonObject row = new JsonObject();
        row.addProperty("nid", n.get("nid"));
        for (String f : NAME_FIELDS) {
            row.addProperty(f, n.get(f));
        }
        row.addProperty("new_tag", isNew(n) ? 1 : 0);
        return row;
    }

    private static JsonArray status(boolean ok, String msg) {
        JsonObject row = new JsonObject();
        row.addProperty("success", ok ? "1" : "0");
        row.addProperty("msg", msg);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** A request field as a string; missing or JSON null is "". */
    private static String field(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** "0"/"male" is "0", "1"/"female" is "1"; anything else is kept as given. */
    private static String genderCode(String g) {
        if (g.equals("0") || g.equalsIgnoreCase("male")) {
            return "0";
        }
        if (g.equals("1") || g.equalsIgnoreCase("female")) {
            return "1";
        }
        return g;
    }

    private static List<Map<String, String>> copyRows(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }
}
