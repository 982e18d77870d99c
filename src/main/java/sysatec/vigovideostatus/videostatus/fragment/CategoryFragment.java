/*
 * Shows two server-fed lists on one screen, a horizontal strip and a three-column grid, each
 * backed by a GSCategory list that this fragment owns and shares with its adapter. onCreateView
 * binds the views, attaches each RecyclerView to its adapter, then starts two asynchronous
 * Retrofit requests. getCategory fills gsCategories, which artistAdapter shows in rvArtist.
 * getartist fills artist_data, which categoryAdapter shows in categoryRecyclerView. Each reply
 * clears its list, refills it from the JSON "data" array and notifies its adapter, and
 * swipe-to-refresh reloads only gsCategories.
 */
package sysatec.vigovideostatus.videostatus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import sysatec.vigovideostatus.videostatus.R;
import sysatec.vigovideostatus.videostatus.adapter.ArtistAdapter;
import sysatec.vigovideostatus.videostatus.adapter.CategoryAdapter;
import sysatec.vigovideostatus.videostatus.model.GSCategory;
import sysatec.vigovideostatus.videostatus.netutils.GlobalElements;
import sysatec.vigovideostatus.videostatus.netutils.RequestInterface;
import sysatec.vigovideostatus.videostatus.netutils.RetrofitClient;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public CategoryAdapter categoryAdapter;
    public ArtistAdapter artistAdapter;

    /**
     * Filled by getartist and shown by categoryAdapter in the grid. The adapter holds this same
     * list object, so the list is always cleared and refilled in place and never reassigned.
     */
    public ArrayList<GSCategory>
            artist_data = new ArrayList<>();
    /**
     * Filled by getCategory and shown by artistAdapter in the horizontal rvArtist strip, under the
     * same in-place rule.
     */
    public ArrayList<GSCategory>
            gsCategories = new ArrayList<>();

    private GridLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManager1;
    private static final String ARG_SECTION_NUMBER = "section_number";


    /**
     * The index goes in through setArguments, so it is kept when the system recreates the
     * fragment.
     */
    public static CategoryFragment newInstance(String index) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.rel_screen_loder)
    RelativeLayout relScreenLoder;
    @BindView(R.id.recycler_view)
    RecyclerView categoryRecyclerView;

    @BindView(R.id.rv_artist)
    RecyclerView rvArtist;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Nested scrolling is turned off on both lists, so neither one starts its own nested
        // scroll inside its parent.
        ViewCompat.setNestedScrollingEnabled(rvArtist, false);
        ViewCompat.setNestedScrollingEnabled(categoryRecyclerView, false);

        // Both lists are cleared because a fragment instance kept across a view rebuild still
        // holds the old items. The new adapters below then start empty until the replies arrive.
        gsCategories.clear();
        artist_data.clear();

        categoryRecyclerView.setHasFixedSize(false);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        categoryRecyclerView.setLayoutManager(mLayoutManager);

        // The grid adapter receives artist_data. It is created before getartist is called, because
        // that method's callback calls categoryAdapter.notifyDataSetChanged.
        categoryAdapter = new CategoryAdapter(getActivity(), artist_data);
        categoryRecyclerView.setAdapter(categoryAdapter);
        getartist();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Posting the call delays it until after the view is laid out, so the pull-to-refresh
        // spinner starts hidden while relScreenLoder shows the load instead.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        rvArtist.setHasFixedSize(false);
        mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvArtist.setLayoutManager(mLayoutManager1);

        artistAdapter = new ArtistAdapter(getActivity(), gsCategories);
        rvArtist.setAdapter(artistAdapter);
        getCategory();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. Requests still in flight rely on their getView()
        // check so that they do not touch those fields afterwards.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // With a connection, the strip is emptied at once and getCategory reloads it. Without one,
        // it is emptied and stays empty. The grid is not reloaded in either branch, and the last
        // line turns the spinner off in both.
        if (GlobalElements.isConnectingToInternet(getActivity())) {
            gsCategories.clear();
            artistAdapter.notifyDataSetChanged();
            getCategory();
            swipeRefreshLayout.setRefreshing(true);
        } else {
            gsCategories.clear();
            artistAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getCategory() {
        swipeRefreshLayout.setRefreshing(false);
        // relScreenLoder is shared with getartist. Whichever reply arrives first hides it, even
        // while the other request is still pending.
        relScreenLoder.setVisibility(View.VISIBLE);
        // The argument string is passed to the request as it stands.
        Call<ResponseBody> call = RetrofitClient.getClient().create(RequestInterface.class).getCategory("cactegory");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view is gone once the user has left the screen.
                if (getView() == null) {
                    return;
                }
                relScreenLoder.setVisibility(View.GONE);

                try {
                    gsCategories.clear();
                    // A null body, for example on an HTTP error, makes this line throw. The
                    // exception is caught below, and the list stays as cleared on the line above.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    GSCategory gsCategory;
                    // When success is not 1, the list stays cleared.
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject categoryData = jsonArray.getJSONObject(i);
                            gsCategory = new GSCategory();
                            // Prefixing "" turns any JSON type into a string, so a numeric id 7
                            // becomes "7". A missing key throws JSONException, which ends the loop
                            // and keeps the items read so far.
                            gsCategory.setCategory_id("" + categoryData.get("category_id"));
                            gsCategory.setCategory_name("" + categoryData.getString("category_name"));
                            gsCategory.setCategory_image("" + categoryData.getString("category_image"));

                            gsCategory.setCategory_order("" + categoryData.getString("category_order"));
                            gsCategory.setCategory_status("" + categoryData.getString("category_status"));
                            gsCategories.add(gsCategory);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Notified once, after the reply is read, whatever the list then holds.
                artistAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The view is gone once the user has left the screen.
                if (getView() == null) {
                    return;
                }
                relScreenLoder.setVisibility(View.GONE);
                // A failure only hides the loader and prints the message, so the list keeps its
                // previous contents.
                System.out.print("error" + t.getMessage());
            }
        });
    }

    /**
     * Same flow as getCategory, with the same loader sharing and the same getView() guard.
     */
    private void getartist() {
        swipeRefreshLayout.setRefreshing(false);
        relScreenLoder.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = RetrofitClient.getClient().create(RequestInterface.class).getArtist("artist");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view is gone once the user has left the screen.
                if (getView() == null) {
                    return;
                }
                relScreenLoder.setVisibility(View.GONE);

                try {
                    artist_data.clear();
                    JSONObject jsonObject = new JSONObject(response.body().string());


                    GSCategory gsCategory;
                    if (jsonObject.getInt("success") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject categoryData = jsonArray.getJSONObject(i);
                            gsCategory = new GSCategory();
                            // The artist_* keys are stored in the category_* fields of GSCategory,
                            // so the grid adapter reads artists through the category getters.
                            gsCategory.setCategory_id("" + categoryData.get("artist_id"));
                            gsCategory.setCategory_name("" + categoryData.getString("artist_name"));
                            gsCategory.setCategory_image("" + categoryData.getString("artist_image"));

                            gsCategory.setCategory_order("" + categoryData.getString("artist_order"));
                            gsCategory.setCategory_status("" + categoryData.getString("artist_status"));
                            artist_data.add(gsCategory);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the grid redraws with whatever artist_data
                // then holds, which may be empty.
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The view is gone once the user has left the screen.
                if (getView() == null) {
                    return;
                }
                relScreenLoder.setVisibility(View.GONE);
                System.out.print("error" + t.getMessage());
            }
        });
    }

}
