package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

import java.util.Map;

/**
 * Accounts in the stand-in backend (not the real server): register, login, subscription status,
 * badge counts and push tokens.
 */
public class AccountApi {

    public AccountApi(StubServer s) {
        Store st = s.store;
        s.on("api_register_user", r -> {
            if (r.p("email").isEmpty() || r.p("mobile").isEmpty() || r.p("password").isEmpty()) {
                return error("Mobile, email and password are required");
            }
            if (st.findUser(r.p("email")) != null || st.findUser(r.p("mobile")) != null) {
                return error(st.findUser(r.p("email")) != null ? "Email already registered" : "Mobile already registered",
                        "error_code", "already_registered");
            }
            User u = new User();
            u.userID = st.newId("user");
            u.empid = "EMP" + u.userID;
            u.fullName = r.p("full_name");
            u.email = r.p("email");
            u.mobile = r.p("mobile");
            u.password = r.p("password");
            u.timezone = r.p("timezone");
            u.trial_start = Store.today();
            u.trial_end = User.trialEnd();
            st.users.put(u.userID, u);
            return login(u, "Registered successfully");
        });
        s.on("api_login_without_imei", r -> {
            User u = st.findUser(r.p("username"));
            if (u == null) {
                return error("User not registered", "error_code", "not_registered");
            }
            if (!u.password.equals(r.p("password"))) {
                return error("Invalid password", "error_code", "invalid_password");
            }
            u.timezone = r.p("timezone");
            return login(u, "Login successful");
        });
        s.on("api_get_subscription_status", r -> {
            User u = st.user(r.p("userID"));
            if (u == null) {
                return error("Unknown user");
            }
            int used = st.groupsOwned.applyAsInt(u.userID), limit = User.GROUPS_LIMIT;
            String status = u.subscriptionStatus();
            return ok("subscription_status", status, "trial_end", u.trial_end, "groups_used", used,
                    "groups_limit", limit, "members_limit_per_group", User.MEMBERS_LIMIT,
                    "can_create_group", !status.equals("expired") && used < limit);
        });
        s.on("api_getcount_newtask", r -> ok("count", st.newTasks.applyAsInt(r.p("userID"))));
        s.on("api_getcount_newchat", r -> ok("count", st.newChats.applyAsInt(r.p("userID"))));
        s.on("api_notification_count", r -> ok("count", st.notifications.applyAsInt(r.p("userID"))));
        s.on("api_inserttoken_user", r -> {
            User u = st.user(r.p("userID"));
            if (u == null) {
                return error("Unknown user");
            }
            u.token = r.p("token");
            u.timezone = r.p("timezone");
            return ok("message", "Token saved");
        });
    }

    private static Map<String, Object> login(User u, String message) {
        Map<String, Object> m = ok("message", message);
        m.putAll(u.login());
        return m;
    }
}
