/*
 * Switches one activity between two content views: showLogin inflates the login layout and looks
 * up its fields each time, and showRegister inflates a fresh register binding into reg. Both forms
 * check their input locally, call the API with the device time zone, and pass a successful Login
 * to AuthSessionHelper, which saves the session and opens the dashboard. A login reply that
 * AuthSessionHelper marks as not registered switches to the register form with the typed user name
 * carried over. Every reply path hides the progress view or dismisses its dialog before acting.
 */
package in.fensaro.teamtask.activity;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.databinding.ActivityRegisterBinding;
import in.fensaro.teamtask.model.Login;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.util.AppConstant;
import in.fensaro.teamtask.util.AuthSessionHelper;
import in.fensaro.teamtask.util.ContactHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login form (activity_main) and register form (activity_register) in one screen. A successful
 * login or registration saves the session and opens the dashboard; an unknown user is sent to the
 * register form.
 */
public class LoginActivity extends AppCompatActivity {
    private Apicall apicall;
    private EditText edtUserName, edtPssword;
    /**
     * Belongs to the login layout and is replaced each time showLogin runs, so it always refers to
     * the current form.
     */
    private View progress;
    /** The register form's views, from the last time it was shown. */
    private ActivityRegisterBinding reg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        showLogin();
    }

    private void showLogin() {
        // setContentView discards the register views; the fields are looked up again so that login
        // reads the new form, not the one shown before.
        setContentView(R.layout.activity_main);
        edtUserName = findViewById(R.id.edtUserName);
        edtPssword = findViewById(R.id.edtPssword);
        progress = findViewById(R.id.progress);
        // The progress view starts hidden and is shown only while a login call runs.
        progress.setVisibility(View.GONE);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
        // An empty user name has no "@", so the register form opens with an empty mobile field.
        findViewById(R.id.txtSignUp).setOnClickListener(v -> showRegister(""));
    }

    /** The user name typed at login is carried over as the email or the mobile. */
    private void showRegister(String userName) {
        // A fresh binding each time, so going back and forth clears whatever was typed in the
        // register form.
        reg = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(reg.getRoot());
        (userName.contains("@") ? reg.edtEmail : reg.edtMobile).setText(userName);
        reg.btnRegister.setOnClickListener(v -> register());
        reg.txtLoginLink.setOnClickListener(v -> showLogin());
    }

    private void login() {
        // The trimmed name is the value that is sent, saved with the session and carried to the
        // register form.
        String userName = edtUserName.getText().toString().trim();
        // The password is not trimmed: surrounding spaces are part of it.
        String password = edtPssword.getText().toString();
        if (userName.isEmpty()) {
            toast(getString(R.string.error_enter_email));
            return;
        }
        if (password.isEmpty()) {
            toast(getString(R.string.error_enter_password));
            return;
        }
        progress.setVisibility(View.VISIBLE);
        apicall.userLogin(userName, password, AppConstant.getTimeZone()).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                progress.setVisibility(View.GONE);
                Login login = response.body();
                // A null body from an HTTP error is passed to AuthSessionHelper as is; message()
                // falls back to the login_failed string for it.
                if (AuthSessionHelper.isSuccess(login)) {
                    AuthSessionHelper.saveSession(LoginActivity.this, login, userName, password);
                    AuthSessionHelper.openDashboard(LoginActivity.this);
                } else if (AuthSessionHelper.isNotRegistered(login)) {
                    toast(message(login, R.string.login_failed));
                    showRegister(userName);
                } else {
                    toast(message(login, R.string.login_failed));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                progress.setVisibility(View.GONE);
                toast(getString(R.string.login_failed));
            }
        });
    }

    private void register() {
        String fullName = reg.edtFullName.getText().toString().trim();
        String email = reg.edtEmail.getText().toString().trim();
        // An empty result from normalizeMobile is treated below as invalid when the raw field was
        // not blank.
        String mobile = ContactHelper.normalizeMobile(reg.edtMobile.getText().toString());
        String password = reg.edtPassword.getText().toString();
        // Checks run in order and only the first failure is shown; 0 means no error, since Android
        // string resource ids are never 0.
        int error = 0;
        if (email.isEmpty()) {
            error = R.string.error_enter_email;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = R.string.error_invalid_email;
        } else if (reg.edtMobile.getText().toString().trim().isEmpty()) {
            error = R.string.error_enter_mobile;
        } else if (mobile.isEmpty()) {
            error = R.string.error_invalid_mobile;
        } else if (password.isEmpty()) {
            error = R.string.error_enter_password;
        } else if (password.length() < 6) {
            // Six characters is the minimum: "abcde" fails here, while "abcdef" goes on to the
            // exact, untrimmed comparison with the confirm field.
            error = R.string.error_password_length;
        } else if (!password.equals(reg.edtConfirmPassword.getText().toString())) {
            error = R.string.error_password_mismatch;
        }
        if (error != 0) {
            toast(getString(error));
            return;
        }
        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        // The normalized mobile is sent, not the raw text; fullName is never checked and may be
        // empty.
        apicall.userRegister(mobile, email, password, AppConstant.getTimeZone(), fullName).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                dialog.dismiss();
                Login login = response.body();
                if (AuthSessionHelper.isSuccess(login)) {
                    toast(getString(R.string.register_success));
                    // The session is saved under the email, whereas a login saves it under
                    // whatever user name was typed.
                    AuthSessionHelper.saveSession(LoginActivity.this, login, email, password);
                    AuthSessionHelper.openDashboard(LoginActivity.this);
                } else {
                    toast(message(login, R.string.register_failed));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                dialog.dismiss();
                toast(getString(R.string.register_failed));
            }
        });
    }

    /** The server's message, or the given string when there is none. */
    private String message(Login login, int fallback) {
        return login != null && login.getMessage() != null ? login.getMessage() : getString(fallback);
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
