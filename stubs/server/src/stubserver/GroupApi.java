package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Groups, members and the daily service workspace of the stand-in backend (not the real server).
 * Tables: groups {group_id, name, owner, orgID, timezone, group_mode, service_type, default_unit},
 * group_members {group_id, userID, role "admin" (owner) | "member"}, group_invites {group_id, mobile,
 * email} (joined once that user registers), service_subscribers, service_logs.
 */
public class GroupApi {
    private final Store st;

    /** A refused request; its message is the error reply's. */
    private static class No extends RuntimeException {
        No(String message) {
            super(message);
        }
    }

    public GroupApi(StubServer s) {
        st = s.store;
        st.groupsOwned = u -> (int) rows("groups", "owner", u).count();
        on(s, "api_list_my_groups", r -> {
            User u = st.user(r.p("userID"));
            need(u != null, "Unknown user");
            List<Object> owned = new ArrayList<>(), joined = new ArrayList<>();
            rows("group_members", "userID", u.userID).forEach(m -> {
                Map<String, Object> g = row("groups", "group_id", m.get("group_id"));
                (g.get("owner").equals(u.userID) ? owned : joined).add(map("group_id", g.get("group_id"),
                        "name", g.get("name"), "member_count", String.valueOf(members(g).count()),
                        "owner_name", st.user(str(g, "owner")).fullName, "role", m.get("role"),
                        "group_mode", g.get("group_mode"), "service_type", g.get("service_type"),
                        "default_unit", g.get("default_unit")));
            });
            return ok("message", "", "owned", owned, "joined", joined);
        });
        on(s, "api_create_group", r -> {
            User u = st.user(r.p("userID"));
            need(u != null, "Unknown user");
            String name = r.p("name").trim(), id;
            need(!name.isEmpty(), "Group name is required");
            need(!u.subscriptionStatus().equals("expired"), "Your subscription has expired");
            need(st.groupsOwned.applyAsInt(u.userID) < User.GROUPS_LIMIT,
                    "Group limit reached: you can own " + User.GROUPS_LIMIT + " groups");
            st.table("groups").add(map("group_id", id = st.newId("group"), "name", name, "owner", u.userID,
                    "orgID", r.p("orgID"), "timezone", r.p("timezone"), "group_mode", "tasks",
                    "service_type", "", "default_unit", ""));
            st.table("group_members").add(map("group_id", id, "userID", u.userID, "role", "admin"));
            return ok("message", "Group created", "group_id", id, "name", name);
        });
        on(s, "api_setup_service_group", r -> {
            Map<String, Object> g = group(r, "userID", true);
            String mode = r.p("group_mode").isEmpty() ? "service" : r.p("group_mode");
            need(mode.equals("service") || mode.equals("tasks"), "group_mode must be tasks or service");
            g.put("group_mode", mode);
            g.put("service_type", r.p("service_type"));
            g.put("default_unit", r.p("default_unit"));
            return ok("message", "Group mode saved");
        });
        on(s, "api_list_group_members", r -> ok("message", "", "members", members(group(r, "userID", false))
                .map(m -> {
                    User u = st.user(str(m, "userID"));
                    return map("userID", u.userID, "fullName", u.fullName, "mobile", u.mobile, "email", u.email,
                            "role", m.get("role"));
                }).collect(Collectors.toList())));
        on(s, "api_add_group_member", r -> {
            Map<String, Object> g = group(r, "admin_userID", true);
            String mobile = r.p("member_mobile").trim(), email = r.p("member_email").trim();
            need(!mobile.isEmpty() || !email.isEmpty(), "Mobile or email is required");
            need(!st.user(r.p("admin_userID")).subscriptionStatus().equals("expired"), "Your subscription has expired");
            User u = user(mobile, email);
            need(u == null || role(g, u.userID) == null, "Already a member of this group");
            boolean invited = u == null && invites(g).anyMatch(i -> !mobile.isEmpty()
                    && mobile.equals(i.get("mobile")) || !email.isEmpty() && email.equalsIgnoreCase(str(i, "email")));
            need(invited || members(g).count() + invites(g).count() < User.MEMBERS_LIMIT,
                    "Member limit reached: " + User.MEMBERS_LIMIT + " per group");
            if (u != null) {
                st.table("group_members").add(map("group_id", g.get("group_id"), "userID", u.userID, "role", "member"));
                return ok("message", u.fullName + " added to the group", "userID", u.userID, "pending", false);
            }
            if (!invited) {
                st.table("group_invites").add(map("group_id", g.get("group_id"), "mobile", mobile, "email", email));
            }
            return ok("message", "Invite sent to " + (mobile.isEmpty() ? email : mobile) + ": they join the group when they register",
                    "userID", "", "pending", true);
        });
        on(s, "api_remove_group_member", r -> {
            Map<String, Object> g = group(r, "admin_userID", true);
            String m = r.p("member_userID");
            need(!m.equals(g.get("owner")), "The owner cannot be removed");
            need(st.table("group_members").removeIf(x -> x.get("group_id").equals(g.get("group_id"))
                    && x.get("userID").equals(m)), "Not a member of this group");
            return ok("message", "Member removed");
        });
        on(s, "api_list_subscribers", r -> {
            Map<String, Object> g = group(r, "userID", false);
            return ok("message", "", "subscribers", subscribers(g, r.p("userID")).map(b -> {
                String uid = linked(b);
                return map("subscriber_id", b.get("subscriber_id"), "display_name", b.get("display_name"),
                        "mobile", b.get("mobile"), "address_note", b.get("address_note"), "route_order",
                        b.get("route_order"), "rate_per_unit", b.get("rate_per_unit"),
                        "status", uid.isEmpty() ? "pending" : "active", "userID", uid);
            }).collect(Collectors.toList()));
        });
        on(s, "api_add_subscriber", r -> {
            Map<String, Object> g = group(r, "userID", true);
            String name = r.p("display_name").trim(), mobile = r.p("member_mobile").trim(),
                    email = r.p("member_email").trim(), rate = r.p("rate_per_unit").trim();
            need(!name.isEmpty(), "Name is required");
            need(rate.isEmpty() || num(rate) != null, "Rate must be a number");
            need(rows("service_subscribers", "group_id", g.get("group_id")).noneMatch(b ->
                    !mobile.isEmpty() && mobile.equals(b.get("mobile")) || !email.isEmpty() && email.equalsIgnoreCase(str(b, "email"))),
                    "Already a subscriber of this group");
            st.table("service_subscribers").add(map("subscriber_id", st.newId("subscriber"), "group_id",
                    g.get("group_id"), "display_name", name, "mobile", mobile, "email", email, "address_note",
                    r.p("address_note"), "route_order", r.p("route_order").isEmpty() ? "0" : r.p("route_order"),
                    "rate_per_unit", rate));
            return ok("message", "Subscriber added");
        });
        on(s, "api_list_service_logs", r -> {
            Map<String, Object> g = group(r, "userID", false);
            return ok("message", "", "logs", logs(g, r.p("userID"), r.p("date_from"), r.p("date_to"), r.p("subscriber_id"))
                    .map(l -> map("log_id", l.get("log_id"), "subscriber_id", l.get("subscriber_id"), "display_name",
                            row("service_subscribers", "subscriber_id", l.get("subscriber_id")).get("display_name"),
                            "log_date", l.get("log_date"), "delivery_slot", l.get("delivery_slot"), "quantity",
                            l.get("quantity"), "unit", l.get("unit"), "amount", l.get("amount"), "remarks", l.get("remarks")))
                    .collect(Collectors.toList()));
        });
        on(s, "api_batch_service_logs", r -> {
            Map<String, Object> g = group(r, "userID", true);
            String day = r.p("log_date");
            need(day.matches("\\d{4}-\\d{2}-\\d{2}"), "log_date must be yyyy-MM-dd");
            List<Map<String, Object>> add = new ArrayList<>();
            for (JsonElement e : new JsonParser().parse(r.p("logs_json")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> b = row("service_subscribers", "subscriber_id", js(o, "subscriber_id"));
                need(b != null && b.get("group_id").equals(g.get("group_id")), "Unknown subscriber " + js(o, "subscriber_id"));
                String slot = js(o, "delivery_slot").isEmpty() ? "morning" : js(o, "delivery_slot"), q = js(o, "quantity"),
                        amount = js(o, "amount"), rate = str(b, "rate_per_unit");
                need(slot.equals("morning") || slot.equals("evening"), "delivery_slot must be morning or evening");
                need(num(q) != null, "Quantity must be a number");
                add.add(map("log_id", st.newId("service_log"), "group_id", g.get("group_id"), "subscriber_id",
                        b.get("subscriber_id"), "log_date", day, "delivery_slot", slot, "quantity", q, "unit",
                        js(o, "unit").isEmpty() ? g.get("default_unit") : js(o, "unit"), "amount", !amount.isEmpty()
                        || num(rate) == null ? amount : plain(num(q).multiply(num(rate))), "remarks", js(o, "remarks")));
            }
            st.table("service_logs").removeIf(l -> l.get("group_id").equals(g.get("group_id")) && l.get("log_date").equals(day));
            st.table("service_logs").addAll(add);
            return ok("message", "Saved " + add.size() + " entries for " + day);
        });
        on(s, "api_service_report", r -> {
            Map<String, Object> g = group(r, "userID", false);
            String month = r.p("month");
            need(month.isEmpty() || month.matches("\\d{4}-\\d{2}"), "month must be yyyy-MM");
            List<Map<String, Object>> logs = logs(g, r.p("userID"), month.isEmpty() ? r.p("date_from") : month + "-01",
                    month.isEmpty() ? r.p("date_to") : month + "-31", "").collect(Collectors.toList());
            List<Object> rows = new ArrayList<>();
            subscribers(g, r.p("userID")).forEach(b -> {
                List<Map<String, Object>> own = logs.stream().filter(l -> l.get("subscriber_id").equals(b.get("subscriber_id")))
                        .collect(Collectors.toList());
                if (!own.isEmpty()) {
                    rows.add(map("subscriber_id", b.get("subscriber_id"), "display_name", b.get("display_name"),
                            "total_quantity", sum(own, "quantity"), "total_amount", sum(own, "amount")));
                }
            });
            return ok("message", "", "summary", map("total_quantity", sum(logs, "quantity"), "unit", g.get("default_unit"),
                    "total_amount", sum(logs, "amount")), "by_subscriber", rows);
        });
    }

    /** Registers an endpoint that first turns invites of now registered users into members. */
    private void on(StubServer s, String name, StubServer.Handler h) {
        s.on(name, r -> {
            st.table("group_invites").removeIf(i -> {
                User u = user(str(i, "mobile"), str(i, "email"));
                Map<String, Object> g = row("groups", "group_id", i.get("group_id"));
                if (u != null && role(g, u.userID) == null) {
                    st.table("group_members").add(map("group_id", g.get("group_id"), "userID", u.userID, "role", "member"));
                }
                return u != null;
            });
            try {
                return h.handle(r);
            } catch (No e) {
                return error(e.getMessage());
            }
        });
    }

    private static void need(boolean ok, String message) {
        if (!ok) {
            throw new No(message);
        }
    }

    /** The request's group, checking that the user in that field belongs to it (as owner when asked). */
    private Map<String, Object> group(Req r, String userField, boolean owner) {
        Map<String, Object> g = row("groups", "group_id", r.p("group_id"));
        need(g != null, "Group not found");
        String role = role(g, r.p(userField));
        need(role != null, "Not a member of this group");
        need(!owner || role.equals("admin"), "Only the group owner can do this");
        return g;
    }

    private String role(Map<String, Object> g, String userID) {
        return members(g).filter(m -> m.get("userID").equals(userID)).map(m -> str(m, "role")).findFirst().orElse(null);
    }

    private Stream<Map<String, Object>> members(Map<String, Object> g) {
        return rows("group_members", "group_id", g.get("group_id"));
    }

    private Stream<Map<String, Object>> invites(Map<String, Object> g) {
        return rows("group_invites", "group_id", g.get("group_id"));
    }

    /** The group's subscribers in route order that the user sees: all for the owner, else the one linked to them. */
    private Stream<Map<String, Object>> subscribers(Map<String, Object> g, String userID) {
        return rows("service_subscribers", "group_id", g.get("group_id"))
                .filter(b -> g.get("owner").equals(userID) || linked(b).equals(userID))
                .sorted(Comparator.comparing(b -> num(str(b, "route_order")) == null ? BigDecimal.ZERO : num(str(b, "route_order"))));
    }

    /** The logs of the visible subscribers in [from, to] (empty bounds open), by date. */
    private Stream<Map<String, Object>> logs(Map<String, Object> g, String userID, String from, String to, String subscriberID) {
        List<Object> seen = subscribers(g, userID).map(b -> b.get("subscriber_id")).collect(Collectors.toList());
        return rows("service_logs", "group_id", g.get("group_id")).filter(l -> seen.contains(l.get("subscriber_id"))
                && (subscriberID.isEmpty() || subscriberID.equals(l.get("subscriber_id")))
                && (from.isEmpty() || str(l, "log_date").compareTo(from) >= 0)
                && (to.isEmpty() || str(l, "log_date").compareTo(to) <= 0))
                .sorted(Comparator.comparing(l -> str(l, "log_date")));
    }

    /** The userID of the registered user with the subscriber's mobile or email, or "". */
    private String linked(Map<String, Object> b) {
        User u = user(str(b, "mobile"), str(b, "email"));
        return u == null ? "" : u.userID;
    }

    private User user(String mobile, String email) {
        User u = st.findUser(mobile);
        return u != null ? u : st.findUser(email);
    }

    private Stream<Map<String, Object>> rows(String table, String key, Object value) {
        return st.table(table).stream().filter(m -> String.valueOf(value).equals(m.get(key)));
    }

    private Map<String, Object> row(String table, String key, Object value) {
        return rows(table, key, value).findFirst().orElse(null);
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static String js(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    private static String sum(List<Map<String, Object>> rows, String key) {
        return plain(rows.stream().map(m -> num(str(m, key))).filter(d -> d != null).reduce(BigDecimal.ZERO, BigDecimal::add));
    }
}
