/*
 * Lists the backend's GET calls. Every call goes to the same path, api, and the action query picks
 * the operation. Each extra parameter is appended in declaration order. For example, the category
 * list sends action=statuslist&cat_id=7&page=1.
 */
package sysatec.vigovideostatus.videostatus.netutils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend's calls. Each reply is JSON with success, page, limit, total_rec and data, parsed by
 * the caller.
 */
public interface RequestInterface {
    @GET("api")
    Call<ResponseBody> getLatestStatus(@Query("action") String action, @Query("page") String page);

    @GET("api")
    Call<ResponseBody> getStatusListFromCat(@Query("action") String action, @Query("cat_id") String catid, @Query("page") String page);

    @GET("api")
    Call<ResponseBody> getStatusListFromArtist(@Query("action") String action, @Query("artist_id") String id, @Query("page") String page);

    /**
     * Takes the video's id and tag, with no page. It returns one set of related videos.
     */
    @GET("api")
    Call<ResponseBody> getRelatedStatus(@Query("action") String action, @Query("id") String id, @Query("tag") String tag);

    @GET("api")
    Call<ResponseBody> getCategory(@Query("action") String action);

    @GET("api")
    Call<ResponseBody> getArtist(@Query("action") String action);
}
