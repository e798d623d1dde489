package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * My Space in the stand-in backend (not the real server): personal module records, shares of
 * notes, checklist items, passwords, expenses, uploads, documents and whereabouts.
 */
public class MySpaceApi {

    /** An endpoint for a known userID. */
    public interface UserHandler {
        Object handle(Req r, User u) throws Exception;
    }

    static final List<String> FIELDS = Arrays.asList("orgID", "amount", "currency", "category", "title", "note",
            "record_date", "source", "party_name", "direction", "file_url", "file_name", "resource_type",
            "resource_id", "shared_with_mobile", "checklist_id", "item_id", "is_done", "record_time", "remind_at",
            "extra_info");
    static final List<String> MODULES = Arrays.asList("notes", "checklists", "reminders", "calendar", "income",
            "investments", "sales", "loans_dues", "assets", "documents", "passwords", "whereabouts"),
            MONEY = Arrays.asList("income", "investments", "sales", "assets"),
            AMOUNT_ONLY = Arrays.asList("income", "sales", "loans_dues");
    private final Store st;

    public MySpaceApi(StubServer s) {
        st = s.store;
        onUser(s, "api_ps_list", (r, u) -> {
            String module = r.p("module");
            List<Map<String, Object>> rows;
            Map<String, Object> out = ok("message", "OK", "module", module);
            if (module.equals("checklist_items")) {
                Map<String, Object> cl = own(u, "checklists", r.p("checklist_id"));
                if (cl == null) {
                    return error("Checklist not found");
                }
                out.put("checklist_title", cl.get("title"));
                rows = st.table("ps").stream().filter(x -> "checklist_item".equals(x.get("module"))
                        && cl.get("id").equals(x.get("checklist_id"))).collect(Collectors.toList());
            } else if (module.startsWith("shared_")) {
                boolean byMe = module.equals("shared_by_me");
                rows = new ArrayList<>();
                for (Map<String, Object> sh : st.table("ps_share")) {
                    User owner = st.user((String) sh.get("userID"));
                    Map<String, Object> note = own(owner, "notes", (String) sh.get("resource_id"));
                    if (note != null && (byMe ? owner == u : sameMobile(u.mobile, (String) sh.get("shared_with_mobile")))) {
                        Map<String, Object> row = item(note);
                        row.putAll(map("id", sh.get("id"), "resource_type", "note", "resource_id", note.get("id"),
                                "subtitle", byMe ? "Shared with " + sh.get("shared_with_mobile")
                                        : "Shared by " + owner.fullName + " (" + owner.mobile + ")",
                                "date", sh.get("created_at").toString().substring(0, 10)));
                        rows.add(0, row);
                    }
                }
                out.put("items", limit(rows, r));
                return out;
            } else if (MODULES.contains(module)) {
                rows = mine(u, module);
                Collections.reverse(rows); // newest first
            } else {
                return error("Unknown module " + module);
            }
            if (MONEY.contains(module)) {
                String month = Store.today().substring(0, 7);
                out.put("month_total", money(rows.stream().filter(x -> x.get("record_date").toString().startsWith(month))
                        .mapToDouble(x -> Double.parseDouble((String) x.get("amount"))).sum()));
                out.put("currency", "INR");
            }
            out.put("items", limit(rows.stream().map(MySpaceApi::item).collect(Collectors.toList()), r));
            return out;
        });
        onUser(s, "api_ps_save", (r, u) -> {
            String module = r.p("module");
            Map<String, Object> rec;
            switch (module) {
                case "share":
                    if (r.p("shared_with_mobile").isEmpty() || own(u, "notes", r.p("resource_id")) == null) {
                        return error("Pick one of your notes and a mobile number");
                    }
                    rec = map("id", st.newId("ps_share"), "userID", u.userID, "resource_type", "note",
                            "resource_id", r.p("resource_id"), "shared_with_mobile", r.p("shared_with_mobile"),
                            "permission", r.p("permission"), "created_at", now());
                    st.table("ps_share").add(rec);
                    return ok("message", "Shared", "module", module, "id", rec.get("id"));
                case "checklist_toggle":
                    rec = own(u, "checklist_item", r.p("item_id"));
                    if (rec == null) {
                        return error("Item not found");
                    }
                    rec.put("is_done", "1".equals(r.p("is_done")) ? "1" : "0");
                    return ok("message", "Saved", "module", module, "id", rec.get("id"));
                case "checklist_item":
                    if (own(u, "checklists", r.p("checklist_id")) == null) {
                        return error("Checklist not found");
                    }
                    break;
                case "passwords":
                    if (r.p("title").isEmpty() || r.p("note").isEmpty()) {
                        return error("Title and password are required");
                    }
                    break;
                default:
                    if (!MODULES.contains(module)) {
                        return error("Unknown module " + module);
                    }
            }
            // Income, sales and loans need only an amount; the other records a title or a note.
            if (r.p("title").isEmpty() && r.p("note").isEmpty() && !AMOUNT_ONLY.contains(module)) {
                return error("Title is required");
            }
            if (MONEY.contains(module) || module.equals("loans_dues")) {
                try {
                    Double.parseDouble(r.p("amount"));
                } catch (NumberFormatException e) {
                    return error("Enter a valid amount");
                }
            }
            rec = add(u, module, r);
            return ok("message", "Saved", "module", module, "id", rec.get("id"));
        });
        onUser(s, "api_ps_add_expense", (r, u) -> {
            double amount;
            try {
                amount = Double.parseDouble(r.p("amount"));
            } catch (NumberFormatException e) {
                return error("Enter a valid amount");
            }
            String date = r.p("expense_date").isEmpty() ? Store.today() : r.p("expense_date");
            Map<String, Object> e = map("expense_id", st.newId("ps_expense"), "userID", u.userID, "orgID", r.p("orgID"),
                    "amount", money(amount), "currency", r.p("currency").isEmpty() ? "INR" : r.p("currency"),
                    "category", r.p("category"), "title", r.p("title"), "note", r.p("note"),
                    "file_url", r.p("file_url"), "file_name", r.p("file_name"),
                    "expense_date", r.p("expense_time").isEmpty() ? date : date + " " + r.p("expense_time"),
                    "created_at", now());
            st.table("ps_expense").add(0, e);
            return ok("message", "Expense saved", "expense_id", e.get("expense_id"));
        });
        onUser(s, "api_ps_list_expenses", (r, u) -> {
            String month = Store.today().substring(0, 7), from = r.p("date_from"), to = r.p("date_to");
            List<Map<String, Object>> all = st.table("ps_expense").stream().filter(e -> u.userID.equals(e.get("userID")))
                    .sorted(Comparator.comparing((Map<String, Object> e) -> (String) e.get("expense_date")).reversed())
                    .collect(Collectors.toList());
            double total = all.stream().filter(e -> e.get("expense_date").toString().startsWith(month))
                    .mapToDouble(e -> Double.parseDouble((String) e.get("amount"))).sum();
            List<Map<String, Object>> list = all.stream().filter(e -> {
                String d = e.get("expense_date").toString().substring(0, 10);
                return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
            }).collect(Collectors.toList());
            return ok("message", "OK", "month_total", money(total), "currency", "INR", "expenses", limit(list, r));
        });
        onUser(s, "api_ps_upload_file", (r, u) -> {
            Req.Part f = r.file("file");
            return f == null ? error("No file") : ok("message", "Uploaded", "file_url", s.saveFile(f), "file_name", f.filename);
        });
        onUser(s, "api_ps_upload_document", (r, u) -> {
            Req.Part f = r.file("file");
            if (f == null) {
                return error("No file");
            }
            Map<String, Object> rec = add(u, "documents", r);
            rec.putAll(map("title", r.p("title").isEmpty() ? f.filename : r.p("title"),
                    "file_url", s.saveFile(f), "file_name", f.filename));
            return ok("message", "Document saved", "module", "documents", "id", rec.get("id"),
                    "file_url", rec.get("file_url"), "file_name", f.filename);
        });
        onUser(s, "api_ps_whereabouts_save", (r, u) -> {
            if (r.p("title").isEmpty()) {
                return error("Title is required");
            }
            Map<String, Object> rec = add(u, "whereabouts", r);
            rec.putAll(map("lat", num(r.p("lat")), "lng", num(r.p("lng")), "accuracy_m", r.p("accuracy_m"),
                    "address_line", r.p("address_line")));
            return ok("message", "Place saved", "module", "whereabouts", "id", rec.get("id"));
        });
        onUser(s, "api_ps_whereabouts_search", (r, u) -> {
            String q = r.p("query").toLowerCase(Locale.ROOT);
            Double lat = num(r.p("lat")), lng = num(r.p("lng"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> x : mine(u, "whereabouts")) {
                if ((x.get("title") + "\n" + x.get("note")).toLowerCase(Locale.ROOT).contains(q)) {
                    Map<String, Object> row = item(x);
                    if (lat != null && lng != null && x.get("lat") != null && x.get("lng") != null) {
                        row.put("distance_km", Math.round(km(lat, lng, (Double) x.get("lat"), (Double) x.get("lng")) * 1000) / 1000.0);
                    }
                    rows.add(0, row);
                }
            }
            rows.sort(Comparator.comparing(x -> (Double) x.getOrDefault("distance_km", Double.MAX_VALUE)));
            return ok("message", rows.size() + " found", "module", "whereabouts", "items", rows);
        });
    }

    /** Registers an endpoint that answers "Unknown user" unless userID names an account. */
    static void onUser(StubServer s, String name, UserHandler h) {
        s.on(name, r -> {
            User u = s.store.user(r.p("userID"));
            return u == null ? error("Unknown user") : h.handle(r, u);
        });
    }

    /** A new record of the module with the request's fields. */
    private Map<String, Object> add(User u, String module, Req r) {
        Map<String, Object> rec = map("id", st.newId("ps"), "userID", u.userID, "module", module, "created_at", now());
        for (String f : FIELDS) {
            rec.putIfAbsent(f, r.p(f));
        }
        st.table("ps").add(rec);
        return rec;
    }

    private List<Map<String, Object>> mine(User u, String module) {
        return st.table("ps").stream().filter(x -> module.equals(x.get("module")) && u.userID.equals(x.get("userID")))
                .collect(Collectors.toList());
    }

    /** The user's record of that module and id, or null. */
    private Map<String, Object> own(User u, String module, String id) {
        return u == null ? null : mine(u, module).stream().filter(x -> id.equals(x.get("id"))).findFirst().orElse(null);
    }

    /** A stored record as a PsItem row (passwords under site_url/username/password; extra info in note). */
    private static Map<String, Object> item(Map<String, Object> x) {
        String note = (String) x.get("note"), extra = (String) x.get("extra_info"), remind = (String) x.get("remind_at"),
                date = x.get("record_date") + (x.get("record_time").toString().isEmpty() ? "" : " " + x.get("record_time"));
        boolean pw = "passwords".equals(x.get("module"));
        Map<String, Object> m = map("id", x.get("id"), "title", x.get("title"),
                "subtitle", first(x.get("party_name"), x.get("category")),
                "amount", x.get("amount"), "currency", x.get("amount").toString().isEmpty() ? "" : x.get("currency"),
                "date", !remind.isEmpty() ? remind : date.trim().isEmpty() ? x.get("created_at").toString().substring(0, 10) : date.trim(),
                "note", pw || note.isEmpty() ? extra : extra.isEmpty() ? note : note + "\n" + extra,
                "status", x.get("direction").toString().replace('_', ' '), "is_done", "1".equals(x.get("is_done")) ? "1" : "0",
                "resource_type", x.get("resource_type"), "resource_id", x.get("resource_id"),
                "address_line", x.getOrDefault("address_line", ""), "lat", x.get("lat"), "lng", x.get("lng"),
                "file_url", x.get("file_url"), "file_name", x.get("file_name"));
        if (pw) {
            m.putAll(map("subtitle", "", "site_url", x.get("category"), "username", x.get("source"), "password", note));
        }
        if ("1".equals(m.get("is_done"))) {
            m.put("status", "done");
        }
        return m;
    }

    private static String first(Object a, Object b) {
        return a.toString().isEmpty() ? b.toString() : a.toString();
    }

    static List<Map<String, Object>> limit(List<Map<String, Object>> rows, Req r) {
        int n = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : rows.size();
        return rows.subList(0, Math.min(n, rows.size()));
    }

    /** Same number, ignoring non-digits and a country prefix (the last 10 digits). */
    private static boolean sameMobile(String a, String b) {
        String x = String.valueOf(a).replaceAll("\\D", ""), y = String.valueOf(b).replaceAll("\\D", "");
        return !x.isEmpty() && x.substring(Math.max(0, x.length() - 10)).equals(y.substring(Math.max(0, y.length() - 10)));
    }

    static Double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** "yyyy-MM-dd HH:mm:ss" now. */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Great-circle distance in km (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
