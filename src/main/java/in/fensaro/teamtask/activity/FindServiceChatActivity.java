/*
 * Shows a one-to-one chat between the logged-in user and one service provider, and polls the
 * server for the thread every four seconds while the screen is visible. onCreate checks the
 * provider id and the stored user id, wires the list and the send controls, records a history
 * entry and starts the first load. Each load result schedules the next poll, so polling runs as a
 * chain of single delayed runnables on the main looper. onPause removes the pending poll and
 * onResume schedules it again. Sending shows a local bubble at once. applyMessages keeps that
 * bubble until the server list contains a matching message of the user's own, and skips redrawing
 * when a cheap fingerprint of the list is unchanged.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.findservice.FsChatListResponse;
import in.fensaro.teamtask.findservice.FsChatSendResponse;
import in.fensaro.teamtask.findservice.FsHistoryTracker;
import in.fensaro.teamtask.findservice.FsProvider;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindServiceChatActivity extends AppCompatActivity {

    /**
     * Intent keys. Only the provider id is required: the name sets only the title, and the
     * serialized provider is used only for the history record.
     */
    public static final String EXTRA_PROVIDER_ID = "provider_id";
    public static final String EXTRA_PROVIDER_NAME = "provider_name";
    public static final String EXTRA_PROVIDER = "fs_provider";

    /** Poll interval to fetch new messages from server after initial load. */
    private static final long POLL_MS = 4000L;

    /**
     * Both ids are set in onCreate before any network call and are non-empty from then on, because
     * onCreate finishes the activity otherwise.
     */
    private String userId;
    private String providerId;
    private FsProvider provider;

    private RecyclerView rv;
    private EditText etChat;
    private Button btnSend;

    /**
     * Backing list that ChatAdapter reads directly. Every change to it must be followed by an
     * adapter notify call. send and removeOptimistic also update the fingerprint, while
     * applyMessages sets the fingerprint itself.
     */
    private final List<FsChatListResponse.FsChatMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;

    private Apicall apicall;
    /**
     * Holds the most recent list request so that onDestroy can cancel it.
     */
    private Call<FsChatListResponse> activeListCall;

    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = this::loadQuiet;
    /**
     * loading prevents overlapping list requests. initialLoaded stays false until the first
     * response or failure arrives, so the onResume that follows onCreate does not start a second
     * request.
     */
    private boolean loading;
    private boolean initialLoaded;

    /** Fingerprint of the last rendered list (size + id + text of last), used to skip no-op refreshes. */
    private String fingerprint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_service_chat);

        providerId = getIntent().getStringExtra(EXTRA_PROVIDER_ID);
        String name = getIntent().getStringExtra(EXTRA_PROVIDER_NAME);
        provider = (FsProvider) getIntent().getSerializableExtra(EXTRA_PROVIDER);

        if (TextUtils.isEmpty(providerId)) {
            finish();
            return;
        }

        userId = InternalStorage.getmInstance(this).getUserId();
        // A missing id or the literal "NA" counts as logged out.
        if (TextUtils.isEmpty(userId) || "NA".equalsIgnoreCase(userId)) {
            Toast.makeText(this, R.string.find_service_chat_login_required, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(name != null ? name : getString(R.string.find_service_chat));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        apicall = RetroInstance.getClient().create(Apicall.class);

        rv = findViewById(R.id.rvFsChat);
        etChat = findViewById(R.id.etFsChat);
        btnSend = findViewById(R.id.btnFsChatSend);
        VoiceInputHelper.attachMic(this, etChat);

        adapter = new ChatAdapter();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Stacking from the end pins a short thread to the bottom, as a chat list usually looks.
        lm.setStackFromEnd(true);
        rv.setLayoutManager(lm);
        rv.setItemAnimator(null);           // no flicker on data changes
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);

        btnSend.setOnClickListener(v -> send());
        // Any editor action, including the keyboard's send or done key, triggers a send and is
        // consumed.
        etChat.setOnEditorActionListener((v, actionId, event) -> {
            send();
            return true;
        });

        // Records the chat visit in history. It uses the full provider when the caller passed one,
        // and otherwise only the id and name.
        if (provider != null) {
            FsHistoryTracker.recordProviderAction(this, "chat", provider);
        } else {
            FsHistoryTracker.recordProviderAction(this, "chat", providerId, name, null, null);
        }

        // Only this load shows error toasts; polls and reloads after a send stay silent.
        load(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, etChat);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate's load is still running. On later resumes
        // it refreshes at once instead of waiting a full poll interval.
        if (initialLoaded) {
            load(false);
        }
        schedulePoll();
    }

    @Override
    protected void onPause() {
        // Stops the pending poll. A list request already in flight still completes and schedules
        // the next poll.
        pollHandler.removeCallbacks(pollRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pollHandler.removeCallbacks(pollRunnable);
        if (activeListCall != null) {
            activeListCall.cancel();
        }
        super.onDestroy();
    }

    private void schedulePoll() {
        // Removing the callback first keeps at most one poll pending, however many callers
        // schedule one.
        pollHandler.removeCallbacks(pollRunnable);
        pollHandler.postDelayed(pollRunnable, POLL_MS);
    }

    private void loadQuiet() {
        load(false);
    }

    private void load(boolean showError) {
        // While a request is in flight, the new load is not run now but retried after one poll
        // interval.
        if (loading) {
            schedulePoll();
            return;
        }
        loading = true;
        if (activeListCall != null) {
            activeListCall.cancel();
        }
        activeListCall = apicall.fsChatList(userId, providerId);
        activeListCall.enqueue(new Callback<FsChatListResponse>() {
            @Override
            public void onResponse(Call<FsChatListResponse> call, Response<FsChatListResponse> response) {
                loading = false;
                initialLoaded = true;
                // A cancelled response still reschedules, so the poll chain keeps going.
                if (call.isCanceled()) {
                    schedulePoll();
                    return;
                }
                // Only a successful HTTP status with a body that reports success reaches the
                // merge; every other outcome leaves the list unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    applyMessages(response.body().getMessages());
                } else if (showError) {
                    // Uses the server's message when present, and the generic load-failed text
                    // when it is absent or empty.
                    String msg = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(FindServiceChatActivity.this,
                            !TextUtils.isEmpty(msg) ? msg : getString(R.string.find_service_chat_load_failed),
                            Toast.LENGTH_LONG).show();
                }
                schedulePoll();
            }

            @Override
            public void onFailure(Call<FsChatListResponse> call, Throwable t) {
                loading = false;
                initialLoaded = true;
                // Unlike onResponse, a cancelled failure returns without scheduling. The chain
                // then waits until onResume or another load schedules a poll.
                if (call.isCanceled()) {
                    return;
                }
                if (showError) {
                    Toast.makeText(FindServiceChatActivity.this,
                            getString(R.string.find_service_chat_load_failed),
                            Toast.LENGTH_LONG).show();
                }
                schedulePoll();
            }
        });
    }

    /**
     * Merge server history with any optimistic (not-yet-server-confirmed) local messages so the
     * poller never erases something the user just sent. Only touches the UI when the visible
     * content actually changed.
     */
    private void applyMessages(List<FsChatListResponse.FsChatMessage> next) {
        if (next == null) {
            next = new ArrayList<>();
        }
        // Keep local-only (pending send) bubbles the server doesn't have yet.
        List<FsChatListResponse.FsChatMessage> pending = new ArrayList<>();
        // Example: the local list ends with a "tmp-" bubble saying "ok". If the server list has
        // any of the user's own messages with the text "ok", the bubble is dropped as confirmed;
        // otherwise it is appended after the server messages. Matching uses text only, so an older
        // identical message also counts.
        for (FsChatListResponse.FsChatMessage m : messages) {
            if (m.getMessageId().startsWith("tmp-")) {
                boolean alreadyOnServer = false;
                for (FsChatListResponse.FsChatMessage s : next) {
                    if (s.isMine() && TextUtils.equals(s.getMessageText(), m.getMessageText())) {
                        alreadyOnServer = true;
                        break;
                    }
                }
                if (!alreadyOnServer) {
                    pending.add(m);
                }
            }
        }
        List<FsChatListResponse.FsChatMessage> merged = new ArrayList<>(next);
        merged.addAll(pending);

        // The fingerprint is the size plus the id and text of the last item. For example, three
        // messages ending with id 42 and text "hi" give "3:42:hi". A change only in earlier
        // messages keeps the same fingerprint and is not shown.
        String nextFp = fingerprintOf(merged);
        if (nextFp.equals(fingerprint)) {
            return; // no visible change -> no rebind/scroll
        }

        // Read before the list changes; it is true when the user is already scrolled to the
        // bottom.
        boolean stickToBottom = !rv.canScrollVertically(1);
        int oldSize = messages.size();

        messages.clear();
        messages.addAll(merged);
        fingerprint = nextFp;

        // Example: old size 10 and merged size 12 give a range insert at position 10 of 2 items.
        // Old size 10 with merged size 15 or 9 rebinds everything, and so does the first fill from
        // empty.
        if (oldSize == 0 || Math.abs(merged.size() - oldSize) > 3) {
            adapter.notifyDataSetChanged();
        } else if (merged.size() > oldSize) {
            adapter.notifyItemRangeInserted(oldSize, merged.size() - oldSize);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Scrolls when the user was at the bottom or when unconfirmed sends are shown, so a
        // pending bubble stays in view.
        if ((stickToBottom || pending.size() > 0) && !messages.isEmpty()) {
            rv.scrollToPosition(messages.size() - 1);
        }
    }

    private static String fingerprintOf(List<FsChatListResponse.FsChatMessage> list) {
        if (list.isEmpty()) {
            return "0";
        }
        FsChatListResponse.FsChatMessage last = list.get(list.size() - 1);
        return list.size() + ":" + last.getMessageId() + ":" + last.getMessageText();
    }

    private void send() {
        // The text is trimmed, and blank input does nothing.
        String text = etChat.getText() != null ? etChat.getText().toString().trim() : "";
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A disabled button marks a send in flight, so only one send runs at a time, on the
        // editor-action path as well.
        if (!btnSend.isEnabled()) {
            return;
        }
        etChat.setText("");
        btnSend.setEnabled(false);

        // Shown at once, before the server replies, and reconciled later by applyMessages.
        FsChatListResponse.FsChatMessage optimistic =
                FsChatListResponse.FsChatMessage.optimisticMine(text);
        messages.add(optimistic);
        // Updating the fingerprint here lets a poll that returns the unchanged server list plus
        // this pending bubble match it, so no rebind happens.
        fingerprint = fingerprintOf(messages);
        adapter.notifyItemInserted(messages.size() - 1);
        rv.scrollToPosition(messages.size() - 1);

        final String s = text;
        apicall.fsChatSend(userId, providerId, text).enqueue(new Callback<FsChatSendResponse>() {
            @Override
            public void onResponse(Call<FsChatSendResponse> call, Response<FsChatSendResponse> response) {
                btnSend.setEnabled(true);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // If a list load is already running, load only reschedules, so reconciliation
                    // waits for the next poll.
                    load(false); // server now has it -> reconcile with real ids/time
                } else {
                    // On rejection the bubble is removed and the text is put back, with the cursor
                    // at its end, so the user can retry.
                    removeOptimistic(optimistic);
                    etChat.setText(s);
                    etChat.setSelection(s.length());
                    // A null body gives the generic error text; an empty server message gives the
                    // send-failed text.
                    String msg = response.body() != null ? response.body().getMessage() : getString(R.string.error);
                    Toast.makeText(FindServiceChatActivity.this,
                            !TextUtils.isEmpty(msg) ? msg : getString(R.string.find_service_chat_send_failed),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FsChatSendResponse> call, Throwable t) {
                btnSend.setEnabled(true);
                removeOptimistic(optimistic);
                etChat.setText(s);
                etChat.setSelection(s.length());
                Toast.makeText(FindServiceChatActivity.this,
                        getString(R.string.find_service_chat_send_failed),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void removeOptimistic(FsChatListResponse.FsChatMessage optimistic) {
        // Finds the bubble by equality at its current index, because polls may have rebuilt the
        // list since it was added. If it is absent, it is already gone.
        int idx = messages.indexOf(optimistic);
        if (idx >= 0) {
            messages.remove(idx);
            // Refreshing the fingerprint keeps the next poll's comparison in step with what is on
            // screen.
            fingerprint = fingerprintOf(messages);
            adapter.notifyItemRemoved(idx);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Binds rows from the activity's messages list. Own messages get the mine background, white
     * text and end gravity; other messages get the other background, black text and start gravity.
     */
    private class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.VH> {

        class VH extends RecyclerView.ViewHolder {
            final LinearLayout bubble;
            final TextView tvMsg;
            final TextView tvTime;

            VH(@NonNull View itemView) {
                super(itemView);
                bubble = itemView.findViewById(R.id.layFsBubble);
                tvMsg = itemView.findViewById(R.id.tvFsMsg);
                tvTime = itemView.findViewById(R.id.tvFsTime);
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_fs_chat_message, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            FsChatListResponse.FsChatMessage m = messages.get(position);
            boolean mine = m.isMine();

            holder.tvMsg.setText(m.getMessageText());
            holder.tvTime.setText(m.getCreatedAt());
            // The time line is hidden when the message has no timestamp.
            holder.tvTime.setVisibility(TextUtils.isEmpty(m.getCreatedAt()) ? View.GONE : View.VISIBLE);

            holder.bubble.setBackgroundResource(mine ? R.drawable.bg_fs_chat_mine : R.drawable.bg_fs_chat_other);
            holder.tvMsg.setTextColor(mine ? Color.WHITE : Color.BLACK);
            // Own timestamps use a partly transparent white; others use a fixed grey.
            holder.tvTime.setTextColor(mine ? 0xCCFFFFFF : 0xFF757575);

            // The cast requires the bubble's parent in row_fs_chat_message to be a FrameLayout.
            // Gravity is set on every bind because a recycled row may have been used for the other
            // side.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.bubble.getLayoutParams();
            lp.gravity = mine ? Gravity.END : Gravity.START;
            holder.bubble.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
