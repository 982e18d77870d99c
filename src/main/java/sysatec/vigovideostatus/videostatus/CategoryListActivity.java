/*
 * Shows a two-column, endlessly scrolling list of video statuses for one category or artist, whose
 * id, kind and title arrive as intent extras. onCreate wires the list, the pull-to-refresh and the
 * scroll listener, then clears data and calls getCategory for page 1. getCategory fetches one page
 * and appends the parsed items to data, the same list the adapter shows. The fields page, limit
 * and total_rec carry paging state between getCategory, the load-more callback and onRefresh.
 * onRefresh resets that state before fetching again.
 */
package sysatec.vigovideostatus.videostatus;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.adapter.HomeAdapter;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.netutils.GlobalElements;
import sysatec.vigovideostatus.videostatus.netutils.RequestInterface;
import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;
import sysatec.vigovideostatus.videostatus.support.EndlessRecyclerOnScrollListenerForStrageredView;
import sysatec.vigovideostatus.videostatus.support.NpaGridLayoutManager;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    /**
     * Kept as a field so the go-to-top button can start a smooth scroll on the same manager the
     * scroll listener watches.
     */
    public NpaGridLayoutManager mLayoutManager;
    public HomeAdapter adapter;
    public ArrayList<ModelVideoList> data = new ArrayList<>();
    /**
     * Page size, total count and current page as last reported by the server; onLoadMore compares
     * them to decide whether another page exists.
     */
    public int limit = 0;
    public int page = 1;
    public int total_rec = 0;
    Unbinder unbinder;
    private String catid = "";
    private String catname = "";
    /**
     * Defaults to "1", so without a "type" extra getCategory uses the artist endpoint.
     */
    private String type = "1";

    public void getCategory() {

        // With nothing on screen yet, the full-screen loader is shown instead of the swipe
        // spinner; later pages load without it.
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            relScreenLoder.setVisibility(View.VISIBLE);
        }

        RequestInterface requestInterface = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = null;

        // Only "2" selects the category endpoint; every other value, including the default "1",
        // queries by artist with the same id.
        if (type.equals("2")) {
            call = requestInterface.getStatusListFromCat("statuslist", "" + catid, page + "");
        } else {
            call = requestInterface.getStatusListFromArtist("statuslist", "" + catid, page + "");
        }


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden before parsing, so it also goes away if the body turns out
                // to be unreadable.
                relScreenLoder.setVisibility(View.GONE);
                try {
                    if (data.size() == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        relScreenLoder.setVisibility(View.GONE);
                        data.clear();
                    }
                    // Reading the body consumes it, so it can be parsed only once; a null body
                    // throws here and lands in the catch below.
                    JSONObject object = new JSONObject(response.body().string());
                    // page is overwritten with the server's value, so the next load-more check
                    // uses what the server says it returned.
                    page = Integer.parseInt(object.getString("page"));
                    total_rec = Integer.parseInt(object.getString("total_rec"));
                    limit = Integer.parseInt(object.getString("limit"));

                    if (object.getInt("success") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        // Items go into data itself, the list that HomeAdapter was given in
                        // onCreate.
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object1 = array.getJSONObject(i);
                            ModelVideoList item = new ModelVideoList();
                            item.setId(object1.getString("id") + "");
                            item.setName(object1.getString("name") + "");
                            item.setImgurl(object1.getString("imgurl") + "");
                            item.setVideourl(object1.getString("videourl") + "");
                            item.setTag(object1.getString("tag") + "");
                            item.setDownloads(object1.getString("downloads") + "");
                            item.setView(object1.getString("view") + "");
                            item.setShare(object1.getString("share") + "");
                            item.setStatus(object1.getString("status") + "");
                            item.setDatetime(object1.getString("datetime") + "");

                            data.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        // The toast appears only when the request succeeded and, after appending,
                        // the list is still empty.
                        if (data.isEmpty()) {
                            Toast.makeText(CategoryListActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors such as a missing key or a non-numeric count are swallowed,
                    // leaving data and paging as they were.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only the loader is hidden; data and page keep their values.
                relScreenLoder.setVisibility(View.GONE);
                System.out.print("error" + t.getMessage());
            }
        });


    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each extra is read only if present, so missing ones keep the field defaults and no title
        // is set.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catid")) {
            catid = getIntent().getExtras().getString("catid");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getString("type");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("catname")) {
            catname = getIntent().getExtras().getString("catname");
            getSupportActionBar().setTitle(catname);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setHasFixedSize(false);
        // Two columns per row.
        mLayoutManager = new NpaGridLayoutManager(CategoryListActivity.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new HomeAdapter(CategoryListActivity.this, data, recyclerView);
        recyclerView.setItemAnimator(null); // to prevent scrolling of page when item's visibility changed
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // getVerticalSnapPreference is queried while this scroller runs, so the button hides once
        // a scroll to the top is under way.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                fabGoToTop.setVisibility(View.GONE);
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
            }
        });

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListenerForStrageredView(mLayoutManager) {
            @Override
            public
            void onFirstVisibleItem(int firstVisibleItem) {
                // The button appears once the first visible item has index 3 or more, e.g. after
                // scrolling past the second row of two columns.
                if (firstVisibleItem >= 3) {
                    fabGoToTop.setVisibility(View.VISIBLE);
                } else {
                    fabGoToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore(int current_page) {
                // More pages exist while the total exceeds what the pages so far can hold: with
                // total_rec 45 and limit 20, page 2 gives 45 > 40 and page 3 is fetched, then page
                // 3 gives 45 > 60, false, and loading stops.
                if (total_rec > (limit * page)) {
                    page++;
                    getCategory();
                }
            }
        });
        // Starts from an empty list so getCategory shows the full-screen loader for the first
        // page.
        data.clear();
        getCategory();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        // Without a connection nothing is cleared, so the current list stays visible.
        if (GlobalElements.isConnectingToInternet(CategoryListActivity.this)) {
            // Paging is reset so getCategory asks for page 1 and the empty list shows the
            // full-screen loader again.
            data.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            total_rec = 0;
            limit = 0;
            getCategory();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
