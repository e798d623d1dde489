/*
 * Shows the signed-in user's profile, read from InternalStorage when the view is built, and offers
 * three actions: switching the app language, jumping to the personal workspace menu, and logging
 * out after confirmation. onCreateView inflates the layout and hands it to registerUI, which binds
 * the views, fills their text and attaches the click handlers. onResume then sets the activity
 * title each time the screen returns to the front, so the title is restored after coming back from
 * the back stack.
 */
package in.fensaro.teamtask.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.AuthSessionHelper;
import in.fensaro.teamtask.util.LocaleHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

public class BlankFragment extends Fragment {

    public BlankFragment() {
        // Required empty public constructor
    }

    private TextView user_profile_name;
    private TextView tvDesignation;
    private TextView tvEmpID;
    private TextView tvMobile;
    private TextView tvEmail;
    private TextView tvLanguage;
    private Button btnLogout;
    private Button btnGoDashboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        registerUI(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.profile_title);
        }
    }

    /**
     * Fills the profile text once per view creation, so the values shown are those in storage at
     * that moment. The label fields use format strings, with the stored value inserted into the
     * template.
     */
    private void registerUI(View view) {
        user_profile_name = view.findViewById(R.id.user_profile_name);
        tvDesignation = view.findViewById(R.id.tvDesignation);
        tvEmpID = view.findViewById(R.id.tvEmpID);
        tvMobile = view.findViewById(R.id.tvMobile);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvLanguage = view.findViewById(R.id.tvLanguage);
        btnLogout = view.findViewById(R.id.btnLogout);
        btnGoDashboard = view.findViewById(R.id.btnGoDashboard);

        InternalStorage storage = InternalStorage.getmInstance(getContext());
        user_profile_name.setText(storage.getFullName());
        tvMobile.setText(getString(R.string.mobile_number_label, storage.getMOBILE()));
        tvDesignation.setText(storage.getDESIGNATION());
        tvEmpID.setText(getString(R.string.employee_id_label, storage.getEmpId()));
        tvEmail.setText(getString(R.string.email_id_label, storage.getEmailId()));

        updateLanguageLabel();
        tvLanguage.setOnClickListener(v -> showLanguageDialog());
        btnGoDashboard.setOnClickListener(v -> goToDashboard());
        btnLogout.setOnClickListener(v -> confirmLogout());
    }

    /**
     * Switches to the personal workspace and pops every back-stack entry, since a null name with
     * POP_BACK_STACK_INCLUSIVE clears them all. It then swaps the personal menu into the frame
     * container, so Back does not return here.
     */
    private void goToDashboard() {
        if (getActivity() == null) {
            return;
        }
        WorkspaceHelper.switchToPersonal(requireContext());
        getActivity().getSupportFragmentManager().popBackStack(null,
                androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        androidx.fragment.app.FragmentTransaction ft =
                getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, WorkspaceMenuFragment.newPersonalInstance());
        // Allows the commit even after the activity has saved its state; the transaction is then
        // lost if that state is restored.
        ft.commitAllowingStateLoss();
        // The title becomes the user's full name in place of the profile title.
        getActivity().setTitle(
                InternalStorage.getmInstance(requireContext()).getFullName());
    }

    /**
     * Logout runs only after the positive button is pressed. The instanceof check guards the cast,
     * because AuthSessionHelper.logout takes an AppCompatActivity.
     */
    private void confirmLogout() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, (d, w) -> {
                    if (getActivity() instanceof AppCompatActivity) {
                        AuthSessionHelper.logout((AppCompatActivity) getActivity());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Builds the label from the language string resource, ": " and the display name of the stored
     * language code.
     */
    private void updateLanguageLabel() {
        String current = InternalStorage.getmInstance(getContext()).getLanguage();
        tvLanguage.setText(getString(R.string.language) + ": " + LocaleHelper.getDisplayName(getContext(), current));
    }

    /**
     * Builds labels in step with codes, so dialog row i maps to codes[i]. The row for the current
     * language is preselected.
     */
    private void showLanguageDialog() {
        String[] codes = LocaleHelper.getSupportedLanguageCodes();
        String[] labels = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            labels[i] = LocaleHelper.getDisplayName(getContext(), codes[i]);
        }

        String current = InternalStorage.getmInstance(getContext()).getLanguage();
        int checked = LocaleHelper.getLanguageIndex(current);

        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.select_language)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    String selected = codes[which];
                    // Compares against the language read when the dialog opened. Picking that same
                    // entry only closes the dialog. Any other choice stores the new locale and
                    // recreates the activity so every screen reloads its strings in it.
                    if (!selected.equals(current)) {
                        LocaleHelper.setLocale(getContext(), selected);
                        Toast.makeText(getContext(), R.string.language_changed, Toast.LENGTH_SHORT).show();
                        if (getActivity() != null) {
                            getActivity().recreate();
                        }
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
