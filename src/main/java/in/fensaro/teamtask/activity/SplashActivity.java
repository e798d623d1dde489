/*
 * Shows the splash layout with a progress bar and status text, runs an update check through
 * AppUpdateHelper, then opens MainContainer or LoginActivity depending on whether a user id is
 * stored. The status listener drives the progress bar and status text while the check runs. The
 * result callback either moves on, or shows a message and waits. The two boolean flags keep
 * onResume from starting a second check while one is pending, and from checking again once
 * navigation has happened.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AppUpdateHelper;

public class SplashActivity extends AppCompatActivity {

    private ProgressBar progressUpdate;
    private TextView txtUpdateStatus;

    /**
     * True from the moment a check starts until either result callback arrives; onResume reads it
     * so that returning to the screen mid-check does not start a parallel check.
     */
    private boolean checking;
    /**
     * Set once in goNext, so that neither a later onResume nor a repeated onContinue can launch
     * the next screen twice.
     */
    private boolean navigated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressUpdate = findViewById(R.id.progressUpdate);
        txtUpdateStatus = findViewById(R.id.txtUpdateStatus);

        if (progressUpdate != null) {
            progressUpdate.setVisibility(View.VISIBLE);
        }
        if (txtUpdateStatus != null) {
            txtUpdateStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. After onDeferred clears checking, coming back to
        // this screen starts a fresh check.
        if (!navigated && !checking) {
            startUpdateCheck();
        }
    }

    private void startUpdateCheck() {
        checking = true;
        AppUpdateHelper.checkAndPrompt(this, new AppUpdateHelper.StatusListener() {
            @Override
            public void onStatus(String text) {
                // Status updates can arrive after finish() has been called; they are dropped so
                // that views of a closing activity are not touched.
                if (isFinishing()) return;
                if (txtUpdateStatus != null) {
                    txtUpdateStatus.setText(text);
                }
            }

            @Override
            public void onProgress(boolean determinate, int percent) {
                if (isFinishing()) return;
                if (progressUpdate != null) {
                    progressUpdate.setVisibility(View.VISIBLE);
                    // When the helper reports no known percentage, the bar spins instead; percent
                    // is only applied in determinate mode.
                    progressUpdate.setIndeterminate(!determinate);
                    if (determinate) {
                        progressUpdate.setProgress(percent);
                    }
                }
            }
        }, new AppUpdateHelper.Callback() {
            @Override
            public void onContinue() {
                checking = false;
                goNext();
            }

            @Override
            public void onDeferred() {
                // Navigation does not happen here, so the splash stays visible with the message
                // until a later resume reruns the check.
                checking = false;
                if (!isFinishing() && txtUpdateStatus != null) {
                    txtUpdateStatus.setText(R.string.update_allow_unknown_apps);
                }
            }
        });
    }

    private void goNext() {
        // Guards against a second onContinue or a call during finishing, either of which would
        // start the target screen twice.
        if (navigated || isFinishing()) return;
        navigated = true;
        String userId = InternalStorage.getmInstance(this).getUserId();
        // Treats null, "NA" in any letter case, and blank ids such as "  " as logged out, which
        // sends the user to LoginActivity.
        boolean loggedIn = userId != null && !userId.equalsIgnoreCase("NA") && !userId.trim().isEmpty();
        Intent intent = new Intent(this, loggedIn ? MainContainer.class : LoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
