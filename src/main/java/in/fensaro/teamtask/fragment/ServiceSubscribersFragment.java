/*
 * Lists the subscribers of the active workspace group and lets the user add one. When the view is
 * created, the list is fetched into a ServiceSubscriberAdapter. The add button opens a form
 * dialog; submitting checks that a name is present, then posts the new subscriber. A successful
 * post runs the same list fetch again so the new entry appears. Both requests send the stored user
 * id and active group id and show a spinner that is dismissed in every callback. onActivityResult
 * hands activity results to VoiceInputHelper, pairing with the mic attached to the name field.
 */
package in.fensaro.teamtask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ServiceSubscriberAdapter;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.ServiceSubscriberListResponse;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceSubscribersFragment extends Fragment {

    /**
     * Built once per view in onViewCreated. Every list fetch replaces its items rather than
     * creating a new adapter.
     */
    private Apicall apicall;
    private ServiceSubscriberAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_subscribers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        RecyclerView rv = view.findViewById(R.id.rvSubscribers);
        Button btnAdd = view.findViewById(R.id.btnAddSubscriber);
        adapter = new ServiceSubscriberAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.service_subscribers);
        }
        btnAdd.setOnClickListener(v -> showAddDialog());
        loadSubscribers();
    }

    private void showAddDialog() {
        // No parent is given because the form is placed into the dialog through setView.
        View form = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_add_subscriber, null, false);
        EditText etName = form.findViewById(R.id.etSubscriberName);
        EditText etMobile = form.findViewById(R.id.etSubscriberMobile);
        EditText etRate = form.findViewById(R.id.etSubscriberRate);
        // Only the name field gets voice input. Its result returns through onActivityResult below.
        VoiceInputHelper.attachMic(this, etName);
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.service_add_subscriber)
                .setView(form)
                .setPositiveButton(R.string.submit, (d, w) -> {
                    String name = etName.getText().toString().trim();
                    String mobile = etMobile.getText().toString().trim();
                    // Mobile and rate may be empty. Only the name is required.
                    String rate = etRate.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(getContext(), R.string.service_name_required, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addSubscriber(name, mobile, rate);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void addSubscriber(String name, String mobile, String rate) {
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        // Between mobile and rate the request passes two empty strings and "0". The rate goes
        // last, as typed.
        apicall.addSubscriber(storage.getUserId(), WorkspaceHelper.getActiveGroupId(requireContext()),
                name, mobile, "", "", "0", rate != null ? rate : "")
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        // Success requires an HTTP success code, a body, and a status of "success"
                        // in any letter case.
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            Toast.makeText(getContext(), R.string.service_subscriber_added, Toast.LENGTH_SHORT).show();
                            // Refetches the whole list so the new subscriber shows with the
                            // server's data.
                            loadSubscribers();
                        } else {
                            // Shows the server's message when the body has one. A missing body or
                            // message falls back to the generic error text.
                            String msg = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(getContext(), msg != null ? msg : getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void loadSubscribers() {
        android.app.AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        apicall.listSubscribers(storage.getUserId(), WorkspaceHelper.getActiveGroupId(requireContext()))
                .enqueue(new Callback<ServiceSubscriberListResponse>() {
                    @Override
                    public void onResponse(Call<ServiceSubscriberListResponse> call,
                                           Response<ServiceSubscriberListResponse> response) {
                        dialog.dismiss();
                        // Unlike the add call, the status field is not checked here. Any reply
                        // lacking a subscriber list hands null to the adapter.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().getSubscribers() != null) {
                            adapter.setItems(response.body().getSubscribers());
                        } else {
                            adapter.setItems(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceSubscriberListResponse> call, Throwable t) {
                        dialog.dismiss();
                        // A network failure also hands null to the adapter and shows no message.
                        adapter.setItems(null);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever the request code. The helper receives null as its
        // last argument.
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, null);
    }
}
