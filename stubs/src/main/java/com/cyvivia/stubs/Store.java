// Stand-in for the app's server, not the real one: the in-memory store behind StubServer. It is
// loaded from stubs/seed.json and builds each record in the shape the app's readers expect.

package com.cyvivia.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {

    public static final Path SEED = Paths.get("stubs", "seed.json");

    /** Failure answered as {"opt":"error","msg":...}. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) { super(msg); }
    }

    /** The whole store: seed.json as loaded, changed in place by the server's handlers. */
    public final JsonObject db;
    // api token -> user id, session cookie -> user id; both filled by sign-in
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> sessions = new HashMap<>();

    public Store(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            db = new Gson().fromJson(r, JsonObject.class);
        }
    }

    // ---- small helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // "1" and "true" (form values) or a JSON true
    static boolean flag(JsonObject o, String k) {
        String v = s(o, k);
        return v.equals("1") || v.equals("true");
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonElement e : a) {
            if (s(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    // rebuilds the array without the element (Gson 2.3 compatible)
    static void remove(JsonObject parent, String key, JsonElement item) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : arr(parent, key)) if (!e.equals(item)) kept.add(e);
        parent.add(key, kept);
    }

    static JsonPrimitive str(String v) { return new JsonPrimitive(v); }

    public String newId() {
        int n = db.get("next_id").getAsInt();
        db.addProperty("next_id", n + 1);
        return String.valueOf(n);
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    static String money(double v) { return String.format(Locale.US, "$%,.2f", v); }

    static LocalDate addBusinessDays(LocalDate d, int n) {
        for (int i = 0; i < n; ) {
            d = d.plusDays(1);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) i++;
        }
        return d;
    }

    // sets the time and text shown in the home activity feed
    void touch(JsonObject record, String event) {
        record.addProperty("updated", now());
        record.addProperty("event", event);
    }

    // ---- lookups (public so tests can check what landed in the store)

    public JsonObject user(String id) { return find(arr(db, "users"), "user_id", id); }
    public JsonObject quote(String id) { return find(arr(db, "quotes"), "quote_id", id); }
    public JsonObject order(String id) { return find(arr(db, "orders"), "tracker_id", id); }
    public JsonObject file(String id) { return find(arr(db, "files"), "cdi_file_id", id); }

    /** A tracker curb (order item) by tracker_invoice_id. */
    public JsonObject item(String invoiceId) {
        JsonObject o = orderOfItem(invoiceId);
        return o == null ? null : find(arr(o, "curbs"), "tracker_invoice_id", invoiceId);
    }

    public JsonObject orderOfItem(String invoiceId) {
        for (JsonObject o : list(arr(db, "orders"))) {
            if (find(arr(o, "curbs"), "tracker_invoice_id", invoiceId) != null) return o;
        }
        return null;
    }

    /** A quote item by quote_curb_id. */
    public JsonObject quoteCurb(String qcid) {
        JsonObject q = quoteOfCurb(qcid);
        return q == null ? null : find(arr(q, "curbs"), "quote_curb_id", qcid);
    }

    public JsonObject quoteOfCurb(String qcid) {
        for (JsonObject q : list(arr(db, "quotes"))) {
            if (find(arr(q, "curbs"), "quote_curb_id", qcid) != null) return q;
        }
        return null;
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject u : list(arr(db, "users"))) if (s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    /** The signed-in user: by api token when one is sent, else by session cookie. */
    public JsonObject userFor(String token, String session) {
        String id = token.isEmpty() ? sessions.get(session) : tokens.get(token);
        return id == null ? null : user(id);
    }

    String userName(String id) {
        JsonObject u = user(id);
        return u == null ? "" : s(u, "first_name") + " " + s(u, "last_name");
    }

    static boolean staff(JsonObject u) { return flag(u, "is_staff"); }

    boolean canSee(JsonObject quoteOrOrder, JsonObject me) {
        String id = s(me, "user_id");
        return staff(me) || s(quoteOrOrder, "distributor_id").equals(id) || contains(arr(quoteOrOrder, "cc_ids"), id);
    }

    JsonObject task(String key, String value) { return find(arr(db, "tasks"), key, value); }

    /** "40-88" -> {"40", "88"}; null when not digits-dash-digits. */
    static String[] barcode(String code) {
        return code != null && code.matches("\\d+-\\d+") ? code.split("-") : null;
    }

    // ---- quotes

    static final String[] QUOTE_TEXT = {"distributor_po", "contractor_po", "sales_order_num", "shipto_name",
        "shipto_address", "shipto_city", "shipto_state", "shipto_zip", "shipto_instructions", "contact_name", "contact_phone"};
    static final String[][] DESC = {{"base_height", "Height"}, {"length_ft", "Length ft"}, {"width_ft", "Width ft"},
        {"pitch_id", "Pitch"}, {"side_type_id", "Side type"}, {"spacing", "Spacing"}, {"extension_id", "Extension"}};

    JsonObject itemType(JsonObject c) { return db.getAsJsonObject("item_types").getAsJsonObject(s(c, "curb_type_id")); }

    String nomenclature(JsonObject c) {
        String old = s(c, "old_model"), neu = s(c, "new_model");
        String n = s(itemType(c), "name");
        if (!old.isEmpty()) n += " " + old + (neu.isEmpty() ? "" : " to " + neu);
        else if (!neu.isEmpty()) n += " " + neu;
        else if (!s(c, "length_ft").isEmpty() && !s(c, "width_ft").isEmpty()) n += " " + s(c, "length_ft") + "x" + s(c, "width_ft");
        return n;
    }

    static String desc(JsonObject c, String sep) {
        StringBuilder sb = new StringBuilder("Qty: " + s(c, "qty"));
        for (String[] d : DESC) {
            String v = s(c, d[0]);
            if (!v.isEmpty() && !v.equals("0")) sb.append(sep).append(d[1]).append(": ").append(v);
        }
        return sb.toString();
    }

    JsonArray drawings(String handler, String ref) {
        JsonArray out = new JsonArray();
        for (JsonObject f : list(arr(db, "files"))) {
            if (s(f, "handler").equals(handler) && s(f, "reference_id").equals(ref)) out.add(fileRow(f));
        }
        return out;
    }

    static JsonObject fileRow(JsonObject f) {
        JsonObject r = new JsonObject();
        r.addProperty("cdi_file_id", s(f, "cdi_file_id"));
        r.addProperty("file_name", s(f, "file_name"));
        r.addProperty("title", s(f, "title"));
        return r;
    }

    JsonObject noteRow(JsonObject n, String me) {
        JsonObject r = new JsonObject();
        r.addProperty("cdi_note_id", s(n, "cdi_note_id"));
        r.addProperty("note_txt", s(n, "note_txt"));
        r.addProperty("note_user", userName(s(n, "user_id")));
        r.addProperty("cdi_note_date", s(n, "cdi_note_date"));
        r.addProperty("internal", flag(n, "internal"));
        r.addProperty("strikeout", flag(n, "strikeout"));
        JsonArray checks = new JsonArray();
        boolean mine = false;
        for (JsonObject c : list(arr(n, "checks"))) {
            JsonObject ch = new JsonObject();
            ch.addProperty("checked_by", userName(s(c, "user_id")));
            ch.addProperty("check_dt", s(c, "check_dt"));
            checks.add(ch);
            mine |= s(c, "user_id").equals(me);
        }
        r.addProperty("checked", mine);
        r.add("checks", checks);
        return r;
    }

    /** The QUOTE record as /api/quote/to_json answers it. */
    public JsonObject quoteRecord(JsonObject q, JsonObject me, String msg) {
        boolean isStaff = staff(me);
        String id = s(q, "quote_id");
        JsonObject r = new JsonObject();
        r.addProperty("opt", "quote");
        r.addProperty("my_id", id);
        r.addProperty("my_type", "quote");
        r.addProperty("msg", msg);
        r.addProperty("quote_id", id);
        r.addProperty("job_tag", s(q, "job_tag"));
        JsonObject dist = user(s(q, "distributor_id"));
        r.addProperty("company_name", s(dist, "company_name"));
        r.addProperty("distributor_id", s(q, "distributor_id"));
        r.addProperty("distributor_name", userName(s(q, "distributor_id")));
        JsonArray ccs = new JsonArray();
        StringBuilder ccNames = new StringBuilder();
        for (JsonElement e : arr(q, "cc_ids")) {
            JsonObject u = user(e.getAsString());
            JsonObject cc = new JsonObject();
            cc.addProperty("user_id", s(u, "user_id"));
            cc.addProperty("first_name", s(u, "first_name"));
            cc.addProperty("last_name", s(u, "last_name"));
            ccs.add(cc);
            ccNames.append(ccNames.length() > 0 ? ", " : "").append(userName(s(u, "user_id")));
        }
        r.add("user_ccs", ccs);
        r.addProperty("user_cc_name", ccNames.toString());
        for (String k : QUOTE_TEXT) r.addProperty(k, s(q, k));
        r.addProperty("call_ahead", flag(q, "call_ahead"));
        // the last address priced on the place-order screen, else the saved ship-to
        String state = s(q, "pricing_state").isEmpty() ? s(q, "shipto_state") : s(q, "pricing_state");
        r.add("pricing", pricing(q, state));

        JsonArray curbs = new JsonArray();
        int line = 0;
        for (JsonObject c : list(arr(q, "curbs"))) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) out.add(e.getKey(), e.getValue());
            out.addProperty("line", String.valueOf(++line));
            out.addProperty("qty", s(c, "qty"));
            out.addProperty("tag", s(c, "tag"));
            out.addProperty("nomenclature", nomenclature(c));
            out.addProperty("desc", desc(c, "<br>"));
            for (String k : new String[]{"conforming", "is_custom", "applied"}) out.addProperty(k, flag(c, k));
            out.addProperty("custom_disp", flag(c, "is_custom") ? "Custom" : "");
            out.addProperty("cdi_only", flag(itemType(c), "cdi_only"));
            out.add("drawings", drawings("quote_drawing", s(c, "quote_curb_id")));
            curbs.add(out);
        }
        r.add("quote_curbs", curbs);

        JsonArray notes = new JsonArray();
        for (JsonObject n : list(arr(q, "notes"))) {
            if (isStaff || !flag(n, "internal")) notes.add(noteRow(n, s(me, "user_id")));
        }
        r.add("quote_notes", notes);
        JsonArray customerFiles = new JsonArray(), internalFiles = new JsonArray();
        for (JsonObject f : list(arr(db, "files"))) {
            if (!s(f, "handler").equals("quote_notebook") || !s(f, "reference_id").equals(id)) continue;
            if (!flag(f, "internal")) customerFiles.add(fileRow(f));
            else if (isStaff) internalFiles.add(fileRow(f));
        }
        r.add("customer_files", customerFiles);
        r.add("internal_files", internalFiles);
        return r;
    }

    /**
     * Pricing rule: each item is its type's price (or the staff price_override) times qty; freight
     * is looked up by ship-to state (else "default"); each lead time adds its rush charge.
     */
    public JsonObject pricing(JsonObject q, String state) {
        double subtotal = 0;
        boolean valid = true;
        JsonArray products = new JsonArray();
        int line = 0;
        for (JsonObject c : list(arr(q, "curbs"))) {
            String unit = s(c, "price_override").isEmpty() ? s(itemType(c), "price") : s(c, "price_override");
            JsonObject p = new JsonObject();
            p.addProperty("label", "Line " + (++line) + ": " + nomenclature(c) + " x " + s(c, "qty"));
            JsonArray prices = new JsonArray();
            try {
                double ext = Double.parseDouble(unit) * Integer.parseInt(s(c, "qty"));
                prices.add(str(money(ext)));
                subtotal += ext;
                p.addProperty("no_price", "");
            } catch (NumberFormatException e) {
                valid = false;
                p.addProperty("no_price", "Call for price");
            }
            p.add("prices", prices);
            products.add(p);
        }
        JsonObject freightTable = db.getAsJsonObject("freight");
        double freight = Double.parseDouble(s(freightTable, freightTable.has(state) ? state : "default"));
        JsonObject fp = new JsonObject();
        fp.addProperty("label", "Freight to " + (state.isEmpty() ? "(no ship-to yet)" : state));
        JsonArray fprices = new JsonArray();
        fprices.add(str(money(freight)));
        fp.add("prices", fprices);
        fp.addProperty("no_price", "");
        products.add(fp);

        JsonArray leadTimes = new JsonArray();
        for (JsonObject lt : list(arr(db, "lead_times"))) {
            JsonObject l = new JsonObject();
            l.addProperty("day", s(lt, "day"));
            LocalDate ship = addBusinessDays(LocalDate.now(), Integer.parseInt(s(lt, "day")));
            l.addProperty("ship_date", ship.format(DateTimeFormatter.ofPattern("EEE M/d/yyyy", Locale.US)));
            l.addProperty("total", valid ? money(subtotal + freight + Double.parseDouble(s(lt, "rush"))) : "0");
            leadTimes.add(l);
        }
        JsonObject r = new JsonObject();
        r.addProperty("valid_total", valid);
        r.add("products", products);
        r.add("lead_time", leadTimes);
        return r;
    }

    // ---- orders, items, skids

    static final String[] ORDER_TEXT = {"shipto_name", "shipto_address", "shipto_city", "shipto_state", "shipto_zip",
        "scheduled_ship", "actual_ship", "sch_receive_ship", "receive_ship", "distributor_po", "contractor_po",
        "sales_order_num", "tracker_date", "tracking_pro_num", "shipping_status", "shipping_status_date",
        "contact_name", "contact_phone"};

    static String code(JsonObject o, JsonObject c) { return s(o, "tracker_id") + "-" + s(c, "tracker_invoice_id"); }

    JsonObject shipper(JsonObject o) { return find(arr(db, "shipping_cos"), "value", s(o, "shipping_co_id")); }

    // the order fields a scheduler card shows (OrderView via cdi_scheduler_card)
    JsonObject orderCard(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("tracker_id", s(o, "tracker_id"));
        r.addProperty("job_tag", s(o, "job_tag"));
        r.addProperty("company_name", s(user(s(o, "distributor_id")), "company_name"));
        r.addProperty("cdi_location", s(db.getAsJsonObject("locations"), s(o, "cdi_location_id")));
        r.addProperty("shipping_co", s(shipper(o), "label"));
        r.add("alerts", arr(o, "alerts"));
        return r;
    }

    /** The ORDER record as /api/tracker/to_json_all and to_json_myorder answer it. */
    public JsonObject orderRecord(JsonObject o, JsonObject me) {
        JsonObject r = orderCard(o);
        r.addProperty("opt", "order");
        r.addProperty("my_id", s(o, "tracker_id"));
        r.addProperty("my_type", "order");
        for (String k : ORDER_TEXT) r.addProperty(k, s(o, k));
        r.addProperty("url", s(shipper(o), "url"));
        r.addProperty("phone", s(shipper(o), "phone"));
        JsonArray curbs = new JsonArray();
        for (JsonObject c : list(arr(o, "curbs"))) {
            JsonObject out = new JsonObject();
            out.addProperty("my_id", s(c, "tracker_invoice_id"));
            for (String k : new String[]{"line", "nomenclature", "tag", "desc", "custom_disp"}) out.addProperty(k, s(c, k));
            out.addProperty("is_custom", flag(c, "is_custom"));
            out.addProperty("barcode", code(o, c));
            out.add("drawings", drawings("drawing", s(c, "tracker_invoice_id")));
            out.add("reworks", arr(c, "reworks"));
            curbs.add(out);
        }
        r.add("curbs", curbs);
        JsonObject notes = new JsonObject();
        for (String k : new String[]{"field", "build", "quote"}) notes.add(k, new JsonArray());
        for (JsonObject n : list(arr(o, "notes"))) {
            if (staff(me) || !flag(n, "internal")) notes.getAsJsonArray(s(n, "kind")).add(noteRow(n, s(me, "user_id")));
        }
        for (JsonObject f : list(arr(db, "files"))) {
            if (s(f, "handler").equals("notebook") && s(f, "reference_id").equals(s(o, "tracker_id"))) {
                notes.getAsJsonArray("field").add(fileRow(f));
            }
        }
        r.add("notes", notes);
        return r;
    }

    // the item fields shared by the ITEM record and the scheduler's item rows
    JsonObject itemRow(JsonObject o, JsonObject c) {
        JsonObject r = new JsonObject();
        r.addProperty("tracker_invoice_id", s(c, "tracker_invoice_id"));
        r.addProperty("barcode", code(o, c));
        for (String k : new String[]{"line", "nomenclature", "custom_disp", "group_id", "time_to_completion", "machine_name"}) {
            r.addProperty(k, s(c, k));
        }
        r.addProperty("task", s(task("task", s(c, "task")), "label"));
        r.addProperty("turret_ready", flag(c, "turret_ready"));
        r.addProperty("not_kit", flag(c, "not_kit"));
        r.add("reworks", arr(c, "reworks"));
        return r;
    }

    /** The ITEM record as /api/tracker_curb/to_json_complete answers it. */
    public JsonObject itemRecord(JsonObject o, JsonObject c, String msg) {
        JsonObject r = itemRow(o, c);
        r.addProperty("opt", "item");
        r.addProperty("my_id", s(c, "tracker_invoice_id"));
        r.addProperty("my_type", "item");
        r.addProperty("msg", msg);
        r.addProperty("curb_id", s(c, "curb_id"));
        r.addProperty("desc", s(c, "desc"));
        r.add("drawings", drawings("drawing", s(c, "tracker_invoice_id")));
        JsonArray labor = new JsonArray();
        for (JsonObject l : list(arr(c, "labor"))) {
            JsonObject t = new JsonObject();
            t.addProperty("tracker_task_id", s(l, "tracker_task_id"));
            t.addProperty("task", s(task("task_id", s(l, "task_id")), "label"));
            t.addProperty("employee", userName(s(l, "user_id")));
            t.addProperty("duration", s(l, "duration"));
            t.addProperty("taskdate", s(l, "taskdate"));
            t.addProperty("complete", flag(l, "complete"));
            labor.add(t);
        }
        JsonObject jobcost = new JsonObject();
        jobcost.add("labor", labor);
        r.add("jobcost", jobcost);
        JsonArray photos = new JsonArray();
        for (JsonObject f : list(arr(db, "files"))) {
            if (s(f, "handler").equals("tracker_photo") && s(f, "reference_id").equals(s(c, "tracker_invoice_id"))) {
                photos.add(str(s(f, "cdi_file_id")));
            }
        }
        r.add("photos", photos);
        return r;
    }

    /** The SKIDS record as /api/tracker/to_json_skids answers it. */
    public JsonObject skidsRecord(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("opt", "skids");
        r.addProperty("my_id", s(o, "tracker_id"));
        r.addProperty("my_type", "skids");
        r.addProperty("msg", "");
        JsonArray skids = new JsonArray();
        for (JsonObject k : list(arr(o, "skids"))) {
            JsonObject out = new JsonObject();
            for (String f : new String[]{"tracker_skid_id", "skid_length", "skid_width", "skid_height", "skid_weight", "skid_class"}) {
                out.addProperty(f, s(k, f));
            }
            JsonArray curbs = new JsonArray();
            for (JsonElement id : arr(k, "invoice_ids")) {
                JsonObject c = find(arr(o, "curbs"), "tracker_invoice_id", id.getAsString());
                JsonObject sc = new JsonObject();
                sc.addProperty("line", s(c, "line"));
                sc.addProperty("nomenclature", s(c, "nomenclature"));
                sc.addProperty("tracker_invoice_id", s(c, "tracker_invoice_id"));
                curbs.add(sc);
            }
            out.add("curbs", curbs);
            skids.add(out);
        }
        r.add("skids", skids);
        return r;
    }

    // ---- scheduler

    /**
     * The build schedule for options[task] ("master" = every unfinished item) at a location ("0" =
     * all), days by scheduled_ship; for "loading" also by shipping company ("0" = all).
     */
    public JsonObject schedule(String taskName, String location, String shipCo) {
        JsonObject t = task("task", taskName);
        if (t == null) throw new Fail("Unknown task " + taskName);
        boolean loading = taskName.equals("loading");
        List<JsonObject> orders = list(arr(db, "orders"));
        orders.sort((a, b) -> (s(a, "scheduled_ship") + s(a, "tracker_id")).compareTo(s(b, "scheduled_ship") + s(b, "tracker_id")));
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject o : orders) {
            if (!location.isEmpty() && !location.equals("0") && !s(o, "cdi_location_id").equals(location)) continue;
            if (loading && !shipCo.isEmpty() && !shipCo.equals("0") && !s(o, "shipping_co_id").equals(shipCo)) continue;
            JsonArray curbs = new JsonArray();
            for (JsonObject c : list(arr(o, "curbs"))) {
                if (taskName.equals("master") ? !s(c, "task").isEmpty() : s(c, "task").equals(taskName)) curbs.add(itemRow(o, c));
            }
            if (curbs.size() == 0) continue;
            if (day == null || !s(day, "scheduled_ship").equals(s(o, "scheduled_ship"))) {
                day = new JsonObject();
                day.addProperty("scheduled_ship", s(o, "scheduled_ship"));
                day.add("trackers", new JsonArray());
                days.add(day);
            }
            JsonObject card = orderCard(o);
            card.add("curbs", curbs);
            day.getAsJsonArray("trackers").add(card);
        }
        JsonObject r = new JsonObject();
        r.addProperty("opt", "get");
        r.addProperty("my_type", "scheduler");
        r.addProperty("task", taskName);
        r.addProperty("task_id", s(t, "task_id"));
        r.addProperty("shipping_co_id", shipCo.isEmpty() ? "0" : shipCo);
        r.add("days", days);
        if (loading) {
            JsonArray options = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("value", "0");
            all.addProperty("label", "All Shippers");
            options.add(all);
            for (JsonObject sc : list(arr(db, "shipping_cos"))) {
                JsonObject op = new JsonObject();
                op.addProperty("value", s(sc, "value"));
                op.addProperty("label", s(sc, "label"));
                options.add(op);
            }
            r.add("options", options);
        }
        return r;
    }

    // ---- home activity

    /** The user's quotes and orders, latest change first. */
    public JsonObject activity(JsonObject me) {
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject q : list(arr(db, "quotes"))) if (canSee(q, me)) recs.add(q);
        for (JsonObject o : list(arr(db, "orders"))) if (canSee(o, me)) recs.add(o);
        recs.sort((a, b) -> s(b, "updated").compareTo(s(a, "updated")));
        JsonArray rows = new JsonArray();
        for (JsonObject rec : recs.subList(0, Math.min(20, recs.size()))) {
            boolean isOrder = rec.has("scheduled_ship");
            JsonObject a = new JsonObject();
            a.addProperty("activity", (isOrder ? "Order " + s(rec, "tracker_id") : "Quote " + s(rec, "quote_id")) + ": " + s(rec, "job_tag"));
            a.addProperty("details", s(rec, "event"));
            a.addProperty("when", s(rec, "updated"));
            a.addProperty("value", isOrder ? "/tracker/" + s(rec, "tracker_id") : "/quote/" + s(rec, "quote_id"));
            rows.add(a);
        }
        JsonObject r = new JsonObject();
        r.addProperty("opt", "activity");
        r.addProperty("my_id", "0");
        r.addProperty("my_type", "activity");
        r.add("activity", rows);
        return r;
    }
}
