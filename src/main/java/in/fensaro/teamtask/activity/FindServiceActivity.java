/*
 * Lets a customer type or dictate a service query, finds the device position, and searches for
 * providers near that point, drawing the results on ServiceRadarView. onCreate calls
 * ensureLocationThenReady, which either asks for permission or goes to fetchLocation. Both the
 * permission result and the location callback end in applyLocation, which sets locationReady,
 * falling back to fixed coordinates when there is no fix. If the current intent carries a prefill
 * query, applyLocation then starts the search automatically. runSearch checks for empty text, a
 * settled location and a pending request, and keeps the single live call in activeSearch so a new
 * search or onDestroy can cancel it.
 */
package in.fensaro.teamtask.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.FsHistoryTracker;
import in.fensaro.teamtask.findservice.FsProvider;
import in.fensaro.teamtask.findservice.FsSearchResponse;
import in.fensaro.teamtask.findservice.ServiceRadarView;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.VoiceInputHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Customer flow: type what you need → we find nearby providers within 15 km radius →
 * tap a provider to view their profile.
 */
public class FindServiceActivity extends AppCompatActivity implements ServiceRadarView.Listener {

    /**
     * Extra key that lets other screens open this one with a query; onCreate and onNewIntent copy
     * it into the search box.
     */
    public static final String EXTRA_PREFILL_QUERY = "prefill_query";

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's location request.
     */
    private static final int REQ_LOC = 4401;
    /**
     * Used when permission is denied or no fix arrives; locationReady still becomes true, so
     * searches go ahead with these coordinates.
     */
    private static final double FALLBACK_LAT = 19.1500;
    private static final double FALLBACK_LNG = 77.3000;

    private Apicall apicall;
    private FusedLocationProviderClient fusedLocation;

    private double userLat = FALLBACK_LAT;
    private double userLng = FALLBACK_LNG;
    /**
     * Set only in applyLocation, in both of its branches; runSearch refuses to search until then.
     */
    private boolean locationReady;
    /**
     * Set before enqueueing and cleared in both callbacks, so a second search is ignored while one
     * is pending.
     */
    private boolean searchInFlight;
    private Call<FsSearchResponse> activeSearch;

    private EditText etSearch;
    private TextView tvStatus;
    private ServiceRadarView radarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_service);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.find_service);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        apicall = RetroInstance.getClient().create(Apicall.class);
        fusedLocation = LocationServices.getFusedLocationProviderClient(this);

        etSearch = findViewById(R.id.etFindServiceSearch);
        tvStatus = findViewById(R.id.tvFindServiceStatus);
        radarView = findViewById(R.id.radarView);
        Button btnHistory = findViewById(R.id.btnFindServiceHistory);
        Button btnBills = findViewById(R.id.btnFindServiceBills);

        radarView.setListener(this);
        // Matches the "15" sent with each request; after each successful search it is replaced by
        // the radius the server reports.
        radarView.setRadiusKm(15f);

        VoiceInputHelper.attachMic(this, etSearch);

        // Only the keyboard's search action starts a search; returning false for other actions
        // keeps their default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runSearch();
                return true;
            }
            return false;
        });

        btnHistory.setOnClickListener(v -> startActivity(
                new Intent(this, FindServiceHistoryActivity.class)));
        btnBills.setOnClickListener(v -> startActivity(
                new Intent(this, CustomerInvoiceListActivity.class)));

        // The prefill is applied before the location is known; the search itself runs only when
        // applyLocation sees the extra.
        applyPrefillFromIntent(getIntent());
        etSearch.requestFocus();
        ensureLocationThenReady();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the later getIntent() call in applyLocation read the
        // new extras.
        setIntent(intent);
        applyPrefillFromIntent(intent);
        // When the location has already settled, nothing else would start the search, so it runs
        // here; otherwise applyLocation will run it.
        if (locationReady && !TextUtils.isEmpty(etSearch.getText())) {
            runSearch();
        }
    }

    private void applyPrefillFromIntent(Intent intent) {
        if (intent == null) return;
        String q = intent.getStringExtra(EXTRA_PREFILL_QUERY);
        if (!TextUtils.isEmpty(q)) {
            etSearch.setText(q);
            etSearch.setSelection(q.length());
        }
    }

    private void ensureLocationThenReady() {
        // Only fine permission is checked, but both fine and coarse are requested. The flow
        // resumes in onRequestPermissionsResult while the status shows the need-location text.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQ_LOC);
            tvStatus.setText(R.string.find_service_need_location);
            return;
        }
        fetchLocation();
    }

    private void fetchLocation() {
        // This check is repeated because fetchLocation is also reached from the permission
        // callback; without permission it returns before getCurrentLocation is called.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        tvStatus.setText(R.string.find_service_locating);
        // The token is never cancelled. A failure is treated like a null fix, and a successful
        // call that yields null also reaches the fallback branch.
        fusedLocation.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, new CancellationTokenSource().getToken())
                .addOnSuccessListener(this::applyLocation)
                .addOnFailureListener(e -> applyLocation(null));
    }

    /**
     * For example, denying permission calls this with null: userLat and userLng keep the fallback
     * values, and the status shows the fallback message.
     */
    private void applyLocation(Location location) {
        if (location != null) {
            userLat = location.getLatitude();
            userLng = location.getLongitude();
            locationReady = true;
            tvStatus.setText(R.string.find_service_ready);
        } else {
            locationReady = true;
            tvStatus.setText(R.string.find_service_location_fallback);
        }
        // Reads the extras of the current intent, so a launch that carries a prefill searches by
        // itself as soon as the location settles.
        if (!TextUtils.isEmpty(getIntent() != null ? getIntent().getStringExtra(EXTRA_PREFILL_QUERY) : null)) {
            runSearch();
        } else {
            etSearch.requestFocus();
        }
    }

    private void runSearch() {
        // Trimmed, so a query made only of spaces counts as empty and shows the prompt toast.
        String query = etSearch.getText() != null ? etSearch.getText().toString().trim() : "";
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(this, R.string.find_service_type_query, Toast.LENGTH_SHORT).show();
            return;
        }
        // Rather than queueing the query, this restarts the location flow and asks the user to try
        // again.
        if (!locationReady) {
            ensureLocationThenReady();
            Toast.makeText(this, R.string.find_service_need_location, Toast.LENGTH_SHORT).show();
            return;
        }
        if (searchInFlight) return;

        String customerId = InternalStorage.getmInstance(this).getUserId();
        searchInFlight = true;
        tvStatus.setText(getString(R.string.find_service_searching, query));

        // Cancelling the previous call makes its callbacks return early, so stale results never
        // overwrite newer ones.
        if (activeSearch != null) {
            activeSearch.cancel();
        }
        // Coordinates are sent as decimal strings, and the radius argument is always "15".
        activeSearch = apicall.fsSearchNearby(
                customerId, query,
                String.valueOf(userLat), String.valueOf(userLng), "15");
        activeSearch.enqueue(new Callback<FsSearchResponse>() {
            @Override
            public void onResponse(Call<FsSearchResponse> call, Response<FsSearchResponse> response) {
                // Cleared before the cancel check so that a cancelled call does not leave further
                // searches blocked.
                searchInFlight = false;
                if (call.isCanceled()) return;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // Only successful searches are added to the history.
                    FsHistoryTracker.recordSearch(FindServiceActivity.this, query);
                    radarView.setRadiusKm((float) response.body().getRadiusKm());
                    radarView.setProviders(response.body().getProviders());
                    int count = response.body().getProviders().size();
                    tvStatus.setText(getString(R.string.find_service_found, count, query));
                } else {
                    String msg = response.body() != null
                            ? response.body().getMessage()
                            : getString(R.string.error);
                    tvStatus.setText(msg);
                    // A failed response clears the radar, while a network failure leaves the
                    // previous providers drawn.
                    radarView.setProviders(null);
                    Toast.makeText(FindServiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FsSearchResponse> call, Throwable t) {
                searchInFlight = false;
                if (call.isCanceled()) return;
                tvStatus.setText(R.string.error);
                Toast.makeText(FindServiceActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onProviderTapped(FsProvider provider) {
        Intent i = new Intent(this, ServiceProviderProfileActivity.class);
        // The whole FsProvider goes as an extra, so the profile screen needs no second request to
        // show it.
        i.putExtra("fs_provider", provider);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_LOC) {
            // Only the first result, fine location, is checked; on denial the search still
            // proceeds with the fallback coordinates.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                applyLocation(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on together with etSearch, so the dictation started from
        // the mic attached in onCreate can reach the search box.
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, etSearch);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from updating views of a destroyed activity.
        if (activeSearch != null) {
            activeSearch.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
