// Stand-in for the app's server, not the real one: a small HTTP server on 127.0.0.1:8089 that
// answers the requests the app sends, computed from the in-memory Store (seeded from
// stubs/seed.json). Tests: StubServer server = StubServer.start(); ... server.stop();
// By hand: java -cp <classes>:<gson.jar> com.cyvivia.stubs.StubServer [seed.json]

package com.cyvivia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cyvivia.stubs.Store.arr;
import static com.cyvivia.stubs.Store.flag;
import static com.cyvivia.stubs.Store.list;
import static com.cyvivia.stubs.Store.s;
import static com.cyvivia.stubs.Store.staff;
import static com.cyvivia.stubs.Store.str;

public class StubServer {

    public static final int PORT = 8089;
    static final String COOKIE = "cdi_session";

    final Store store;
    final HttpServer http;
    final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Paths.get(args[0]) : Store.SEED);
        System.out.println("Stub server listening on http://127.0.0.1:" + PORT);
    }

    /** Starts on 127.0.0.1:8089 with stubs/seed.json (relative to the working directory). */
    public static StubServer start() throws IOException {
        return start(Store.SEED);
    }

    public static StubServer start(Path seed) throws IOException {
        return new StubServer(new Store(seed));
    }

    StubServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- transport

    /** File bytes answered instead of JSON. */
    static class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    /** One request: path segments, form/query/multipart fields (last one wins), upload, cookie. */
    static class Req {
        final String path;
        final String[] seg;
        final Map<String, String> p = new HashMap<>();
        byte[] upload;
        String uploadName = "";
        String session = "";
        String setCookie;

        Req(HttpExchange ex) throws IOException {
            URI u = ex.getRequestURI();
            String path = u.getPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            this.path = path;
            seg = path.substring(1).split("/");
            if (u.getRawQuery() != null) form(u.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type);
            else form(new String(body, StandardCharsets.UTF_8));
            for (String c : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
                for (String kv : c.split(";")) {
                    if (kv.trim().startsWith(COOKIE + "=")) session = kv.trim().substring(COOKIE.length() + 1);
                }
            }
        }

        void form(String s) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                p.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
            }
        }

        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        // multipart/form-data by hand: ISO-8859-1 maps bytes 1:1, so file parts keep their bytes
        void multipart(byte[] body, String type) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                if (part.startsWith("\r\n")) part = part.substring(2);
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    upload = bytes;
                    uploadName = file.group(1);
                } else {
                    p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String get(String k) { return p.getOrDefault(k, ""); }

        String need(String k) {
            String v = get(k).trim();
            if (v.isEmpty()) throw new Store.Fail("Missing field: " + k);
            return v;
        }

        String id() { return seg.length > 3 ? seg[3] : ""; }
    }

    void handle(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(ex);
            synchronized (store) {
                out = route(r);
            }
        } catch (Store.Fail f) {
            out = error(f.getMessage());
        } catch (RuntimeException e) {
            out = error("Server error: " + e);
        }
        if (r != null && r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.setCookie + "; Path=/");
        byte[] body;
        if (out instanceof Blob) {
            body = ((Blob) out).bytes;
            ex.getResponseHeaders().set("Content-Type", ((Blob) out).type);
        } else {
            body = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("opt", "error");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject msg(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("opt", "msg");
        o.addProperty("msg", text);
        return o;
    }

    Object route(Req r) {
        if (r.path.equals("/api/mycdi/sign_in")) return signIn(r);
        JsonObject me = store.userFor(r.get("api_token"), r.session);
        if (me == null) throw new Store.Fail("Not signed in: missing or unknown api token");
        String first = r.seg[0];
        if (first.equals("download") || first.equals("thumb") || first.equals("medium")) return file(r);
        if (!first.equals("api") || r.seg.length < 3) throw new Store.Fail("Unknown request " + r.path);
        if (r.seg[1].equals("search") || r.seg[1].equals("typeahead")) return search(r, me);
        String id = r.id();
        switch (r.seg[1] + "/" + r.seg[2]) {
            case "mycdi/activity": return store.activity(me);
            case "mycdi/start_task": return miscTask(r, me);
            case "mycdi/time_clock_status": return timeClockStatus(r, me);
            case "mycdi/time_clock": return timeClock(r, me);
            case "mycdi/save_feedback": return saveFeedback(r, me);
            case "mycdi/save_recognition": return saveRecognition(r, me);
            case "quote/to_json": return store.quoteRecord(quote(id, me), me, "");
            case "quote/save_details": return saveDetails(r, me, id);
            case "quote/add_user_cc": return addCC(r, me, id);
            case "quote/remove_user_cc": return removeCC(r, me, id);
            case "quote/add_notes": return addNote(r, me, id);
            case "quote/strikeout_note": return noteAction(r, me, id, true);
            case "quote/check_note": return noteAction(r, me, id, false);
            case "quote/get_pricing_for_address": return pricing(r, me, id);
            case "quote/save_pending_order": return savePendingOrder(r, me, id);
            case "quote/add_order": return addOrder(r, me, id);
            case "quote_pdf/email": return emailQuote(r, me, id);
            case "address/from_zip": return fromZip(r);
            case "quote_curb/save_quote_curb": return saveQuoteCurb(r, me, id);
            case "quote_curb/del_curb": return delCurb(r, me, id);
            case "tracker/to_json_all":
                if (!staff(me)) throw new Store.Fail("Staff only");
                return store.orderRecord(order(id, me), me);
            case "tracker/to_json_myorder": return store.orderRecord(order(id, me), me);
            case "tracker/to_json_skids": return store.skidsRecord(order(id, me));
            case "tracker/ship_curb_m": return loadCurb(r, me);
            case "tracker_curb/to_json_complete": return store.itemRecord(order(orderId(id), me), item(id), "");
            case "tracker_curb/uncomplete_task": return uncompleteTask(r, me, id);
            case "tracker_curb/issue_rework": return issueRework(r, me, id);
            case "buildsch/do_task_nosch": return taskNoSchedule(r, me);
            case "buildsch/buildsch_json":
            case "buildsch/truck_loading":
                return store.schedule(r.get("options[task]"), r.get("options[cdi_location_id]"), r.get("options[shipping_co_id]"));
            case "buildsch/do_task_json": return taskFromSchedule(r, me);
            case "eco/new_eco": return newEco(r, me);
            case "cdi_file/process_file": return upload(r, me);
            default: throw new Store.Fail("Unknown request " + r.path);
        }
    }

    // ---- lookups that fail with the error answer

    JsonObject quote(String id, JsonObject me) {
        JsonObject q = store.quote(id);
        if (q == null || !store.canSee(q, me)) throw new Store.Fail("Unknown quote " + id);
        return q;
    }

    JsonObject order(String id, JsonObject me) {
        JsonObject o = store.order(id);
        if (o == null || !store.canSee(o, me)) throw new Store.Fail("Unknown order " + id);
        return o;
    }

    String orderId(String invoiceId) {
        JsonObject o = store.orderOfItem(invoiceId);
        if (o == null) throw new Store.Fail("Unknown item " + invoiceId);
        return s(o, "tracker_id");
    }

    JsonObject item(String invoiceId) {
        JsonObject c = store.item(invoiceId);
        if (c == null) throw new Store.Fail("Unknown item " + invoiceId);
        return c;
    }

    JsonObject userParam(String id, JsonObject me) {
        if (id.isEmpty()) return me;
        JsonObject u = store.user(id);
        if (u == null) throw new Store.Fail("Unknown user " + id);
        return u;
    }

    // ---- sign-in and home

    JsonObject signIn(Req r) {
        JsonObject u = store.userByEmail(r.get("params[email]"));
        if (u == null || !s(u, "passwd").equals(r.get("params[passwd]"))) throw new Store.Fail("Wrong email or password");
        String id = s(u, "user_id"), token = UUID.randomUUID().toString();
        r.setCookie = UUID.randomUUID().toString();
        store.tokens.put(token, id);
        store.sessions.put(r.setCookie, id);
        JsonObject o = new JsonObject();
        o.addProperty("opt", "login");
        o.addProperty("result", true);
        o.addProperty("user_id", id);
        o.addProperty("user_name", store.userName(id));
        o.addProperty("is_staff", staff(u));
        o.addProperty("cdi_location_id", s(u, "cdi_location_id"));
        o.addProperty("user_api_token", token);
        if (staff(u)) o.add("roles", u.get("roles"));
        return o;
    }

    JsonObject miscTask(Req r, JsonObject me) {
        String taskId = r.need("params[task_id]");
        String name = s(store.db.getAsJsonObject("misc_tasks"), taskId);
        if (name.isEmpty()) throw new Store.Fail("Unknown task " + taskId);
        String uid = s(userParam(r.get("params[user_id]"), me), "user_id");
        if (r.get("params[start]").equals("1")) {
            JsonObject e = new JsonObject();
            e.addProperty("user_id", uid);
            e.addProperty("task_id", taskId);
            e.addProperty("start", Store.now());
            e.addProperty("stop", "");
            arr(store.db, "misc_log").add(e);
            return msg(name + " started");
        }
        for (JsonObject e : list(arr(store.db, "misc_log"))) {
            if (s(e, "user_id").equals(uid) && s(e, "task_id").equals(taskId) && s(e, "stop").isEmpty()) {
                e.addProperty("stop", Store.now());
                return msg(name + " stopped");
            }
        }
        throw new Store.Fail(name + " was not started");
    }

    JsonObject timeClockStatus(Req r, JsonObject me) {
        JsonObject u = userParam(r.get("params"), me);
        JsonObject o = new JsonObject();
        o.addProperty("opt", "time_clock");
        o.addProperty("clocked", flag(u, "clocked"));
        // the morale question is asked when clocking in
        o.addProperty("question", !flag(u, "clocked"));
        return o;
    }

    JsonObject timeClock(Req r, JsonObject me) {
        JsonObject u = userParam(r.get("params[user_id]"), me);
        String uid = s(u, "user_id");
        boolean clocked = !flag(u, "clocked");
        u.addProperty("clocked", clocked);
        JsonObject punch = new JsonObject();
        punch.addProperty("user_id", uid);
        punch.addProperty("clocked", clocked);
        punch.addProperty("morale", r.get("params[morale]"));
        punch.addProperty("time", Store.now());
        arr(store.db, "punches").add(punch);

        JsonObject o = new JsonObject();
        o.addProperty("opt", "time_clock");
        o.addProperty("clocked", clocked);
        o.addProperty("current_time", LocalTime.now().format(DateTimeFormatter.ofPattern("h:mm a")));
        // a feedback reply and a recognition are each shown once, on the next punch
        JsonObject morale = new JsonObject();
        morale.addProperty("has_feedback", false);
        for (JsonObject f : list(arr(store.db, "feedback"))) {
            if (s(f, "user_id").equals(uid) && !s(f, "feedback_reply").isEmpty() && !flag(f, "shown")) {
                f.addProperty("shown", true);
                morale.addProperty("has_feedback", true);
                morale.addProperty("feedback", s(f, "feedback"));
                morale.addProperty("feedback_reply", s(f, "feedback_reply"));
                break;
            }
        }
        o.add("morale", morale);
        JsonObject rec = new JsonObject();
        rec.addProperty("has_recognition", false);
        for (JsonObject g : list(arr(store.db, "recognitions"))) {
            if (s(g, "nominated_user_id").equals(uid) && !flag(g, "shown")) {
                g.addProperty("shown", true);
                rec.addProperty("has_recognition", true);
                rec.addProperty("nominating_user", store.userName(s(g, "nominating_user_id")));
                rec.addProperty("value", s(Store.find(arr(store.db, "company_values"), "value_id", s(g, "value_id")), "label"));
                rec.addProperty("customer_benefit", s(g, "customer_benefit"));
                break;
            }
        }
        o.add("recognition", rec);
        return o;
    }

    JsonObject saveFeedback(Req r, JsonObject me) {
        JsonObject f = new JsonObject();
        f.addProperty("feedback_id", store.newId());
        f.addProperty("user_id", s(userParam(r.get("params[user_id]"), me), "user_id"));
        f.addProperty("feedback", r.need("params[feedback]"));
        f.addProperty("feedback_reply", "");
        f.addProperty("shown", false);
        f.addProperty("date", Store.now());
        arr(store.db, "feedback").add(f);
        return msg("Thank you, your suggestion was received.");
    }

    JsonObject saveRecognition(Req r, JsonObject me) {
        JsonObject nominee = userParam(r.need("params[nominated_user_id]"), me);
        String valueId = r.need("params[value_id]");
        if (Store.find(arr(store.db, "company_values"), "value_id", valueId) == null) throw new Store.Fail("Unknown value " + valueId);
        JsonObject g = new JsonObject();
        g.addProperty("recognition_id", store.newId());
        g.addProperty("nominated_user_id", s(nominee, "user_id"));
        g.addProperty("nominating_user_id", s(userParam(r.get("params[nominating_user_id]"), me), "user_id"));
        g.addProperty("value_id", valueId);
        g.addProperty("customer_benefit", r.need("params[customer_benefit]"));
        g.addProperty("shown", false);
        g.addProperty("date", Store.now());
        arr(store.db, "recognitions").add(g);
        return msg("Recognition sent to " + store.userName(s(nominee, "user_id")));
    }

    // ---- search and typeahead

    JsonObject row(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    JsonObject search(Req r, JsonObject me) {
        boolean typeahead = r.seg[1].equals("typeahead");
        String type = r.seg[2];
        String text = (typeahead ? r.get("term") : r.get("params[search_text]")).trim().toLowerCase();
        String index = typeahead ? r.get("search_index") : r.get("params[search_index]");
        boolean known = typeahead ? type.matches("companyuser|user|pm_model|pm_clips|pm_custom|pm_misc|pm_er")
            : type.matches("to_json|my_quotes|my_orders");
        if (!known) throw new Store.Fail("Unknown search " + type);
        List<JsonObject> rows = new ArrayList<>();
        Store st = store;
        if (type.equals("to_json") || type.equals("my_quotes")) {
            for (JsonObject q : list(arr(st.db, "quotes"))) {
                if (st.canSee(q, me)) {
                    rows.add(row("Quote " + s(q, "quote_id") + " - " + s(q, "job_tag") + " - "
                        + s(st.user(s(q, "distributor_id")), "company_name"), "/quote/" + s(q, "quote_id")));
                }
            }
        }
        if (type.equals("to_json") || type.equals("my_orders")) {
            for (JsonObject o : list(arr(st.db, "orders"))) {
                if (!st.canSee(o, me)) continue;
                rows.add(row("Order " + s(o, "tracker_id") + " - " + s(o, "job_tag") + " - PO " + s(o, "distributor_po"),
                    "/tracker/" + s(o, "tracker_id")));
                if (!type.equals("to_json")) continue;
                for (JsonObject c : list(arr(o, "curbs"))) {
                    rows.add(row("Item " + Store.code(o, c) + " - " + s(c, "nomenclature"), "/tracker_item/" + s(c, "tracker_invoice_id")));
                }
            }
        }
        if (type.equals("companyuser") || type.equals("user")) {
            for (JsonObject u : list(arr(st.db, "users"))) {
                if (staff(u) && type.equals("companyuser")) continue;
                // customers pick CCs from their own company
                if (type.equals("companyuser") && !staff(me) && !s(u, "company_name").equals(s(me, "company_name"))) continue;
                rows.add(row(st.userName(s(u, "user_id")) + " - " + s(u, "company_name") + " <" + s(u, "email") + ">", s(u, "user_id")));
            }
        }
        if (type.startsWith("pm_")) {
            for (JsonObject m : list(arr(st.db, "models"))) {
                if (!s(m, "type").equals(type)) continue;
                JsonObject o = row(s(m, "label"), s(m, "label"));
                o.addProperty("unit_model_id", s(m, "unit_model_id"));
                o.addProperty("cdi_part_id", s(m, "cdi_part_id"));
                rows.add(o);
            }
        }
        rows.removeIf(o -> !s(o, "label").toLowerCase().contains(text));

        int start = index.isEmpty() ? 0 : Integer.parseInt(index);
        int size = st.db.get("page_size").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(start + size, rows.size()); i++) page.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("opt", typeahead ? "typeahead" : "search");
        o.add("rows", page);
        o.addProperty("more_index", start + size < rows.size() ? start + size : 0);
        o.addProperty("total_count", rows.size());
        return o;
    }

    // ---- quotes

    JsonObject saveDetails(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        q.addProperty("job_tag", r.need("params[job_tag]"));
        store.touch(q, "Job tag changed by " + store.userName(s(me, "user_id")));
        return store.quoteRecord(q, me, "Job tag saved");
    }

    JsonObject addCC(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        String dist = r.get("params[distributor_id]");
        JsonObject u = userParam(dist.isEmpty() ? r.need("params[user_id]") : dist, me);
        String uid = s(u, "user_id");
        if (!Store.contains(arr(q, "cc_ids"), uid)) arr(q, "cc_ids").add(str(uid));
        String text;
        if (!dist.isEmpty()) {
            q.addProperty("distributor_id", uid);
            text = "Distributor changed to " + store.userName(uid);
        } else {
            text = store.userName(uid) + " added to CC";
        }
        store.touch(q, text);
        return store.quoteRecord(q, me, text);
    }

    JsonObject removeCC(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        String uid = r.need("params[user_id]");
        if (uid.equals(s(q, "distributor_id"))) throw new Store.Fail("Cannot remove distributor from CC");
        if (!Store.contains(arr(q, "cc_ids"), uid)) throw new Store.Fail("User " + uid + " is not a CC");
        Store.remove(q, "cc_ids", str(uid));
        String text = store.userName(uid) + " removed from CC";
        store.touch(q, text);
        return store.quoteRecord(q, me, text);
    }

    JsonObject addNote(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        String text = r.need("params[cdi_note]");
        JsonObject n = new JsonObject();
        n.addProperty("cdi_note_id", store.newId());
        n.addProperty("note_txt", text);
        n.addProperty("user_id", s(me, "user_id"));
        n.addProperty("cdi_note_date", Store.now());
        n.addProperty("internal", staff(me) && r.get("params[internal]").equals("1"));
        n.addProperty("strikeout", false);
        n.add("checks", new JsonArray());
        arr(q, "notes").add(n);
        store.touch(q, "Note added by " + store.userName(s(me, "user_id")));
        return store.quoteRecord(q, me, "Note added");
    }

    JsonObject noteAction(Req r, JsonObject me, String id, boolean strike) {
        JsonObject q = quote(id, me);
        String noteId = r.need("params");
        JsonObject n = Store.find(arr(q, "notes"), "cdi_note_id", noteId);
        if (n == null) throw new Store.Fail("Unknown note " + noteId);
        if (strike) {
            n.addProperty("strikeout", true);
        } else if (Store.find(arr(n, "checks"), "user_id", s(me, "user_id")) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("user_id", s(me, "user_id"));
            c.addProperty("check_dt", Store.now());
            arr(n, "checks").add(c);
        }
        String text = (strike ? "Note struck out by " : "Note checked by ") + store.userName(s(me, "user_id"));
        store.touch(q, text);
        return store.quoteRecord(q, me, strike ? "Note struck out" : "Note checked");
    }

    JsonObject pricing(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        r.need("params[shipto][zip]");
        String state = r.need("params[shipto][state]");
        // remembered so the next to_json prices the same ship-to
        q.addProperty("pricing_state", state);
        JsonObject o = store.pricing(q, state);
        o.addProperty("opt", "pricing");
        return o;
    }

    JsonObject fromZip(Req r) {
        String zip = r.need("params[zip]");
        zip = zip.substring(0, Math.min(5, zip.length()));
        JsonArray suggestions = new JsonArray(), context = new JsonArray();
        for (JsonObject a : list(arr(store.db, "addresses"))) if (s(a, "zip").equals(zip)) suggestions.add(a);
        for (JsonObject a : list(arr(store.db, "ship_tos"))) {
            if (s(a, "zip").equals(zip) && s(a, "user_id").equals(r.get("params[user_id]"))) {
                JsonObject c = new JsonObject();
                for (String k : new String[]{"address_name", "address", "city", "state", "zip"}) c.addProperty(k, s(a, k));
                context.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("opt", "address");
        o.add("suggestions", suggestions);
        o.add("context", context);
        return o;
    }

    // the place-order form's fields, kept on the quote
    void saveOrderForm(JsonObject q, Req r) {
        for (String k : new String[]{"distributor_po", "contractor_po", "sales_order_num", "contact_name", "contact_phone",
                "call_ahead", "req_delivery_date", "liftgate", "trucking_options_id"}) {
            if (r.p.containsKey("params[" + k + "]")) q.addProperty(k, r.get("params[" + k + "]"));
        }
        q.addProperty("verified", r.get("params[verified]"));
        q.addProperty("cdi_to_measure", r.get("params[cdi_to_measure]"));
        q.remove("pricing_state");
        String[][] shipto = {{"shipto_name", "address_name"}, {"shipto_address", "address"}, {"shipto_city", "city"},
            {"shipto_state", "state"}, {"shipto_zip", "zip"}};
        for (String[] k : shipto) {
            if (r.p.containsKey("params[shipto][" + k[1] + "]")) q.addProperty(k[0], r.get("params[shipto][" + k[1] + "]"));
        }
    }

    JsonObject savePendingOrder(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        saveOrderForm(q, r);
        store.touch(q, "Pending order saved");
        return store.quoteRecord(q, me, "Pending order saved");
    }

    JsonObject addOrder(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        if (s(q, "status").equals("ordered")) throw new Store.Fail("Quote " + id + " is already order " + s(q, "tracker_id"));
        if (arr(q, "curbs").size() == 0) throw new Store.Fail("Quote " + id + " has no items");
        r.need("params[distributor_po]");
        for (String k : new String[]{"address", "city", "state", "zip"}) r.need("params[shipto][" + k + "]");
        if (!r.get("params[verified]").equals("1") && !r.get("params[cdi_to_measure]").equals("-1")) {
            throw new Store.Fail("Missing field: params[verified]");
        }
        String day = r.get("params[ship_day]"), date = r.get("params[scheduled_ship]");
        LocalDate ship;
        if (!day.isEmpty() && !day.equals("0")) ship = Store.addBusinessDays(LocalDate.now(), Integer.parseInt(day));
        else if (!date.isEmpty()) ship = LocalDate.parse(date, DateTimeFormatter.ofPattern("M/d/yyyy"));
        else throw new Store.Fail("Missing field: params[ship_day]");
        saveOrderForm(q, r);

        JsonObject o = new JsonObject();
        String trackerId = store.newId(), today = LocalDate.now().toString();
        o.addProperty("tracker_id", trackerId);
        o.addProperty("quote_id", id);
        o.addProperty("distributor_id", s(q, "distributor_id"));
        JsonArray cc = new JsonArray();
        for (JsonElement e : arr(q, "cc_ids")) cc.add(e);
        o.add("cc_ids", cc);
        o.addProperty("job_tag", s(q, "job_tag"));
        o.addProperty("cdi_location_id", s(store.user(s(q, "distributor_id")), "cdi_location_id"));
        String shipCo = s(store.db.getAsJsonObject("trucking_options"), s(q, "trucking_options_id"));
        o.addProperty("shipping_co_id", shipCo.isEmpty() ? "1" : shipCo);
        for (String k : Store.ORDER_TEXT) o.addProperty(k, s(q, k));
        o.addProperty("scheduled_ship", ship.toString());
        o.addProperty("tracker_date", today);
        o.addProperty("shipping_status", "Ordered");
        o.addProperty("shipping_status_date", today);
        JsonArray alerts = new JsonArray();
        if (flag(q, "call_ahead")) alerts.add(str("Call ahead: " + s(q, "contact_name") + " " + s(q, "contact_phone")));
        if (flag(q, "liftgate")) alerts.add(str("Liftgate required"));
        if (flag(q, "req_delivery_date")) alerts.add(str("Requested delivery date"));
        if (r.get("params[cdi_to_measure]").equals("-1")) alerts.add(str("CDI to measure"));
        o.add("alerts", alerts);
        JsonArray notes = new JsonArray();
        for (JsonObject n : list(arr(q, "notes"))) {
            JsonObject copy = new JsonObject();
            for (String k : new String[]{"note_txt", "user_id", "cdi_note_date"}) copy.addProperty(k, s(n, k));
            copy.addProperty("cdi_note_id", store.newId());
            copy.addProperty("kind", "quote");
            copy.addProperty("internal", flag(n, "internal"));
            notes.add(copy);
        }
        o.add("notes", notes);
        o.add("skids", new JsonArray());
        JsonArray curbs = new JsonArray();
        int line = 0;
        for (JsonObject c : list(arr(q, "curbs"))) {
            JsonObject t = new JsonObject();
            t.addProperty("tracker_invoice_id", store.newId());
            t.addProperty("curb_id", store.newId());
            t.addProperty("line", String.valueOf(++line));
            for (String k : new String[]{"curb_type_id", "qty", "tag", "is_custom"}) t.addProperty(k, s(c, k));
            t.addProperty("nomenclature", store.nomenclature(c));
            t.addProperty("desc", Store.desc(c, ";"));
            t.addProperty("custom_disp", flag(c, "is_custom") ? "Custom" : "");
            t.addProperty("turret_ready", false);
            t.addProperty("not_kit", false);
            t.addProperty("task", s(arr(store.db, "tasks").get(0).getAsJsonObject(), "task"));
            for (String k : new String[]{"group_id", "machine_name", "time_to_completion"}) t.addProperty(k, "");
            t.addProperty("loaded", false);
            t.add("reworks", new JsonArray());
            t.add("labor", new JsonArray());
            curbs.add(t);
        }
        o.add("curbs", curbs);
        store.touch(o, "Order placed by " + store.userName(s(me, "user_id")));
        arr(store.db, "orders").add(o);

        q.addProperty("status", "ordered");
        q.addProperty("tracker_id", trackerId);
        store.touch(q, "Ordered as order " + trackerId);
        // the ship-to joins the distributor's address book
        JsonObject addr = new JsonObject();
        addr.addProperty("user_id", s(q, "distributor_id"));
        for (String[] k : new String[][]{{"address_name", "shipto_name"}, {"address", "shipto_address"}, {"city", "shipto_city"},
                {"state", "shipto_state"}, {"zip", "shipto_zip"}}) {
            addr.addProperty(k[0], s(q, k[1]));
        }
        boolean known = false;
        for (JsonObject a : list(arr(store.db, "ship_tos"))) known |= a.equals(addr);
        if (!known) arr(store.db, "ship_tos").add(addr);

        JsonObject out = new JsonObject();
        out.addProperty("opt", "order");
        out.addProperty("tracker_id", trackerId);
        return out;
    }

    JsonObject emailQuote(Req r, JsonObject me, String id) {
        JsonObject q = quote(id, me);
        JsonArray to = new JsonArray();
        if (r.get("params[emailme]").equals("1")) to.add(str(s(me, "email")));
        if (!r.get("params[email]").isEmpty()) to.add(str(r.get("params[email]")));
        if (to.size() == 0) throw new Store.Fail("Missing field: params[email]");
        JsonObject e = new JsonObject();
        e.addProperty("quote_id", s(q, "quote_id"));
        e.add("to", to);
        for (String k : new String[]{"no_drawings", "hide_prices", "both"}) e.addProperty(k, r.get("params[" + k + "]").equals("1"));
        e.addProperty("user_id", s(me, "user_id"));
        e.addProperty("date", Store.now());
        arr(store.db, "emails").add(e);
        List<String> names = new ArrayList<>();
        for (JsonElement t : to) names.add(t.getAsString());
        return msg("Quote " + id + " emailed to " + String.join(", ", names));
    }

    // ---- quote items

    JsonObject saveQuoteCurb(Req r, JsonObject me, String qcid) {
        boolean isNew = qcid.isEmpty() || qcid.equals("0");
        JsonObject c = isNew ? new JsonObject() : store.quoteCurb(qcid);
        if (c == null) throw new Store.Fail("Unknown item " + qcid);
        // every simple params[name] field is kept on the item as sent
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("params[") || !k.endsWith("]") || k.indexOf('[', 7) >= 0) continue;
            String name = k.substring(7, k.length() - 1);
            if (name.matches("quote_curb_id|quote_id|job_tag|distributor_id")) continue;
            if (name.equals("price_override") && !staff(me)) continue;
            fields.addProperty(name, e.getValue());
        }
        String type = fields.has("curb_type_id") ? s(fields, "curb_type_id") : s(c, "curb_type_id");
        if (!store.db.getAsJsonObject("item_types").has(type)) throw new Store.Fail("Unknown item type " + type);
        String qty = fields.has("qty") ? s(fields, "qty") : s(c, "qty");
        if (!qty.matches("\\d+") || Integer.parseInt(qty) < 1) throw new Store.Fail("Quantity must be more than 0");

        JsonObject q;
        if (!isNew) {
            q = quote(s(store.quoteOfCurb(qcid), "quote_id"), me);
        } else if (r.get("params[quote_id]").isEmpty() || r.get("params[quote_id]").equals("0")) {
            q = newQuote(r, me);
        } else {
            q = quote(r.get("params[quote_id]"), me);
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) c.add(e.getKey(), e.getValue());
        if (isNew) {
            c.addProperty("quote_curb_id", store.newId());
            c.addProperty("quote_id", s(q, "quote_id"));
            arr(q, "curbs").add(c);
        }
        store.touch(q, (isNew ? "Item added by " : "Item changed by ") + store.userName(s(me, "user_id")));
        JsonObject o = new JsonObject();
        o.addProperty("opt", "quote_curb");
        o.addProperty("quote_id", s(q, "quote_id"));
        o.addProperty("quote_curb_id", s(c, "quote_curb_id"));
        return o;
    }

    JsonObject newQuote(Req r, JsonObject me) {
        JsonObject dist = userParam(r.get("params[distributor_id]"), me);
        JsonObject q = new JsonObject();
        q.addProperty("quote_id", store.newId());
        String tag = r.get("params[job_tag]").trim();
        q.addProperty("job_tag", tag.isEmpty() ? "New Job" : tag);
        q.addProperty("distributor_id", s(dist, "user_id"));
        JsonArray cc = new JsonArray();
        cc.add(str(s(dist, "user_id")));
        q.add("cc_ids", cc);
        q.addProperty("status", "open");
        for (String k : Store.QUOTE_TEXT) q.addProperty(k, "");
        q.addProperty("call_ahead", "0");
        q.add("curbs", new JsonArray());
        q.add("notes", new JsonArray());
        store.touch(q, "Quote created");
        arr(store.db, "quotes").add(q);
        return q;
    }

    JsonObject delCurb(Req r, JsonObject me, String qcid) {
        JsonObject q = quote(r.need("params[quote_id]"), me);
        JsonObject c = Store.find(arr(q, "curbs"), "quote_curb_id", qcid);
        if (c == null) throw new Store.Fail("Unknown item " + qcid);
        Store.remove(q, "curbs", c);
        store.touch(q, "Item deleted by " + store.userName(s(me, "user_id")));
        JsonObject o = new JsonObject();
        o.addProperty("opt", "quote_curb");
        o.addProperty("quote_id", s(q, "quote_id"));
        return o;
    }

    // ---- order items and tasks

    JsonObject uncompleteTask(Req r, JsonObject me, String invoiceId) {
        JsonObject o = order(orderId(invoiceId), me), c = item(invoiceId);
        String taskId = r.need("params");
        JsonObject l = Store.find(arr(c, "labor"), "tracker_task_id", taskId);
        if (l == null) throw new Store.Fail("Unknown task " + taskId);
        l.addProperty("complete", false);
        // the item goes back to that step
        c.addProperty("task", s(store.task("task_id", s(l, "task_id")), "task"));
        store.touch(o, "Task reopened on " + Store.code(o, c));
        return store.itemRecord(o, c, "Task marked not complete");
    }

    JsonObject issueRework(Req r, JsonObject me, String invoiceId) {
        JsonObject o = order(orderId(invoiceId), me), c = item(invoiceId);
        JsonObject w = new JsonObject();
        w.addProperty("rework_description", r.need("params[rework_description]"));
        w.addProperty("rework_notes", r.get("params[rework_notes]"));
        w.addProperty("employee", store.userName(s(me, "user_id")));
        w.addProperty("rework_date", Store.now());
        w.addProperty("disabled", "0");
        arr(c, "reworks").add(w);
        store.touch(o, "Rework issued on " + Store.code(o, c));
        return store.itemRecord(o, c, "Rework issued");
    }

    /**
     * Start, stop or complete a build task on the curb with that barcode. Complete moves the curb on
     * to the next task of the sequence in seed "tasks" (master excluded); after the last it is done.
     */
    String doTask(JsonObject me, String taskId, String opt, String code) {
        String[] ids = Store.barcode(code);
        if (ids == null) throw new Store.Fail("Invalid barcode " + code);
        JsonObject o = store.order(ids[0]);
        JsonObject c = o == null ? null : Store.find(arr(o, "curbs"), "tracker_invoice_id", ids[1]);
        if (c == null) throw new Store.Fail("Unknown curb " + code);
        JsonObject t = store.task("task_id", taskId);
        if (t == null || s(t, "task").equals("master")) throw new Store.Fail("Unknown task " + taskId);
        String uid = s(me, "user_id"), label = s(t, "label");
        JsonObject running = null;
        for (JsonObject l : list(arr(c, "labor"))) {
            if (s(l, "task_id").equals(taskId) && s(l, "user_id").equals(uid) && flag(l, "running")) running = l;
        }
        String text;
        if (opt.equals("start")) {
            if (running != null) throw new Store.Fail(label + " already started on " + code);
            JsonObject l = new JsonObject();
            l.addProperty("tracker_task_id", store.newId());
            l.addProperty("task_id", taskId);
            l.addProperty("user_id", uid);
            l.addProperty("duration", "0");
            l.addProperty("taskdate", Store.now());
            l.addProperty("complete", false);
            l.addProperty("running", true);
            l.addProperty("started", String.valueOf(System.currentTimeMillis()));
            arr(c, "labor").add(l);
            text = label + " started on " + code;
        } else if (opt.equals("stop") || opt.equals("complete")) {
            if (running == null && opt.equals("stop")) throw new Store.Fail(label + " was not started on " + code);
            if (running == null) {
                running = new JsonObject();
                running.addProperty("tracker_task_id", store.newId());
                running.addProperty("task_id", taskId);
                running.addProperty("user_id", uid);
                running.addProperty("taskdate", Store.now());
                running.addProperty("started", String.valueOf(System.currentTimeMillis()));
                arr(c, "labor").add(running);
            }
            long minutes = (System.currentTimeMillis() - Long.parseLong(s(running, "started"))) / 60000;
            running.addProperty("duration", String.valueOf(minutes));
            running.addProperty("running", false);
            running.addProperty("complete", opt.equals("complete"));
            text = label + (opt.equals("stop") ? " stopped on " : " complete on ") + code;
            if (opt.equals("complete") && s(c, "task").equals(s(t, "task"))) {
                JsonArray tasks = arr(store.db, "tasks");
                String next = "";
                for (int i = 0; i < tasks.size() - 1; i++) {
                    JsonObject ti = tasks.get(i).getAsJsonObject(), tn = tasks.get(i + 1).getAsJsonObject();
                    if (s(ti, "task").equals(s(t, "task")) && !s(tn, "task").equals("master")) next = s(tn, "task");
                }
                c.addProperty("task", next);
            }
        } else {
            throw new Store.Fail("Unknown task action " + opt);
        }
        store.touch(o, text);
        return text;
    }

    JsonObject taskNoSchedule(Req r, JsonObject me) {
        String code = r.need("params[tracker_curb_code]");
        String text = doTask(me, r.need("params[task_id]"), r.need("params[opt]"), code);
        String[] ids = Store.barcode(code);
        return store.itemRecord(store.order(ids[0]), item(ids[1]), text);
    }

    JsonObject taskFromSchedule(Req r, JsonObject me) {
        if (store.task("task", r.get("options[task]")) == null) throw new Store.Fail("Unknown task " + r.get("options[task]"));
        String text = doTask(me, r.need("params[task_id]"), r.need("params[opt]"), r.need("params[tracker_curb_code]"));
        JsonObject o = store.schedule(r.get("options[task]"), r.get("options[cdi_location_id]"), r.get("options[shipping_co_id]"));
        o.addProperty("msg", text);
        return o;
    }

    JsonObject loadCurb(Req r, JsonObject me) {
        String code = r.get("params[barcode]"), shipCo = r.get("params[shipping_co_id]");
        String[] ids = Store.barcode(code);
        JsonObject o = ids == null ? null : store.order(ids[0]);
        JsonObject c = o == null ? null : Store.find(arr(o, "curbs"), "tracker_invoice_id", ids[1]);
        JsonArray errors = new JsonArray();
        if (ids == null) errors.add(str("Invalid barcode " + code));
        else if (c == null) errors.add(str("Unknown curb " + code));
        else if (!shipCo.isEmpty() && !shipCo.equals("0") && !shipCo.equals(s(o, "shipping_co_id"))) {
            errors.add(str("Curb ships with " + s(store.shipper(o), "label")));
        } else if (flag(c, "loaded")) errors.add(str("Curb already loaded"));
        else if (!s(c, "task").equals("loading")) errors.add(str("Curb is not ready for loading"));
        if (errors.size() == 0) {
            c.addProperty("loaded", true);
            c.addProperty("task", "");
            JsonObject l = new JsonObject();
            l.addProperty("tracker_task_id", store.newId());
            l.addProperty("task_id", s(store.task("task", "loading"), "task_id"));
            l.addProperty("user_id", s(userParam(r.get("params[user_id]"), me), "user_id"));
            l.addProperty("duration", "0");
            l.addProperty("taskdate", Store.now());
            l.addProperty("complete", true);
            l.addProperty("running", false);
            l.addProperty("started", "0");
            arr(c, "labor").add(l);
            boolean all = true;
            for (JsonObject x : list(arr(o, "curbs"))) all &= flag(x, "loaded");
            if (all) {
                o.addProperty("actual_ship", LocalDate.now().toString());
                o.addProperty("shipping_status", "Shipped");
                o.addProperty("shipping_status_date", LocalDate.now().toString());
            }
            store.touch(o, all ? "Shipped" : "Curb " + code + " loaded");
        }
        JsonObject out = new JsonObject();
        out.addProperty("opt", "loading");
        out.addProperty("result", errors.size() == 0);
        out.add("errors", errors);
        return out;
    }

    JsonObject newEco(Req r, JsonObject me) {
        String curbId = r.need("params[curb_id]");
        JsonObject found = null;
        for (JsonObject o : list(arr(store.db, "orders"))) {
            JsonObject c = Store.find(arr(o, "curbs"), "curb_id", curbId);
            if (c != null) found = c;
        }
        if (found == null) throw new Store.Fail("Unknown curb " + curbId);
        JsonObject e = new JsonObject();
        e.addProperty("eco_id", store.newId());
        for (String k : new String[]{"eco_process_id", "eco_ptype_id", "eco_scope_id", "eco_pw_id", "priority"}) {
            e.addProperty(k, r.get("params[" + k + "]"));
        }
        e.addProperty("eco_desc", r.need("params[eco_desc]"));
        e.addProperty("curb_id", curbId);
        e.addProperty("user_id", s(userParam(r.get("params[user_id]"), me), "user_id"));
        e.addProperty("date", Store.now());
        arr(store.db, "ecos").add(e);
        return msg("ECO " + s(e, "eco_id") + " created for curb " + curbId);
    }

    // ---- files

    JsonObject upload(Req r, JsonObject me) {
        String handler = r.need("params[handler]");
        if (r.upload == null) throw new Store.Fail("Missing field: file");
        String ref, title = r.get("params[cdi_file_title]").trim();
        JsonObject record;
        if (handler.equals("quote_notebook")) {
            record = quote(r.need("params[cdi_reference_id]"), me);
            ref = s(record, "quote_id");
        } else if (handler.equals("notebook")) {
            record = order(r.need("params[cdi_reference_id]"), me);
            ref = s(record, "tracker_id");
        } else if (handler.equals("tracker_photo")) {
            String code = r.need("params[barcode]");
            String[] ids = Store.barcode(code);
            if (ids == null) throw new Store.Fail("Invalid barcode " + code);
            record = order(ids[0], me);
            if (Store.find(arr(record, "curbs"), "tracker_invoice_id", ids[1]) == null) throw new Store.Fail("Unknown curb " + code);
            ref = ids[1];
            if (title.isEmpty()) title = "Curb Photo";
        } else {
            throw new Store.Fail("Unknown handler " + handler);
        }
        String id = store.newId();
        JsonObject f = new JsonObject();
        f.addProperty("cdi_file_id", id);
        f.addProperty("file_name", id + "_" + r.uploadName);
        f.addProperty("title", title.isEmpty() ? r.uploadName : title);
        f.addProperty("handler", handler);
        f.addProperty("reference_id", ref);
        f.addProperty("user_id", s(me, "user_id"));
        // staff files on a quote are internal
        f.addProperty("internal", staff(me) && handler.equals("quote_notebook"));
        f.addProperty("cdi_file_date", Store.now());
        f.addProperty("data", Base64.getEncoder().encodeToString(r.upload));
        arr(store.db, "files").add(f);
        store.touch(record, "File added: " + s(f, "title"));
        JsonObject o = new JsonObject();
        o.addProperty("opt", "file");
        o.addProperty("result", true);
        o.addProperty("cdi_file_id", id);
        o.addProperty("cdi_file_title", s(f, "title"));
        return o;
    }

    Blob file(Req r) {
        String id = r.seg.length > 1 ? r.seg[1] : "";
        JsonObject f = store.file(id);
        if (f == null) throw new Store.Fail("Unknown file " + id);
        String name = s(f, "file_name").toLowerCase();
        boolean image = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
        // thumbs and medium renditions of other files are an icon
        if (!r.seg[0].equals("download") && !image) {
            return new Blob(Base64.getDecoder().decode(s(store.db, "file_icon")), "image/png");
        }
        String type = name.endsWith(".png") ? "image/png" : image ? "image/jpeg"
            : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Blob(Base64.getDecoder().decode(s(f, "data")), type);
    }
}
