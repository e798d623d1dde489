/*
 * Fetches up to 50 history entries for the stored user in one request. It shows them with a
 * progress bar, an empty-state label and one row per entry. Each row's title, action label and
 * relative time are built by the localized helpers at bind time, so they reflect the clock when
 * the row is drawn. A tap routes by entry kind: searches go back to the search screen with the
 * query, chat entries reopen the chat, and any other provider entry opens the provider profile.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.FsHistoryItem;
import in.fensaro.teamtask.findservice.FsHistoryListResponse;
import in.fensaro.teamtask.findservice.FsProvider;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Find-a-Service "My History" — shows the current user's recent interactions
 * (search / profile-view / chat / call / whatsapp) as a simple list of rows.
 */
public class FindServiceHistoryActivity extends AppCompatActivity {

    private ProgressBar progress;
    private TextView empty;
    private RecyclerView rv;
    /**
     * The adapter reads items directly, and each successful load replaces the whole list.
     */
    private final List<FsHistoryItem> items = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_service_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.find_service_history_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progress = findViewById(R.id.pbFsHistory);
        empty = findViewById(R.id.tvFsHistoryEmpty);
        rv = findViewById(R.id.rvFsHistory);

        adapter = new HistoryAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);

        // Loads once per creation; nothing refreshes the list on resume.
        load();
    }

    private String localizedActionLabel(String actionType) {
        if (actionType == null) return "";
        // Lowercasing with a fixed US locale makes matching case-insensitive, so "Chat" and "CHAT"
        // map alike. Unknown types are shown as received, and null gives an empty label.
        switch (actionType.toLowerCase(java.util.Locale.US)) {
            case "search": return getString(R.string.find_service_history_action_search);
            case "profile": return getString(R.string.find_service_history_action_profile);
            case "chat": return getString(R.string.find_service_history_action_chat);
            case "call": return getString(R.string.find_service_history_action_call);
            case "whatsapp": return getString(R.string.find_service_history_action_whatsapp);
            default: return actionType;
        }
    }

    private String localizedTitle(FsHistoryItem item) {
        // Search rows use the query, or the display title when the query is empty.
        if (item.isSearch()) {
            String q = item.getSearchQuery();
            if (TextUtils.isEmpty(q)) q = item.getDisplayTitle();
            return getString(R.string.find_service_history_search_title, q);
        }
        String cat = item.getCategoryName();
        // Business name is preferred over provider name, and the display title is the last
        // fallback.
        String name = !TextUtils.isEmpty(item.getBusinessName())
                ? item.getBusinessName() : item.getProviderName();
        if (TextUtils.isEmpty(name)) name = item.getDisplayTitle();
        // Category is combined only when both parts are non-empty. Otherwise the bare name is
        // returned, which may be empty.
        if (!TextUtils.isEmpty(cat) && !TextUtils.isEmpty(name)) {
            return getString(R.string.find_service_history_category_title, cat, name);
        }
        return name;
    }

    /**
     * Humanize a server timestamp into a relative, localized label —
     * just now / today / yesterday / a few days ago / a full date for anything older.
     */
    private String localizedRelativeTime(String interactedAt) {
        // Empty input gives an empty label, and unparseable input is shown as received.
        if (TextUtils.isEmpty(interactedAt)) return "";
        Date when = parseServerDate(interactedAt);
        if (when == null) return interactedAt;

        long diffMs = System.currentTimeMillis() - when.getTime();
        // This also catches timestamps in the future, whose difference is negative.
        if (diffMs < TimeUnit.MINUTES.toMillis(1)) {
            return getString(R.string.find_service_history_just_now);
        }
        SimpleDateFormat timeFmt = new SimpleDateFormat("h:mm a", Locale.getDefault());
        String timePart = timeFmt.format(when);

        // Today and yesterday compare calendar days in the device time zone, not 24-hour spans.
        // For example, 23:50 seen at 00:10 the next day reads as yesterday, though only twenty
        // minutes have passed.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(when);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return getString(R.string.find_service_history_today, timePart);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return getString(R.string.find_service_history_yesterday, timePart);
        }
        // Counts whole elapsed days, rounded down: 3.8 days gives 3, and 2 through 6 give the
        // days-ago label. An entry 30 hours old that falls two calendar days back gives 1, so it
        // falls through to the full date.
        long days = TimeUnit.MILLISECONDS.toDays(diffMs);
        if (days >= 2 && days < 7) {
            return getString(R.string.find_service_history_days_ago, (int) days);
        }
        SimpleDateFormat full = new SimpleDateFormat("dd MMM yyyy, h:mm a", Locale.getDefault());
        return full.format(when);
    }

    private static Date parseServerDate(String raw) {
        // Patterns are tried in order with the US locale and the device's default time zone. The
        // first one that parses from the start of the string wins, and null means none matched.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss.S"};
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.US).parse(raw);
            } catch (ParseException ignored) { }
        }
        return null;
    }

    private void load() {
        String userId = InternalStorage.getmInstance(this).getUserId();
        // Same logged-out test as the chat screen: an empty id or "NA".
        if (TextUtils.isEmpty(userId) || "NA".equalsIgnoreCase(userId)) {
            Toast.makeText(this, R.string.find_service_chat_login_required, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Shows progress and hides the empty label until a response arrives.
        progress.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);

        Apicall apicall = RetroInstance.getClient().create(Apicall.class);
        // The limit is sent as the string "50".
        apicall.fsHistoryList(userId, "50").enqueue(new Callback<FsHistoryListResponse>() {
            @Override
            public void onResponse(Call<FsHistoryListResponse> call, Response<FsHistoryListResponse> response) {
                progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // Replaces the whole list and rebinds everything.
                    items.clear();
                    items.addAll(response.body().getItems());
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Server or HTTP errors toast the server message, or the generic error text
                    // when there is no body. The empty label is shown.
                    String msg = response.body() != null ? response.body().getMessage() : getString(R.string.error);
                    Toast.makeText(FindServiceHistoryActivity.this, msg, Toast.LENGTH_LONG).show();
                    empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FsHistoryListResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                Toast.makeText(FindServiceHistoryActivity.this,
                        getString(R.string.find_service_history_load_failed), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Tapping a history row gives fast access back into the thing interacted with before. */
    private void openItem(FsHistoryItem item) {
        if (item == null) return;
        if (item.isSearch()) {
            Intent i = new Intent(this, FindServiceActivity.class);
            i.putExtra("prefill_query", item.getSearchQuery());
            // CLEAR_TOP with SINGLE_TOP brings an existing search screen to the top instead of
            // stacking a new one, and this screen then finishes.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
            return;
        }
        // Non-search entries need a provider; without one, only a short error toast is shown.
        if (!item.hasProvider()) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        String action = item.getActionType();
        // Chat entries reopen the chat, passing the display title as the screen name and the
        // provider rebuilt from the entry. The chat screen finishes itself if the id is empty.
        if ("chat".equalsIgnoreCase(action)) {
            Intent i = new Intent(this, FindServiceChatActivity.class);
            i.putExtra(FindServiceChatActivity.EXTRA_PROVIDER_ID, item.getProviderId());
            i.putExtra(FindServiceChatActivity.EXTRA_PROVIDER_NAME, item.getDisplayTitle());
            FsProvider p = item.toProvider();
            i.putExtra(FindServiceChatActivity.EXTRA_PROVIDER, p);
            startActivity(i);
            return;
        }
        // Every other action type opens the profile. The key has the same value as the chat
        // screen's provider extra.
        Intent i = new Intent(this, ServiceProviderProfileActivity.class);
        i.putExtra("fs_provider", item.toProvider());
        startActivity(i);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.VH> {
        class VH extends RecyclerView.ViewHolder {
            final TextView emoji;
            final TextView title;
            final TextView subtitle;

            VH(@NonNull View itemView) {
                super(itemView);
                emoji = itemView.findViewById(R.id.tvFsHistEmoji);
                title = itemView.findViewById(R.id.tvFsHistTitle);
                subtitle = itemView.findViewById(R.id.tvFsHistSubtitle);
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_fs_history, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            FsHistoryItem item = items.get(position);
            String emoji = item.getIconEmoji();
            // Entries without their own emoji get one of two fixed fallbacks, picked by whether
            // the entry is a search.
            if (TextUtils.isEmpty(emoji)) {
                emoji = item.isSearch() ? "\uD83D\uDD0D" : "\uD83D\uDC64";
            }
            holder.emoji.setText(emoji);
            holder.title.setText(localizedTitle(item));
            holder.subtitle.setText(
                    localizedActionLabel(item.getActionType())
                            + " — " + localizedRelativeTime(item.getInteractedAt()));
            // The listener is set again on each bind because rows are recycled, and it captures
            // this entry.
            holder.itemView.setOnClickListener(v -> openItem(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
