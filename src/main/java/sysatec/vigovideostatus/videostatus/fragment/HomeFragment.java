/*
 * Shows a two-column grid of video entries from the "statuslist" endpoint, loaded a page at a
 * time, with pull-to-refresh, endless scrolling and a back-to-top button. onRefresh clears data
 * and resets page, limit and total_rec. It then calls getCategory, which enqueues a request whose
 * callback parses each item into a ModelVideoList, appends it to data and redraws the adapter. The
 * scroll listener calls getCategory for the next page while the reply's totals show more records
 * and the fragment is marked visible. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package sysatec.vigovideostatus.videostatus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.adapter.HomeAdapter;
import sysatec.vigovideostatus.videostatus.model.ModelVideoList;
import sysatec.vigovideostatus.videostatus.netutils.GlobalElements;
import sysatec.vigovideostatus.videostatus.netutils.RequestInterface;
import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;
import sysatec.vigovideostatus.videostatus.support.EndlessRecyclerOnScrollListenerForStrageredView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    public HomeAdapter adapter;
    public GridLayoutManager mLayoutManager;
    /**
     * The list handed to HomeAdapter: getCategory appends each parsed page to it and onRefresh
     * clears it, so it holds every page loaded since the last refresh.
     */
    public ArrayList<ModelVideoList> data = new ArrayList();
    Unbinder unbinder;
    /**
     * Written only by setUserVisibleHint and false by default, so onLoadMore requests nothing
     * until the host marks this fragment visible.
     */
    public boolean isVisibleToUser;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fabGoToTop)
    FloatingActionButton fabGoToTop;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    /**
     * Paging state shared by the request callback and the scroll listener: limit is the page size
     * and total_rec the record count, both copied from each reply, while page is the page to
     * request and is overwritten by the reply's own page value.
     */
    public int limit = 0;
    public int page = 1;
    public int total_rec = 0;

    public static HomeFragment newInstance(String sectionNumber) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the current page asynchronously and returns at once; data changes only later, when
     * Retrofit runs the callback on the main thread.
     */
    public void getCategory() {
        // Only while nothing is loaded yet, such as right after onRefresh cleared data, is the
        // spinner stopped here; later pages leave it alone.
        if (data.size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
        }

        RequestInterface api = RetrofitClient.getClient().create(RequestInterface.class);
        Call<ResponseBody> call = api.getLatestStatus("statuslist", page + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // For a non-2xx reply body() is null, so this throws and the catch below drops
                    // the whole reply.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // The counters are updated from every parsed reply, even one whose success is
                    // not 1; a missing or non-numeric value throws before any item is read.
                    page = Integer.parseInt(jsonObject.getString("page"));
                    total_rec = Integer.parseInt(jsonObject.getString("total_rec"));
                    limit = Integer.parseInt(jsonObject.getString("limit"));
                    if (jsonObject.getInt("success") == 1) {

                        // The host context must implement LoadAd; if it does not, the cast throws,
                        // the catch below takes it and no item of this page is added.
                        LoadAd loadAd = (LoadAd) getContext();
                        loadAd.load();

                        JSONArray ary = jsonObject.getJSONArray("data");
                        for (int i = 0; i < ary.length(); i++) {
                            JSONObject jsonObject1 = ary.getJSONObject(i);

                            ModelVideoList video = new ModelVideoList();
                            // Each of these ten keys must be present: getString throws on a
                            // missing one, leaving earlier items of this page in data without a
                            // redraw.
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
                            data.add(video);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.print("error" + t.getMessage());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);

        onRefresh();

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HomeAdapter(getActivity(), data, recyclerView);
        recyclerView.setAdapter(adapter);


        // Looks up the same view ButterKnife already bound, then makes this fragment its refresh
        // listener.
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Hides the back-to-top button whenever the scroller asks for its snap preference during
        // the scroll, and aligns the target item with the top edge.
        final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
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
            public void onFirstVisibleItem(int firstVisibleItem) {
                // The button shows once the first visible index is 3 or more: index 4 shows it,
                // index 2 hides it.
                fabGoToTop.setVisibility(firstVisibleItem >= 3 ? View.VISIBLE : View.GONE);
            }


            @Override
            public void onLoadMore(int current_page) {

                // Another page is fetched only while the server has more records than the pages so
                // far cover: total_rec 45, limit 20, page 2 gives 45 > 40, so page 3 is requested;
                // after that 45 > 60 fails and loading stops.
                if (total_rec > (limit * page) && isVisibleToUser) {
                    //add the new items
                    page++;
                    getCategory();
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public interface LoadAd {
        public void load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (GlobalElements.isConnectingToInternet(getActivity())) {

            // Clears the list and resets paging so the next request is page 1 with no known
            // totals; with total_rec and limit at 0, 0 > 0 fails, so onLoadMore stays blocked
            // until a reply arrives.
            data.clear();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

}
