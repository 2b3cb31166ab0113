package com.lanvalin.alienvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.isConfig.isAdsConfig;
import com.onesignal.PushDelivery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class MoreFeaturesTest extends AppTestBase {

    @Test
    public void privacyLoadsTheShippedPage() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_privacy);
        main.getSupportFragmentManager().executePendingTransactions();

        assertEquals(SettingsAlien.PRIVACY_POLICY, shadowOf((WebView) main.findViewById(R.id.webPri)).getLastLoadedUrl());
        try (InputStream page = main.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy Policy"));
        }
    }

    private static RelativeLayout bannerOfAllVideos() {
        SettingsAlien.SWITCH_BANNER_NATIVES = "1";
        return Robolectric.buildActivity(AllVideoActivity.class).setup().get().findViewById(R.id.layAds);
    }

    @Test
    public void bannerFallsBackToBackupPlacement() {
        RelativeLayout banner = bannerOfAllVideos();
        AdView first = (AdView) banner.getChildAt(0);

        // Audience Network can't load here: every load fails, the backup once only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AdView backup = (AdView) banner.getChildAt(0);
        assertNotSame(first, backup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, banner.getChildCount());
        assertSame(backup, banner.getChildAt(0));
    }

    @Test
    public void adsOffLoadsNothing() {
        SettingsAlien.ON_OFF_ADS = "0";
        RelativeLayout banner = bannerOfAllVideos();
        isAdsConfig.showInterstitialAds((AllVideoActivity) banner.getContext());

        assertEquals(0, banner.getChildCount());
        assertEquals(0, SettingsAlien.COUNTER);
    }

    @Test
    public void interstitialIsPacedByInterval() {
        SettingsAlien.INTERVAL = 3;
        MainActivity main = startMain();
        isAdsConfig.showInterstitialAds(main);
        isAdsConfig.showInterstitialAds(main);
        assertEquals(2, SettingsAlien.COUNTER);
        isAdsConfig.showInterstitialAds(main);
        assertEquals(0, SettingsAlien.COUNTER);
    }

    @Test
    public void pushNotificationIsStyled() throws Exception {
        MainActivity main = startMain();
        PushDelivery.deliver(main, "Title", "Body");

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // the extender's 0x00FFFFFF, made opaque by the platform
        assertEquals(Color.WHITE, shown.color);
        assertEquals(Color.RED, colour(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(Color.BLUE, colour(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // a push without a title keeps its blue body; it takes the first one's place (same id)
        PushDelivery.deliver(main, null, "Second");
        waitFor(() -> shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().equals("Second"));
        assertEquals(Color.BLUE, colour(shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    private static int colour(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void moreAppsOnlyWhenSwitchedOnAndOpensLink() {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toolbar.getMenu().findItem(R.id.menu_more_app).isVisible());

        SettingsAlien.ON_OFF_MORE_APP = "1";
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().findItem(R.id.menu_more_app).isVisible());

        shadowOf(main).clickMenuItem(R.id.menu_more_app);
        RecyclerView grid = loaded((RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class, null));
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1, R.id.cd_more).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(main.getResources().getStringArray(R.array.more_links)[1], open.getDataString());
    }
}
