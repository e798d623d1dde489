/*
 * Shows a row of thumbnails decoded from local file paths and reports each tap through the
 * ButtonClick callback. The path list is shared with the caller, and the adapter reads it both
 * when binding and when a thumbnail is tapped.
 */
package in.fensaro.teamtask.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.fensaro.teamtask.R;

import java.io.File;
import java.util.List;

public class NoteImageaAdapter extends RecyclerView.Adapter<NoteImageaAdapter.ViewHolder>{
    List<String> imagePaths;
    Context ctx;
    ButtonClick buttonClick;

    public NoteImageaAdapter(List<String> imagePaths, Context ctx,ButtonClick buttonClick) {
        this.imagePaths = imagePaths;
        this.ctx=ctx;
        this.buttonClick=buttonClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_schedule_image,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // If the file does not exist, or building or decoding it throws, the ImageView is left
            // as it was and the row still gets its click listener.
            File imgFile = new File(imagePaths.get(position));

            if(imgFile.exists()){

                // decodeFile returns null for a file it cannot decode, and setting a null bitmap
                // leaves the image empty.
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holder.imgImage.setImageBitmap(myBitmap);

            }
        }catch (Exception ignored){

        }
        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always sends "1" as the first argument, together with the path captured for this
                // position at bind time.
                buttonClick.onButtonClick("1",imagePaths.get(position));
            }
        });
    }



    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return imagePaths.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {



        private ImageView imgImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgImage=itemView.findViewById(R.id.imgImage);
        }
    }
}
