package com.lanvalin.alienvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalin.alienvideoplayer.adapter.AllVideoAdapter;
import com.lanvalin.alienvideoplayer.model.VideoYT;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

public class AllVideosTest extends AppTestBase {

    /**
     * Opens All videos from MainActivity's menu and waits until the whole playlist is listed.
     */
    private AllVideoActivity openAllVideos() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_all_video);
        AllVideoActivity all = startNext(main, AllVideoActivity.class);
        RecyclerView list = all.findViewById(R.id.recAll);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 55);
        return all;
    }

    private static SearchView searchOf(AllVideoActivity all) {
        all.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = all.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    @Test
    public void allVideosFollowsPagesUntilTotalAndBackArrowCloses() {
        AllVideoActivity all = openAllVideos();
        settle();
        List<String> pages = server.requests.stream().filter(r -> r.contains("maxResults=9999")).collect(Collectors.toList());
        assertEquals(2, pages.size());
        assertTrue(pages.get(1).endsWith("&pageToken=50"));
        assertEquals(55, AllVideoActivity.videoLists.size());
        assertEquals("Deleted video", AllVideoActivity.videoLists.get(9).getTitle_video());
        // SWITCH_BANNER_NATIVES "2": a native banner, which shows only once loaded
        assertEquals(0, ((ViewGroup) all.findViewById(R.id.layAds)).getChildCount());

        // the search opens with the screen; once it is closed the back arrow shows
        Toolbar toolbar = all.findViewById(R.id.toolbar);
        toolbar.collapseActionView();
        find(toolbar, ImageButton.class, null).performClick();
        assertTrue(all.isFinishing());
    }

    @Test
    public void searchMatchesTitleOrDescriptionIgnoringCase() {
        AllVideoActivity all = openAllVideos();
        RecyclerView list = all.findViewById(R.id.recAll);
        SearchView search = searchOf(all);

        search.setQuery("NEBULA", true);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        for (VideoYT video : AllVideoAdapter.mFilteredList) {
            assertTrue(video.getTitle_video().contains("Nebula"));
        }
        // only the descriptions name Roswell
        search.setQuery("roswell", false);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // a row of the narrowed list opens its own video
        row(loaded(list), 1, R.id.imgHover).performClick();
        DetailActivity detail = startNext(all, DetailActivity.class);
        assertEquals("Mothership Timelapse #22", ((TextView) detail.findViewById(R.id.txtTitleDetail)).getText().toString());

        search.setQuery("", false);
        waitFor(() -> list.getAdapter().getItemCount() == 55);
    }

    @Test
    public void searchBeforeAnyPageFiltersNothing() {
        offline();
        AllVideoActivity all = Robolectric.buildActivity(AllVideoActivity.class).setup().get();
        searchOf(all).setQuery("nebula", true);
        assertNull(((RecyclerView) all.findViewById(R.id.recAll)).getAdapter());
    }
}
