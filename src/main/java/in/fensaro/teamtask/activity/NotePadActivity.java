/*
 * Shows one task's notes and its photos stored on the device, and lets the user add either.
 * registrIU wires the views, reads TASK_ID from the intent, fetches the task's title and detail
 * once, and builds the photo strip from DbService. Notes come from the server through getChatBox,
 * which runs on create and again on every onResume, so coming back from EditNotes fetches them
 * again. sendNote posts typed or dictated text and then calls getChatBox. The camera button starts
 * a crop flow whose result onActivityResult stores and lists again, after VoiceInputHelper gets
 * the first chance at every result.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.adapter.ButtonClick;
import in.fensaro.teamtask.adapter.NoteAdapter;
import in.fensaro.teamtask.adapter.NoteImageaAdapter;
import in.fensaro.teamtask.model.Chat;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.model.Mtask;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.DbService;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.VoiceInputHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Task-scoped notes and photos.
 */
public class NotePadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each instance's own task id. It is read from the "TASK_ID" extra in registrIU and keys
     * every request and local image lookup below.
     */
    private String TASK_ID;
    Apicall apicall;
    private EditText chatbox;
    DbService dbService;
    private ImageButton button_send;
    private Retrofit retrofit;
    List<Chat.Data> taskList;
    private RecyclerView task_recycler;
    private RecyclerView rvImage;
    private ImageView imgCamera;
    private ImageView imgMic;

    NoteAdapter noteAdapter;
    TextView tvTite, tvTask;

    /**
     * Static flag set to true each time registrIU runs; because it is static, one value is shared
     * by all instances and by any code that reads NotePadActivity.IS_OPEN.
     */
    public static boolean IS_OPEN = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_pad);
        registrIU();
    }

    /**
     * Order matters here: TASK_ID and apicall must be set before the getTaskDetails and getChatBox
     * calls at the end, since both put TASK_ID in their requests and enqueue on apicall, and
     * dbService must exist before the photo lookup.
     */
    private void registrIU() {
        dbService = new DbService(this);
        IS_OPEN = true;
        TASK_ID = getIntent().getStringExtra("TASK_ID");
        retrofit = RetroInstance.getClient();
        apicall = retrofit.create(Apicall.class);
        task_recycler = findViewById(R.id.task_recycler);
        rvImage = findViewById(R.id.rvImage);
        rvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imgMic = findViewById(R.id.imgMic);
        imgCamera = findViewById(R.id.imgCamera);
        imgCamera.setOnClickListener(this);
        tvTite = findViewById(R.id.tvTite);
        tvTask = findViewById(R.id.tvTask);

        chatbox = findViewById(R.id.chatbox);
        button_send = findViewById(R.id.button_send);
        button_send.setOnClickListener(this);
        // Voice-to-text input for the note box.
        VoiceInputHelper.bindButton(this, imgMic, chatbox);
        VoiceInputHelper.attachMic(this, chatbox);
        LinearLayoutManager layoutManager_Chat = new GridLayoutManager(this, 2);
        task_recycler.setLayoutManager(layoutManager_Chat);
        task_recycler.setItemAnimator(new DefaultItemAnimator());
        task_recycler.setHasFixedSize(true);


        ArrayList<String> Images = new ArrayList<>();

        // Photo paths come from the local database, not the server, filtered by this TASK_ID;
        // tapping one opens NoteZomeImage with its file path in the "PATH" extra.
        List<String> img = dbService.getNoteImage(TASK_ID);
        NoteImageaAdapter noteImageAdapter = new NoteImageaAdapter(img, this, new ButtonClick() {
            @Override
            public void onButtonClick(String userID, String path) {

                Intent intent = new Intent(NotePadActivity.this, NoteZomeImage.class);
                intent.putExtra("PATH", path);
                startActivity(intent);
            }
        });
        rvImage.setAdapter(noteImageAdapter);
        getTaskDetails(TASK_ID);
        getChatBox();
    }

    /**
     * Loads the notes for TASK_ID and replaces the adapter on every call. WorkspaceHelper may add
     * a group id to the request. The spinner is dismissed in onResponse and onFailure.
     */
    public void getChatBox() {
        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("task_id", TASK_ID);
        hashMap.put("userID", InternalStorage.getmInstance(this).getUserId());
        in.fensaro.teamtask.util.WorkspaceHelper.putGroupIdIfActive(this, hashMap);
        Call<Chat> dataCall = apicall.getNotes(hashMap);
        dataCall.enqueue(new Callback<Chat>() {
            @Override
            public void onResponse(Call<Chat> call, Response<Chat> response) {
                dialog.dismiss();
                taskList = new ArrayList<>();
                taskList.clear();
                // A non-2xx reply, or any status other than "success" (case ignored), leaves
                // taskList empty, so the new adapter clears the grid instead of keeping the old
                // notes.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    taskList = response.body().getData();

                    // Reverses the server's list in place, so the last note received is shown
                    // first.
                    Collections.reverse(taskList);
                }
                // Tapping a note opens EditNotes with its id and text; when the user comes back,
                // onResume calls getChatBox again.
                noteAdapter = new NoteAdapter(taskList, getApplicationContext(), new ButtonClick() {
                    @Override
                    public void onButtonClick(String id, String note) {


                        Intent intent = new Intent(NotePadActivity.this, EditNotes.class);
                        intent.putExtra("NOTES", note);
                        intent.putExtra("ID", id);
                        startActivity(intent);


                    }
                });
                task_recycler.setAdapter(noteAdapter);
            }

            @Override
            public void onFailure(Call<Chat> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Fills the title and detail labels once, with no spinner; a failed call or a non-2xx reply
     * leaves both labels as the layout sets them.
     */
    private void getTaskDetails(String taskID) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orgID", InternalStorage.getmInstance(this).getOrgId());
        hashMap.put("userID", InternalStorage.getmInstance(this).getUserId());
        hashMap.put("task_id", taskID);
        Call<Mtask.Data> dataCall = apicall.getTaskDetails(hashMap);
        dataCall.enqueue(new Callback<Mtask.Data>() {
            @Override
            public void onResponse(Call<Mtask.Data> call, Response<Mtask.Data> response) {


                if (response.isSuccessful()) {
                    tvTite.setText(getString(R.string.title_with_label, response.body().getTitle()));
                    tvTask.setText(getString(R.string.task_with_label, response.body().getTask_detail()));
                }
            }

            @Override
            public void onFailure(Call<Mtask.Data> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_send:
                sendNote(chatbox.getText().toString());

                break;
            case R.id.imgCamera:


                // Opens the crop screen with guide lines shown and a check icon as its confirm
                // button; the result comes back through onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setCropMenuCropButtonIcon(R.drawable.ic_check)
                        .start(this);

                break;
            default:
                break;

        }

    }

    /**
     * Sends the box's text as it is, with no empty check, under the "talk" key, along with the
     * task id, the user id and a group id when WorkspaceHelper adds one.
     */
    private void sendNote(String note) {

        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("task_id", TASK_ID);
        hashMap.put("talk", note);
        hashMap.put("userID", InternalStorage.getmInstance(this).getUserId());
        in.fensaro.teamtask.util.WorkspaceHelper.putGroupIdIfActive(this, hashMap);
        Call<CommonResponce> responceCall = apicall.sendNotes(hashMap);
        responceCall.enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {

                dialog.dismiss();
                // Here the status must equal "success" exactly, case included. Only then is the
                // box cleared and the list reloaded; on any other reply or on failure the typed
                // text stays so it can be sent again. The reload shows its own spinner after this
                // one is dismissed.
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    chatbox.setText("");
                    getChatBox();
                }

            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result the voice helper takes (true) stops here, so it is never read as a crop result.
        if (VoiceInputHelper.dispatchResult(this, requestCode, resultCode, data, chatbox)) {
            return;
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled or failed crop is ignored. On success the cropped file's path is stored
            // against TASK_ID, and the full photo list is read again so the strip gets a new
            // adapter that includes the new image.
            if (resultCode == RESULT_OK) {
                result.getUri();
                Intent intent = getIntent();
                dbService.addNoteImage("0", result.getUri().getPath(), TASK_ID);
                ArrayList<String> Images = new ArrayList<>();

                List<String> img = dbService.getNoteImage(TASK_ID);
                NoteImageaAdapter noteImageAdapter = new NoteImageaAdapter(img, this, new ButtonClick() {
                    @Override
                    public void onButtonClick(String userID, String path) {
                        Intent intent = new Intent(NotePadActivity.this, NoteZomeImage.class);
                        intent.putExtra("PATH", path);
                        startActivity(intent);
                    }
                });
                rvImage.setAdapter(noteImageAdapter);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads notes whenever the screen comes back to the foreground; on first launch this
        // follows the call in registrIU, so two note requests go out.
        getChatBox();
    }
}
