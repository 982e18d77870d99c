/*
 * Shows the details of one video picked from a list handed over in the intent, loads related
 * videos from the server, and lets the user play, download, favourite or share the clip. Each
 * share button first looks for the file in the download folder. If it is missing, the button
 * stores its target in imageAction and starts a download through the ManagerDW singleton. The
 * completion callback set up in videoUpdatemanager then reads imageAction and finishes the share.
 * onCreate must fill model and downloadImageFileName before any click or callback reads them.
 */
package sysatec.vigovideostatus.videostatus;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.adapter.RelatedVideoAdapter;
import sysatec.vigovideostatus.videostatus.database.Database;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.netutils.GlobalElements;
import sysatec.vigovideostatus.videostatus.netutils.RequestInterface;
import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;
import sysatec.vigovideostatus.videostatus.support.ImageStorage;
import sysatec.vigovideostatus.videostatus.support.ManagerDW;
import sysatec.vigovideostatus.videostatus.support.Preferance;
import sysatec.vigovideostatus.videostatus.support.SharingImage;
import sysatec.vigovideostatus.videostatus.support.SingleMediaScanner;
import sysatec.vigovideostatus.videostatus.support.Utils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch, keyed on the view id, serves every button except back and home, which get
 * their own listeners in onCreate.
 */
public class VideoDescActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.img_back)
    ImageView imgBack;


    @BindView(R.id.layout_share)
    LinearLayout layoutShare;


    @BindView(R.id.imgShareAction)
    ImageView imgShareAction;


    @BindView(R.id.imgInstragramAction)
    ImageView imgInstragramAction;

    @BindView(R.id.imgFavourite)
    ImageView imgFavourite;
    @BindView(R.id.recyclerViewRelated)
    RecyclerView recyclerViewRelated;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_home)
    ImageView imgHome;

    /**
     * Built in onCreate from the model name plus the extension of the URL's last path segment, so
     * the name "Sunrise" with a URL ending in "/clips/a.mp4" gives "Sunrise.mp4". It stays empty
     * when that segment has no dot, because substring(-1) throws and the exception is caught.
     */
    public String downloadImageFileName="";

    @BindView(R.id.txtVideoTitleDetails)
    TextView txtVideoTitleDetails;

    @BindView(R.id.imgShareWhatsandroid)
    ImageView imgShareWhatsandroid;


    @BindView(R.id.imgSharefbandroid)
    ImageView imgSharefbandroid;

    @BindView(R.id.layoutHeaderContainer)
    FrameLayout layoutHeaderContainer;

    @BindView(R.id.layoutHeaderDetails)
    FrameLayout layoutHeaderDetails;

    @BindView(R.id.imgDownloadVideoDetails)
    ImageView imgDownloadVideoDetails;

    @BindView(R.id.imgPlayIco)
    ImageView imgPlayIco;
    /**
     * Request code sent with the storage permission request in onCreate.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;


    @BindView(R.id.imgCancelDownload)
    ImageView imgCancelDownload;

    @BindView(R.id.layoutProgress)
    LinearLayout layoutProgress;
    @BindView(R.id.layoutScrollContainer)
    LinearLayout layoutScrollContainer;

    @BindView(R.id.progressBarDownloadNumber)
    DonutProgress progressBarDownloadNumber;
    /**
     * Names the share to run when this model's download completes: "share", "whatsapp", "facebook"
     * or "instagram" from onClick, or empty for none. onDownloadComplete reads it.
     */
    public String imageAction = "";
    SharingImage sharingImage;
    @BindView(R.id.progressBarRelatednew)
    ProgressBar progressBarRelatednew;
    /**
     * Backing list of the related-videos adapter, which holds the same list object.
     * getRelatedStatus appends to it and then notifies the adapter.
     */
    public ArrayList<ModelVideoList> modelVideoListList = new ArrayList<ModelVideoList>();
    RelatedVideoAdapter relatedVideoListAdapter;

    /**
     * Full list taken from the intent; model is its entry at position.
     */
    ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * Set to true once a related-videos response reports success.
     */
    boolean dataArrives = false;
    /**
     * Empty placeholder that onCreate replaces when the intent list has entries.
     */
    ModelVideoList model = new ModelVideoList();
    int position = 0;
    int size = 0;
    /**
     * The download callbacks this screen last set on ManagerDW.
     */
    ManagerDW.DownloadStatusIndication downloadStatusIndication;
    @BindView(R.id.imageViewThumbDetails)
    ImageView imageViewThumbDetails;
    @BindView(R.id.imgdownloadview)
    ImageView imgdownloadview;

    Database database;

    /**
     * Asynchronous call with the action "relatedstatus" and the model's id and tag as strings.
     * Retrofit delivers both callbacks on the main thread, so they can touch views directly.
     */
    private void getRelatedStatus() {
        RequestInterface request = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> userCall = request.getRelatedStatus("relatedstatus", model.getId() + "", model.getTag() + "");
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBarRelatednew.setVisibility(View.GONE);
                // Removes the last entry of the intent list when it has one; an empty list stays
                // as it is.
                if (data.size() == 0) {
                    data.clear();
                } else {
                    data.remove(data.size() - 1);
                }
                try {
                    // Reads the whole body as a string. A null body, which a non-2xx response
                    // gives, throws here and lands in the catch, so nothing is added.
                    JSONObject json = new JSONObject(response.body().string());

                    int success = json.getInt("success");
                    // Only success equal to 1 adds rows; any other value, or a missing key, leaves
                    // the related list unchanged.
                    if (success == 1) {
                        dataArrives = true;
                        JSONArray result = json.getJSONArray("data");
                        // A missing field makes getString throw part way through the loop. Rows
                        // added before it stay in the list, but the adapter is not notified.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject jsonObject = result.getJSONObject(i);
                            ModelVideoList post = new ModelVideoList();
                            post.setId("" + jsonObject.getString("id"));
                            post.setName("" + jsonObject.getString("name"));
                            post.setImgurl("" + jsonObject.getString("imgurl"));
                            post.setVideourl("" + jsonObject.getString("videourl"));
                            post.setTag("" + jsonObject.getString("tag"));
                            post.setDownloads("" + jsonObject.getString("downloads"));
                            post.setView("" + jsonObject.getString("view"));
                            post.setShare("" + jsonObject.getString("share"));
                            post.setStatus("" + jsonObject.getString("status"));
                            post.setDatetime("" + jsonObject.getString("datetime"));
                            modelVideoListList.add(post);
                        }
                        // Notifies once after every row has been added, not once per row.
                        relatedVideoListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the spinner is hidden and the related list stays as it was.
                progressBarRelatednew.setVisibility(View.GONE);
                System.out.print("error" + t.getMessage());
            }
        });
    }


    public String getfilename(String filepath) {
        if (filepath.length() <= 4) {
            return "";
        } else {
            try {
                return filepath.substring(filepath.lastIndexOf('/') + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgShareAction:
                // Without storage permission the share buttons do nothing at all.
                if (ContextCompat.checkSelfPermission(VideoDescActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Gives SharingImage the current model before any of its share methods run.
                    sharingImage.inilizeOnShare(model);
                    // Looks for the file under the name Utils.getFilenameWithExtension builds from
                    // the URL and the title.
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        sharingImage.generalShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                    } else {

                        // imageAction is set before the download starts so the completion callback
                        // knows which share to finish. Spaces in the URL are sent as %20.
                        imageAction = "share";
                        ManagerDW.getInstance().callDownload(VideoDescActivity.this,
                                model.getId(),
                                model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                    }
                }
                break;
            case R.id.imgInstragramAction:
            case R.id.imgSharefbandroid:
                if (ContextCompat.checkSelfPermission(VideoDescActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    sharingImage.inilizeOnShare(model);
                    if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                        if (v.getId() == R.id.imgSharefbandroid) {
                            sharingImage.fbShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                        } else {
                            sharingImage.instagramShare(ImageStorage.getDownloadedImage(Utils.getFilenameWithExtension(model.getVideourl(), model.getName())));
                        }
                    } else {

                        // One case serves two buttons; the view id decides between the facebook
                        // and instagram targets.
                        imageAction = v.getId() == R.id.imgSharefbandroid ? "facebook" : "instagram";
                        ManagerDW.getInstance().callDownload(VideoDescActivity.this,
                                model.getId(),
                                model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                    }
                }
                break;
            case R.id.imgFavourite:

                // Toggling goes through Utils, and the icon is then redrawn from the stored
                // favourite state, not from the click.
                Utils.addToFav(model, VideoDescActivity.this);
                setFavouriteImageUI();

                break;
            case R.id.imgShareWhatsandroid:
                if (ContextCompat.checkSelfPermission(VideoDescActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    sharingImage.inilizeOnShare(model);
                    if (ContextCompat.checkSelfPermission(VideoDescActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // This branch looks the file up by downloadImageFileName itself.
                        if (ImageStorage.checkifImageExistsInDownload(downloadImageFileName)) {
                            sharingImage.whatsappShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else {

                            imageAction = "whatsapp";
                            ManagerDW.getInstance().callDownload(VideoDescActivity.this,
                                    model.getId(),
                                    model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);
                        }
                    }
                }
                break;
            case R.id.imgDownloadVideoDetails:


                sharingImage.inilizeOnShare(model);

                if (ImageStorage.checkifImageExistsInDownload(Utils.getFilenameWithExtension(model.getVideourl(), model.getName()))) {
                    // Already downloaded: open it in an external player
                    try {
                        // Builds the path under external storage at Video/VideoStatus/ and wraps
                        // it in a FileProvider content URI. The read grant flag lets the external
                        // player open it.
                        File outputFile = new File(Environment.getExternalStorageDirectory(),
                                "Video/VideoStatus/" + downloadImageFileName);
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                "sysatec.vigovideostatus.videostatus.provider",
                                outputFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW, photoURI);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(photoURI, "video/mp4");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {

                            Toast.makeText(this, "No any suitable app found to play video", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        // getUriForFile throws IllegalArgumentException when the path is outside
                        // the provider's configured roots; that case ends here with no message
                        // shown.
                        e.printStackTrace();
                    }
                } else if (GlobalElements.isConnectingToInternet(VideoDescActivity.this)) {

                    // The progress row replaces the share row until the completion callback swaps
                    // them back.
                    layoutProgress.setVisibility(View.VISIBLE);

                    layoutShare.setVisibility(View.GONE);
                    // A plain download shares nothing when done, whatever an earlier share left.
                    imageAction = "";
                    ManagerDW.getInstance().callDownload(VideoDescActivity.this,
                            model.getId(),
                            model.getVideourl().replace(" ", "%20"), downloadImageFileName, model);

                } else {
                    // Offline with no local file: only a toast, and no download is queued.
                    Toast.makeText(VideoDescActivity.this, "No Network Present", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.imgPlayIco:

                // Hands the model and its list position to the player screen.
                Intent i = new Intent(this, VideoViewActivity.class);
                i.putExtra("data", model);
                i.putExtra("position", position);
                startActivity(i);

                break;

            case R.id.imgCancelDownload:

                if (ContextCompat.checkSelfPermission(VideoDescActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // Removes the partly written file first, so setDownloadImageUI then shows the
                    // plain download icon.
                    File file = new File(Environment.getExternalStorageDirectory(), "Video/VideoStatus/" + downloadImageFileName);
                    if (file.exists()) {
                        file.delete();


                    }

                    setDownloadImageUI();

                    // A stored reference of 0 means none is recorded for this id, and the progress
                    // row is left as it is.
                    int downloadReference = Preferance.getDownloadFileValue(VideoDescActivity.this, model.getId());
                    if (downloadReference != 0) {
                        ManagerDW.getInstance().cancleSpecifiedFile(downloadReference);
                        NotificationManager mNotifyMgr = (NotificationManager)
                                getSystemService(NOTIFICATION_SERVICE);
                        // The notification id is the model id as an int, so the id must be
                        // numeric, because Integer.parseInt throws otherwise.
                        int mId = Integer.parseInt(model.getId());
                        mNotifyMgr.cancel(mId);

                        // The rows are swapped back 200 ms after the cancel, on the main thread.
                        final Handler handler2 = new Handler();
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutProgress.setVisibility(View.GONE);
                                layoutShare.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }


                }

                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound before listeners are set, and model is read from the
        // intent before anything uses it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_desc);

        ButterKnife.bind(VideoDescActivity.this);
        // The share and cancel buttons do nothing until the user grants this.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

        imgBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        VideoDescActivity.this.finish();
                    }
                }
        );

        imgHome.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(VideoDescActivity.this, MainActivity.class));
                    }
                }
        );

        // The intent must carry a "data" list, because a missing extra makes size() throw. An
        // empty list keeps the placeholder model. position defaults to 0 and must be below the
        // list size.
        if (((ArrayList<ModelVideoList>) getIntent().getSerializableExtra("data")).size() != 0) {
            data = (ArrayList<ModelVideoList>) getIntent().getSerializableExtra("data");
            size = data.size();
            position = getIntent().getIntExtra("position", 0);
            model = data.get(position);
        }
        // Outline heart as the first image; setFavouriteImageUI at the end of onCreate replaces it
        // with the stored state.
        Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        imgFavourite.setImageDrawable(wrappedDrawable);

        database = new Database(this);
        sharingImage = new SharingImage(this);
        imgDownloadVideoDetails.setOnClickListener(this);


        imgShareWhatsandroid.setOnClickListener(this);
        imgCancelDownload.setOnClickListener(this);


        imgInstragramAction.setOnClickListener(this);
        imgShareAction.setOnClickListener(this);
        imgFavourite.setOnClickListener(this);
        imgSharefbandroid.setOnClickListener(this);


        // Appending "" turns a null title into the text "null" instead of throwing.
        txtVideoTitleDetails.setText(model.getName() + "");

        // A null URL, or a last segment with no dot, throws inside this try and leaves
        // downloadImageFileName empty.
        try {
            String fileName = getfilename(model.getVideourl());
            String extension = fileName.substring(fileName.lastIndexOf("."));
            downloadImageFileName = model.getName() + extension;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(VideoDescActivity.this, LinearLayoutManager.HORIZONTAL, false);
        // Fetches the same view ButterKnife already bound.
        recyclerViewRelated = findViewById(R.id.recyclerViewRelated);
        recyclerViewRelated.setHasFixedSize(true);
        recyclerViewRelated.setLayoutManager(horizontalLayoutManagaer);
        // The adapter is set before getRelatedStatus so the later notifyDataSetChanged reaches it.
        relatedVideoListAdapter = new RelatedVideoAdapter(VideoDescActivity.this, modelVideoListList);
        recyclerViewRelated.setAdapter(relatedVideoListAdapter);
        getRelatedStatus();

        // The same drawable serves as placeholder while loading and as the image on error; spaces
        // in the URL are sent as %20.
        Picasso
                .get()
                .load(model.getImgurl().replace(" ", "%20"))
                .placeholder(R.drawable.bg_default_album_art_empity)
                .error(R.drawable.bg_default_album_art_empity)
                .into(imageViewThumbDetails);
        // The callback is registered before the icons are drawn, so a download already running for
        // this id updates this screen.
        videoUpdatemanager();
        setDownloadImageUI();
        setFavouriteImageUI();

        imgPlayIco.setOnClickListener(VideoDescActivity.this);
    }

    /**
     * ManagerDW keeps a single callback, so coming back to this screen registers its callback
     * again, replacing one another screen may have set.
     */
    @Override
    public void onResume() {
        super.onResume();
        videoUpdatemanager();
    }

    /**
     * The icon follows what is on disk. A found file is also recorded in the database on every
     * refresh, and any exception leaves the icon unchanged.
     */
    public void setDownloadImageUI() {
        try {

            if (!Utils.checkifVideoExistsInFolder(model.getVideourl(), model.getName())) {

                imgDownloadVideoDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_1));
            } else {

                imgDownloadVideoDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_download_complete));
                database.addDownloadedStatus(model);
            }
        } catch (Exception ee) {
        }
    }

    /**
     * A filled heart is shown when Utils reports the id as a favourite, and an outline otherwise;
     * an exception leaves the current image.
     */
    public void setFavouriteImageUI() {
        try {

            Drawable wrappedDrawable;
            if (Utils.checkIfVideoAddedToFav(model.getId(), VideoDescActivity.this)) {

                Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_black_24dp);
                wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            } else {

                Drawable unwrappedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_favorite_border_black_24dp);
                wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            }
            imgFavourite.setImageDrawable(wrappedDrawable);
        } catch (Exception ee) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets go of this screen's callbacks, unless another screen has set its own since.
        if (ManagerDW.downloadStatusIndicationInterface == downloadStatusIndication) {
            ManagerDW.setDownloadStatusIndicationInterface(null);
        }
    }

    /**
     * Each call makes a new anonymous callback and keeps it in downloadStatusIndication, so
     * onDestroy compares against the latest one.
     */
    public void videoUpdatemanager() {
        ManagerDW.getInstance().setDownloadStatusIndicationInterface(downloadStatusIndication = new ManagerDW.DownloadStatusIndication() {
            @Override
            public void onDownloadComplete(String id, String name) {


                // This path uses this screen's model, and the media scan runs for every completed
                // id, not only this one.
                File destination = new File(Environment.getExternalStorageDirectory().getPath() + "/Video/VideoStatus/" + Utils.getFilenameWithExtension(model.getVideourl(), model.getName()));

                new SingleMediaScanner(VideoDescActivity.this, destination);

                // Only the download of the shown model changes this screen's views or triggers a
                // share.
                if (id.equals(model.getId())) {

                    setDownloadImageUI();
                    layoutProgress.setVisibility(LinearLayout.GONE);
                    layoutShare.setVisibility(LinearLayout.VISIBLE);

                    // The pending share runs only if the file is found at the path built above;
                    // the share itself opens downloadImageFileName.
                    if (destination.exists()) {

                        // Finish the share action that started this download
                        if (imageAction.equals("share")) {
                            sharingImage.generalShare(
                                    ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("whatsapp")) {

                            sharingImage.whatsappShare(
                                    ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("hike")) {

                            sharingImage.hikeShare(
                                    ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("messagner")) {

                            sharingImage.fbmessagnerShare(
                                    ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("instagram")) {

                            sharingImage.instaShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        } else if (imageAction.equals("facebook")) {

                            sharingImage.fbShare(ImageStorage.getDownloadedImage(downloadImageFileName));
                        }

                    }

                }

            }

            @Override
            public void onDownloadUpdate(String id, String name, int progress) {

                // Updates for other ids are ignored, and each update for this one keeps the
                // progress row showing.
                if (id.equals(model.getId())) {
                    layoutProgress.setVisibility(LinearLayout.VISIBLE);
                    layoutShare.setVisibility(LinearLayout.GONE);
                    // With the maximum set to 100 the value reads as a percentage, so 45 fills 45
                    // percent of the ring.
                    progressBarDownloadNumber.setMax(100);
                    progressBarDownloadNumber.setProgress(progress);
                }
            }

        });
    }
}
