/*
 * Lists the user's saved password entries from the server and lets them add a new entry through a
 * dialog built in code. onViewCreated creates the API client, list and add button, then load
 * fetches the list into the adapter. The dialog's submit button checks the title and password,
 * then save posts the entry. A successful save calls load again without a progress dialog, so the
 * list refreshes. Activity results go to VoiceInputHelper for the mic buttons attached to the
 * dialog fields.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.PsPasswordAdapter;
import in.fensaro.teamtask.model.PsListResponse;
import in.fensaro.teamtask.model.PsSaveResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.BreadcrumbHelper;
import in.fensaro.teamtask.util.VoiceInputHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordsFragment extends Fragment {

    /**
     * Created in onViewCreated before the first load; both load and save use it, so neither may
     * run earlier.
     */
    private Apicall apicall;
    private PsPasswordAdapter adapter;
    /**
     * Shown only after a successful load returns a null or empty list, and hidden after any
     * successful load that has items.
     */
    private TextView tvEmpty;

    public static PasswordsFragment newInstance() {
        return new PasswordsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ps_passwords, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.myspace_passwords);
        }
        tvEmpty = view.findViewById(R.id.tvPasswordEmpty);
        Button btnAdd = view.findViewById(R.id.btnAddPassword);
        RecyclerView rv = view.findViewById(R.id.rvPasswords);

        adapter = new PsPasswordAdapter();
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);

        btnAdd.setOnClickListener(v -> showAddDialog());
        // The first fetch shows a blocking progress dialog; the refresh after a save passes false
        // instead.
        load(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title and breadcrumb are set again on every resume, not only when the view is first
        // created.
        if (getActivity() != null) getActivity().setTitle(R.string.myspace_passwords);
        BreadcrumbHelper.showMySpaceLeaf(this, R.string.myspace_passwords_short);
    }

    private void load(boolean showProgress) {
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        // When showProgress is false no dialog exists, so both callbacks check for null before
        // dismissing.
        AlertDialog activeDialog = showProgress ? new SpotsDialog(requireContext()) : null;
        if (activeDialog != null) {
            activeDialog.show();
        }
        // The "passwords" module name is the same one save posts under, so a saved entry appears
        // in this list.
        apicall.listPsModule(userId, "passwords", "", "200").enqueue(new Callback<PsListResponse>() {
            @Override
            public void onResponse(Call<PsListResponse> call, Response<PsListResponse> response) {
                // The dialog is dismissed before the isAdded check, so it closes even if the
                // fragment was detached while the request ran.
                if (activeDialog != null) activeDialog.dismiss();
                // requireContext and the views need an attached fragment, so a response that
                // arrives after detaching is dropped.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                    adapter.setItems(response.body().getItems());
                    // The adapter gets the list even if it is null, and the empty label covers
                    // both null and zero items.
                    boolean empty = response.body().getItems() == null || response.body().getItems().isEmpty();
                    tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else {
                    // On an HTTP error Retrofit gives a null body, so the generic load-failed text
                    // shows; the server's message is used only when a body carries one.
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(requireContext(), msg != null ? msg : getString(R.string.ps_load_failed),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PsListResponse> call, Throwable t) {
                if (activeDialog != null) activeDialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showAddDialog() {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 each side gets 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        EditText etTitle = field(layout, R.string.ps_password_title_hint);
        EditText etUrl = field(layout, R.string.ps_password_url_hint);
        etUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        EditText etUser = field(layout, R.string.ps_password_username_hint);
        EditText etPassword = field(layout, R.string.ps_password_value_hint);
        // Masks the typed characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EditText etNote = field(layout, R.string.ps_password_note_hint);

        // Mic buttons go on the title, URL, username and note fields; the password field gets
        // none.
        VoiceInputHelper.attachMic(this, etTitle);
        VoiceInputHelper.attachMic(this, etUrl);
        VoiceInputHelper.attachMic(this, etUser);
        VoiceInputHelper.attachMic(this, etNote);

        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.ps_add_password)
                .setView(layout)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The positive button was built with a null listener and is rebound here, after show(),
        // when getButton can return it. Because of this, a failed check leaves the dialog open
        // instead of closing it on every click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String title = text(etTitle);
            String password = text(etPassword);
            // Only title and password are required; URL, username and note may go through as empty
            // strings. Values are trimmed first, so a title of only spaces counts as empty.
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(requireContext(), R.string.ps_title_required, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(requireContext(), R.string.ps_password_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // The values are read into strings before the dialog is dismissed, so save no longer
            // needs the dialog's fields.
            dialog.dismiss();
            save(title, text(etUrl), text(etUser), password, text(etNote));
        });
    }

    /**
     * Each call appends one hinted field to the parent, so the call order in showAddDialog is the
     * order on screen.
     */
    private EditText field(LinearLayout parent, int hintRes) {
        EditText et = new EditText(requireContext());
        et.setHint(hintRes);
        parent.addView(et);
        return et;
    }

    private String text(EditText et) {
        // Trims surrounding whitespace, and returns "" instead of failing when the field's text is
        // null.
        return et.getText() != null ? et.getText().toString().trim() : "";
    }

    private void save(String title, String url, String username, String password, String remark) {
        // User and organization ids come from local storage; a null org id is sent as an empty
        // string.
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        String orgId = InternalStorage.getmInstance(requireContext()).getOrgId();
        AlertDialog activeDialog = new SpotsDialog(requireContext());
        activeDialog.show();
        // The arguments are positional. URL, title, password, username and the note (as remark)
        // sit in fixed slots among constants and empty strings, so moving any of them sends a
        // value into the wrong field.
        apicall.savePsModule(userId, orgId != null ? orgId : "", "passwords", "", "INR",
                url, title, password, "", username, "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", remark)
                .enqueue(new Callback<PsSaveResponse>() {
                    @Override
                    public void onResponse(Call<PsSaveResponse> call, Response<PsSaveResponse> response) {
                        // Dismissed unconditionally, since save always shows this dialog.
                        activeDialog.dismiss();
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            Toast.makeText(requireContext(), R.string.ps_saved, Toast.LENGTH_SHORT).show();
                            // Refreshes the list without a second spinner, because this one has
                            // just closed.
                            load(false);
                        } else {
                            String msg = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(requireContext(), msg != null ? msg : getString(R.string.ps_save_failed),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PsSaveResponse> call, Throwable t) {
                        activeDialog.dismiss();
                        if (isAdded()) {
                            Toast.makeText(requireContext(), getString(R.string.network_error, t.getMessage()),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to VoiceInputHelper together with this fragment, with
        // null as the last argument.
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null);
    }
}
