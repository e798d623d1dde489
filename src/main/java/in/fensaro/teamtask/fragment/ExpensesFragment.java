/*
 * Shows the signed-in user's expense list with a month total, lets them add an expense through a
 * dialog with an optional bill photo, and offers a small chat box. onViewCreated wires the views
 * and calls loadExpenses, which fills the adapter and caches monthTotal and currency. The add
 * dialog collects fields and hands them to submitExpense, which uploads any pending photo through
 * PsAttachmentUploader before saveExpense posts the record. A successful save reloads the list
 * quietly. pendingPhotoUri and cameraPath are shared between the camera and gallery results and
 * the submit path, and sendChat answers spending questions from the cached total.
 */
package in.fensaro.teamtask.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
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
import in.fensaro.teamtask.adapter.PsExpenseAdapter;
import in.fensaro.teamtask.model.PsExpenseAddResponse;
import in.fensaro.teamtask.model.PsExpenseListResponse;
import in.fensaro.teamtask.myspace.SpaceModule;
import in.fensaro.teamtask.myspace.assistant.ContextualAssistant;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.MediaCaptureHelper;
import in.fensaro.teamtask.util.PsAttachmentUploader;
import in.fensaro.teamtask.util.PsMediaUi;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpensesFragment extends Fragment {

    /**
     * Request code passed to MediaCaptureHelper.launchCamera and matched in onActivityResult to
     * pick out the camera's result from voice or other results.
     */
    private static final int REQ_CAMERA = 9921;

    private Apicall apicall;
    private ContextualAssistant assistant;
    private PsExpenseAdapter adapter;
    private TextView tvMonthTotal;
    private TextView tvEmpty;
    private TextView tvChat;
    private EditText etChat;
    /**
     * Cached from the last successful list load and read by updateMonthTotalUi and sendChat; these
     * defaults are shown until the first load succeeds.
     */
    private String monthTotal = "0.00";
    private String currency = "INR";
    /**
     * Holds the whole chat transcript for this fragment instance, one entry per line; tvChat is
     * re-rendered from it in full on every append.
     */
    private final StringBuilder chatLog = new StringBuilder();

    /**
     * Photo chosen for the next expense: a gallery content URI, or a file URI once a camera
     * capture is confirmed. A gallery pick clears cameraPath and launching the camera clears this,
     * so the latest choice wins.
     */
    private Uri pendingPhotoUri;
    private String cameraPath;
    /**
     * Point at the views of the most recently built add dialog so asynchronous photo results can
     * update its status text and preview.
     */
    private TextView dialogPhotoStatus;
    private ImageView dialogPhotoPreview;

    /**
     * Launchers are registered as field initialisers because AndroidX requires registration before
     * the fragment is started. A grant goes straight to the camera, while a denial only toasts if
     * the fragment is still attached.
     */
    private final ActivityResultLauncher<String> requestCameraPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                if (granted) {
                    launchCamera();
                } else if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.ps_doc_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
    );

    private final ActivityResultLauncher<String> pickGallery = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            uri -> {
                if (uri != null) {
                    pendingPhotoUri = uri;
                    cameraPath = null;
                    refreshDialogPhotoStatus();
                }
            }
    );

    public static ExpensesFragment newInstance() {
        return new ExpensesFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_expenses, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh API client is built each time the view is created and used by both the list and
        // save calls.
        apicall = RetroInstance.getClient().create(Apicall.class);
        assistant = new ContextualAssistant(requireContext());
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_expenses);
        }

        tvMonthTotal = view.findViewById(R.id.tvMonthTotal);
        tvEmpty = view.findViewById(R.id.tvExpenseEmpty);
        tvChat = view.findViewById(R.id.tvExpenseChat);
        etChat = view.findViewById(R.id.etExpenseChat);
        // The chat field's microphone results arrive in onActivityResult, where
        // VoiceInputHelper.dispatchResult is given etChat as the target.
        VoiceInputHelper.attachMic(this, etChat);
        Button btnAdd = view.findViewById(R.id.btnAddExpense);
        Button btnChatSend = view.findViewById(R.id.btnExpenseChatSend);
        RecyclerView rv = view.findViewById(R.id.rvExpenses);

        adapter = new PsExpenseAdapter();
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        btnAdd.setOnClickListener(v -> showAddDialog());
        btnChatSend.setOnClickListener(v -> sendChat());
        // Returning true consumes the keyboard's send action; any other action returns false so
        // the default editor behaviour still runs.
        etChat.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendChat();
                return true;
            }
            return false;
        });

        // Renders the default total before the network call so the line is never blank while
        // loading.
        updateMonthTotalUi();
        loadExpenses();
    }

    @Override
    public void onResume() {
        // Title and breadcrumb are reapplied on every resume so they are restored when the user
        // comes back to this screen.
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_expenses);
        }
        BreadcrumbHelper.showMySpaceLeaf(this, R.string.myspace_expenses);
    }

    private void updateMonthTotalUi() {
        // tvMonthTotal is null until onViewCreated runs; the string resource receives the currency
        // first and the amount second.
        if (tvMonthTotal != null) {
            tvMonthTotal.setText(getString(R.string.ps_expense_month_total, currency, monthTotal));
        }
    }

    private void loadExpenses() {
        loadExpenses(true);
    }

    /**
     * showProgress is false only for the refresh after a save, where the submit spinner has just
     * been dismissed. The isAdded guard matters because requireContext throws once the fragment is
     * detached.
     */
    private void loadExpenses(boolean showProgress) {
        if (!isAdded()) {
            return;
        }
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        AlertDialog progress = showProgress ? new SpotsDialog(requireContext()) : null;
        if (progress != null) {
            progress.show();
        }
        // Requests the list for the stored user id with two empty strings and "100" as the
        // remaining arguments.
        apicall.listPsExpenses(userId, "", "", "100").enqueue(new Callback<PsExpenseListResponse>() {
            @Override
            public void onResponse(Call<PsExpenseListResponse> call, Response<PsExpenseListResponse> response) {
                // The spinner is dismissed before the attachment check so it never outlives the
                // call, even when the user has left the screen.
                if (progress != null) {
                    progress.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                // Success needs an HTTP success code, a body, and a status equal to "success"
                // ignoring case. Anything else falls through to the error toast.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getStatus() != null
                        && response.body().getStatus().equalsIgnoreCase("success")) {
                    PsExpenseListResponse body = response.body();
                    monthTotal = body.getMonth_total();
                    currency = body.getCurrency();
                    updateMonthTotalUi();
                    adapter.setItems(body.getExpenses());
                    // The empty-state label is shown when the list is null or has no items, and
                    // hidden otherwise.
                    boolean empty = body.getExpenses() == null || body.getExpenses().isEmpty();
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else {
                    // A server-supplied message is preferred; the generic load-failed text is used
                    // only when the body or its message is missing.
                    String msg = response.body() != null && response.body().getMessage() != null
                            ? response.body().getMessage()
                            : getString(R.string.ps_expense_load_failed);
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PsExpenseListResponse> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Photo state is reset so a photo from an earlier dialog is never attached to this new
     * expense. The form is built in code rather than inflated.
     */
    private void showAddDialog() {
        pendingPhotoUri = null;
        cameraPath = null;

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels; on a density of 2.0 this gives 32px of padding, and the later
        // half-pad margins become 16px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        EditText etTitle = new EditText(requireContext());
        etTitle.setHint(R.string.ps_expense_title_hint);
        layout.addView(etTitle);
        VoiceInputHelper.attachMic(this, etTitle);

        EditText etAmount = new EditText(requireContext());
        etAmount.setHint(R.string.ps_expense_amount_hint);
        etAmount.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        layout.addView(etAmount);
        VoiceInputHelper.attachMic(this, etAmount);

        LinearLayout photoRow = new LinearLayout(requireContext());
        photoRow.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCamera = new Button(requireContext());
        btnCamera.setText(R.string.ps_doc_camera);
        btnCamera.setAllCaps(false);
        Button btnGallery = new Button(requireContext());
        btnGallery.setText(R.string.ps_attach_gallery);
        btnGallery.setAllCaps(false);
        // Width 0 with weight 1 on both buttons splits the row evenly, and the gallery button's
        // left margin keeps a gap between them.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btnCamera.setLayoutParams(btnParams);
        LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        btnParams2.leftMargin = pad / 2;
        btnGallery.setLayoutParams(btnParams2);
        photoRow.addView(btnCamera);
        photoRow.addView(btnGallery);
        layout.addView(photoRow);

        dialogPhotoStatus = new TextView(requireContext());
        dialogPhotoStatus.setText(R.string.ps_attach_photo_none);
        dialogPhotoStatus.setTextSize(12);
        layout.addView(dialogPhotoStatus);

        dialogPhotoPreview = new ImageView(requireContext());
        // The preview is a 120dp square, for example 360px at density 3.0, starting hidden until a
        // photo is bound to it.
        int previewSize = (int) (120 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(previewSize, previewSize);
        previewLp.topMargin = pad / 2;
        dialogPhotoPreview.setLayoutParams(previewLp);
        dialogPhotoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dialogPhotoPreview.setBackgroundColor(0xFFEEEEEE);
        dialogPhotoPreview.setVisibility(View.GONE);
        layout.addView(dialogPhotoPreview);

        btnCamera.setOnClickListener(v -> {
            // When the permission is already held the camera opens directly; otherwise the
            // permission launcher's callback opens it after a grant.
            if (MediaCaptureHelper.hasCameraPermission(requireContext())) {
                launchCamera();
            } else {
                requestCameraPermission.launch(Manifest.permission.CAMERA);
            }
        });
        btnGallery.setOnClickListener(v -> pickGallery.launch("image/*"));

        EditText etCategory = new EditText(requireContext());
        etCategory.setHint(R.string.ps_expense_category_optional_hint);
        layout.addView(etCategory);
        VoiceInputHelper.attachMic(this, etCategory);

        EditText etNote = new EditText(requireContext());
        etNote.setHint(R.string.ps_expense_note_hint);
        layout.addView(etNote);
        VoiceInputHelper.attachMic(this, etNote);

        // One Calendar backs both pickers and the default texts, so each picker reopens at the
        // last chosen value. Locale.US keeps the digits ASCII in the strings sent to the server.
        final Calendar cal = Calendar.getInstance();
        final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.US);

        EditText etDate = new EditText(requireContext());
        etDate.setHint(R.string.ps_expense_date_hint);
        // Not focusable, so a tap opens the picker instead of the keyboard; the date can only be
        // changed through the picker.
        etDate.setFocusable(false);
        etDate.setClickable(true);
        etDate.setText(dateFmt.format(cal.getTime()));
        etDate.setOnClickListener(v -> new DatePickerDialog(requireContext(),
                (view, year, month, dayOfMonth) -> {
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, month);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    etDate.setText(dateFmt.format(cal.getTime()));
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)).show());
        layout.addView(etDate);

        EditText etTime = new EditText(requireContext());
        etTime.setHint(R.string.ps_expense_time_hint);
        etTime.setFocusable(false);
        etTime.setClickable(true);
        etTime.setText(timeFmt.format(cal.getTime()));
        // The final true argument gives a 24-hour picker, matching the HH:mm format written into
        // the field.
        etTime.setOnClickListener(v -> new TimePickerDialog(requireContext(),
                (view, hourOfDay, minute) -> {
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    etTime.setText(timeFmt.format(cal.getTime()));
                },
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                true).show());
        layout.addView(etTime);

        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.ps_add_expense)
                .setView(layout)
                .setPositiveButton(R.string.submit, (d, w) -> {
                    // Amount is the only required field; when it is blank the listener toasts and
                    // returns without submitting.
                    String amount = etAmount.getText() != null ? etAmount.getText().toString().trim() : "";
                    if (TextUtils.isEmpty(amount)) {
                        Toast.makeText(requireContext(), R.string.ps_expense_amount_required, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String title = etTitle.getText() != null ? etTitle.getText().toString().trim() : "";
                    String category = etCategory.getText() != null ? etCategory.getText().toString().trim() : "";
                    String note = etNote.getText() != null ? etNote.getText().toString().trim() : "";
                    // Falls back to formatting the calendar only when the field's text is null; in
                    // practice the field was pre-filled above.
                    String date = etDate.getText() != null ? etDate.getText().toString().trim()
                            : dateFmt.format(cal.getTime());
                    String time = etTime.getText() != null ? etTime.getText().toString().trim()
                            : timeFmt.format(cal.getTime());
                    // Expands HH:mm to HH:mm:ss, for example "09:05" becomes "09:05:00"; strings
                    // of any other length are sent as typed.
                    if (time.length() == 5) {
                        time = time + ":00";
                    }
                    submitExpense(amount, title, category, note, date, time);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void launchCamera() {
        // The helper returns the path the captured photo will be written to; it is kept so
        // onActivityResult and submitExpense can find the file.
        cameraPath = MediaCaptureHelper.launchCamera(this, REQ_CAMERA);
        pendingPhotoUri = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice results are offered to VoiceInputHelper first with etChat as the target; when it
        // handles them, camera handling is skipped.
        if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, etChat)) {
            return;
        }

        // A camera photo is accepted only on RESULT_OK with a known path whose file exists; it is
        // then exposed as a file URI and the dialog is refreshed.
        if (requestCode == REQ_CAMERA && resultCode == Activity.RESULT_OK && cameraPath != null) {
            File f = new File(cameraPath);
            if (f.exists()) {
                pendingPhotoUri = Uri.fromFile(f);
                refreshDialogPhotoStatus();
            }
        }
    }

    private void refreshDialogPhotoStatus() {
        // Does nothing when no dialog has been built. Otherwise it shows the pending URI, falling
        // back to an existing camera file when no URI is set.
        if (dialogPhotoStatus == null) return;
        Uri preview = pendingPhotoUri;
        if (preview == null && cameraPath != null && new File(cameraPath).exists()) {
            preview = Uri.fromFile(new File(cameraPath));
        }
        if (preview != null) {
            dialogPhotoStatus.setText(R.string.ps_attach_photo_ready);
            PsMediaUi.bindLocalPreview(dialogPhotoPreview, preview);
        } else {
            dialogPhotoStatus.setText(R.string.ps_attach_photo_none);
            PsMediaUi.bindLocalPreview(dialogPhotoPreview, null);
        }
    }

    /**
     * Chooses one of three routes. With no URI and no existing camera file, the expense is saved
     * directly with empty image fields. A file URI or existing camera file is uploaded as a File
     * with the URI cleared. A gallery content URI, where cameraPath was nulled, is uploaded as a
     * URI with file null.
     */
    private void submitExpense(String amount, String title, String category, String note,
            String date, String time) {
        // This spinner is handed to the upload and save paths, and each success, failure or
        // detached branch dismisses it.
        AlertDialog submitting = new SpotsDialog(requireContext());
        submitting.show();

        if (pendingPhotoUri == null && (cameraPath == null || !new File(cameraPath).exists())) {
            saveExpense(submitting, amount, title, category, note, date, time, "", "");
            return;
        }

        Uri uri = pendingPhotoUri;
        File file = null;
        if (cameraPath != null && new File(cameraPath).exists()) {
            file = new File(cameraPath);
        }
        if (uri != null && uri.getScheme() != null && uri.getScheme().equals("file")) {
            file = new File(uri.getPath());
            uri = null;
        }

        PsAttachmentUploader.upload(requireContext(), uri, file,
                new PsAttachmentUploader.Listener() {
                    @Override
                    public void onUploaded(String fileUrl, String fileName) {
                        // If the user left while uploading, the spinner is closed and the save is
                        // dropped.
                        if (!isAdded()) {
                            submitting.dismiss();
                            return;
                        }
                        saveExpense(submitting, amount, title, category, note, date, time, fileUrl, fileName);
                    }

                    @Override
                    public void onFailed(String message) {
                        submitting.dismiss();
                        if (isAdded()) {
                            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Reads the user and org ids from InternalStorage and always sends "INR" as the currency. Null
     * time and image values are replaced with empty strings before the call.
     */
    private void saveExpense(AlertDialog submitting, String amount, String title, String category,
            String note, String date, String time, String billImageUrl, String billImageName) {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String orgId = InternalStorage.getmInstance(requireContext()).getOrgId();
        apicall.addPsExpense(userId, orgId, amount, "INR", category, title, note, date,
                time != null ? time : "",
                billImageUrl != null ? billImageUrl : "",
                billImageName != null ? billImageName : "")
                .enqueue(new Callback<PsExpenseAddResponse>() {
                    @Override
                    public void onResponse(Call<PsExpenseAddResponse> call, Response<PsExpenseAddResponse> response) {
                        if (submitting != null) {
                            submitting.dismiss();
                        }
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null
                                && response.body().getStatus() != null
                                && response.body().getStatus().equalsIgnoreCase("success")) {
                            // Photo state is cleared only after a confirmed save, and the list is
                            // reloaded without a second spinner to pick up the new item and total.
                            pendingPhotoUri = null;
                            cameraPath = null;
                            Toast.makeText(requireContext(), R.string.ps_expense_saved, Toast.LENGTH_SHORT).show();
                            loadExpenses(false);
                        } else {
                            // As with loading, a server message is preferred over the generic
                            // save-failed text.
                            String msg = response.body() != null && response.body().getMessage() != null
                                    ? response.body().getMessage()
                                    : getString(R.string.ps_expense_save_failed);
                            Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PsExpenseAddResponse> call, Throwable t) {
                        if (submitting != null) {
                            submitting.dismiss();
                        }
                        if (isAdded()) {
                            Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void sendChat() {
        String text = etChat.getText() != null ? etChat.getText().toString().trim() : "";
        if (TextUtils.isEmpty(text)) {
            return;
        }
        appendChat("You: " + text);
        String lower = text.toLowerCase(Locale.US);
        String reply;
        if (lower.contains("how much") || lower.contains("spend") || lower.contains("total") || lower.contains("this month")) {
            reply = getString(R.string.ps_expense_chat_month_answer, currency, monthTotal);
        } else {
            reply = assistant.respond(SpaceModule.EXPENSES, text);
        }
        appendChat("Assistant: " + reply);
        etChat.setText("");
    }

    private void appendChat(String line) {
        // A newline is added only between entries, so the transcript has no leading blank line.
        if (chatLog.length() > 0) {
            chatLog.append("\n");
        }
        chatLog.append(line);
        if (tvChat != null) {
            tvChat.setText(chatLog.toString());
        }
    }
}
