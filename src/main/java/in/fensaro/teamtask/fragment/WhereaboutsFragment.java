/*
 * Records where something is: a required title, an optional note, an optional photo and the
 * device's current GPS fix. It also searches saved records and opens a chosen result in a maps
 * app. A fix is requested when the view is created. beginSave then checks the title, the location
 * permission and the fix, uploads any photo through PsAttachmentUploader, and hands the resulting
 * URL to saveWhereabouts for the server call. The photo source is held in pendingPhotoUri and
 * cameraPath, and the last fix in lastLat, lastLng and lastAccuracy. Saving and searching both
 * read this state.
 */
package in.fensaro.teamtask.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.PsItemAdapter;
import in.fensaro.teamtask.model.PsItem;
import in.fensaro.teamtask.model.PsListResponse;
import in.fensaro.teamtask.model.PsSaveResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.MediaCaptureHelper;
import in.fensaro.teamtask.util.PsAttachmentUploader;
import in.fensaro.teamtask.util.PsMediaUi;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.io.File;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WhereaboutsFragment extends Fragment {

    /**
     * Request code for the camera intent. onActivityResult matches against it to tell camera
     * results from voice results.
     */
    private static final int REQ_CAMERA = 9924;

    /**
     * Built in onViewCreated, so saving and searching only work once the view exists.
     */
    private Apicall apicall;
    private FusedLocationProviderClient fusedLocation;
    private PsItemAdapter adapter;

    private EditText etTitle;
    private EditText etNote;
    private EditText etSearch;
    private TextView tvPhoto;
    private TextView tvGps;
    private TextView tvEmpty;
    private ImageView imgPhotoPreview;

    /**
     * The gallery pick or the captured camera photo that is waiting to upload. It is cleared after
     * a successful save.
     */
    private Uri pendingPhotoUri;
    /**
     * File path the camera writes to. It is set when the camera launches and cleared when the
     * capture is cancelled, a gallery image is picked, or a save succeeds.
     */
    private String cameraPath;
    /**
     * A null value means no fix has arrived yet. beginSave treats that as a reason to fetch again
     * before saving.
     */
    private Double lastLat;
    private Double lastLng;
    /**
     * Null when the last fix reported no accuracy. It is then shown as 0 but sent to the server as
     * an empty string.
     */
    private Float lastAccuracy;
    /**
     * True while a save waits for a fix, so repeated taps queue a single retry.
     */
    private boolean saveRetryPending;

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. A denial only shows a toast, and only while the fragment is
     * attached.
     */
    private final ActivityResultLauncher<String> requestCameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    launchCamera();
                } else if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.ps_doc_camera_permission, Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Either fine or coarse location is enough, which matches hasLocationPermission. The follow-up
     * fetch has no callback, so a save that asked for permission has to be tapped again.
     */
    private final ActivityResultLauncher<String[]> requestLocationPermission =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                boolean fineOk = Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION));
                boolean coarseOk = Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION));
                if (!fineOk && !coarseOk) {
                    if (isAdded()) {
                        Toast.makeText(requireContext(), R.string.ps_whereabouts_location_permission, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                fetchLocation(null);
            });

    /**
     * GetContent returns null when the picker is cancelled, which leaves the earlier photo in
     * place. A pick clears cameraPath, so the gallery image becomes the only source.
     */
    private final ActivityResultLauncher<String> pickGallery =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    pendingPhotoUri = uri;
                    cameraPath = null;
                    refreshPhotoStatus();
                }
            });

    public static WhereaboutsFragment newInstance() {
        return new WhereaboutsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_whereabouts, container, false);
    }

    /**
     * Starts a location fetch at the end, so a fix can be ready by the time the user taps save.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        fusedLocation = LocationServices.getFusedLocationProviderClient(requireContext());
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_whereabouts);
        }

        etTitle = view.findViewById(R.id.etWhereTitle);
        etNote = view.findViewById(R.id.etWhereNote);
        etSearch = view.findViewById(R.id.etWhereSearch);
        VoiceInputHelper.attachMic(this, etTitle);
        VoiceInputHelper.attachMic(this, etNote);
        VoiceInputHelper.attachMic(this, etSearch);
        tvPhoto = view.findViewById(R.id.tvWherePhoto);
        imgPhotoPreview = view.findViewById(R.id.imgWherePreview);
        tvGps = view.findViewById(R.id.tvWhereGps);
        tvEmpty = view.findViewById(R.id.tvWhereEmpty);

        Button btnCamera = view.findViewById(R.id.btnWhereCamera);
        Button btnGallery = view.findViewById(R.id.btnWhereGallery);
        Button btnSave = view.findViewById(R.id.btnWhereSave);
        Button btnSearch = view.findViewById(R.id.btnWhereSearch);

        // Tapping a result row passes its item to openInMaps.
        RecyclerView rv = view.findViewById(R.id.rvWhereabouts);
        adapter = new PsItemAdapter(this::openInMaps);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        // Launches the camera straight away if permission is already held. Otherwise it asks
        // first, and the permission callback launches the camera on grant.
        btnCamera.setOnClickListener(v -> {
            if (MediaCaptureHelper.hasCameraPermission(requireContext())) {
                launchCamera();
            } else {
                requestCameraPermission.launch(Manifest.permission.CAMERA);
            }
        });
        btnGallery.setOnClickListener(v -> pickGallery.launch("image/*"));
        btnSave.setOnClickListener(v -> beginSave());
        btnSearch.setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        ensureLocationPermissionAndFetch();
    }

    /**
     * The title and breadcrumb are set again on every resume, not only when the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_whereabouts);
        }
        BreadcrumbHelper.showMySpaceLeaf(this, R.string.myspace_whereabouts_short);
    }

    /**
     * Called from the camera button when permission is already held, and from the permission
     * callback after a grant.
     */
    private void launchCamera() {
        // The camera writes to the returned path. The gallery URI is replaced only when a photo
        // is actually taken, so cancelling the camera keeps the earlier pick.
        cameraPath = MediaCaptureHelper.launchCamera(this, REQ_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that the voice helper reports as handled stops here, before the camera check.
        if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null)) {
            return;
        }
        // A capture counts only if it was confirmed OK and the file exists. The photo then becomes
        // a file URI that replaces any gallery pick, and cameraPath still points at the same file.
        if (requestCode == REQ_CAMERA && resultCode == Activity.RESULT_OK && cameraPath != null) {
            File f = new File(cameraPath);
            if (f.exists()) {
                pendingPhotoUri = Uri.fromFile(f);
                refreshPhotoStatus();
            }
        } else if (requestCode == REQ_CAMERA) {
            // No photo was taken, so the unused camera path is dropped to keep a single source.
            cameraPath = null;
        }
    }

    /**
     * Prefers pendingPhotoUri. It falls back to the camera file only if that file exists, and
     * shows the "none" state with no preview otherwise.
     */
    private void refreshPhotoStatus() {
        Uri preview = pendingPhotoUri;
        if (preview == null && cameraPath != null && new File(cameraPath).exists()) {
            preview = Uri.fromFile(new File(cameraPath));
        }
        if (preview != null) {
            tvPhoto.setText(R.string.ps_attach_photo_ready);
            PsMediaUi.bindLocalPreview(imgPhotoPreview, preview);
        } else {
            tvPhoto.setText(R.string.ps_attach_photo_none);
            PsMediaUi.bindLocalPreview(imgPhotoPreview, null);
        }
    }

    /**
     * Returns true if either fine or coarse location is granted.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The launch asks for both permissions together, and its callback does the fetch, so there is
     * no fetch here when permission is missing.
     */
    private void ensureLocationPermissionAndFetch() {
        if (hasLocationPermission()) {
            fetchLocation(null);
        } else {
            requestLocationPermission.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
        }
    }

    /**
     * onReady is null for background fetches. A non-null onReady marks a fetch started by a save,
     * so a missing permission shows a toast only in that case.
     */
    @SuppressLint("MissingPermission")
    private void fetchLocation(@Nullable Runnable onReady) {
        if (!hasLocationPermission()) {
            if (onReady != null) {
                Toast.makeText(requireContext(), R.string.ps_whereabouts_location_permission, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        CancellationTokenSource cts = new CancellationTokenSource();
        // Asks for a fresh high-accuracy fix first. If it arrives as null, the cached last
        // location is tried, and if that is also null the GPS-failed text is shown. onReady runs
        // after each of these outcomes, whether or not a fix was found.
        fusedLocation.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.getToken())
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        applyLocation(location);
                        if (onReady != null) {
                            onReady.run();
                        }
                        return;
                    }
                    fusedLocation.getLastLocation().addOnSuccessListener(last -> {
                        if (last != null) {
                            applyLocation(last);
                        } else if (isAdded()) {
                            tvGps.setText(R.string.ps_whereabouts_gps_failed);
                        }
                        if (onReady != null) {
                            onReady.run();
                        }
                    });
                })
                .addOnFailureListener(e -> {
                    if (isAdded()) {
                        tvGps.setText(R.string.ps_whereabouts_gps_failed);
                    }
                    if (onReady != null) {
                        onReady.run();
                    }
                });
    }

    /**
     * Saves the fix in the shared fields even when the fragment is detached. Only the label update
     * needs the fragment to be attached.
     */
    private void applyLocation(@NonNull Location location) {
        lastLat = location.getLatitude();
        lastLng = location.getLongitude();
        lastAccuracy = location.hasAccuracy() ? location.getAccuracy() : null;
        if (isAdded()) {
            tvGps.setText(getString(R.string.ps_whereabouts_gps_ready, lastLat, lastLng,
                    lastAccuracy != null ? lastAccuracy : 0f));
        }
    }

    /**
     * The checks run in order: title, then permission, then fix. Each failed check returns before
     * the progress dialog is shown.
     */
    private void beginSave() {
        String title = etTitle.getText() != null ? etTitle.getText().toString().trim() : "";
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(requireContext(), R.string.ps_title_required, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!hasLocationPermission()) {
            requestLocationPermission.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
            return;
        }
        // With no fix yet, it fetches once and then runs beginSave again, which checks everything
        // anew. saveRetryPending makes a second tap during that fetch do nothing. If the fix is
        // still missing afterwards, a toast is shown and no save is attempted.
        if (lastLat == null || lastLng == null) {
            if (saveRetryPending) {
                return;
            }
            saveRetryPending = true;
            fetchLocation(() -> {
                saveRetryPending = false;
                if (!isAdded()) {
                    return;
                }
                if (lastLat != null && lastLng != null) {
                    beginSave();
                } else {
                    Toast.makeText(requireContext(), R.string.ps_whereabouts_gps_failed, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        String notes = etNote.getText() != null ? etNote.getText().toString().trim() : "";
        // Every path from here must dismiss this dialog: the callbacks in saveWhereabouts,
        // onFailed, and the detached branch of onUploaded.
        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();

        boolean hasPhoto = pendingPhotoUri != null
                || (cameraPath != null && new File(cameraPath).exists());
        // With no photo, the record is saved with an empty file URL and an empty file name.
        if (!hasPhoto) {
            saveWhereabouts(dialog, title, notes, "", "");
            return;
        }

        Uri uri = pendingPhotoUri;
        File file = (cameraPath != null && new File(cameraPath).exists()) ? new File(cameraPath) : null;
        if (uri != null && uri.getScheme() != null && "file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
            uri = null;
        }
        PsAttachmentUploader.upload(requireContext(), uri, file, new PsAttachmentUploader.Listener() {
            @Override
            public void onUploaded(String fileUrl, String fileName) {
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                saveWhereabouts(dialog, title, notes, fileUrl, fileName);
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * lastLat and lastLng are non-null here, because beginSave only reaches this method after
     * checking them.
     */
    private void saveWhereabouts(AlertDialog dialog, String title, String notes,
                                 String fileUrl, String fileName) {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String orgId = InternalStorage.getmInstance(requireContext()).getOrgId();
        // Locale.US keeps the decimal point a dot on any device locale. For example, 5.5f becomes
        // "5.50".
        String acc = lastAccuracy != null
                ? String.format(Locale.US, "%.2f", lastAccuracy) : "";
        // Coordinates are sent with seven decimals, so 12.9715987 is sent as "12.9715987". A null
        // orgId is sent as an empty string.
        Call<PsSaveResponse> call = apicall.saveWhereabouts(
                userId,
                orgId != null ? orgId : "",
                title,
                notes,
                fileUrl,
                fileName,
                String.format(Locale.US, "%.7f", lastLat),
                String.format(Locale.US, "%.7f", lastLng),
                acc,
                "");
        call.enqueue(new Callback<PsSaveResponse>() {
            @Override
            public void onResponse(@NonNull Call<PsSaveResponse> call,
                                   @NonNull Response<PsSaveResponse> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                // Success needs an HTTP success, a body and a status equal to "success" in any
                // case. The photo and the text fields are then cleared, but the last fix is kept
                // for the next save.
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    pendingPhotoUri = null;
                    cameraPath = null;
                    refreshPhotoStatus();
                    etTitle.setText("");
                    etNote.setText("");
                    Toast.makeText(requireContext(), R.string.ps_whereabouts_saved, Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the server's message if the body has one, and the generic save-failed
                    // text otherwise.
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(requireContext(),
                            msg != null ? msg : getString(R.string.ps_save_failed),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PsSaveResponse> call, @NonNull Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (isAdded()) {
                    Toast.makeText(requireContext(),
                            getString(R.string.network_error, t.getMessage()),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The search sends the last fix as extra parameters, or empty strings when no fix has arrived
     * yet.
     */
    private void search() {
        String query = etSearch.getText() != null ? etSearch.getText().toString().trim() : "";
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(requireContext(), R.string.ps_whereabouts_search_required, Toast.LENGTH_SHORT).show();
            return;
        }
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String lat = lastLat != null ? String.format(Locale.US, "%.7f", lastLat) : "";
        String lng = lastLng != null ? String.format(Locale.US, "%.7f", lastLng) : "";
        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        Call<PsListResponse> call = apicall.searchWhereabouts(userId, query, lat, lng);
        call.enqueue(new Callback<PsListResponse>() {
            @Override
            public void onResponse(@NonNull Call<PsListResponse> call,
                                   @NonNull Response<PsListResponse> response) {
                dialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                // On success the adapter's items are replaced and the empty label is shown when
                // the list is null or empty. On failure the current list stays as it was.
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    adapter.setItems(response.body().getItems());
                    boolean empty = response.body().getItems() == null
                            || response.body().getItems().isEmpty();
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                    if (empty) {
                        tvEmpty.setText(R.string.ps_empty_whereabouts_search);
                    }
                } else {
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(requireContext(),
                            msg != null ? msg : getString(R.string.ps_load_failed),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PsListResponse> call, @NonNull Throwable t) {
                dialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(requireContext(),
                            getString(R.string.network_error, t.getMessage()),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds a geo URI that centres on the point and labels it. For example, lat 12.5, lng 77.25
     * and title "Gate A" give "geo:12.500000,77.250000?q=12.500000,77.250000(Gate%20A)".
     */
    private void openInMaps(PsItem item) {
        if (!item.hasLocation()) {
            Toast.makeText(requireContext(), R.string.ps_whereabouts_no_coords, Toast.LENGTH_SHORT).show();
            return;
        }
        String label = Uri.encode(item.getTitle());
        Uri gmm = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)",
                item.getLat(), item.getLng(), item.getLat(), item.getLng(), label));
        Intent intent = new Intent(Intent.ACTION_VIEW, gmm);
        // If the intent cannot be started, for example when no app handles geo URIs, the exception
        // becomes a toast.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(requireContext(), R.string.ps_whereabouts_maps_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
