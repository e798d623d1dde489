/*
 * Prefills a text field with the NOTES extra and, on submit, posts the edited text with the note
 * id from the ID extra, the signed-in user id and, when a workspace is active, its group id. A
 * progress dialog covers the call, and the server's message is toasted. The activity finishes only
 * when the status is success, so a rejected edit stays open for another try.
 */
package in.fensaro.teamtask.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.databinding.ActivityEditNotesBinding;
import in.fensaro.teamtask.model.CommonResponce;
import in.fensaro.teamtask.network_apicall.Apicall;
import in.fensaro.teamtask.network_apicall.RetroInstance;
import in.fensaro.teamtask.storge.InternalStorage;
import in.fensaro.teamtask.util.WorkspaceHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one task note (extras NOTES and ID, from NotePadActivity) and saves it with
 * api_update_notepad, then closes; NotePadActivity reloads its notes on resume.
 */
public class EditNotes extends AppCompatActivity {
    private ActivityEditNotesBinding binding;
    private Apicall apicall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditNotesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        apicall = RetroInstance.getClient().create(Apicall.class);
        // Note photos belong to the task's notepad, which this screen does not know.
        binding.camera.setVisibility(View.GONE);
        binding.rvImage.setVisibility(View.GONE);
        // Only the text is prefilled; a missing NOTES extra leaves the field empty.
        binding.textView1.setText(getIntent().getStringExtra("NOTES"));
        binding.btnSubmit.setOnClickListener(v -> updateNote(binding.textView1.getText().toString()));
    }

    private void updateNote(String talk) {
        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The note id is read from the launching intent at each submit; if ID is missing, the map
        // holds a null value.
        map.put("id", getIntent().getStringExtra("ID"));
        map.put("talk", talk);
        map.put("userID", InternalStorage.getmInstance(this).getUserId());
        // WorkspaceHelper decides whether a group id is added; the rest of the map is built the
        // same way either way.
        WorkspaceHelper.putGroupIdIfActive(this, map);
        apicall.updateNotew(map).enqueue(new Callback<CommonResponce>() {
            @Override
            public void onResponse(Call<CommonResponce> call, Response<CommonResponce> response) {
                dialog.dismiss();
                // An HTTP error or an empty body gives the generic error toast and leaves the
                // screen open; a body's message is always toasted, even when its status is not
                // success.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(EditNotes.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Only a success status closes the screen; any other status leaves the edited
                    // text in place for another submit.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        finish();
                    }
                } else {
                    Toast.makeText(EditNotes.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponce> call, Throwable t) {
                // A network failure also keeps the screen open with the typed text.
                dialog.dismiss();
                Toast.makeText(EditNotes.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
