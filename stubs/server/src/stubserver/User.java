package stubserver;

import java.time.LocalDate;
import java.util.Map;

/** A registered account of the stand-in backend (not the real server). */
public class User {
    /** Trial length; groups an account may own and members per group (owner and invites included). */
    public static final int TRIAL_DAYS = 30, GROUPS_LIMIT = 5, MEMBERS_LIMIT = 10;
    public String userID, orgID = "1", fullName, email, mobile, password, timezone, token = "",
            designation = "Admin", empid, Roll = "Admin", trial_start, trial_end, subscription = "trial";

    /** trial, expired once trial_end has passed, or what the admin path set (active). */
    public String subscriptionStatus() {
        return subscription.equals("trial") && trial_end.compareTo(Store.today()) < 0 ? "expired" : subscription;
    }

    /** The Login reply's account fields. */
    public Map<String, Object> login() {
        return StubServer.map("userID", userID, "orgID", orgID, "fullName", fullName, "email", email,
                "mobile", mobile, "designation", designation, "empid", empid, "Roll", Roll,
                "trial_start", trial_start, "trial_end", trial_end, "subscription_status", subscriptionStatus());
    }

    static String trialEnd() {
        return LocalDate.now().plusDays(TRIAL_DAYS).toString();
    }
}
