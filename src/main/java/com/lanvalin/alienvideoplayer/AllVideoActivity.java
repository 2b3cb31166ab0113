/*
 * Shows every video of one configured YouTube playlist in a grid, with a search field that filters
 * it. onCreate sets up the toolbar, picks the column count and, if a network is up, calls
 * loadUrlRecent to fetch the first page of playlist items through Volley. Each response is parsed
 * into VideoYT objects appended to the static videoLists, and a new AllVideoAdapter is set over
 * that list. loadUrlRecentnext then follows nextPageToken page by page on the same request queue.
 * The search listeners filter through whichever adapter was set last, and onDestroy stops the
 * queue.
 */
package com.lanvalin.alienvideoplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvalin.alienvideoplayer.adapter.AllVideoAdapter;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.isConfig.isAdsConfig;
import com.lanvalin.alienvideoplayer.model.VideoYT;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private RecyclerView recycVid;
    /**
     * Static and replaced in each onCreate; both loaders append to it and reorder it in place, and
     * every adapter is built over this same list object.
     */
    public static ArrayList<VideoYT> videoLists;
    /**
     * Null until the first page parses, then replaced by a new adapter after each page, so search
     * always reaches the newest one.
     */
    private AllVideoAdapter adapter;
    /**
     * Created in loadUrlRecent and reused by loadUrlRecentnext; it stays null if the device was
     * offline at start, which onDestroy allows for.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24c));
        // The toolbar arrow is the way out of this screen, since onBackPressed ignores the back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle("All Video");
        progressBar = findViewById(R.id.progressBar3);

        recycVid = findViewById(R.id.recAll);
        recycVid.setHasFixedSize(true);
        // MODE_LIST sets the grid width: "2" gives two columns, "3" three, and any other string a
        // one-column list.
        switch (SettingsAlien.MODE_LIST) {
            case "2":
                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                recycVid.setLayoutManager(layoutManager);
                break;
            case "3":
                GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
                recycVid.setLayoutManager(layoutManager2);
                break;
            default:
                GridLayoutManager layoutManager3 = new GridLayoutManager(this, 1);
                recycVid.setLayoutManager(layoutManager3);
        }

        // A fresh list for each onCreate, so videos loaded by an earlier instance are not shown
        // again or duplicated.
        videoLists = new ArrayList<>();

        // When offline no request is made and no adapter is ever set, which the search listeners
        // check for.
        if (checkConnectivity()) {
            loadUrlRecent();
        }
        // SWITCH_BANNER_NATIVES "1" puts a banner in the ad slot; any other value puts a native ad
        // there.
        RelativeLayout bannerAdds = findViewById(R.id.layAds);
        if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
            isAdsConfig.SmallBannerFAN(this, bannerAdds);
        } else {
            isAdsConfig.SmallNativeFAN(this, bannerAdds);
        }
    }

    /**
     * Online only when an active network exists and reports itself both connected and available;
     * with no active network getActiveNetworkInfo returns null and this returns false.
     */
    private boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo enabledNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = enabledNetwork != null && enabledNetwork.isConnected() && enabledNetwork.isAvailable();
        return isConnected;
    }

    /**
     * Fetches the first page of playlist items and shows the spinner until a response arrives;
     * only the success listener hides it, and the error listener just shows a toast.
     */
    private void loadUrlRecent() {
        progressBar.setVisibility(View.VISIBLE);
        // No pageToken is sent, so the server returns the first page; the playlist id comes from
        // SettingsAlien and the key from MainActivity.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                SettingsAlien.YOUTUBE_API + "playlistItems?part=snippet&maxResults=9999&playlistId=" + SettingsAlien.YOUTUBE_PLAYLISTS + "&key=" + MainActivity.API_KEY_YOUTUBE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Stays null when the response has no nextPageToken, as on the last
                            // page; getString then throws, the trace is printed, and parsing goes
                            // on.
                            String nextTokenVid = null;

                            try {
                                nextTokenVid = jObj.getString("nextPageToken");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A missing items array, snippet, title, description, position or
                            // resourceId throws JSONException and ends this page at the outer
                            // catch; videos added before that stay in the list, but no adapter is
                            // set and no further page is requested.
                            JSONArray jsonArray = jObj.getJSONArray("items");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                VideoYT video = new VideoYT();
                                JSONObject jsonObject = object.getJSONObject("snippet");

                                video.title_video = jsonObject.getString("title");
                                video.description_video = jsonObject.getString("description");
                                // Thumbnail fallback goes maxres, then standard, then high, and
                                // at most one of the three fields is set per video. A deleted or
                                // private video has none, and is listed without a thumbnail.
                                try {
                                    video.image_video_max = jsonObject.getJSONObject("thumbnails").getJSONObject("maxres").getString("url");
                                } catch (Exception e) {
                                    try {
                                        video.image_video_standard = jsonObject.getJSONObject("thumbnails").getJSONObject("standard").getString("url");
                                    } catch (Exception e2) {
                                        try {
                                            video.image_video_high = jsonObject.getJSONObject("thumbnails").getJSONObject("high").getString("url");
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                        e2.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }
                                video.position = jsonObject.getInt("position");
                                // url_video holds the bare videoId string taken from resourceId.
                                video.url_video = jsonObject.getJSONObject("resourceId").getString("videoId");
                                videoLists.add(video);
                            }
                            // Read only after all items are added, so a response without pageInfo
                            // still grows the list but sets no adapter and stops paging.
                            int total_length = jObj.getJSONObject("pageInfo").getInt("totalResults");

                            // update grid data
                            adapter = new AllVideoAdapter(videoLists, AllVideoActivity.this);
                            // A new adapter replaces the old one on every page, so the grid is
                            // rebuilt over the full list each time.
                            recycVid.setAdapter(adapter);
                            // RANDOM_LIST "2" reverses and "3" shuffles. Any other value keeps
                            // playlist order. This runs after the adapter is set and over every
                            // video loaded so far. Example: with pages p1 and p2, the list goes
                            // rev(p1), and the next page turns it back before adding p2, so it
                            // ends as rev(p2)+rev(p1).
                            if (SettingsAlien.RANDOM_LIST.equals("2")) {
                                Collections.reverse(videoLists);
                            } else if (SettingsAlien.RANDOM_LIST.equals("3")) {
                                Collections.shuffle(videoLists);
                            }
                            // Example: with totalResults 120 and 50 items loaded, the next page is
                            // fetched. Paging stops once the loaded count reaches the total, or
                            // when no next page is named, as unavailable videos are counted but
                            // not listed.
                            if (videoLists.size() < total_length && nextTokenVid != null) {
                                // Each call only enqueues a request and returns, so paging goes on
                                // through network callbacks rather than a growing call stack.
                                loadUrlRecentnext(nextTokenVid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure shows its text in a toast; nothing is retried and no
                // later pages are requested.
                Toast.makeText(AllVideoActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to volley request queue, one queue for all pages, stopped in onDestroy
        queue = Volley.newRequestQueue(this);
        // The queue must exist before loadUrlRecentnext runs, as that method adds to it without
        // creating one.
        queue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate found no network and loadUrlRecent never ran.
        if (queue != null) {
            queue.stop();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The search item is expanded at once, so the field is open without a tap, and both
        // submitting and each keystroke run the same filter.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchItem.expandActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView also run its default submit handling. Until a
                // page has loaded there is no adapter, and so nothing to filter.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every change, including an empty string after the text is
                // cleared.
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        return true;
    }


    /**
     * Left empty, so the system back key does nothing; the toolbar arrow calls finish() instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Parses the page named by tokenVid the same way as loadUrlRecent, without touching the
     * spinner. It calls itself again until the loaded count reaches totalResults or no next page
     * is named.
     */
    private void loadUrlRecentnext(String tokenVid) {
        // Same request as the first page with pageToken appended; it is added to the queue made in
        // loadUrlRecent.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                SettingsAlien.YOUTUBE_API + "playlistItems?part=snippet&maxResults=9999&playlistId=" + SettingsAlien.YOUTUBE_PLAYLISTS + "&key=" + MainActivity.API_KEY_YOUTUBE + "&pageToken=" + tokenVid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String nextTokenVid = null;

                            try {
                                nextTokenVid = jObj.getString("nextPageToken");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The list so far is held reversed, so it is turned back to playlist
                            // order before this page joins it and the whole is reversed again.
                            if (SettingsAlien.RANDOM_LIST.equals("2")) {
                                Collections.reverse(videoLists);
                            }
                            JSONArray jsonArray = jObj.getJSONArray("items");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                VideoYT video = new VideoYT();
                                JSONObject jsonObject = object.getJSONObject("snippet");

                                video.title_video = jsonObject.getString("title");
                                video.description_video = jsonObject.getString("description");
                                // Same maxres, standard, high thumbnail fallback as on the first
                                // page.
                                try {
                                    video.image_video_max = jsonObject.getJSONObject("thumbnails").getJSONObject("maxres").getString("url");
                                } catch (Exception e) {
                                    try {
                                        video.image_video_standard = jsonObject.getJSONObject("thumbnails").getJSONObject("standard").getString("url");
                                    } catch (Exception e2) {
                                        try {
                                            video.image_video_high = jsonObject.getJSONObject("thumbnails").getJSONObject("high").getString("url");
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                        e2.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }
                                video.position = jsonObject.getInt("position");
                                video.url_video = jsonObject.getJSONObject("resourceId").getString("videoId");
                                videoLists.add(video);
                            }
                            int total_length = jObj.getJSONObject("pageInfo").getInt("totalResults");

                            // update grid data
                            adapter = new AllVideoAdapter(videoLists, AllVideoActivity.this);
                            // As on the first page, a new adapter is set over the whole list,
                            // earlier pages included.
                            recycVid.setAdapter(adapter);
                            // With "3" the whole list, earlier pages included, is shuffled again
                            // after each page, so earlier videos move as later pages arrive.
                            if (SettingsAlien.RANDOM_LIST.equals("2")) {
                                Collections.reverse(videoLists);
                            } else if (SettingsAlien.RANDOM_LIST.equals("3")) {
                                Collections.shuffle(videoLists);
                            }
                            // Same stop test as the first page: the loaded count reaches
                            // totalResults or the response names no next page.
                            if (videoLists.size() < total_length && nextTokenVid != null) {
                                loadUrlRecentnext(nextTokenVid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed later page leaves the videos already loaded in the grid and ends
                // paging.
                Toast.makeText(AllVideoActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to the queue that loadUrlRecent made
        queue.add(strReq);
    }
}
