/*
 * Shows a full-size view of a local image whose file path arrives in the "PATH" extra, drawing it
 * only if that file exists.
 */
package in.fensaro.teamtask.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import in.fensaro.teamtask.R;

import java.io.File;

public class NoteZomeImage extends AppCompatActivity {


    ImageView imgImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_zome_image);

        imgImage = findViewById(R.id.imgImage);

        Intent intent = getIntent();

        File imgFile = new File(intent.getStringExtra("PATH"));


        if (imgFile.exists()) {

            // Decodes the whole file at its full resolution; a missing file leaves the view as the
            // layout sets it.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

            imgImage.setImageBitmap(myBitmap);

        }

    }
}
