/*
 * Lets the user gather documents from the camera or the system file picker into an in-memory
 * pending list, shows thumbnails of that list, and uploads it under one typed title, then lists
 * what the server already holds for the user. Picked and captured URIs both land in pendingUris,
 * and refreshPendingLabel redraws the strip after every change. uploadAll starts a chain:
 * uploadNext copies one file to cache on a background thread and posts back to the main thread,
 * then postDocumentUpload sends it. Only a success response advances the index, and any failure
 * dismisses the progress dialog and trims the list to the files not yet accepted.
 */
package in.fensaro.teamtask.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.PsItemAdapter;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentsFragment extends Fragment {

    /**
     * Files waiting to be uploaded, in upload order. The upload chain reads entries by index, so
     * changing the list while a chain runs shifts which file each step sends.
     */
    private final List<Uri> pendingUris = new ArrayList<>();
    /**
     * A single worker thread, so cache copies run one after another and off the main thread.
     */
    private final java.util.concurrent.ExecutorService uploadPrep = java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Carries copy results back to the main thread, where views and pendingUris are touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EditText etTitle;
    private TextView tvPending;
    private HorizontalScrollView hsvPending;
    private LinearLayout llPendingPreviews;
    private TextView tvEmpty;
    private PsItemAdapter adapter;
    private Apicall apicall;
    private AlertDialog progressDialog;
    /**
     * Path of the file the camera was asked to write, kept until onActivityResult sees request
     * code 9911 return.
     */
    private String cameraPath;

    /**
     * Registered during construction, before the fragment starts, as registerForActivityResult
     * requires; a grant goes straight to the camera.
     */
    private final ActivityResultLauncher<String> requestCameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) launchCamera();
                else
                    Toast.makeText(requireContext(), R.string.ps_doc_camera_permission, Toast.LENGTH_SHORT).show();
            });

    private final ActivityResultLauncher<String[]> pickMultiple =
            registerForActivityResult(new ActivityResultContracts.OpenMultipleDocuments(), uris -> {
                // A cancelled picker returns null or an empty list, and nothing changes then.
                if (uris == null || uris.isEmpty()) return;
                for (Uri u : uris) {
                    try {
                        // Keeps read access to the URI beyond this session; providers that offer
                        // no persistable grant throw, and the URI is still queued for the current
                        // session.
                        requireContext().getContentResolver().takePersistableUriPermission(u, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception ignored) {
                    }
                    pendingUris.add(u);
                }
                refreshPendingLabel();
            });

    public static DocumentsFragment newInstance() {
        return new DocumentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_documents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same Retrofit service serves both loadSaved and postDocumentUpload.
        apicall = RetroInstance.getClient().create(Apicall.class);
        if (getActivity() != null) getActivity().setTitle(R.string.myspace_documents);

        etTitle = view.findViewById(R.id.etDocTitle);
        VoiceInputHelper.attachMic(this, etTitle);
        tvPending = view.findViewById(R.id.tvPendingDocs);
        hsvPending = view.findViewById(R.id.hsvPendingDocs);
        llPendingPreviews = view.findViewById(R.id.llPendingDocPreviews);
        tvEmpty = view.findViewById(R.id.tvDocEmpty);
        Button btnCamera = view.findViewById(R.id.btnDocCamera);
        Button btnPick = view.findViewById(R.id.btnDocPick);
        Button btnUpload = view.findViewById(R.id.btnDocUpload);
        RecyclerView rv = view.findViewById(R.id.rvDocuments);

        // Tapping a saved item resolves its stored file URL and hands it to any app that views
        // URLs; an empty resolved URL does nothing.
        adapter = new PsItemAdapter(item -> {
            String url = PsMediaUi.resolveUrl(item.getFileUrl());
            if (!TextUtils.isEmpty(url)) {
                Intent i = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                startActivity(i);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        btnCamera.setOnClickListener(v -> {
            // Permission is requested only when missing; the permission callback then launches the
            // camera itself.
            if (MediaCaptureHelper.hasCameraPermission(requireContext())) launchCamera();
            else requestCameraPermission.launch(Manifest.permission.CAMERA);
        });
        btnPick.setOnClickListener(v -> pickMultiple.launch(new String[]{"*/*"}));
        btnUpload.setOnClickListener(v -> uploadAll());

        // pendingUris outlives a recreated view, so the strip is redrawn for whatever is already
        // queued.
        refreshPendingLabel();
        loadSaved();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the title and breadcrumb are right when this screen comes
        // back to the front.
        if (getActivity() != null) getActivity().setTitle(R.string.myspace_documents);
        BreadcrumbHelper.showMySpaceLeaf(this, R.string.myspace_documents_short);
    }

    private void launchCamera() {
        // 9911 must match the request code checked in onActivityResult, where the returned path is
        // read back.
        cameraPath = MediaCaptureHelper.launchCamera(this, 9911);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice input results for the title field are handled first and end processing here.
        if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, etTitle)) return;
        if (requestCode == 9911 && resultCode == android.app.Activity.RESULT_OK && cameraPath != null) {
            File f = new File(cameraPath);
            // The path is queued only if a file actually exists there.
            if (f.exists()) {
                pendingUris.add(Uri.fromFile(f));
                refreshPendingLabel();
            }
        }
    }

    private void refreshPendingLabel() {
        // With nothing queued the strip is hidden and its old thumbnails removed.
        if (pendingUris.isEmpty()) {
            tvPending.setText(R.string.ps_doc_pending_none);
            if (hsvPending != null) hsvPending.setVisibility(View.GONE);
            if (llPendingPreviews != null) llPendingPreviews.removeAllViews();
            return;
        }
        tvPending.setText(getString(R.string.ps_doc_pending_count, pendingUris.size()));
        // The count is shown even when the preview views are absent from the layout.
        if (hsvPending == null || llPendingPreviews == null) return;
        llPendingPreviews.removeAllViews();
        // 72dp and 8dp converted to pixels: at density 2.0 thumbnails are 144px square with 16px
        // gaps.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (Uri uri : pendingUris) {
            ImageView iv = new ImageView(requireContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = gap;
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(0xffeeeeee);
            String mime = null;
            // A failed type lookup leaves mime null, so the file falls through to the extension
            // check and then the icon.
            try {
                mime = requireContext().getContentResolver().getType(uri);
            } catch (Exception ignored) {
            }
            // A reported image type gets a real preview; failing that, a file URI whose path ends
            // in a common image extension still gets one.
            if (mime != null && mime.startsWith("image/")) {
                PsMediaUi.bindLocalPreview(iv, uri);
            } else if (uri.getScheme() != null && "file".equals(uri.getScheme()) && uri.getPath() != null
                    && uri.getPath().toLowerCase(Locale.US).matches(".*\\.(jpg|jpeg|png|webp|gif)$")) {
                PsMediaUi.bindLocalPreview(iv, uri);
            } else {
                // Other files show a centred generic icon instead of a cropped preview.
                iv.setImageResource(R.drawable.ic_image_black_24dp);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setVisibility(View.VISIBLE);
            }
            llPendingPreviews.addView(iv);
        }
        hsvPending.setVisibility(View.VISIBLE);
    }

    private void loadSaved() {
        // Asks for the user's items in the documents module; a good reply replaces the adapter's
        // whole list.
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        apicall.listPsModule(userId, "documents", "", "100").enqueue(new Callback<PsListResponse>() {
            @Override
            public void onResponse(@NonNull Call<PsListResponse> call, @NonNull Response<PsListResponse> response) {
                // The fragment may be detached when the reply arrives, and requireContext would
                // then throw.
                if (!isAdded()) return;
                // Only a successful HTTP reply whose status reads success, in any case, updates
                // the list; other replies leave the shown list as it was, without a message.
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    adapter.setItems(response.body().getItems());
                    // A null item list counts as empty and shows the empty label.
                    boolean empty = response.body().getItems() == null || response.body().getItems().isEmpty();
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PsListResponse> call, @NonNull Throwable t) {
                if (isAdded())
                    Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void uploadAll() {
        // The title is trimmed, so a whitespace-only title counts as missing.
        String title = etTitle.getText() != null ? etTitle.getText().toString().trim() : "";
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(requireContext(), R.string.ps_doc_title_required, Toast.LENGTH_SHORT).show();
            return;
        }
        if (pendingUris.isEmpty()) {
            Toast.makeText(requireContext(), R.string.ps_doc_pick_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // This dialog is dismissed either when the chain finishes or at its first failure.
        progressDialog = new SpotsDialog(requireContext());
        progressDialog.show();
        uploadNext(title, 0);
    }

    private void uploadNext(@NonNull String title, int index) {
        // An index past the last entry means every file was accepted: the list and title are
        // cleared and the saved list reloaded so the new uploads appear.
        if (index >= pendingUris.size()) {
            if (progressDialog != null) progressDialog.dismiss();
            pendingUris.clear();
            refreshPendingLabel();
            etTitle.setText("");
            Toast.makeText(requireContext(), R.string.ps_doc_upload_done, Toast.LENGTH_SHORT).show();
            loadSaved();
            return;
        }
        Uri uri = pendingUris.get(index);
        // Copying the URI into the cache runs on the worker thread; the network call is started
        // back on the main thread.
        uploadPrep.execute(() -> {
            try {
                File f = PsAttachmentUploader.copyUriToCache(requireContext(), uri);
                mainHandler.post(() -> {
                    // Nothing is sent if the fragment detached while the file was being copied.
                    if (!isAdded()) return;
                    postDocumentUpload(title, index, f);
                });
            } catch (Exception e) {
                // A copy failure stops the chain, and only the files not yet accepted stay pending.
                mainHandler.post(() -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    if (isAdded()) {
                        dropUploaded(index);
                        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private void postDocumentUpload(@NonNull String title, int index, @NonNull File f) {
        // Builds a multipart request of user id, org id, title, an empty note and the cached file
        // as part "file"; the callback either advances the chain or stops it.
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String orgId = InternalStorage.getmInstance(requireContext()).getOrgId();
        RequestBody muserId = RequestBody.create(okhttp3.MediaType.parse("text/plain"), userId);
        // A missing org id is sent as empty text.
        RequestBody morgId = RequestBody.create(okhttp3.MediaType.parse("text/plain"), orgId != null ? orgId : "");
        // A single file keeps the plain title; with several, each gets its 1-based position, so
        // title Invoice with three files sends Invoice (1), Invoice (2) and Invoice (3).
        String perFileTitle = pendingUris.size() == 1 ? title : title + " (" + (index + 1) + ")";
        RequestBody mtitle = RequestBody.create(okhttp3.MediaType.parse("text/plain"), perFileTitle);
        RequestBody mnote = RequestBody.create(okhttp3.MediaType.parse("text/plain"), "");
        String mime = null;
        try {
            // MIME is taken from the provider first, then guessed from the cached file name, and
            // image/jpeg is used when both give nothing.
            mime = requireContext().getContentResolver().getType(pendingUris.get(index));
        } catch (Exception ignored) {
        }
        if (mime == null) mime = java.net.URLConnection.guessContentTypeFromName(f.getName());
        if (mime == null) mime = "image/jpeg";
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse(mime), f);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", f.getName(), fileBody);

        apicall.uploadPsDocument(muserId, morgId, mtitle, mnote, part).enqueue(new Callback<PsSaveResponse>() {
            @Override
            public void onResponse(@NonNull Call<PsSaveResponse> call, @NonNull Response<PsSaveResponse> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    // Only a confirmed success moves on, starting the next file's copy from here.
                    uploadNext(title, index + 1);
                } else {
                    if (progressDialog != null) progressDialog.dismiss();
                    // The index files before this one were accepted, so exactly those are dropped
                    // and the failing file and later ones stay pending; with five queued and index
                    // 2 failing, files 0 and 1 go and three remain.
                    dropUploaded(index);
                    // The server's message is shown when present, otherwise a generic save-failed
                    // text.
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(requireContext(), msg != null ? msg : getString(R.string.ps_save_failed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PsSaveResponse> call, @NonNull Throwable t) {
                // The dialog is dismissed whether or not the fragment is still attached.
                if (progressDialog != null) progressDialog.dismiss();
                if (isAdded()) {
                    dropUploaded(index);
                    Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /** Removes the files the server has already accepted so they are not sent again. */
    private void dropUploaded(int count) {
        // Clears the first count entries in place through the sublist view; a count of 0 removes
        // nothing and only redraws.
        pendingUris.subList(0, count).clear();
        refreshPendingLabel();
    }
}
