/*
 * Shows a list of GSCategory entries as rows, each with a name and a round image, and opens
 * CategoryListActivity for the tapped entry. RecyclerView calls onCreateViewHolder to inflate an
 * item_artist row, then onBindViewHolder to fill it from categoryList at that position and attach
 * the tap handler. The tap sends the entry's name and id, plus a type extra of "2".
 */
package sysatec.vigovideostatus.videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.CategoryListActivity;
import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.model.GSCategory;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor is kept as it is, not copied, so the caller's later edits
     * show here after a notify call; getItemCount reads its size, so it must not be null.
     */
    public ArrayList<GSCategory> categoryList;
    /**
     * Used to build the Intent and to start CategoryListActivity when a row is tapped.
     */
    public Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textCategoryName, textCountWallpaper;
        LinearLayout LLcatclick;
        CircleImageView imgcategory;

        public MyViewHolder(View view) {
            super(view);
            textCategoryName = view.findViewById(R.id.textCategoryName);
            textCountWallpaper = view.findViewById(R.id.textCountWallpaper);
            // LLcatclick is the part of the row that receives the tap listener set in
            // onBindViewHolder.
            LLcatclick = view.findViewById(R.id.LLcatclick);
            imgcategory = view.findViewById(R.id.imgcategory);

        }
    }


    public ArtistAdapter(Context mContext, ArrayList<GSCategory> categoryList) {
        this.categoryList = categoryList;
        this.mContext = mContext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final GSCategory category = categoryList.get(position);
        holder.textCategoryName.setText(category.getCategory_name());

        // Picasso loads the image URL asynchronously; the default album art shows while it loads
        // and stays if loading fails.
        Picasso.get().load(category.getCategory_image()).placeholder(R.drawable.bg_default_album_art_empity).error(R.drawable.bg_default_album_art_empity).into(holder.imgcategory);

        holder.LLcatclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again from the list when tapped, at the position the row was
                // bound with.
                GSCategory category1 = categoryList.get(position);
                Intent start = new Intent(mContext, CategoryListActivity.class);
                start.putExtra("catname", category1.getCategory_name());
                start.putExtra("catid", category1.getCategory_id());
                // The type extra is "2" here and "1" in CategoryAdapter; it is the only extra that
                // differs between the two adapters.
                start.putExtra("type", "2");
                mContext.startActivity(start);
            }
        });

    }


    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
