package stubserver;

import static stubserver.MySpaceApi.km;
import static stubserver.MySpaceApi.now;
import static stubserver.MySpaceApi.num;
import static stubserver.MySpaceApi.onUser;
import static stubserver.StubServer.error;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Find Service in the stand-in backend (not the real server): nearby providers, customer-provider
 * chats, the customer's history and bills. Providers, their chat replies and invoices come in
 * through the admin paths fs_providers, fs_chat_reply, fs_invoices and fs_data (both lists).
 */
public class FindServiceApi {
    private static final String[] JOINED = {"provider_name", "business_name", "category_name", "category_key",
            "icon_emoji", "photo_url", "mobile"};
    private final Store st;

    public FindServiceApi(StubServer s) {
        st = s.store;
        s.admin("fs_providers", r -> ok("count", load("fs_provider", "provider_id", r.json())));
        s.admin("fs_invoices", r -> ok("count", load("fs_invoice", "invoice_id", r.json())));
        s.admin("fs_data", r -> {
            JsonObject o = r.json().getAsJsonObject();
            return ok("providers", load("fs_provider", "provider_id", o.get("providers")),
                    "invoices", load("fs_invoice", "invoice_id", o.get("invoices")));
        });
        s.admin("fs_chat_reply", r -> provider(r.p("provider_id")) == null || st.user(r.p("userID")) == null
                || r.p("message").isEmpty() ? error("provider_id, userID and message are required")
                : ok("message_id", say(r.p("userID"), r.p("provider_id"), "provider", r.p("message"))));
        onUser(s, "api_fs_search_nearby", (r, u) -> {
            String q = r.p("query").trim().toLowerCase(Locale.ROOT);
            Double lat = num(r.p("lat")), lng = num(r.p("lng")), radius = num(r.p("radius_km"));
            if (q.isEmpty() || lat == null || lng == null) {
                return error("A query and a location are required");
            }
            double rad = radius != null && radius > 0 ? radius : 15;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : st.table("fs_provider")) {
                Double plat = num(String.valueOf(p.get("lat"))), plng = num(String.valueOf(p.get("lng")));
                String text = (p.get("category_name") + "\n" + p.get("category_key") + "\n" + p.get("full_name") + "\n"
                        + p.get("business_name")).toLowerCase(Locale.ROOT);
                double d = plat == null || plng == null ? Double.MAX_VALUE : km(lat, lng, plat, plng);
                if (text.contains(q) && d <= rad) {
                    double y = Math.toRadians(plng - lng), f1 = Math.toRadians(lat), f2 = Math.toRadians(plat);
                    double b = Math.toDegrees(Math.atan2(Math.sin(y) * Math.cos(f2),
                            Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(y)));
                    Map<String, Object> m = new LinkedHashMap<>(p);
                    m.putAll(map("latitude", p.get("lat"), "longitude", p.get("lng"), "distance_km", Math.round(d * 1000) / 1000.0,
                            "distance_m", (int) Math.round(d * 1000), "bearing_deg", Math.round((b + 360) % 360 * 10) / 10.0,
                            "distance_label", d < 1 ? Math.round(d * 1000) + " m" : String.format(Locale.US, "%.1f km", d)));
                    found.add(m);
                }
            }
            found.sort(Comparator.comparing(m -> (Double) m.get("distance_km")));
            return ok("message", found.size() + " found", "radius_km", rad, "count", found.size(), "query", r.p("query").trim(),
                    "providers", found);
        });
        onUser(s, "api_fs_chat_list", (r, u) -> {
            if (provider(r.p("provider_id")) == null) {
                return error("Unknown provider");
            }
            String t = thread(u.userID, r.p("provider_id"));
            return ok("message", "OK", "thread_id", t, "messages", st.table("fs_chat").stream()
                    .filter(m -> t.equals(m.get("thread_id"))).map(m -> {
                        Map<String, Object> x = new LinkedHashMap<>(m);
                        x.put("mine", "customer".equals(m.get("sender_role")));
                        return x;
                    }).collect(Collectors.toList()));
        });
        onUser(s, "api_fs_chat_send", (r, u) -> provider(r.p("provider_id")) == null ? error("Unknown provider")
                : r.p("message").trim().isEmpty() ? error("Type a message")
                : ok("message", "Sent", "message_id", say(u.userID, r.p("provider_id"), "customer", r.p("message").trim())));
        onUser(s, "api_fs_history_record", (r, u) -> {
            if (r.p("action_type").isEmpty()) {
                return error("action_type is required");
            }
            Map<String, Object> p = provider(r.p("provider_id")), h = map("history_id", st.newId("fs_history"),
                    "userID", u.userID, "action_type", r.p("action_type"), "search_query", r.p("search_query"),
                    "provider_id", p != null ? p.get("provider_id") : "0");
            for (String k : JOINED) {
                Object v = p == null ? null : p.get(k.equals("provider_name") ? "full_name" : k);
                h.put(k, v != null && !v.toString().isEmpty() ? v : r.p(k));
            }
            h.put("display_title", p == null ? r.p("search_query")
                    : first(h.get("business_name"), h.get("provider_name")));
            h.put("interacted_at", now());
            st.table("fs_history").add(0, h);
            return ok("message", "Recorded", "history_id", h.get("history_id"));
        });
        onUser(s, "api_fs_history_list", (r, u) -> ok("message", "OK", "items", MySpaceApi.limit(st.table("fs_history")
                .stream().filter(h -> u.userID.equals(h.get("userID"))).collect(Collectors.toList()), r)));
        onUser(s, "api_fs_customer_invoice_list", (r, u) -> {
            List<Map<String, Object>> all = invoices(u);
            int size = r.p("page_size").matches("[1-9]\\d*") ? Integer.parseInt(r.p("page_size")) : 20,
                    from = Math.min(all.size(), (r.p("page").matches("[1-9]\\d*") ? Integer.parseInt(r.p("page")) - 1 : 0) * size);
            return ok("message", "OK", "invoices", all.subList(from, Math.min(all.size(), from + size)));
        });
        onUser(s, "api_fs_customer_invoice_get", (r, u) -> invoices(u).stream()
                .filter(i -> r.p("invoice_id").equals(i.get("invoice_id"))).findFirst()
                .<Object>map(i -> ok("message", "OK", "invoice", i)).orElse(error("Invoice not found")));
    }

    /** Adds or replaces (same id) each object of the JSON array in the table; returns how many. */
    private int load(String table, String idKey, JsonElement arr) {
        int n = 0;
        for (JsonElement e : arr == null || arr.isJsonNull() ? new com.google.gson.JsonArray() : arr.getAsJsonArray()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                m.put(f.getKey(), plain(f.getValue()));
            }
            String id = m.get(idKey) == null ? "" : m.get(idKey).toString();
            for (boolean given = !id.isEmpty(); !given && (id.isEmpty() || find(table, idKey, id) != null); ) {
                id = st.newId(table);
            }
            m.put(idKey, id);
            st.table(table).remove(find(table, idKey, id));
            st.table(table).add(m);
            n++;
        }
        return n;
    }

    /** JSON as plain values: strings, booleans, lists and maps (numbers kept as their text). */
    private static Object plain(JsonElement e) {
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(plain(x)));
            return l;
        } else if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), plain(x.getValue())));
            return m;
        }
        return e.isJsonNull() ? null : e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : e.getAsString();
    }

    private Map<String, Object> find(String table, String idKey, String id) {
        return st.table(table).stream().filter(m -> id.equals(m.get(idKey))).findFirst().orElse(null);
    }

    private Map<String, Object> provider(String id) {
        return find("fs_provider", "provider_id", id);
    }

    /** The thread id of this customer and provider, made on first use. */
    private String thread(String userID, String providerId) {
        String key = userID + "|" + providerId;
        Map<String, Object> t = find("fs_thread", "key", key);
        if (t == null) {
            st.table("fs_thread").add(t = map("key", key, "thread_id", st.newId("fs_thread")));
        }
        return (String) t.get("thread_id");
    }

    /** Adds a chat message; returns its id. */
    private String say(String userID, String providerId, String role, String text) {
        Map<String, Object> m = map("message_id", st.newId("fs_chat"), "thread_id", thread(userID, providerId),
                "message_text", text, "sender_role", role, "created_at", now());
        st.table("fs_chat").add(m);
        return (String) m.get("message_id");
    }

    /** The user's invoices, newest first. */
    private List<Map<String, Object>> invoices(User u) {
        List<Map<String, Object>> l = st.table("fs_invoice").stream().filter(i -> u.userID.equals(i.get("userID")))
                .collect(Collectors.toList());
        Collections.reverse(l); // later loads first among invoices of the same date
        l.sort(Comparator.comparing((Map<String, Object> i) -> String.valueOf(i.get("invoice_date"))).reversed());
        return l;
    }

    private static String first(Object a, Object b) {
        return a == null || a.toString().isEmpty() ? String.valueOf(b) : a.toString();
    }
}
