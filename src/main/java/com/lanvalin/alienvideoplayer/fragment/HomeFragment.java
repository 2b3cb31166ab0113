/*
 * Fetches the items of one YouTube playlist through the Data API with Volley and shows them in a
 * grid. onCreateView sets the column count from SettingsAlien.MODE_LIST, resets the static
 * videoLists, and starts the request only when the device reports an active connection. The
 * response callback parses each item into a VideoYT, binds the list to a VideoAdapter, and then
 * reorders it by RANDOM_LIST. The request queue is kept in a field so that onDestroyView can stop
 * it.
 */
package com.lanvalin.alienvideoplayer.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvalin.alienvideoplayer.MainActivity;
import com.lanvalin.alienvideoplayer.R;
import com.lanvalin.alienvideoplayer.adapter.VideoAdapter;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.model.VideoYT;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Static, so other classes can reach the parsed list and it outlives this fragment instance.
     * It is replaced by an empty list on each onCreateView.
     */
    public static ArrayList<VideoYT> videoLists;

    private RecyclerView recycVid;
    private ProgressBar progressBar;
    private VideoAdapter adapter;
    private RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        /* ---------------- INFLATE LAYOUT ------------------------------------ */
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        progressBar = view.findViewById(R.id.progressBar2);
        recycVid = view.findViewById(R.id.recYT);
        recycVid.setHasFixedSize(true);
        // Only "2" and "3" choose wider grids; any other value gives a single column.
        switch (SettingsAlien.MODE_LIST) {
            case "1":
            default:
                /* ---------------- ONE LINE PER LIST ------------------------------------ */
                GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 1);
                recycVid.setLayoutManager(layoutManager1);
                break;
            case "2":
                /* ---------------- TWO LINE PER LIST ------------------------------------ */
                GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 2);
                recycVid.setLayoutManager(layoutManager2);
                break;
            case "3":
                /* ---------------- THREE LINE PER LIST ------------------------------------ */
                GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 3);
                recycVid.setLayoutManager(layoutManager3);
                break;
        }

        // Reset before loading so items from an earlier view are not appended twice. With no
        // connection the list stays empty, no adapter is set and the grid shows nothing.
        videoLists = new ArrayList<>();
        if (checkConnectivity()) {
            /* ---------------- LOAD CONTENT YOUTUBE ------------------------------------ */
            loadUrlRecent();
        }

        return view;
    }

    private boolean checkConnectivity() {
        // Needs the fragment to be attached, which holds while onCreateView runs.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // All three checks must pass. A null NetworkInfo, meaning no active network, counts as
        // offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
        return isConnected;
    }

    private void loadUrlRecent() {
        progressBar.setVisibility(View.VISIBLE);
        // Asks for up to MAX_VIDEO items of the YOUTUBE_PLAYLISTS playlist in snippet form, using
        // the key held by MainActivity. No page token is sent, so only the first page the API
        // returns is listed.
        String urlKey = SettingsAlien.YOUTUBE_API + "playlistItems?part=snippet&maxResults=" + SettingsAlien.MAX_VIDEO + "&playlistId=" + SettingsAlien.YOUTUBE_PLAYLISTS + "&key=" + MainActivity.API_KEY_YOUTUBE;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                urlKey, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so the spinner also goes away when the JSON turns out to
                // be malformed.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without "items" throws JSONException here, which skips the whole
                    // list and leaves the grid without an adapter.
                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        VideoYT videoYT = new VideoYT();
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("snippet");
                        // A missing title or description throws and ends the loop. Items already
                        // added stay in videoLists, but the adapter below is never set.
                        videoYT.title_video = jsonObject2.getString("title");
                        videoYT.description_video = jsonObject2.getString("description");
                        // Prefer the largest thumbnail available: maxres, then standard, then high
                        try {
                            videoYT.image_video_max = jsonObject2.getJSONObject("thumbnails").getJSONObject("maxres").getString("url");
                        } catch (Exception e) {
                            // At most one of the three image fields is filled, so readers must
                            // check max, then standard, then high. A deleted or private video has
                            // none of them, and is listed without a thumbnail.
                            try {
                                videoYT.image_video_standard = jsonObject2.getJSONObject("thumbnails").getJSONObject("standard").getString("url");
                            } catch (Exception e1) {
                                try {
                                    videoYT.image_video_high = jsonObject2.getJSONObject("thumbnails").getJSONObject("high").getString("url");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                        // The item's place within the playlist, as the API reports it.
                        videoYT.position = jsonObject2.getInt("position");
                        // Holds the bare video ID taken from resourceId, not a full link.
                        videoYT.url_video = jsonObject2.getJSONObject("resourceId").getString("videoId");
                        videoLists.add(videoYT);
                    }
                    // The adapter is built only after every item has been parsed, so the grid
                    // fills in one step.
                    adapter = new VideoAdapter(videoLists, getContext());
                    recycVid.setAdapter(adapter);
                    // "2" reverses the API order and "3" shuffles it; any other value keeps the
                    // order as received.
                    if (SettingsAlien.RANDOM_LIST.equals("2")) {
                        Collections.reverse(videoLists);
                    } else if (SettingsAlien.RANDOM_LIST.equals("3")) {
                        Collections.shuffle(videoLists);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the Volley error text and does not retry. Once the fragment has left its
                // activity there is no context, and nothing is shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error" + error.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A new request queue is created on every load, and stopped with the view.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Volley sends the request off the main thread and runs the listeners above on the main
        // thread.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the device was offline at creation, because loadUrlRecent never ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
