/*
 * Shows one personal-space module as a list and lets the user add records to it, or share a note
 * when the module allows sharing. The module key stored by newInstance is resolved in
 * onViewCreated into a module and its per-module UI settings, which decide the labels, the form
 * fields and the API module name. The add dialog gathers its fields into a map, and
 * submitWithOptionalPhoto uploads any chosen photo before saveWithModule posts the record and
 * reloads the list. The gallery picker, the camera result and the submit path all share
 * pendingPhotoUri, cameraPath and pendingCameraPath. A successful save clears that photo state.
 */
package in.fensaro.teamtask.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.PsItemAdapter;
import in.fensaro.teamtask.model.PsItem;
import in.fensaro.teamtask.model.PsListResponse;
import in.fensaro.teamtask.model.PsSaveResponse;
import in.fensaro.teamtask.myspace.PsModuleUi;
import in.fensaro.teamtask.myspace.SpaceModule;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.MediaCaptureHelper;
import in.fensaro.teamtask.util.PsAttachmentUploader;
import in.fensaro.teamtask.util.PsMediaUi;
import in.fensaro.teamtask.util.PsPersonalReminderHelper;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic My Space CRUD for all {@link SpaceModule} list modules.
 */
public class PsModuleFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the module's context key and onViewCreated reads
     * it back.
     */
    private static final String ARG_MODULE = "module";

    /**
     * Retrofit service created in onViewCreated and used for every list and save request in this
     * class.
     */
    private Apicall apicall;
    private PsItemAdapter adapter;
    private SpaceModule module;
    /**
     * Per-module settings built from module: field flags (amount, category, party, date,
     * direction, file), listOnly, canShare, the API module name and the string resources for the
     * screen texts.
     */
    private PsModuleUi ui;
    private TextView tvSummary;
    private TextView tvEmpty;
    private Button btnAdd;
    /**
     * Photo to attach on the next submit: a content uri after a gallery pick, or a file uri after
     * a confirmed camera shot. It is cleared when the add dialog opens and after a successful
     * save.
     */
    private Uri pendingPhotoUri;
    /**
     * Path of a confirmed camera shot. A gallery pick sets it to null, so the picked uri is what
     * gets uploaded.
     */
    private String cameraPath;
    /**
     * Path returned when the camera is launched. It only becomes cameraPath once onActivityResult
     * sees RESULT_OK and finds the file on disk.
     */
    private String pendingCameraPath;
    /**
     * Request code given to the camera launch and matched again in onActivityResult.
     */
    private static final int REQ_CAMERA = 9922;
    /**
     * Status text and preview of the currently open add dialog. Both are null for modules without
     * attachments, which turns refreshDialogPhotoStatus into a no-op.
     */
    private TextView dialogPhotoStatus;
    private ImageView dialogPhotoPreview;

    /**
     * Registered in a field initializer, so the launcher exists before the fragment starts, as the
     * activity-result API requires. A grant goes straight on to the camera; a denial only shows a
     * toast, and only while the fragment is attached.
     */
    private final ActivityResultLauncher<String> requestCameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    launchCamera();
                } else if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.ps_doc_camera_permission,
                            Toast.LENGTH_SHORT).show();
                }
            });

    private final ActivityResultLauncher<String> pickGallery =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    pendingPhotoUri = uri;
                    cameraPath = null;
                    refreshDialogPhotoStatus();
                }
            });

    /**
     * Only the key string goes into the arguments Bundle, so the system can recreate the fragment
     * from it; the module itself is resolved again in onViewCreated.
     */
    public static PsModuleFragment newInstance(SpaceModule module) {
        PsModuleFragment f = new PsModuleFragment();
        Bundle b = new Bundle();
        b.putString(ARG_MODULE, module.getContextKey());
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_module, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, null is passed to fromKey.
        module = SpaceModule.fromKey(getArguments() != null ? getArguments().getString(ARG_MODULE) : null);
        ui = PsModuleUi.forModule(module);
        apicall = RetroInstance.getClient().create(Apicall.class);

        if (getActivity() != null) {
            getActivity().setTitle(module.getTitleRes());
        }

        TextView banner = view.findViewById(R.id.tvPsHelpBanner);
        TextView footer = view.findViewById(R.id.layPsHelp);
        tvSummary = view.findViewById(R.id.tvPsSummary);
        tvEmpty = view.findViewById(R.id.tvPsEmpty);
        btnAdd = view.findViewById(R.id.btnPsAdd);
        RecyclerView rv = view.findViewById(R.id.rvPsItems);

        banner.setText(ui.helpBannerRes);
        footer.setText(ui.footerHelpRes);
        tvEmpty.setText(ui.emptyRes);
        btnAdd.setText(ui.addButtonRes);
        // List-only modules hide the Add button entirely; for modules that allow sharing, the same
        // button opens the share dialog instead of the add form.
        btnAdd.setVisibility(ui.listOnly ? View.GONE : View.VISIBLE);

        adapter = new PsItemAdapter(this::onItemClick);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        btnAdd.setOnClickListener(v -> {
            if (ui.canShare) {
                showShareDialog();
            } else {
                showAddDialog();
            }
        });

        // First load shows a progress dialog. The view is rebuilt when this fragment returns from
        // the back stack, so the list reloads at that point too.
        loadItems();
    }

    /**
     * Re-applies the title and the My Space breadcrumb each time the fragment resumes, for example
     * after Back from the checklist items screen. The module check guards the window before
     * onViewCreated has set it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && module != null) {
            getActivity().setTitle(module.getTitleRes());
            BreadcrumbHelper.showMySpaceLeaf(this, module.getTitleRes());
        }
    }

    /**
     * Tap behaviour depends on the module. A checklist opens its items. A note with a non-empty
     * body shows that body in a dialog. Taps in every other case are ignored.
     */
    private void onItemClick(PsItem item) {
        if (module == SpaceModule.CHECKLISTS) {
            openChecklistItems(item.getId(), item.getTitle());
            return;
        }
        if (module == SpaceModule.NOTES && !item.getNote().isEmpty()) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(item.getTitle())
                    .setMessage(item.getNote())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * Swaps this list out of the activity's R.id.frame container and records the change on the
     * back stack, so Back returns to the list.
     */
    private void openChecklistItems(String checklistId, String title) {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft =
                getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame,
                ChecklistItemsFragment.newInstance(checklistId, title));
        ft.addToBackStack("checklist_items");
        ft.commit();
    }

    private void loadItems() {
        // Default path, used for the first load, shows a progress dialog.
        loadItems(true);
    }

    /**
     * After a save, this is called with false because the save's own progress dialog has already
     * been dismissed. The request asks for this module's items, with an empty third argument and a
     * limit of "100".
     */
    private void loadItems(boolean showProgress) {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        final android.app.AlertDialog progress = showProgress ? new SpotsDialog(requireContext()) : null;
        if (progress != null) {
            progress.show();
        }
        apicall.listPsModule(userId, ui.apiModule, "", "100")
                .enqueue(new Callback<PsListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PsListResponse> call,
                                           @NonNull Response<PsListResponse> response) {
                        // The dialog is dismissed before the attachment check, so it is closed
                        // even if the fragment has gone.
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // Once detached, requireContext and getString would throw, so the response
                        // is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Success needs an HTTP 2xx, a body and a status equal to "success" in any
                        // letter case; anything else falls to the error toast.
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            PsListResponse body = response.body();
                            adapter.setItems(body.getItems());
                            // The empty label shows for both a null item list and an empty one.
                            tvEmpty.setVisibility(
                                    body.getItems() == null || body.getItems().isEmpty()
                                            ? View.VISIBLE : View.GONE);
                            // The summary line appears only when the server sends a month total.
                            // For example, currency "INR" and total "1200" are both passed into
                            // ps_expense_month_total.
                            if (!TextUtils.isEmpty(body.getMonth_total())) {
                                tvSummary.setVisibility(View.VISIBLE);
                                tvSummary.setText(getString(R.string.ps_expense_month_total,
                                        body.getCurrency(), body.getMonth_total()));
                            } else {
                                tvSummary.setVisibility(View.GONE);
                            }
                        } else {
                            // Prefers the server's message and falls back to the generic
                            // load-failed text when there is no body or no message.
                            String msg = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(requireContext(),
                                    msg != null ? msg : getString(R.string.ps_load_failed),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PsListResponse> call, @NonNull Throwable t) {
                        if (progress != null) {
                            progress.dismiss();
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
     * Builds the add form in code, in this order: title, then the optional amount, category and
     * party, the photo row, the note, direction, date and time. Each text field gets a mic button.
     * On submit, the fields go into a map, are validated and are handed to
     * submitWithOptionalPhoto. The photo state is cleared first so an attachment from an earlier
     * dialog is not carried over.
     */
    private void showAddDialog() {
        pendingPhotoUri = null;
        cameraPath = null;
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels, e.g. 32px at density 2.0. Half of this is reused for the margin
        // between the buttons and the preview's top margin.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        EditText etTitle = field(layout, R.string.ps_field_title);
        VoiceInputHelper.attachMic(this, etTitle);
        // Each optional field is null when the module does not use it. The submit handler checks
        // for null to decide which keys to put into the map.
        EditText etAmount = ui.hasAmount ? field(layout, R.string.ps_field_amount) : null;
        if (etAmount != null) {
            etAmount.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                    | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
            VoiceInputHelper.attachMic(this, etAmount);
        }
        // The category field's hint changes per module; see categoryHint.
        EditText etCategory = ui.hasCategory ? field(layout, categoryHint()) : null;
        if (etCategory != null) {
            VoiceInputHelper.attachMic(this, etCategory);
        }
        EditText etParty = ui.hasParty ? field(layout, R.string.ps_field_party) : null;
        if (etParty != null) {
            VoiceInputHelper.attachMic(this, etParty);
        }

        // Camera and gallery buttons split the row equally (width 0, weight 1). Below them go a
        // status line and a 120dp square preview that stays hidden until a photo is chosen.
        if (ui.hasFileUrl) {
            LinearLayout photoRow = new LinearLayout(requireContext());
            photoRow.setOrientation(LinearLayout.HORIZONTAL);
            Button btnCamera = new Button(requireContext());
            btnCamera.setText(R.string.ps_doc_camera);
            btnCamera.setAllCaps(false);
            Button btnGallery = new Button(requireContext());
            btnGallery.setText(R.string.ps_attach_gallery);
            btnGallery.setAllCaps(false);
            LinearLayout.LayoutParams btnCamParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            btnCamera.setLayoutParams(btnCamParams);
            LinearLayout.LayoutParams btnGalParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            btnGalParams.leftMargin = pad / 2;
            btnGallery.setLayoutParams(btnGalParams);
            photoRow.addView(btnCamera);
            photoRow.addView(btnGallery);
            layout.addView(photoRow);

            dialogPhotoStatus = new TextView(requireContext());
            dialogPhotoStatus.setText(R.string.ps_attach_photo_none);
            dialogPhotoStatus.setTextSize(12f);
            layout.addView(dialogPhotoStatus);

            dialogPhotoPreview = new ImageView(requireContext());
            int previewSize = (int) (120 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(previewSize, previewSize);
            previewLp.topMargin = pad / 2;
            dialogPhotoPreview.setLayoutParams(previewLp);
            dialogPhotoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dialogPhotoPreview.setBackgroundColor(0xFFEEEEEE);
            dialogPhotoPreview.setVisibility(View.GONE);
            layout.addView(dialogPhotoPreview);

            // Launches the camera directly when permission is already held. Otherwise it requests
            // permission, and the launcher opens the camera only on a grant.
            btnCamera.setOnClickListener(v -> {
                if (MediaCaptureHelper.hasCameraPermission(requireContext())) {
                    launchCamera();
                } else {
                    requestCameraPermission.launch(android.Manifest.permission.CAMERA);
                }
            });
            btnGallery.setOnClickListener(v -> pickGallery.launch("image/*"));
        } else {
            // Clearing these keeps photo callbacks from updating views that belong to an earlier
            // dialog.
            dialogPhotoStatus = null;
            dialogPhotoPreview = null;
        }

        // The note field appears for every module, and its text is sent under both the "note" and
        // "body" keys.
        EditText etNote = field(layout, R.string.ps_field_note);
        VoiceInputHelper.attachMic(this, etNote);
        if (module == SpaceModule.NOTES) {
            etNote.setMinLines(3);
            etNote.setHint(R.string.ps_field_note_body);
        }

        final RadioGroup rgDirection;
        if (ui.hasDirection) {
            rgDirection = new RadioGroup(requireContext());
            RadioButton owe = new RadioButton(requireContext());
            owe.setText(R.string.ps_direction_i_owe);
            owe.setId(View.generateViewId());
            RadioButton owed = new RadioButton(requireContext());
            owed.setText(R.string.ps_direction_owed_to_me);
            owed.setId(View.generateViewId());
            rgDirection.addView(owe);
            rgDirection.addView(owed);
            owe.setChecked(true);
            layout.addView(rgDirection);
        } else {
            rgDirection = null;
        }

        // One calendar, starting at the current time, backs both pickers. The date picker changes
        // only year, month and day, and the time picker only hour and minute, so each keeps what
        // the other chose.
        final Calendar cal = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale, so the text matches the
        // yyyy-MM-dd and HH:mm shapes sent to the server.
        final SimpleDateFormat apiFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.US);

        final EditText etDate;
        if (ui.hasDate) {
            etDate = field(layout, R.string.ps_field_date);
            // Not focusable, so a tap opens the picker instead of the keyboard. The field starts
            // with today's date.
            etDate.setFocusable(false);
            etDate.setClickable(true);
            etDate.setText(apiFmt.format(cal.getTime()));
            etDate.setOnClickListener(v -> new DatePickerDialog(requireContext(),
                    (view, y, m, d) -> {
                        cal.set(y, m, d);
                        etDate.setText(apiFmt.format(cal.getTime()));
                    },
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)).show());
        } else {
            etDate = null;
        }

        final EditText etTime;
        // Only reminders get a time field, in 24-hour form.
        if (module == SpaceModule.REMINDERS) {
            etTime = field(layout, R.string.ps_reminder_time_hint);
            etTime.setFocusable(false);
            etTime.setClickable(true);
            etTime.setText(timeFmt.format(cal.getTime()));
            etTime.setOnClickListener(v -> new TimePickerDialog(requireContext(),
                    (view, hourOfDay, minute) -> {
                        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        etTime.setText(timeFmt.format(cal.getTime()));
                    },
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show());
        } else {
            etTime = null;
        }

        new AlertDialog.Builder(requireContext())
                .setTitle(ui.addButtonRes)
                .setView(layout)
                .setPositiveButton(R.string.submit, (d, w) -> {
                    // Keys must match the names saveWithModule reads. The category text is also
                    // sent as "source".
                    Map<String, String> fields = new HashMap<>();
                    fields.put("title", text(etTitle));
                    if (etAmount != null) fields.put("amount", text(etAmount));
                    if (etCategory != null) {
                        fields.put("category", text(etCategory));
                        fields.put("source", text(etCategory));
                    }
                    if (etParty != null) fields.put("party_name", text(etParty));
                    fields.put("note", text(etNote));
                    fields.put("body", text(etNote));
                    if (etDate != null) {
                        fields.put("record_date", text(etDate));
                    }
                    // A picker time such as "09:30" (length 5) becomes "09:30:00". remind_at joins
                    // the date field, or the calendar's date when the module has no date field,
                    // with a space before the time.
                    if (etTime != null) {
                        String time = text(etTime);
                        if (time.length() == 5) {
                            time = time + ":00";
                        }
                        fields.put("record_time", time);
                        String date = etDate != null ? text(etDate) : apiFmt.format(cal.getTime());
                        fields.put("remind_at", date + " " + time);
                    }
                    // Direction is found by comparing the checked button's label with the
                    // owed-to-me string. Any other outcome, including no checked button, sends
                    // "i_owe".
                    if (rgDirection != null) {
                        int checked = rgDirection.getCheckedRadioButtonId();
                        View rb = rgDirection.findViewById(checked);
                        boolean owedToMe = rb instanceof RadioButton
                                && ((RadioButton) rb).getText().toString().equals(
                                getString(R.string.ps_direction_owed_to_me));
                        fields.put("direction", owedToMe ? "owed_to_me" : "i_owe");
                    }
                    // Validation runs after the map is built. Returning here skips the submission,
                    // and the toast is the only feedback.
                    if (ui.hasAmount && TextUtils.isEmpty(fields.get("amount"))) {
                        Toast.makeText(requireContext(), R.string.ps_expense_amount_required,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For these seven modules, a record needs a title or a note; either one alone
                    // passes.
                    if ((module == SpaceModule.NOTES || module == SpaceModule.CHECKLISTS
                            || module == SpaceModule.REMINDERS || module == SpaceModule.CALENDAR
                            || module == SpaceModule.DOCUMENTS || module == SpaceModule.INVESTMENTS
                            || module == SpaceModule.ASSETS)
                            && TextUtils.isEmpty(fields.get("title"))
                            && TextUtils.isEmpty(fields.get("note"))) {
                        Toast.makeText(requireContext(), R.string.ps_title_required,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The photo state (pendingPhotoUri, cameraPath) is read at this moment, not
                    // when the dialog opened.
                    submitWithOptionalPhoto(fields);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Stores the path the helper returns, so onActivityResult can check it once the camera
     * finishes.
     */
    private void launchCamera() {
        pendingCameraPath = MediaCaptureHelper.launchCamera(this, REQ_CAMERA);
        // The camera shot replaces any earlier gallery pick only when a successful result finds
        // the file on disk.
    }

    /**
     * The voice-input helper gets the result first and ends handling when it reports the result as
     * its own. A camera result counts only with the matching request code, RESULT_OK, a known path
     * and an existing file. It then replaces any gallery uri with a file uri for that shot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null)) {
            return;
        }
        if (requestCode == REQ_CAMERA && resultCode == android.app.Activity.RESULT_OK && pendingCameraPath != null) {
            File f = new File(pendingCameraPath);
            if (f.exists()) {
                cameraPath = pendingCameraPath;
                pendingPhotoUri = Uri.fromFile(f);
                refreshDialogPhotoStatus();
            }
        }
    }

    /**
     * Updates the open dialog's status and preview. The preview uses pendingPhotoUri, or falls
     * back to cameraPath when its file exists. With neither, the status is reset and the preview
     * is unbound with null.
     */
    private void refreshDialogPhotoStatus() {
        if (dialogPhotoStatus == null) {
            return;
        }
        Uri previewUri = pendingPhotoUri;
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

    /**
     * The progress dialog is created here and passed to saveWithModule, so one spinner covers both
     * the upload and the save. The upload runs only for modules with attachments that have a photo
     * ready.
     */
    private void submitWithOptionalPhoto(Map<String, String> fields) {
        final android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        if (ui.hasFileUrl && (pendingPhotoUri != null
                || (cameraPath != null && new File(cameraPath).exists()))) {
            Uri uri = pendingPhotoUri;
            File file = cameraPath != null && new File(cameraPath).exists()
                    ? new File(cameraPath) : null;
            // A file-scheme uri, as set after a camera shot, is turned into a File and the uri is
            // cleared. The uploader then receives either a gallery content uri and null, or null
            // and the camera file.
            if (uri != null && "file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
                uri = null;
            }
            PsAttachmentUploader.upload(requireContext(), uri, file,
                    new PsAttachmentUploader.Listener() {
                        @Override
                        public void onUploaded(String fileUrl, String fileName) {
                            // If the fragment detached during the upload, the spinner is closed
                            // and the save is skipped.
                            if (!isAdded()) {
                                dialog.dismiss();
                                return;
                            }
                            // The uploaded URL and name join the map, so the saved record points
                            // at the stored file.
                            fields.put("file_url", fileUrl);
                            fields.put("file_name", fileName);
                            saveWithModule(dialog, ui.apiModule, fields);
                        }

                        @Override
                        public void onFailed(String message) {
                            dialog.dismiss();
                            if (isAdded()) {
                                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        } else {
            // Without a photo, both file keys are sent as empty strings. The containsKey checks
            // keep any values already in the map.
            if (!fields.containsKey("file_url")) {
                fields.put("file_url", "");
            }
            if (!fields.containsKey("file_name")) {
                fields.put("file_name", "");
            }
            saveWithModule(dialog, ui.apiModule, fields);
        }
    }

    /**
     * Chooses the category field's hint: source for income, investment type for investments, tags
     * for notes and an optional category for everything else.
     */
    private int categoryHint() {
        if (module == SpaceModule.INCOME) {
            return R.string.ps_field_source;
        }
        if (module == SpaceModule.INVESTMENTS) {
            return R.string.ps_field_invest_type;
        }
        if (module == SpaceModule.NOTES) {
            return R.string.ps_field_tags;
        }
        return R.string.ps_field_category_optional;
    }

    /**
     * Appends the field to the parent, so the on-screen order is the order of the field() calls.
     */
    private EditText field(LinearLayout parent, int hintRes) {
        EditText et = new EditText(requireContext());
        et.setHint(hintRes);
        parent.addView(et);
        return et;
    }

    /**
     * Trimmed text, or "" when the field has no text.
     */
    private String text(EditText et) {
        return et.getText() != null ? et.getText().toString().trim() : "";
    }

    /**
     * Always lists the "notes" module, whatever this screen's module is, with the same limit of
     * "100". No notes, or a failed reply, ends in a toast. Otherwise it shows the note titles as a
     * single choice, with the first preselected, plus a mobile number field. Submit saves a
     * view-permission share record under the "share" API module.
     */
    private void showShareDialog() {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        final android.app.AlertDialog loading = new SpotsDialog(requireContext());
        loading.show();
        apicall.listPsModule(userId, "notes", "", "100").enqueue(new Callback<PsListResponse>() {
            @Override
            public void onResponse(@NonNull Call<PsListResponse> call,
                                   @NonNull Response<PsListResponse> response) {
                loading.dismiss();
                if (!isAdded()) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null
                        || response.body().getItems() == null
                        || response.body().getItems().isEmpty()) {
                    Toast.makeText(requireContext(), R.string.ps_share_need_notes, Toast.LENGTH_LONG).show();
                    return;
                }
                final List<PsItem> notes = response.body().getItems();
                CharSequence[] labels = new CharSequence[notes.size()];
                for (int i = 0; i < notes.size(); i++) {
                    labels[i] = notes.get(i).getTitle();
                }
                // A one-element array lets the choice listener update the selection. It starts at
                // 0 to match the preselected first title.
                final int[] selected = {0};
                LinearLayout layout = new LinearLayout(requireContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                layout.setPadding(pad, pad, pad, pad);
                EditText etMobile = field(layout, R.string.ps_field_share_mobile);
                etMobile.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.ps_share_item)
                        .setSingleChoiceItems(labels, 0, (d, which) -> selected[0] = which)
                        .setView(layout)
                        .setPositiveButton(R.string.submit, (d, w) -> {
                            String mobile = text(etMobile);
                            if (TextUtils.isEmpty(mobile)) {
                                Toast.makeText(requireContext(), R.string.ps_share_required,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Map<String, String> fields = new HashMap<>();
                            fields.put("resource_type", "note");
                            fields.put("resource_id", notes.get(selected[0]).getId());
                            fields.put("shared_with_mobile", mobile);
                            fields.put("permission", "view");
                            // Passing null makes saveWithModule show its own spinner; on success,
                            // this screen's list reloads.
                            saveWithModule(null, "share", fields);
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }

            @Override
            public void onFailure(@NonNull Call<PsListResponse> call, @NonNull Throwable t) {
                loading.dismiss();
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Saves to this module's API name with a fresh progress dialog.
     */
    private void save(Map<String, String> fields) {
        saveWithModule(null, ui.apiModule, fields);
    }

    /**
     * Reads the stored user and org ids. It reuses the caller's dialog, which is already showing,
     * or creates and shows its own. Every absent key is sent as "", and the currency is always
     * "INR". The reminder time and title are captured before the call for the success branch.
     */
    private void saveWithModule(android.app.AlertDialog existingDialog, String apiModule,
                                Map<String, String> fields) {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String orgId = InternalStorage.getmInstance(requireContext()).getOrgId();
        final android.app.AlertDialog progress = existingDialog != null
                ? existingDialog : new SpotsDialog(requireContext());
        if (existingDialog == null) {
            progress.show();
        }
        final String remindAt = nullToEmpty(fields.get("remind_at"));
        final String reminderTitle = nullToEmpty(fields.get("title"));
        // Arguments are positional and must follow the parameter order of Apicall.savePsModule.
        apicall.savePsModule(userId, orgId, apiModule,
                nullToEmpty(fields.get("amount")), "INR",
                nullToEmpty(fields.get("category")),
                nullToEmpty(fields.get("title")),
                nullToEmpty(fields.get("note")),
                nullToEmpty(fields.get("record_date")),
                nullToEmpty(fields.get("source")),
                nullToEmpty(fields.get("party_name")),
                nullToEmpty(fields.get("direction")),
                nullToEmpty(fields.get("file_url")),
                nullToEmpty(fields.get("file_name")),
                nullToEmpty(fields.get("resource_type")),
                nullToEmpty(fields.get("resource_id")),
                nullToEmpty(fields.get("shared_with_mobile")),
                nullToEmpty(fields.get("checklist_id")),
                nullToEmpty(fields.get("item_id")),
                nullToEmpty(fields.get("is_done")),
                nullToEmpty(fields.get("record_time")),
                remindAt,
                nullToEmpty(fields.get("extra_info")))
                .enqueue(new Callback<PsSaveResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PsSaveResponse> call,
                                           @NonNull Response<PsSaveResponse> response) {
                        // The dialog is dismissed on every outcome, including after the fragment
                        // has detached.
                        progress.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            // Clearing the photo state stops the next submit from attaching the
                            // same image again. A reminder with a remind_at value is scheduled on
                            // the device. The list then reloads without a second spinner.
                            pendingPhotoUri = null;
                            cameraPath = null;
                            Toast.makeText(requireContext(), R.string.ps_saved, Toast.LENGTH_SHORT).show();
                            if (module == SpaceModule.REMINDERS && !TextUtils.isEmpty(remindAt)) {
                                PsPersonalReminderHelper.schedule(requireContext(), reminderTitle, remindAt);
                            }
                            loadItems(false);
                        } else {
                            // Same fallback as loading: the server's message if present, otherwise
                            // the generic save-failed text.
                            String msg = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(requireContext(),
                                    msg != null ? msg : getString(R.string.ps_save_failed),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PsSaveResponse> call, @NonNull Throwable t) {
                        progress.dismiss();
                        if (isAdded()) {
                            Toast.makeText(requireContext(),
                                    getString(R.string.network_error, t.getMessage()),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Turns a missing map entry into "", so every form field goes to the server as a string.
     */
    private static String nullToEmpty(String s) {
        return s != null ? s : "";
    }
}
