/*
 * Shows the items of one checklist, lets the user add an item with up to two info lines and an
 * optional photo, and flips an item's done state when the adapter reports a tap. loadItems fetches
 * the list and refills the adapter. showAddItem builds the add form, and its submit runs
 * submitItem, which uploads any photo through PsAttachmentUploader before calling save. save sends
 * every change to the server and, on success, clears the photo state and reloads the list. The
 * fields pendingPhotoUri and cameraPath hold the photo for the open dialog and are shared by the
 * camera, gallery, preview and submit paths.
 */
package in.fensaro.teamtask.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChecklistItemsFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read in onViewCreated and onResume.
     */
    private static final String ARG_ID = "checklist_id";
    private static final String ARG_TITLE = "checklist_title";

    /**
     * Sent as the checklist id with each list request and each save; empty when the fragment has
     * no arguments.
     */
    private String checklistId;
    private PsItemAdapter adapter;
    private TextView tvEmpty;
    private Apicall apicall;

    /**
     * A gallery pick sets the Uri and clears the path, launchCamera sets the path and clears the
     * Uri, and onActivityResult later turns a captured file into a file Uri, so the latest choice
     * wins.
     */
    private Uri pendingPhotoUri;
    private String cameraPath;
    /**
     * Views of the most recent add dialog; refreshDialogPhotoStatus does nothing until the first
     * dialog has created them.
     */
    private TextView dialogPhotoStatus;
    private ImageView dialogPhotoPreview;

    /**
     * Request code handed to the camera launch and matched again in onActivityResult.
     */
    private static final int REQ_CAMERA = 9923;

    /**
     * Launchers are registered as field initializers, because the Activity Result API requires
     * registration before the fragment starts.
     */
    private final ActivityResultLauncher<String> requestCameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // A grant goes straight to the camera; a refusal shows a toast only while
                // attached, since requireContext throws on a detached fragment.
                if (granted) {
                    launchCamera();
                } else if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.ps_doc_camera_permission, Toast.LENGTH_SHORT).show();
                }
            });

    private final ActivityResultLauncher<String> pickGallery =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                // A cancelled pick returns null and leaves the current photo untouched.
                if (uri != null) {
                    pendingPhotoUri = uri;
                    cameraPath = null;
                    refreshDialogPhotoStatus();
                }
            });

    /**
     * Both values travel in the arguments bundle, so they are restored when the system re-creates
     * the fragment.
     */
    public static ChecklistItemsFragment newInstance(String checklistId, String title) {
        ChecklistItemsFragment f = new ChecklistItemsFragment();
        Bundle b = new Bundle();
        b.putString(ARG_ID, checklistId);
        b.putString(ARG_TITLE, title);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_module, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give an empty id rather than null.
        checklistId = getArguments() != null ? getArguments().getString(ARG_ID) : "";
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : "";
        apicall = RetroInstance.getClient().create(Apicall.class);

        if (getActivity() != null) {
            // Falls back to the generic checklists title when the passed title is null or empty.
            getActivity().setTitle(title != null && !title.isEmpty() ? title : getString(R.string.myspace_checklists));
        }

        TextView banner = view.findViewById(R.id.tvPsHelpBanner);
        TextView footer = view.findViewById(R.id.layPsHelp);
        tvEmpty = view.findViewById(R.id.tvPsEmpty);
        Button btnAdd = view.findViewById(R.id.btnPsAdd);
        view.findViewById(R.id.tvPsSummary).setVisibility(View.GONE);

        banner.setText(R.string.ps_help_checklist_items);
        footer.setText(R.string.ps_footer_checklist_items);
        tvEmpty.setText(R.string.ps_empty_checklist_items);
        btnAdd.setText(R.string.ps_add_checklist_item);

        // Taps on an item come back through toggleItem, which saves the flipped state.
        adapter = new PsItemAdapter(this::toggleItem);
        RecyclerView rv = view.findViewById(R.id.rvPsItems);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        btnAdd.setOnClickListener(v -> showAddItem());
        // First load; after this the list reloads only after a successful save.
        loadItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the breadcrumb is restored after returning from another screen.
        BreadcrumbHelper.showChecklistItems(this, getArguments() != null ? getArguments().getString(ARG_TITLE) : "");
    }

    /**
     * Requests module "checklist_items" for this checklist with the literal "200" as the last
     * argument, behind a progress dialog.
     */
    private void loadItems() {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        apicall.listPsModule(userId, "checklist_items", checklistId, "200").enqueue(new Callback<PsListResponse>() {
            @Override
            public void onResponse(Call<PsListResponse> call, Response<PsListResponse> response) {
                // Dismissed before the isAdded check so the spinner never outlives the response,
                // even on a detached fragment.
                dialog.dismiss();
                if (!isAdded()) return;
                // Success needs an HTTP success code, a body and status "success" in any letter
                // case; a null item list counts as empty and shows the empty text.
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    adapter.setItems(response.body().getItems());
                    boolean empty = response.body().getItems() == null || response.body().getItems().isEmpty();
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else {
                    // The server's message is preferred; the generic load-failed text is used when
                    // there is none.
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(requireContext(), msg != null ? msg : getString(R.string.ps_load_failed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PsListResponse> call, Throwable t) {
                dialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Clears any photo left from an earlier dialog before building this one.
     */
    private void showAddItem() {
        pendingPhotoUri = null;
        cameraPath = null;
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; at density 2.0 this gives 32px padding and 16px for the half
        // margins below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        EditText et = new EditText(requireContext());
        et.setHint(R.string.ps_field_checklist_item);
        layout.addView(et);
        // Each field gets a mic; its results come back through onActivityResult and are consumed
        // there first.
        VoiceInputHelper.attachMic(this, et);

        EditText etInfo1 = new EditText(requireContext());
        etInfo1.setHint(R.string.ps_field_checklist_info1);
        layout.addView(etInfo1);
        VoiceInputHelper.attachMic(this, etInfo1);

        EditText etInfo2 = new EditText(requireContext());
        etInfo2.setHint(R.string.ps_field_checklist_info2);
        layout.addView(etInfo2);
        VoiceInputHelper.attachMic(this, etInfo2);

        LinearLayout photoRow = new LinearLayout(requireContext());
        photoRow.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCamera = new Button(requireContext());
        btnCamera.setText(R.string.ps_doc_camera);
        btnCamera.setAllCaps(false);
        Button btnGallery = new Button(requireContext());
        btnGallery.setText(R.string.ps_attach_gallery);
        btnGallery.setAllCaps(false);
        // Zero width with equal weight splits the row evenly between the two buttons; the gallery
        // button is offset by half the padding.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btnCamera.setLayoutParams(half);
        LinearLayout.LayoutParams half2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        half2.leftMargin = pad / 2;
        btnGallery.setLayoutParams(half2);
        photoRow.addView(btnCamera);
        photoRow.addView(btnGallery);
        layout.addView(photoRow);

        dialogPhotoStatus = new TextView(requireContext());
        dialogPhotoStatus.setText(R.string.ps_attach_photo_none);
        dialogPhotoStatus.setTextSize(12);
        layout.addView(dialogPhotoStatus);
        dialogPhotoPreview = new ImageView(requireContext());
        // A 120dp square preview, hidden until refreshDialogPhotoStatus binds a photo.
        int previewSize = (int) (120 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(previewSize, previewSize);
        previewLp.topMargin = pad / 2;
        dialogPhotoPreview.setLayoutParams(previewLp);
        dialogPhotoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dialogPhotoPreview.setBackgroundColor(0xFFEEEEEE);
        dialogPhotoPreview.setVisibility(View.GONE);
        layout.addView(dialogPhotoPreview);
        btnCamera.setOnClickListener(v -> {
            // The camera runs directly when permission is held, otherwise through the permission
            // launcher, whose grant callback launches it.
            if (MediaCaptureHelper.hasCameraPermission(requireContext())) launchCamera();
            else requestCameraPermission.launch(Manifest.permission.CAMERA);
        });
        btnGallery.setOnClickListener(v -> pickGallery.launch("image/*"));

        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.ps_add_checklist_item)
                .setView(layout)
                .setPositiveButton(R.string.submit, (d, w) -> {
                    String title = et.getText() != null ? et.getText().toString().trim() : "";
                    if (TextUtils.isEmpty(title)) {
                        Toast.makeText(requireContext(), R.string.ps_title_required, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String info1 = etInfo1.getText() != null ? etInfo1.getText().toString().trim() : "";
                    String info2 = etInfo2.getText() != null ? etInfo2.getText().toString().trim() : "";
                    // Joins the non-empty info lines with a newline: "a" and "b" give "a\nb", only
                    // "b" gives "b", and none gives "".
                    StringBuilder extra = new StringBuilder();
                    if (!info1.isEmpty()) extra.append(info1);
                    if (!info2.isEmpty()) {
                        if (extra.length() > 0) extra.append('\n');
                        extra.append(info2);
                    }
                    submitItem(title, extra.toString());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void launchCamera() {
        // The returned path is where the capture is expected to land; clearing the Uri makes the
        // camera replace any gallery pick, and the refresh shows "ready" only if that file already
        // exists.
        cameraPath = MediaCaptureHelper.launchCamera(this, REQ_CAMERA);
        pendingPhotoUri = null;
        refreshDialogPhotoStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice-input results are consumed first; only other request codes reach the camera check.
        if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null)) {
            return;
        }
        // A cancelled capture or a null path leaves the photo state as it was.
        if (requestCode == REQ_CAMERA && resultCode == Activity.RESULT_OK && cameraPath != null) {
            File f = new File(cameraPath);
            if (f.exists()) {
                pendingPhotoUri = Uri.fromFile(f);
                refreshDialogPhotoStatus();
            }
        }
    }

    private void refreshDialogPhotoStatus() {
        if (dialogPhotoStatus == null) return;
        Uri previewUri = pendingPhotoUri;
        // Falls back to the camera file when no Uri is set, provided the file exists on disk.
        if (previewUri == null && cameraPath != null && new File(cameraPath).exists()) {
            previewUri = Uri.fromFile(new File(cameraPath));
        }
        if (previewUri != null) {
            dialogPhotoStatus.setText(R.string.ps_attach_photo_ready);
            PsMediaUi.bindLocalPreview(dialogPhotoPreview, previewUri);
        } else {
            dialogPhotoStatus.setText(R.string.ps_attach_photo_none);
            PsMediaUi.bindLocalPreview(dialogPhotoPreview, null);
        }
    }

    private void submitItem(String title, String extraInfo) {
        final AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        // With no Uri and no existing camera file, the item is saved at once with empty file
        // fields.
        if (pendingPhotoUri == null && (cameraPath == null || !new File(cameraPath).exists())) {
            save(dialog, "checklist_item", title, null, null, "", "", extraInfo);
            return;
        }
        Uri uri = pendingPhotoUri;
        File file = cameraPath != null && new File(cameraPath).exists() ? new File(cameraPath) : null;
        // A file-scheme Uri, as set after a capture, is passed to the uploader as a File instead;
        // a gallery content Uri stays a Uri.
        if (uri != null && "file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
            uri = null;
        }
        PsAttachmentUploader.upload(requireContext(), uri, file, new PsAttachmentUploader.Listener() {
            @Override
            public void onUploaded(String fileUrl, String fileName) {
                // The same progress dialog is handed to save, which dismisses it when the save
                // ends; when detached it is dismissed here instead.
                if (!isAdded()) {
                    dialog.dismiss();
                    return;
                }
                save(dialog, "checklist_item", title, null, null, fileUrl, fileName, extraInfo);
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                if (isAdded()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void toggleItem(PsItem item) {
        // Sends the opposite of the current state, "1" for an open item and "0" for a done one.
        String next = item.isDone() ? "0" : "1";
        // Passing a null dialog makes save create and show its own spinner; no title, file or
        // extra info is sent.
        save(null, "checklist_toggle", null, item.getId(), next, "", "", "");
    }

    /**
     * Sends one savePsModule request; most positional arguments are blank, and nulls become empty
     * strings. The checklist id, item id, done flag, file URL, file name and extra info sit in
     * fixed positions. A passed-in dialog is already showing and is only dismissed here.
     */
    private void save(AlertDialog existingDialog, String module, String title, String itemId, String isDone, String fileUrl, String fileName, String extraInfo) {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String orgId = InternalStorage.getmInstance(requireContext()).getOrgId();
        final AlertDialog dialog = existingDialog != null ? existingDialog : new SpotsDialog(requireContext());
        if (existingDialog == null) dialog.show();
        apicall.savePsModule(userId, orgId, module, "", "INR", "", title != null ? title : "", "", "",
                "", "", "", fileUrl != null ? fileUrl : "", fileName != null ? fileName : "",
                "", "", "", checklistId, itemId != null ? itemId : "", isDone != null ? isDone : "",
                "", "", extraInfo != null ? extraInfo : "").enqueue(new Callback<PsSaveResponse>() {
            @Override
            public void onResponse(Call<PsSaveResponse> call, Response<PsSaveResponse> response) {
                dialog.dismiss();
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    // Photo state is cleared and the list reloaded only after the server reports
                    // success, so the list shows the saved state.
                    pendingPhotoUri = null;
                    cameraPath = null;
                    loadItems();
                } else {
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(requireContext(), msg != null ? msg : getString(R.string.ps_save_failed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PsSaveResponse> call, Throwable t) {
                dialog.dismiss();
                if (isAdded()) Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
    }
}
