/*
 * Shows the text of one note, passed in the "NOTES" extra, in a single TextView, with no network
 * or storage access.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;

public class NotesDetails extends AppCompatActivity {
    private TextView tvNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_details);
        registerUI();
    }

    private void registerUI() {
        tvNote = findViewById(R.id.tvNote);
        Intent intent = getIntent();


        // With no extra the value is null, and TextView shows null as empty text.
        tvNote.setText(intent.getStringExtra("NOTES"));

    }
}
