/*
 * Shows related videos as grid items with a title and thumbnail, filled by position from
 * categoryList after onCreateViewHolder inflates list_item_grid_video. Tapping an item opens
 * VideoDescActivity and passes the whole list together with the tapped index.
 */
package sysatec.vigovideostatus.videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.VideoDescActivity;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.RoundRectCornerImageView;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RelatedVideoAdapter.MyViewHolder> {

    /**
     * Kept by reference from the constructor; getItemCount reads its size, and the same list
     * object goes into each click's intent.
     */
    public ArrayList<ModelVideoList> categoryList;
    public Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textCategoryName, textCountWallpaper;
        RoundRectCornerImageView imgcategory;

        public MyViewHolder(View view) {
            super(view);
            // The title uses txtVideoTitle and the image uses imgThumbVideo from the grid item
            // layout.
            textCategoryName = view.findViewById(R.id.txtVideoTitle);
            imgcategory = view.findViewById(R.id.imgThumbVideo);
        }
    }

    public RelatedVideoAdapter(Context mContext, ArrayList<ModelVideoList> categoryList) {
        this.categoryList = categoryList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_grid_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textCategoryName.setText(categoryList.get(position).getName());
        // Spaces in the image URL become %20 before Picasso loads it; the default art shows while
        // loading and when the load fails.
        Picasso.get().load(categoryList.get(position).getImgurl().replace(" ", "%20")).placeholder(R.drawable.bg_default_album_art_empity).error(R.drawable.bg_default_album_art_empity).into(holder.imgcategory);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoDescActivity.class);
                // The whole list is put as a Serializable extra next to the tapped position, so
                // ModelVideoList must be serializable and the extra grows with the list.
                intent.putExtra("data", categoryList);
                intent.putExtra("position", position);
                mContext.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
