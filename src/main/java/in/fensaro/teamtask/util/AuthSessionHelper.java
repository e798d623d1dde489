/*
 * Interprets the server's login response, stores the logged-in user's details in InternalStorage,
 * and moves between the login and dashboard screens. Storing a session, opening the dashboard and
 * logging out each switch the workspace to personal first. Login and logout both finish the
 * calling activity, so the back button does not return to it.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.activity.LoginActivity;
import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.model.Login;
import in.fensaro.teamtask.storge.InternalStorage;

/**
 * Session storage and navigation after successful login / registration.
 */
public final class AuthSessionHelper {

    private AuthSessionHelper() {
    }

    /**
     * Matches the status case-insensitively, so SUCCESS and Success both pass. A null response or
     * status returns false.
     */
    public static boolean isSuccess(Login login) {
        return login != null && login.getStatus() != null
                && login.getStatus().equalsIgnoreCase("success");
    }

    /**
     * Checks error_code first, then falls back to a case-insensitive search of the message. For
     * example, a message of User Not Registered becomes user not registered, which contains not
     * registered, so the result is true.
     */
    public static boolean isNotRegistered(Login login) {
        if (login == null) {
            return false;
        }
        if (login.getError_code() != null && login.getError_code().equalsIgnoreCase("not_registered")) {
            return true;
        }
        String message = login.getMessage();
        if (message == null) {
            return false;
        }
        String lower = message.toLowerCase();
        return lower.contains("not_registered")
                || lower.contains("not registered")
                || lower.contains("user not registered");
    }

    /**
     * Does nothing if context or login is null. A null username or password is stored as an empty
     * string, while the other fields are stored exactly as the response gives them. Each call ends
     * by switching to the personal workspace.
     */
    public static void saveSession(Context context, Login login, String loginUsername, String password) {
        if (context == null || login == null) {
            return;
        }
        InternalStorage storage = InternalStorage.getmInstance(context);
        storage.savePassword(password != null ? password : "");
        storage.saveRole(login.getRoll());
        storage.saveUserName(loginUsername != null ? loginUsername : "");
        storage.saveUserID(login.getUserID());
        storage.saveOrgID(login.getOrgID());
        storage.savDesignation(login.getDesignation());
        storage.saveFullName(login.getFullName());
        storage.saveEmail(login.getEmail());
        storage.saveMobile(login.getMobile());
        storage.saveEmpID(login.getEmpid());
        storage.saveTrialStart(login.getTrial_start());
        storage.saveTrialEnd(login.getTrial_end());
        storage.saveSubscriptionStatus(login.getSubscription_status());
        WorkspaceHelper.switchToPersonal(context);
    }

    public static void openDashboard(AppCompatActivity activity) {
        WorkspaceHelper.switchToPersonal(activity);
        // The TYPE extra set to Dash goes with the intent to MainContainer. The current activity
        // is then finished, so back does not return to the login screen.
        Intent intent = new Intent(activity, MainContainer.class);
        intent.putExtra("TYPE", "Dash");
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Clears saved session and returns the user to the login screen.
     */
    public static void logout(AppCompatActivity activity) {
        // Switches to personal before clearing the session. CLEAR_TASK together with NEW_TASK
        // empties the back stack, so the user cannot go back to screens from the ended session.
        if (activity == null) {
            return;
        }
        WorkspaceHelper.switchToPersonal(activity);
        InternalStorage.getmInstance(activity).clearSession();

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
