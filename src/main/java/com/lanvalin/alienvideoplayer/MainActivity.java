package com.lanvalin.alienvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.lanvalin.alienvideoplayer.adapter.MoreAdapter;
import com.lanvalin.alienvideoplayer.fragment.FavoritesFragment;
import com.lanvalin.alienvideoplayer.fragment.HomeFragment;
import com.lanvalin.alienvideoplayer.fragment.PrivacyFragment;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.model.MoreApp;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The launcher. It picks the YouTube API key, starts push notifications and ads, and shows Home.
 * Its menu opens All videos, Favourites, the privacy policy and, when switched on, More apps.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The key of every YouTube request and of the player, one of SettingsAlien's five.
     */
    public static String API_KEY_YOUTUBE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        // A random one of the five keys spreads the requests over their quotas.
        String[] keys = {SettingsAlien.API_KEY_YOUTUBE1, SettingsAlien.API_KEY_YOUTUBE2,
                SettingsAlien.API_KEY_YOUTUBE3, SettingsAlien.API_KEY_YOUTUBE4, SettingsAlien.API_KEY_YOUTUBE5};
        API_KEY_YOUTUBE = keys[new Random().nextInt(keys.length)];

        OneSignal.initWithContext(this);
        OneSignal.setAppId(SettingsAlien.ONESIGNAL_APP_ID);
        AudienceNetworkAds.initialize(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.menu_more_app).setVisible(SettingsAlien.ON_OFF_MORE_APP.equals("1"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_all_video) {
            startActivity(new Intent(this, AllVideoActivity.class));
        } else if (id == R.id.menu_favorites) {
            showFragment(new FavoritesFragment());
        } else if (id == R.id.menu_privacy) {
            showFragment(new PrivacyFragment());
        } else if (id == R.id.menu_more_app) {
            showMoreApps();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows the fragment in place of the current one; back brings the earlier one again.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * A grid of the other apps, one per index of the more_* string arrays.
     */
    private void showMoreApps() {
        String[] titles = getResources().getStringArray(R.array.more_titles);
        String[] images = getResources().getStringArray(R.array.more_images);
        String[] links = getResources().getStringArray(R.array.more_links);
        List<MoreApp> apps = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            apps.add(new MoreApp(titles[i], images[i], links[i]));
        }
        RecyclerView recMore = new RecyclerView(this);
        recMore.setLayoutManager(new GridLayoutManager(this, 2));
        recMore.setAdapter(new MoreAdapter(apps, this));
        new AlertDialog.Builder(this).setTitle("More apps").setView(recMore).show();
    }
}
