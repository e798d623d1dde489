package stubserver;

import static stubserver.StubServer.error;
import static stubserver.StubServer.ok;

/**
 * The stand-in backend's admin path (not part of the real server): loads what only other parties
 * publish (version.json, the APK) and the test-only account controls.
 */
public class AdminApi {

    public AdminApi(StubServer s) {
        Store st = s.store;
        s.admin("version_json", r -> {
            st.published.put("version.json", r.body);
            return ok();
        });
        s.admin("publish", r -> {
            st.published.put(r.p("name"), r.body);
            return ok();
        });
        s.admin("subscription", r -> {
            User u = st.user(r.p("userID"));
            if (u == null) {
                return error("Unknown user");
            }
            if (!r.p("subscription_status").isEmpty()) {
                u.subscription = r.p("subscription_status");
            }
            if (!r.p("trial_end").isEmpty()) {
                u.trial_end = r.p("trial_end");
            }
            return ok("subscription_status", u.subscriptionStatus(), "trial_end", u.trial_end);
        });
    }
}
