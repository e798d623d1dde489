/*
 * Records the day's deliveries per subscriber. The selected day starts at today and moves a day at
 * a time with the previous and next buttons. loadData chains two requests: the subscriber list
 * first, then the service logs for that single date. The logs are split into morning and evening
 * by delivery slot and matched to subscribers by id, giving one row per subscriber. saveAll turns
 * the adapter's rows into a JSON batch through ServiceLogJsonBuilder, posts it under the selected
 * date, and reloads on success. The active group's service type and default unit configure the
 * adapter and the info label, and are read again on every load. selectedDate is the shared state
 * that labels, loads and saves all depend on.
 */
package in.fensaro.teamtask.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ServiceTodayLogAdapter;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.ServiceLogEntry;
import in.fensaro.teamtask.model.ServiceLogListResponse;
import in.fensaro.teamtask.model.ServiceSubscriber;
import in.fensaro.teamtask.model.ServiceSubscriberListResponse;
import in.fensaro.teamtask.model.ServiceTodayLogRow;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.ServiceLogDescriptionHelper;
import in.fensaro.teamtask.util.ServiceLogJsonBuilder;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceTodayLogFragment extends Fragment {

    private Apicall apicall;
    private ServiceTodayLogAdapter adapter;
    /**
     * Changed in place by the day buttons. It is recreated in onViewCreated, so a new view always
     * starts at today.
     */
    private Calendar selectedDate;
    /**
     * The shown formats use the device locale. apiFormat gives yyyy-MM-dd for requests, in
     * Locale.US so that its digits are ASCII. timeFormat is a 12-hour clock with AM/PM.
     */
    private final SimpleDateFormat displayFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
    private final SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * Filled in onViewCreated and rewritten by updateDateLabel and bindServiceInfo.
     */
    private TextView tvLogDate;
    private TextView tvLogTime;
    private TextView tvServiceTypeInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_today_log, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apicall = RetroInstance.getClient().create(Apicall.class);
        selectedDate = Calendar.getInstance();

        tvLogDate = view.findViewById(R.id.tvLogDate);
        tvLogTime = view.findViewById(R.id.tvLogTime);
        tvServiceTypeInfo = view.findViewById(R.id.tvServiceTypeInfo);
        RecyclerView rv = view.findViewById(R.id.rvTodayLog);
        Button btnPrev = view.findViewById(R.id.btnPrevDay);
        Button btnNext = view.findViewById(R.id.btnNextDay);
        Button btnSave = view.findViewById(R.id.btnSaveAll);
        adapter = new ServiceTodayLogAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.service_todays_log);
        }

        // The adapter gets its configuration before any rows arrive. loadData applies it again
        // before each fetch.
        bindServiceInfo();

        btnPrev.setOnClickListener(v -> {
            // Calendar.add carries across month and year, so stepping back from the first of a
            // month lands on the last day of the previous month.
            selectedDate.add(Calendar.DAY_OF_MONTH, -1);
            loadData();
        });
        btnNext.setOnClickListener(v -> {
            selectedDate.add(Calendar.DAY_OF_MONTH, 1);
            loadData();
        });
        btnSave.setOnClickListener(v -> saveAll());

        updateDateLabel();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels on return, so the time line shows the current clock rather than the
        // time the view was built.
        updateDateLabel();
    }

    private void bindServiceInfo() {
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        String serviceType = storage.getActiveGroupServiceType();
        String unit = WorkspaceHelper.getActiveDefaultUnit(requireContext());
        String unitLabel = ServiceLogDescriptionHelper.unitLabel(requireContext(), unit);
        // The adapter receives the raw service type and unit, plus the unit's display label from
        // ServiceLogDescriptionHelper.
        adapter.setConfig(serviceType, unit, unitLabel);
        tvServiceTypeInfo.setText(ServiceLogDescriptionHelper.serviceTypeSummary(requireContext(), serviceType, unit));
    }

    private void updateDateLabel() {
        tvLogDate.setText(displayFormat.format(selectedDate.getTime()));
        // The time shown is the current device time at refresh, formatted on the 12-hour clock.
        tvLogTime.setText(getString(R.string.service_log_saved_time, timeFormat.format(new Date())));
    }

    /**
     * The saved date label uses day, month and year without the weekday, in the device locale. A
     * new formatter is built on each call.
     */
    private String dateLabelForSave() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(selectedDate.getTime());
    }

    private void loadData() {
        updateDateLabel();
        bindServiceInfo();
        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        String groupId = WorkspaceHelper.getActiveGroupId(requireContext());
        String userId = InternalStorage.getmInstance(requireContext()).getUserId();
        // The same date is sent as both ends of the log range, so only the selected day's logs
        // return.
        String date = apiFormat.format(selectedDate.getTime());

        apicall.listSubscribers(userId, groupId).enqueue(new Callback<ServiceSubscriberListResponse>() {
            @Override
            public void onResponse(Call<ServiceSubscriberListResponse> call,
                                   Response<ServiceSubscriberListResponse> response) {
                // Subscribers are taken only when the reply has status "success" and a list.
                // Anything else leaves this list empty.
                List<ServiceSubscriber> subscribers = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getSubscribers() != null) {
                    subscribers.addAll(response.body().getSubscribers());
                }
                // With no subscribers, the logs request is skipped and the rows are cleared. The
                // spinner is closed here because the inner callback will not run.
                if (subscribers.isEmpty()) {
                    dialog.dismiss();
                    adapter.setRows(new ArrayList<>());
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), R.string.service_no_subscribers, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The spinner from the first request stays open until this request answers.
                apicall.listServiceLogs(userId, groupId, date, date, "")
                        .enqueue(new Callback<ServiceLogListResponse>() {
                            @Override
                            public void onResponse(Call<ServiceLogListResponse> call,
                                                   Response<ServiceLogListResponse> response) {
                                dialog.dismiss();
                                // Both maps are keyed by subscriber id. A slot of "evening", in
                                // any case, goes to the evening map; any other value, including
                                // null, counts as morning. When one subscriber has two logs in the
                                // same slot, the later one overwrites the earlier.
                                Map<String, ServiceLogEntry> morning = new HashMap<>();
                                Map<String, ServiceLogEntry> evening = new HashMap<>();
                                // If the logs reply is unusable, rows are still built for every
                                // subscriber, just without saved quantities or notes.
                                if (response.isSuccessful() && response.body() != null
                                        && response.body().getLogs() != null) {
                                    for (ServiceLogEntry log : response.body().getLogs()) {
                                        if ("evening".equalsIgnoreCase(log.getDeliverySlot())) {
                                            evening.put(log.getSubscriberId(), log);
                                        } else {
                                            morning.put(log.getSubscriberId(), log);
                                        }
                                    }
                                }
                                List<ServiceTodayLogRow> rows = new ArrayList<>();
                                for (ServiceSubscriber sub : subscribers) {
                                    // A subscriber with no log for a slot keeps whatever that slot
                                    // holds in a freshly constructed row.
                                    ServiceTodayLogRow row = new ServiceTodayLogRow(sub);
                                    ServiceLogEntry m = morning.get(sub.getSubscriberId());
                                    if (m != null) {
                                        row.setMorningQty(m.getQuantity());
                                        row.setMorningExtraNote(resolveExtraNote(m));
                                    }
                                    ServiceLogEntry e = evening.get(sub.getSubscriberId());
                                    if (e != null) {
                                        row.setEveningQty(e.getQuantity());
                                        row.setEveningExtraNote(resolveExtraNote(e));
                                    }
                                    rows.add(row);
                                }
                                // Rows keep the order of the subscriber list from the first
                                // request.
                                adapter.setRows(rows);
                            }

                            @Override
                            public void onFailure(Call<ServiceLogListResponse> call, Throwable t) {
                                // The rows are cleared, so that Save cannot post another day's
                                // quantities under this date.
                                dialog.dismiss();
                                adapter.setRows(new ArrayList<>());
                                if (!isAdded()) return;
                                Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onFailure(Call<ServiceSubscriberListResponse> call, Throwable t) {
                dialog.dismiss();
                adapter.setRows(new ArrayList<>());
                if (!isAdded()) return;
                Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Prefers the extra note pulled out of the remarks. Failing that, an empty or zero quantity
     * ("0" or "0.0") shows the whole remarks as the note. Any other quantity gives an empty note.
     * For example, remarks with no extra note and quantity "0" show the full remarks; the same
     * remarks with quantity "2" show nothing.
     */
    private String resolveExtraNote(ServiceLogEntry log) {
        String extra = ServiceLogDescriptionHelper.extractExtraNote(log.getRemarks());
        if (!TextUtils.isEmpty(extra)) return extra;
        if (TextUtils.isEmpty(log.getQuantity()) || "0".equals(log.getQuantity())
                || "0.0".equals(log.getQuantity())) {
            return log.getRemarks() != null ? log.getRemarks() : "";
        }
        return "";
    }

    private void saveAll() {
        // The rows are read from the adapter, so they include the user's edits since the last
        // load.
        List<ServiceTodayLogRow> rows = adapter.getRows();
        if (rows.isEmpty()) {
            Toast.makeText(getContext(), R.string.service_no_subscribers, Toast.LENGTH_SHORT).show();
            return;
        }
        InternalStorage storage = InternalStorage.getmInstance(requireContext());
        String serviceType = storage.getActiveGroupServiceType();
        String unit = WorkspaceHelper.getActiveDefaultUnit(requireContext());
        String dateLabel = dateLabelForSave();
        String timeLabel = timeFormat.format(new Date());
        // The batch is built from the current service type and unit plus the date and time labels.
        // An empty result or "[]" means no row had anything to send.
        String logsJson = ServiceLogJsonBuilder.buildBatchJson(requireContext(), rows, unit,
                serviceType, dateLabel, timeLabel);
        if (TextUtils.isEmpty(logsJson) || "[]".equals(logsJson)) {
            Toast.makeText(getContext(), R.string.service_log_nothing_to_save, Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog dialog = new SpotsDialog(requireContext());
        dialog.show();
        // The request date comes from the same selectedDate as the loaded rows, because every day
        // change reloads them.
        apicall.batchServiceLogs(storage.getUserId(), WorkspaceHelper.getActiveGroupId(requireContext()),
                apiFormat.format(selectedDate.getTime()), logsJson)
                .enqueue(new Callback<CommonResponce>() {
                    @Override
                    public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        if (response.isSuccessful() && response.body() != null
                                && "success".equalsIgnoreCase(response.body().getStatus())) {
                            Toast.makeText(getContext(), R.string.service_saved, Toast.LENGTH_SHORT).show();
                            // Reloading after a save shows the server's stored quantities and
                            // notes for the day.
                            loadData();
                        } else {
                            // Falls back to the generic error text when the reply carries no body
                            // or no message.
                            String msg = response.body() != null ? response.body().getMessage() : null;
                            Toast.makeText(getContext(),
                                    msg != null ? msg : getString(R.string.error),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponce> call, Throwable t) {
                        dialog.dismiss();
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), getString(R.string.network_error, t.getMessage()),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
