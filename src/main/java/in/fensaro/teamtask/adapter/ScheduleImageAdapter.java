/*
 * Shows a list of image path strings as thumbnails: each row inflates row_schedule_image, and
 * binding turns the path at that position into a full address through ApiConfig.teamTaskAssetUrl.
 * Glide then loads that address into the row's ImageView, center-cropped, with a placeholder
 * drawable shown until the image arrives.
 */
package in.fensaro.teamtask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.util.ApiConfig;

import java.util.List;

public class ScheduleImageAdapter extends RecyclerView.Adapter<ScheduleImageAdapter.ViewHolder> {
    /**
     * Kept as the caller's list object, so getItemCount and binding always read its current
     * contents.
     */
    List<String> schedulList;
    Context ctx;

    public ScheduleImageAdapter(List<String> schedulList, Context ctx) {
        this.schedulList = schedulList;
        this.ctx = ctx;
    }

    @Override
    public ScheduleImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_schedule_image, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ScheduleImageAdapter.ViewHolder holder, int position) {
        try {
            Glide.with(ctx)
                    .load(ApiConfig.teamTaskAssetUrl(schedulList.get(position))).centerCrop()
                    .placeholder(R.drawable.ic_image_black_24dp).into(holder.imgImage);
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return schedulList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView imgImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so binding a recycled row needs no
            // view-tree search.
            imgImage = itemView.findViewById(R.id.imgImage);
        }
    }
}
