// Stand-in for the apps' .NET .asmx web services (CustomerService, BaseService, UserService,
// PhotoService, StoreService), which can't be had here: a small SOAP 1.1 server on
// com.sun.net.httpserver with its state in memory, first loaded from stubserver/data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class StubServer {

    /** Update package paths of logiadmin's and logilocadmin's NetSetting.APKURL, decoded. */
    static final String ADMIN_APK_PATH = "/NewSalse/新销售物流跟踪（管理员）.apk";
    static final String STORE_APK_PATH = "/厂外物流/厂外物流跟踪（管理员）.apk";
    /** JSON form (JsonResultHttpParser) of state "versionInfo", GET or POST. */
    static final String VERSION_PATH = "/update/version";

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String DAYS_AGO = "@daysAgo:";

    private final HttpServer server;
    private final JsonObject state;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final AdminServices adminServices;
    private final StoreServices storeServices;

    private StubServer(int port) throws IOException {
        state = loadState();
        adminServices = new AdminServices(state);
        storeServices = new StoreServices(state);
        byte[] apk = placeholderPackage();
        files.put(ADMIN_APK_PATH, apk);
        files.put(STORE_APK_PATH, apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live state: reads and changes show in the next answers. */
    public JsonObject state() {
        return state;
    }

    /** Serves content at GET path (e.g. "/update/app-2.apk"). */
    public synchronized void putFile(String path, byte[] content) {
        files.put(normalize(path), content);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9099;
        StubServer stub = start(port);
        System.out.println(stub.getBaseUrl());
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (VERSION_PATH.equals(path)) {
            JsonObject answer = new JsonObject();
            answer.addProperty("succeed", true);
            answer.addProperty("errMsg", "");
            answer.addProperty("jsonResult", versionInfo().toString());
            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } else if ("POST".equals(method) && path.endsWith(".asmx")) {
            soap(exchange);
        } else if ("GET".equals(method) && files.containsKey(normalize(path))) {
            byte[] content = files.get(normalize(path));
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, content.length);
            OutputStream out = exchange.getResponseBody();
            out.write(content);
            out.close();
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
        }
    }

    private void soap(HttpExchange exchange) throws IOException {
        String operation;
        String namespace;
        Map<String, String> params = new LinkedHashMap<String, String>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(exchange.getRequestBody())));
            // A Body element in any namespace is accepted, and the answer at the end is always a
            // SOAP 1.1 envelope. ASP.NET .asmx services also speak SOAP 1.2 and answer a 1.2
            // request in a 1.2 envelope.
            Element body = firstChild(document.getDocumentElement(), "Body");
            Element call = body == null ? null : firstChild(body, null);
            if (call == null) {
                fault(exchange, "soap:Client", "No operation in the SOAP body");
                return;
            }
            // The operation is the local name of the body's first element, and the SOAPAction
            // header is never read. ASP.NET .asmx services instead pick the method from the
            // SOAPAction header by default.
            operation = call.getLocalName();
            namespace = call.getNamespaceURI() == null ? "http://beldato.org/" : call.getNamespaceURI();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            fault(exchange, "soap:Client", "Unreadable SOAP request: " + e.getMessage());
            return;
        }

        String result;
        if ("CurrAdminVersion".equals(operation)) {
            result = escape(String.valueOf(intOf(state, "adminVersion", 1)));
        } else if ("CurrVersion".equals(operation)) {
            result = escape(String.valueOf(intOf(state, "storeVersion", 1)));
        } else {
            Result r;
            if ("GetVersionInfo".equals(operation)) {
                r = Result.ok(versionInfo());
            } else {
                r = adminServices.call(operation, params);
                if (r == null) {
                    r = storeServices.call(operation, params);
                }
            }
            if (r == null) {
                fault(exchange, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: "
                        + namespace + operation + ".");
                return;
            }
            result = "<succeed>" + r.succeed + "</succeed><msg>" + escape(r.msg) + "</msg><jsonResult>"
                    + (r.json == null ? "" : escape(r.json.toString())) + "</jsonResult>";
        }
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>"
                + "<" + operation + "Response xmlns=\"" + escape(namespace) + "\">"
                + "<" + operation + "Result>" + result + "</" + operation + "Result>"
                + "</" + operation + "Response></soap:Body></soap:Envelope>");
    }

    private void fault(HttpExchange exchange, String code, String message) throws IOException {
        send(exchange, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    /** State "versionInfo" with apkUrl and patchUrl given as paths made absolute on this server. */
    private JsonObject versionInfo() {
        JsonObject info = state.has("versionInfo") ? state.getAsJsonObject("versionInfo").deepCopy() : new JsonObject();
        for (String key : new String[]{"apkUrl", "patchUrl"}) {
            String url = str(info, key);
            if (url.startsWith("/")) {
                info.addProperty(key, getBaseUrl() + url.substring(1));
            }
        }
        return info;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String normalize(String path) {
        try {
            path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // kept as given
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small zip standing in for an app's update package. */
    private static byte[] placeholderPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write("update package placeholder".getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** data.json, with each "@daysAgo:N" text turned into the date-time N days before now. */
    private static JsonObject loadState() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("stubserver/data.json not on the class path");
        }
        try {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            resolveDates(data, LocalDateTime.now().withNano(0));
            return data;
        } finally {
            in.close();
        }
    }

    private static void resolveDates(JsonElement element, LocalDateTime now) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && value.getAsString().startsWith(DAYS_AGO)) {
                    long days = Long.parseLong(value.getAsString().substring(DAYS_AGO.length()));
                    entry.setValue(new com.google.gson.JsonPrimitive(DATE_TIME.format(now.minusDays(days))));
                } else {
                    resolveDates(value, now);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveDates(item, now);
            }
        }
    }

    // ---- helpers shared by the service classes ----

    /** What an operation answers: succeed, msg and the JSON of jsonResult (null for none). */
    static final class Result {
        final boolean succeed;
        final String msg;
        final JsonElement json;

        private Result(boolean succeed, String msg, JsonElement json) {
            this.succeed = succeed;
            this.msg = msg;
            this.json = json;
        }

        static Result ok(JsonElement json) {
            return new Result(true, "", json);
        }

        static Result fail(String msg) {
            return new Result(false, msg, null);
        }
    }

    static JsonArray array(JsonObject state, String key) {
        if (!state.has(key) || !state.get(key).isJsonArray()) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    /** A field as text, "" when absent or null. */
    static String str(JsonObject object, String field) {
        JsonElement e = object.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject object, String field, int fallback) {
        try {
            String s = str(object, field).trim();
            return s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** First item whose field reads as value, or null. */
    static JsonObject find(JsonArray items, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean containsIgnoreCase(String text, String part) {
        return part == null || part.trim().isEmpty() || text.toLowerCase().contains(part.trim().toLowerCase());
    }

    static String now() {
        return DATE_TIME.format(LocalDateTime.now().withNano(0));
    }

    /** The next id after the highest number that ends the ids of field, as prefix + width digits. */
    static String nextId(JsonArray items, String field, String prefix, int width) {
        long max = 0;
        for (JsonElement e : items) {
            Matcher m = Pattern.compile("(\\d+)$").matcher(str(e.getAsJsonObject(), field));
            if (m.find()) {
                max = Math.max(max, Long.parseLong(m.group(1)));
            }
        }
        return prefix + String.format("%0" + width + "d", max + 1);
    }

    /**
     * Reads the dates the apps send ("yyyy-MM-dd", "yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss"):
     * the parts left out are the start of the period, or its end when end is true. Null when
     * unreadable.
     */
    static LocalDateTime parseDate(String text, boolean end) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d+").matcher(text);
        List<Integer> parts = new ArrayList<Integer>();
        while (m.find() && parts.size() < 6) {
            parts.add(Integer.valueOf(m.group()));
        }
        if (parts.size() < 3) {
            return null;
        }
        try {
            return LocalDateTime.of(parts.get(0), parts.get(1), parts.get(2),
                    parts.size() > 3 ? parts.get(3) : end ? 23 : 0,
                    parts.size() > 4 ? parts.get(4) : end ? 59 : 0,
                    parts.size() > 5 ? parts.get(5) : end ? 59 : 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the item's date field lies within [start, end]. */
    static boolean within(JsonObject item, String field, LocalDateTime start, LocalDateTime end) {
        LocalDateTime date = parseDate(str(item, field), false);
        return date != null && !date.isBefore(start) && !date.isAfter(end);
    }

    /** Copies of the items, newest first by the date field. */
    static JsonArray newestFirst(List<JsonObject> items, final String field) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(items);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, field).compareTo(str(a, field));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : sorted) {
            out.add(o.deepCopy());
        }
        return out;
    }

    /** A JSON object parameter, or null when it is missing or not a JSON object. */
    static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
