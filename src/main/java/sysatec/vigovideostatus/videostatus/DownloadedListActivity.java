/*
 * Shows the user's saved videos, either downloads or favourites, in a two-column grid read from
 * the local Database. The launching Intent's "from" extra picks the mode: "1" loads downloaded
 * entries and any other value loads favourites. The same value later decides which table a delete
 * touches and whether a file is removed from storage. The activity and its inner adapter share one
 * ArrayList, so removing an entry through the activity's field also changes what the adapter
 * shows. Tapping a card opens VideoDescActivity; the delete icon asks for confirmation, then
 * updates the database, the list and, for downloads, the stored file.
 */
package sysatec.vigovideostatus.videostatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.support.SharingImage;

public class DownloadedListActivity extends AppCompatActivity {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private GridLayoutManager mLayoutManager;
    public ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();
    @BindView(R.id.download_recycler_view)
    RecyclerView downloadRecyclerView;
    public DownloadVideoListAdapter downloadVideoListAdapter;
    @BindView(R.id.button2)
    Button button2;
    Database database;
    /**
     * Mode flag; the "1" default is replaced in onCreate by whatever the Intent's "from" extra
     * holds.
     */
    String from = "1";
    /**
     * Empty-state layout, toggled after loading and again after each delete.
     */
    @BindView(R.id.relNoFavouriteRecode)
    RelativeLayout relNoFavouriteRecode;
    @BindView(R.id.txtMessage)
    TextView txtMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_list);
        // Fills the @BindView fields through DownloadedListActivity_ViewBinding; it must follow
        // setContentView because the lookups search the inflated window views.
        ButterKnife.bind(DownloadedListActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        from = getIntent().getStringExtra("from");
        database = new Database(DownloadedListActivity.this);
        // Starts from an empty list so the entries loaded below are the only ones shown.
        modelVideoListList.clear();

        // "1" means Downloads; every other value falls to the Favorites branch.
        if (from.equals("1")) {
            getSupportActionBar().setTitle("Downloads");
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
            modelVideoListList.addAll(database.getAllDownloadedStatus());
        } else {
            getSupportActionBar().setTitle("Favorites");
            toolbar.setTitle("Favorites");
            modelVideoListList.addAll(database.getAllFavStatus());
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        }
        if (modelVideoListList.isEmpty()) {
            relNoFavouriteRecode.setVisibility(View.VISIBLE);
        } else {
            relNoFavouriteRecode.setVisibility(View.GONE);
        }
        downloadRecyclerView.setHasFixedSize(false);
        // Two items per row.
        mLayoutManager = new GridLayoutManager(DownloadedListActivity.this, 2);
        downloadRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps a reference to this same list rather than a copy, which the delete
        // handler relies on.
        downloadVideoListAdapter = new DownloadVideoListAdapter(DownloadedListActivity.this, modelVideoListList);
        downloadRecyclerView.setAdapter(downloadVideoListAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; every item, including home, is still passed
        // to the default handling afterwards.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each list entry to a card; a null entry gets the progress layout instead of a card.
     */
    public class DownloadVideoListAdapter extends RecyclerView.Adapter<DownloadVideoListAdapter.MainViewHolder> {
        private final int VIEW_ITEM = 1;
        private final int VIEW_PROG = 0;
        public Context mContext;
        SharingImage sharingImage;
        public ArrayList<ModelVideoList> modelVideoLists;

        public DownloadVideoListAdapter(Context appContext, ArrayList<ModelVideoList> modelVideoLists1) {
            mContext = appContext;
            modelVideoLists = modelVideoLists1;
            sharingImage = new SharingImage(mContext);
        }

        @Override
        public int getItemCount() {
            return modelVideoLists.size();
        }

        /**
         * Non-null entries get VIEW_ITEM (1) and null ones VIEW_PROG (0); onCreateViewHolder
         * switches on exactly these two values.
         */
        public int getItemViewType(int position) {
            return modelVideoLists.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        /**
         * Returns the part after the last '/', or the whole string when there is no '/', since
         * lastIndexOf gives -1 and +1 makes 0. Inputs of four characters or fewer return an empty
         * string. For "dl/clip.mp4" the result is "clip.mp4".
         */
        public String getfilename(String mainFilename) {
            if (mainFilename.length() <= 4) {
                return "";
            }
            try {
                return mainFilename.substring(mainFilename.lastIndexOf('/') + 1);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Same split as getfilename without the length check; a null input throws inside the try
         * and yields an empty string.
         */
        public String getfilename1(String mainFilename) {
            try {
                return mainFilename.substring(mainFilename.lastIndexOf('/') + 1);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Keeps everything up to and including the last '/'; with no '/' the end index is 0,
         * giving an empty string. For "a/b/x.jpg" the result is "a/b/".
         */
        public String getfilepath(String mainFilename) {
            try {
                return mainFilename.substring(0, mainFilename.lastIndexOf('/') + 1);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public void onBindViewHolder(final MainViewHolder holder, int position) {
            // Progress rows have no views to fill, so only card rows are bound.
            if (holder.getItemViewType() == VIEW_ITEM) {
                final ModelVideoList modelVideoList = modelVideoLists.get(position);
                ItemViewHeader itemViewHeader = (ItemViewHeader) holder;
                itemViewHeader.txtVideoTitle.setText(modelVideoList.getName());

                String langValue = modelVideoList.getImgurl().replace(" ", "%20");

                // The thumbnail is the same file name prefixed with "200x200_" in the same folder
                Picasso.get()
                        .load(getfilepath(langValue) + "200x200_" + getfilename1(langValue))
                        .placeholder(R.drawable.bg_default_album_art_empity)
                        .error(R.drawable.bg_default_album_art_empity)
                        .into(itemViewHeader.imgThumbVideo);
                Log.d("imgurlimgurl", "" + langValue);
                itemViewHeader.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full list and the tapped position are both passed, so the detail
                        // screen knows which item within the list to show.
                        Intent intent = new Intent(mContext, VideoDescActivity.class);
                        intent.putExtra("data", modelVideoLists);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });

                itemViewHeader.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DownloadedListActivity.this);
                        builder.setTitle("Confirm Delete...");
                        builder.setMessage("Are you sure you want delete this?");

                        builder.setIcon(R.mipmap.ic_delete);
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                String mp4 = null;
                                // The database row is removed first, then the list entry, then, in
                                // Downloads, the file on disk. Favorites removes the favourite only.
                                ModelVideoList modelVideoList = modelVideoListList.get(position);
                                // Mode "1" deletes from the download table and any other mode from
                                // the favourites table, matching the table the list was loaded
                                // from.
                                if (from.equals("1")) {
                                    database.deleteDownloadStatus(modelVideoList.getId());
                                } else {
                                    database.deleteFavouriteStatus(modelVideoList.getId());
                                }
                                // This also removes the entry from the adapter's modelVideoLists,
                                // because both names refer to the same list.
                                modelVideoListList.remove(position);

                                downloadVideoListAdapter.notifyDataSetChanged();
                                notifyItemRemoved(position);

                                try {
                                    // Builds the stored file name from the entry's name plus the
                                    // extension of its video URL: name "Song" and URL
                                    // ".../clip.mp4" give "Song.mp4". A file name with no '.'
                                    // makes substring(-1) throw, so mp4 falls back to an empty
                                    // string.
                                    mp4 = modelVideoList.getName() + getfilename(modelVideoList.getVideourl()).substring(getfilename(modelVideoList.getVideourl()).lastIndexOf("."));

                                } catch (Exception e) {
                                    mp4 = "";
                                }


                                // The path is resolved under external storage as
                                // Video/VideoStatus/ followed by mp4.
                                File downloadedFile = new File(Environment.getExternalStorageDirectory(),
                                        "Video" + "/"
                                                + "VideoStatus" + "/"
                                                + mp4);
                                // Only the Downloads mode removes a file, and only when one exists
                                // at that path.
                                if (from.equals("1") && downloadedFile.exists())
                                    downloadedFile.delete();


                                // Shows the empty-state layout once the last entry is gone.
                                if (modelVideoListList.size() == 0) {
                                    relNoFavouriteRecode.setVisibility(View.VISIBLE);
                                } else {
                                    relNoFavouriteRecode.setVisibility(View.GONE);
                                }

                                notifyDataSetChanged();
                            }

                        });

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                });
            }

        }


        /**
         * getItemViewType yields only these two types, so the trailing null is not reached through
         * this adapter.
         */
        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_ITEM:
                    View headerView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video, parent, false);
                    return new ItemViewHeader(headerView);

                case VIEW_PROG:
                    View progressView = LayoutInflater.from(mContext).inflate(R.layout.spical_screen_progress, parent, false);
                    return new ProgressViewHolder(progressView);
            }
            return null;
        }


        /**
         * Holds the card views; the delete icon is made visible for each card holder created.
         */
        public class ItemViewHeader extends MainViewHolder {
            public TextView txtVideoTitle;
            CardView layoutItemClicked;
            ImageView imgThumbVideo, imgDeleteVideo;

            public ItemViewHeader(View view) {
                super(view);
                this.txtVideoTitle = view.findViewById(R.id.txtVideoTitle);
                this.imgThumbVideo = view.findViewById(R.id.imgThumbVideo);
                this.imgDeleteVideo = view.findViewById(R.id.imgDeleteVideo);
                layoutItemClicked = view.findViewById(R.id.layoutItemClicked);
                imgDeleteVideo.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Holder for null entries, showing a progress bar.
         */
        public class ProgressViewHolder extends MainViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View view) {
                super(view);
                this.progressBar = view.findViewById(R.id.progressBar);
            }
        }

        /**
         * Common base type so onCreateViewHolder can return either holder.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            public MainViewHolder(View view) {
                super(view);
            }
        }

    }
}
