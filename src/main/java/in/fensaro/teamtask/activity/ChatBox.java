/*
 * Shows the chat thread for one task and lets the user post to it. registrIU wires the views,
 * loads the task header, calls the updateChat endpoint and starts the first chat fetch. From then
 * on getChatBox polls every five seconds while the screen is resumed, and each response schedules
 * the next poll. A fetched list replaces the adapter contents only when its fingerprint changes.
 * Sending a message clears that fingerprint and refetches, so the new message appears at once.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ChatAdapter;
import in.fensaro.teamtask.model.Chat;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.VoiceInputHelper;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class ChatBox extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView task_recycler;
    ChatAdapter chatAdapter;
    private final List<Chat.Data> taskList = new ArrayList<>();
    private EditText chatbox;
    private ImageButton button_send;

    private Retrofit retrofit;
    Apicall apicall;
    /**
     * Each ChatBox instance polls the task id set by its own onCreate.
     */
    private String TASK_ID;

    TextView tvTite, tvTask;
    /**
     * Static and shared by every instance: it is set true on create and on resume and cleared only
     * in onDestroy, so it stays true while the screen is paused.
     */
    public static boolean IS_OPEN = false;

    private static final long POLL_MS = 5_000L;
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable pollRunnable = () -> getChatBox(false);
    /**
     * fingerprint never returns an empty string, so this starting value makes the first fetched
     * list always apply.
     */
    private String lastFingerprint = "";
    private boolean chatStarted;
    /**
     * Guards against a second send while one is in flight.
     */
    private boolean sending;
    /**
     * True only between onResume and onPause; schedulePoll checks it so that a response arriving
     * after pausing does not restart polling.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_box);
        registrIU();
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Removing the pending poll here, with resumed set false, stops the loop until onResume
        // starts it again.
        pollHandler.removeCallbacks(pollRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pollHandler.removeCallbacks(pollRunnable);
        if (activeChatCall != null) {
            // Cancelling the in-flight fetch means its callback sees isCanceled and only calls
            // schedulePoll, which does nothing once resumed is false.
            activeChatCall.cancel();
        }
        IS_OPEN = false;
        super.onDestroy();
    }

    private void schedulePoll() {
        // Removing first keeps at most one pending poll, however many callbacks call this.
        pollHandler.removeCallbacks(pollRunnable);
        if (!resumed) {
            return;
        }
        pollHandler.postDelayed(pollRunnable, POLL_MS);
    }

    private boolean loadingChat;
    private Call<Chat> activeChatCall;

    /**
     * showError is true only for the first load from registrIU, so polls and refetches after
     * sending fail silently. While a fetch is running or no TASK_ID was supplied, the call just
     * re-arms the poll timer.
     */
    public void getChatBox(boolean showError) {
        if (loadingChat || TextUtils.isEmpty(TASK_ID)) {
            schedulePoll();
            return;
        }
        loadingChat = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", TASK_ID);
        WorkspaceHelper.putGroupIdIfActive(this, map);

        if (activeChatCall != null) {
            activeChatCall.cancel();
        }
        activeChatCall = apicall.getChat(map);
        activeChatCall.enqueue(new Callback<Chat>() {
            @Override
            public void onResponse(Call<Chat> call, retrofit2.Response<Chat> response) {
                loadingChat = false;
                // A cancelled call skips both the list update and the error toast.
                if (call.isCanceled()) {
                    schedulePoll();
                    return;
                }
                List<Chat.Data> next = new ArrayList<>();
                // Only a successful HTTP reply whose status is success, in any letter case, and
                // that carries a data list replaces the messages; anything else keeps the current
                // list on screen.
                if (response.isSuccessful()
                        && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())
                        && response.body().getData() != null) {
                    next.addAll(response.body().getData());
                    applyChatList(next);
                } else if (showError) {
                    Toast.makeText(ChatBox.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
                schedulePoll();
            }

            @Override
            public void onFailure(Call<Chat> call, Throwable t) {
                loadingChat = false;
                if (!call.isCanceled() && showError) {
                    Toast.makeText(ChatBox.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
                schedulePoll();
            }
        });
    }

    private void applyChatList(List<Chat.Data> next) {
        String fp = fingerprint(next);
        if (fp.equals(lastFingerprint)) {
            return;
        }
        // Checked before the list is replaced: if the view cannot scroll further down, the user is
        // at the bottom and is kept there after the update; otherwise the scroll position is left
        // alone.
        boolean stickBottom = task_recycler.getAdapter() == null
                || !task_recycler.canScrollVertically(1);
        lastFingerprint = fp;
        chatAdapter.replaceAll(next);
        if (stickBottom && !next.isEmpty()) {
            task_recycler.scrollToPosition(next.size() - 1);
        }
    }

    /**
     * Summarises a list as its size plus the last message's id and text; for example, three
     * messages ending with id 17 and text hi give 3:17:hi, and an empty or null list gives 0.
     * Changes to earlier messages that leave these values the same are not detected.
     */
    private static String fingerprint(List<Chat.Data> list) {
        if (list == null || list.isEmpty()) {
            return "0";
        }
        Chat.Data last = list.get(list.size() - 1);
        String id = last.getId() != null ? last.getId() : "";
        String talk = last.getTalk() != null ? last.getTalk() : "";
        return list.size() + ":" + id + ":" + talk;
    }

    private void registrIU() {
        IS_OPEN = true;
        TASK_ID = getIntent().getStringExtra("TASK_ID");
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);

        task_recycler = findViewById(R.id.task_recycler);
        tvTite = findViewById(R.id.tvTite);
        tvTask = findViewById(R.id.tvTask);
        chatbox = findViewById(R.id.chatbox);
        button_send = findViewById(R.id.button_send);
        button_send.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end makes the list start at its newest, bottom item.
        layoutManager.setStackFromEnd(true);
        task_recycler.setLayoutManager(layoutManager);
        task_recycler.setHasFixedSize(true);
        // No item animator, so replacing the whole list on each poll does not animate every row.
        task_recycler.setItemAnimator(null);
        chatAdapter = new ChatAdapter(taskList, getApplicationContext());
        task_recycler.setAdapter(chatAdapter);

        VoiceInputHelper.attachMic(this, chatbox);

        getTaskDetails(TASK_ID);
        updateChat(TASK_ID);
        chatStarted = true;
        getChatBox(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IS_OPEN = true;
        resumed = true;
        // On later resumes this refreshes at once; while the fetch started in registrIU is still
        // in flight, it only re-arms the poll timer.
        if (chatStarted) {
            getChatBox(false);
        }
        schedulePoll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, chatbox);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_send) {
            sendMessage(chatbox.getText() != null ? chatbox.getText().toString() : "");
        }
    }

    private void sendMessage(String message) {
        // Input is trimmed, so blank text is never sent.
        String text = message != null ? message.trim() : "";
        if (TextUtils.isEmpty(text) || sending) {
            return;
        }
        sending = true;
        button_send.setEnabled(false);
        // The box is cleared right away; if the send fails it is refilled with the posted text and
        // the cursor is placed at the end.
        chatbox.setText("");

        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", TASK_ID);
        map.put("talk", text);
        map.put("userID", InternalStorage.getmInstance(this).getUserId());
        WorkspaceHelper.putGroupIdIfActive(this, map);
        retrofit2.Call<CommonResponce> responceCall = apicall.sendChatMessage(map);
        final String posted = text;
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, retrofit2.Response<CommonResponce> response) {
                sending = false;
                button_send.setEnabled(true);
                if (response.isSuccessful()
                        && response.body() != null
                        && "success".equalsIgnoreCase(response.body().getStatus())) {
                    // Clearing the fingerprint forces the refetched list to be applied even if it
                    // matches the last one.
                    lastFingerprint = "";
                    getChatBox(false);
                } else {
                    chatbox.setText(posted);
                    chatbox.setSelection(posted.length());
                    Toast.makeText(ChatBox.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                sending = false;
                button_send.setEnabled(true);
                chatbox.setText(posted);
                chatbox.setSelection(posted.length());
                Toast.makeText(ChatBox.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTaskDetails(String taskID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orgID", InternalStorage.getmInstance(this).getOrgId());
        map.put("userID", InternalStorage.getmInstance(this).getUserId());
        map.put("task_id", taskID);
        retrofit2.Call<Mtask.Data> dataCall = apicall.getTaskDetails(map);
        dataCall.enqueue(new Callback<Mtask.Data>() {
            @Override
            public void onResponse(Call<Mtask.Data> call, retrofit2.Response<Mtask.Data> response) {
                // Fills the title and detail labels; a failed request leaves them unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    tvTite.setText(getString(R.string.title_with_label, response.body().getTitle()));
                    tvTask.setText(getString(R.string.task_with_label, response.body().getTask_detail()));
                }
            }

            @Override
            public void onFailure(Call<Mtask.Data> call, Throwable t) {

            }
        });
    }

    private void updateChat(String taskID) {
        // Sends the task id and user id to the updateChat endpoint; the reply is not used.
        retrofit2.Call<CommonResponce> dataCall = apicall.updateChat(taskID, InternalStorage.getmInstance(this).getUserId());
        dataCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, retrofit2.Response<CommonResponce> response) {

            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {

            }
        });
    }
}
