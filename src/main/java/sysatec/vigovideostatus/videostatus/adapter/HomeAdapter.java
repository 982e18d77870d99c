/*
 * Shows ModelVideoList entries as rows with a title and thumbnail, and opens VideoDescActivity for
 * the tapped video. The caller changes the shared data list through add, addToExistingList,
 * update, clear and remove; each edits the list and then tells RecyclerView what changed.
 * onBindViewHolder reads the list by position and fills only rows whose view type is
 * VIEW_TYPE_ITEM, which getItemViewType returns whenever the list has entries.
 */
package sysatec.vigovideostatus.videostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.VideoDescActivity;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.RoundRectCornerImageView;
import sysatec.vigovideostatus.videostatus.support.Utils;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnLoadMoreListener listener;
    /**
     * The list from the constructor is edited in place by the methods below, so the caller's list
     * changes too.
     */
    public ArrayList<ModelVideoList> data;
    public Context mContext;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private static final int LIST_AD_DELTA = 7;

    public String TAG = "HomeAdapter";
    private int CONTENT_TYPE = 2;
    private int CUSTOM_AD = 3;

    public HomeAdapter(Context mContext, ArrayList<ModelVideoList> data, RecyclerView recyclerView) {
        this.data = data;
        this.mContext = mContext;
    }

    /**
     * Appends like addToExistingList, but redraws every row instead of reporting only the new
     * range.
     */
    public void add(List<ModelVideoList> models) {
        this.data.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // getRealPosition returns the position unchanged, so row i shows data.get(i).
            final int realPosition = getRealPosition(position);
            final ModelVideoList video = data.get(realPosition);
            // RecyclerView will not recycle this holder, so rows scrolled back into view get new
            // holders from onCreateViewHolder.
            myViewHolder.setIsRecyclable(false);
            myViewHolder.tvTitle.setText(video.getName());

            // Spaces are percent-encoded before loading, e.g. "my clip.jpg" becomes
            // "my%20clip.jpg"; the result then goes through Utils.getImageUriFromPath.
            String imgUrl = video.getImgurl().replace(" ", "%20");
            Picasso.get().load(Utils.getImageUriFromPath(imgUrl)).error(R.drawable.bg_default_album_art_empity).into(myViewHolder.imgStatus);


            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ModelVideoList video = data.get(realPosition);

                    Intent intent = new Intent(mContext, VideoDescActivity.class);
                    // The detail screen gets the tapped video alone, at index 0: the whole list,
                    // grown page by page, could outgrow what an intent can carry. This goes
                    // through the Serializable extra, so ModelVideoList must be serializable.
                    ArrayList<ModelVideoList> tapped = new ArrayList<>();
                    tapped.add(video);
                    intent.putExtra("data", tapped);
                    intent.putExtra("position", 0);
                    mContext.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list getItemCount is 0, so no row asks for a type; whenever rows exist,
        // every one gets VIEW_TYPE_ITEM.
        if (data.size() > 0) {
            return VIEW_TYPE_ITEM;
        }
        return CONTENT_TYPE;
    }

    private int getRealPosition(int position) {
        if (getItemCount() == 0) {
            return position;
        } else {
            return position;
        }
    }

    public void setListener(OnLoadMoreListener adapterListener) {
        this.listener = adapterListener;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends list to the current items.
     */
    public void addToExistingList(List<ModelVideoList> list) {
        this.data.addAll(list);
        // The inserted range starts at the size after appending minus the appended count: 10 items
        // plus 5 new gives a start of 10 and a count of 5.
        notifyItemRangeInserted(this.data.size() - list.size(), list.size());
    }

    public void update(List<ModelVideoList> list) {
        data.clear();
        data.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The position must be inside the list, otherwise ArrayList.remove throws before any notify
     * call.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Returns the text after the last "/", e.g. "a/b/c.mp4" gives "c.mp4"; with no slash
     * lastIndexOf is -1, so the whole string comes back; a null path is caught and gives "".
     */
    public String getfilename(String path) {
        try {
            return path.substring(path.lastIndexOf("/") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the text up to and including the last "/", e.g. "a/b/c.mp4" gives "a/b/"; with no
     * slash the result is ""; a null path prints the stack trace and returns "".
     */
    public String getfilepath(String path) {
        String filepath = "";
        try {

            filepath = path.substring(0, path.lastIndexOf("/") + 1);

        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }

        return filepath;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_status)
        RoundRectCornerImageView imgStatus;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields through HomeAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, view);

        }
    }
}
