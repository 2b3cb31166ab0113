/*
 * Shows one video's details, read from static fields in Utils, with a cover image, title,
 * description, bookmark toggle, ad slot and view and like counts. onCreate fills the views from
 * Utils and marks the bookmark from the stored favourites through the static sharedPreference.
 * When online it requests the video's statistics through Volley and writes the counts. The
 * bookmark's tag, "gray" or "red", holds the saved state and decides on each tap whether the video
 * is added or removed. shareialog and play are click handlers that share a store link or open
 * YoutubeActivity and show an interstitial ad.
 */
package com.lanvalin.alienvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvalin.alienvideoplayer.config.SharedPreference;
import com.lanvalin.alienvideoplayer.config.Utils;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.isConfig.isAdsConfig;
import com.lanvalin.alienvideoplayer.model.VideoYT;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {

    public TextView txtTitle, txtDetail;
    public ImageView imgCover;
    public TextView txtView, txtCount;
    /**
     * Groups digits by thousands in the default locale, so in an English locale 1234567 prints as
     * 1,234,567.
     */
    private static final DecimalFormat sFormatter = new DecimalFormat("#,###,###");

    /**
     * The bookmark icon; its tag string, not a field, holds whether the video is saved.
     */
    public ImageView cekfav;
    /**
     * Static, so the static checkFavoriteItem can reach it.
     */
    public static SharedPreference sharedPreference;
    /**
     * Set only when the statistics request is made, so it is null when offline at start; onDestroy
     * checks for that.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out behind the status bar and gives the bar a translucent dark colour,
        // so the cover image shows beneath it.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        this.getWindow().setStatusBarColor(0x44000000);

        setContentView(R.layout.activity_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle("");

        // Assigned before checkFavoriteItem runs, as that static method reads this field.
        sharedPreference = new SharedPreference();
        cekfav = findViewById(R.id.imgFav2);
        imgCover = findViewById(R.id.imgCover);

        // Tag "gray" means not saved and "red" saved; the stored favourites decide which one it
        // ends on just below.
        cekfav.setTag("gray");
        if (checkFavoriteItem(Utils.VIDEO, this)) {
            cekfav.setBackground(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24x));
            cekfav.setTag("red");
        } else {
            cekfav.setBackground(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
            cekfav.setTag("gray");
        }

        cekfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a gray icon saves Utils.VIDEO and turns it red; a tap on a red one
                // removes it and turns it gray.
                if (cekfav.getTag().toString().equalsIgnoreCase("gray")){
                    sharedPreference.addFavorite(DetailActivity.this, Utils.VIDEO);
                    cekfav.setTag("red");
                    cekfav.setBackground(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24x));
                } else {
                    sharedPreference.removeFavorite(DetailActivity.this, Utils.VIDEO);
                    cekfav.setTag("gray");
                    cekfav.setBackground(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
                }
            }
        });

        // Each next image is tried only if the previous one is missing or its load call throws.
        try {
            Picasso.get().load(Objects.requireNonNull(Utils.IMAGE1)).into(imgCover);
        } catch (Exception e) {
            try {
                Picasso.get().load(Objects.requireNonNull(Utils.IMAGE2)).into(imgCover);
            } catch (Exception p) {
                Picasso.get().load(Utils.IMAGE3).into(imgCover);
                p.printStackTrace();
            }
            e.printStackTrace();
        }

        txtView = findViewById(R.id.txtView);
        txtCount = findViewById(R.id.txtCount);
        txtTitle = findViewById(R.id.txtTitleDetail);
        // Title and description come straight from Utils, with no network call.
        txtTitle.setText(Utils.TITLE);
        txtDetail = findViewById(R.id.txtDetail);
        txtDetail.setText(Utils.DESCRIPTION);

        RelativeLayout bannerAdds = findViewById(R.id.layBanner);
        if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
            isAdsConfig.SmallBannerFAN(this, bannerAdds);
        } else {
            isAdsConfig.SmallNativeFAN(this, bannerAdds);
        }

        // Counts are only requested when online; otherwise the count views keep whatever text the
        // layout gives them.
        if (checkConnectivity()) {
            loadUrlRecent();
        }
    }

    private boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo enabledNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = enabledNetwork != null && enabledNetwork.isConnected() && enabledNetwork.isAvailable();
        return isConnected;
    }

    /**
     * Requests the statistics part for the single id in Utils.LINK_VIDEO and writes the view and
     * like counts.
     */
    private void loadUrlRecent() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                SettingsAlien.YOUTUBE_API + "videos?part=statistics&id=" + Utils.LINK_VIDEO + "&key=" + MainActivity.API_KEY_YOUTUBE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);

                            // An empty items array, as for an unknown id, or a missing likeCount
                            // throws JSONException, so neither count is written.
                            JSONObject jsonObject = jObj.getJSONArray("items").getJSONObject(0).getJSONObject("statistics");
                            String viewCount = jsonObject.getString("viewCount");
                            String likeCount = jsonObject.getString("likeCount");

                            // The counts arrive as JSON strings, and a popular video's views pass
                            // the int range, so they are parsed as long.
                            txtView.setText(sFormatter.format(Long.parseLong(viewCount)));
                            txtCount.setText(sFormatter.format(Long.parseLong(likeCount)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DetailActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to volley request queue, stopped in onDestroy
        queue = Volley.newRequestQueue(this);
        queue.add(strReq);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * Sends plain text through ACTION_SEND naming the video title, the app name and a store link
     * built from APPLICATION_ID.
     */
    public void shareialog(View view) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_TEXT, "Free watch " + Utils.TITLE + " on application "+ getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
        share.setType("text/plain");
        startActivity(share);
    }

    public void play(View view) {
        // The player is started first, then the interstitial ad is requested on this activity.
        startActivity(new Intent(getBaseContext(), YoutubeActivity.class));
        isAdsConfig.showInterstitialAds(this);
    }

    /**
     * Scans the stored favourites with VideoYT.equals and stops at the first match; a null list
     * returns false. It needs sharedPreference set by onCreate first.
     */
    public static boolean checkFavoriteItem(VideoYT checkVideo, Activity activity) {
        boolean check = false;
        List<VideoYT> favorites = sharedPreference.getFavorites(activity);
        if (favorites != null) {
            for (VideoYT video : favorites) {
                if (video.equals(checkVideo)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }
}
