/*
 * Shows the browsing screen: a horizontal strip of popular videos above a three-tab pager.
 * onCreate binds the strip's adapter to trendingData before any data exists, and getTrending later
 * fills that same list in place and notifies the adapter. The Retrofit callback runs on the main
 * thread, so it can touch the adapter directly. The pager is kept in a static field, so other
 * classes can switch its page. load() is the HomeFragment.LoadAd hook and only writes a log line.
 */
package sysatec.vigovideostatus.videostatus;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.adapter.TrendingAdapter;
import sysatec.vigovideostatus.videostatus.fragment.HomeFragment;
import sysatec.vigovideostatus.videostatus.model.GeneralModel;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.netutils.RequestInterface;
import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;
import sysatec.vigovideostatus.videostatus.pageadapter.CustomerPagerAdapter;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The browsing screen: a strip of trending videos over the Home, Category and Trending tabs.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.LoadAd {
    /**
     * Static so that TrendingAdapter's last thumbnail can switch it to the Trending page.
     */
    public static ViewPager viewPager;
    /**
     * The adapter holds this same list instance. Rows appear only after getTrending appends to it
     * and calls notifyDataSetChanged.
     */
    public ArrayList<ModelVideoList> trendingData = new ArrayList<>();
    TrendingAdapter trendingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView rvTrending = findViewById(R.id.rv_trending);
        rvTrending.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built while the list is still empty. It fills once the request in
        // getTrending answers.
        trendingAdapter = new TrendingAdapter(this, trendingData);
        rvTrending.setAdapter(trendingAdapter);
        // This call only queues the request and returns at once. The tabs below are set up before
        // any reply arrives.
        getTrending();

        // The pager shows one tab per entry, in this order. Each GeneralModel holds an id ("1" to
        // "3") and the tab title.
        ArrayList<GeneralModel> pages = new ArrayList<>();
        pages.add(new GeneralModel("1", "Home"));
        pages.add(new GeneralModel("2", "Category"));
        pages.add(new GeneralModel("3", "Trending"));
        // Assigned on each onCreate, so the static field always points at the pager of the newest
        // MainActivity.
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomerPagerAdapter(getSupportFragmentManager(), pages, this));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Fills the strip with the first page of popular videos.
     */
    private void getTrending() {
        // Sends GET api?action=popularstatus&page=1. Only this first page is ever requested for
        // the strip.
        Call<ResponseBody> call = RetrofitClient.getClient().create(RequestInterface.class).getLatestStatus("popularstatus", "1");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body, bad JSON or a missing key throws here or further down. The
                    // catch only prints it, and any videos added before the throw stay in the
                    // list.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Any value of success other than 1 leaves the strip as it was.
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray ary = jsonObject.getJSONArray("data");
                        for (int i = 0; i < ary.length(); i++) {
                            JSONObject jsonObject1 = ary.getJSONObject(i);
                            ModelVideoList video = new ModelVideoList();
                            // Every field is copied as a string, even counts such as downloads. A
                            // key missing from any record throws and stops the loop at that
                            // record.
                            video.setId("" + jsonObject1.getString("id"));
                            video.setName("" + jsonObject1.getString("name"));
                            video.setImgurl("" + jsonObject1.getString("imgurl"));
                            video.setVideourl("" + jsonObject1.getString("videourl"));
                            video.setTag("" + jsonObject1.getString("tag"));
                            video.setDownloads("" + jsonObject1.getString("downloads"));
                            video.setView("" + jsonObject1.getString("view"));
                            video.setShare("" + jsonObject1.getString("share"));
                            video.setStatus("" + jsonObject1.getString("status"));
                            video.setDatetime("" + jsonObject1.getString("datetime"));
                            trendingData.add(video);
                        }
                        // Runs on the main thread, because RetrofitClient's callback executor
                        // posts to the main looper.
                        trendingAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only printed, and the strip stays empty.
                System.out.print("error" + t.getMessage());
            }
        });
    }

    /**
     * HomeFragment calls this for each page it shows. No ad service is part of this build: the ad
     * slot is only logged.
     */
    @Override
    public void load() {
        // Runs on every HomeFragment call. Nothing is shown to the user.
        Log.d("MainActivity", "ad slot");
    }
}
