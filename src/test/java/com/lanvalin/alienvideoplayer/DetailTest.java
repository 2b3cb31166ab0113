package com.lanvalin.alienvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.lanvalin.alienvideoplayer.config.SharedPreference;
import com.lanvalin.alienvideoplayer.config.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {

    private DetailActivity openFromHome(int viewId) {
        MainActivity main = startMain();
        row(loaded(main.findViewById(R.id.recYT)), 0, viewId).performClick();
        return startNext(main, DetailActivity.class);
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static void click(DetailActivity detail, String buttonText) {
        find(detail.getWindow().getDecorView(), Button.class, buttonText).performClick();
    }

    @Test
    public void thumbnailOpensDetailWithGroupedCounts() {
        DetailActivity detail = openFromHome(R.id.video_thumbnail);

        assertEquals("Desert Lights Sighting #1", text(detail, R.id.txtTitleDetail));
        assertEquals("Episode 1: sighting of the desert lights.", text(detail, R.id.txtDetail));
        waitFor(() -> !text(detail, R.id.txtView).equals("-"));
        assertEquals("3,234,567,890", text(detail, R.id.txtView));
        assertEquals("26,267", text(detail, R.id.txtCount));
    }

    @Test
    public void bookmarkTogglesAFavouriteKeptInStorage() {
        DetailActivity detail = openFromHome(R.id.imgHover);
        ImageView bookmark = detail.findViewById(R.id.imgFav2);
        assertEquals("gray", bookmark.getTag());

        bookmark.performClick();
        assertEquals(R.drawable.ic_baseline_bookmark_24x, shadowOf(bookmark.getBackground()).getCreatedFromResId());
        assertEquals(Utils.VIDEO, new SharedPreference().getFavorites(detail).get(0));

        // a new screen reads the favourite back from storage, and removes it from there
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ImageView saved = again.findViewById(R.id.imgFav2);
        assertEquals("red", saved.getTag());
        saved.performClick();
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, shadowOf(saved.getBackground()).getCreatedFromResId());
        assertTrue(new SharedPreference().getFavorites(again).isEmpty());
    }

    @Test
    public void shareSendsTitleAppNameAndStoreLink() {
        DetailActivity detail = openFromHome(R.id.video_thumbnail);
        click(detail, "Share");

        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Desert Lights Sighting #1") && text.contains("Alien Video Player")
                && text.contains("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void playCuesTheVideo() {
        DetailActivity detail = openFromHome(R.id.video_thumbnail);
        click(detail, "Play");

        YoutubeActivity player = startNext(detail, YoutubeActivity.class);
        assertEquals(Utils.LINK_VIDEO, ((YouTubePlayerView) player.findViewById(R.id.player)).cuedVideoId);
    }

    @Test
    public void unknownVideoKeepsCountsAndEmptyKeyIsReported() {
        MainActivity.API_KEY_YOUTUBE = "key";
        Utils.LINK_VIDEO = "unknown";
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("id=unknown")));
        settle();
        assertEquals("-", text(detail, R.id.txtView));
        assertEquals("-", text(detail, R.id.txtCount));
        assertNull(ShadowToast.getTextOfLatestToast());

        MainActivity.API_KEY_YOUTUBE = "";
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        assertNull(((YouTubePlayerView) player.findViewById(R.id.player)).cuedVideoId);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("DEVELOPER_KEY_INVALID"));
    }
}
