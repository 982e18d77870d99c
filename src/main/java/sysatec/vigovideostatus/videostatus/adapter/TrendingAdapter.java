/*
 * Shows trending videos with a title and a fitted thumbnail. Tapping a row opens VideoDescActivity
 * with the full list and the tapped index. The thumbnail of the last row switches the shared
 * MainActivity pager instead, and every other row clears that thumbnail listener. Which one
 * applies depends on the row's position at bind time, because holders are reused between rows.
 */
package sysatec.vigovideostatus.videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.MainActivity;
import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.VideoDescActivity;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.RoundRectCornerImageView;
import sysatec.vigovideostatus.videostatus.support.Utils;

public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.ViewHolder> {


    public Context mContext;

    public ArrayList<ModelVideoList> data;
    private static final int LIST_AD_DELTA = 7;

    private String TAG = "HomeAdapter";
    private int CONTENT_TYPE = 2;

    /**
     * The activity serves as the Context for building and starting intents; the list is kept by
     * reference, not copied.
     */
    public TrendingAdapter(FragmentActivity activity, ArrayList<ModelVideoList> data) {
        this.mContext = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trendingadapter, parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    @Override
    public void onBindViewHolder(ViewHolder myViewHolder, int i) {

        final ModelVideoList video = data.get(i);
        myViewHolder.tvTitle.setText(video.getName());

        // fit() scales the image to the thumbnail view's size, so Picasso waits until the view has
        // been measured; the default art shows while loading and on error.
        Picasso.get().load(Utils.getImageUriFromPath(data.get(i).getImgurl())).placeholder(R.drawable.bg_default_album_art_empity).fit().error(R.drawable.bg_default_album_art_empity).into(myViewHolder.imgTrending);

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoDescActivity.class);
                intent.putExtra("data", data);
                // The bound index i goes into the intent as the position inside the same data list
                // that is sent with it.
                intent.putExtra("position", i);
                mContext.startActivity(intent);


            }
        });


        // the last item's thumbnail switches the main pager to its third page
        if (i == getItemCount() - 1) {
            myViewHolder.imgTrending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // viewPager is read as a static field of MainActivity, so it refers to
                    // whichever pager that class currently holds.
                    MainActivity.viewPager.setCurrentItem(2);


                }
            });

        } else {
            // A recycled holder of the last row must not keep its listener: the tap goes to the row.
            myViewHolder.imgTrending.setOnClickListener(null);
            // setOnClickListener marks the view clickable even when the listener is null, so
            // clickable is reset afterwards; a clickable thumbnail would take the tap away from
            // the row's listener.
            myViewHolder.imgTrending.setClickable(false);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.thumbnail)
        RoundRectCornerImageView imgTrending;
        @BindView(R.id.tv_title_trending)
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills imgTrending and tvTitle through
            // TrendingAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);

        }
    }
}
