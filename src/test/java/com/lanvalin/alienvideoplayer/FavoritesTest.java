package com.lanvalin.alienvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalin.alienvideoplayer.adapter.VideoAdapter;
import com.lanvalin.alienvideoplayer.config.SharedPreference;

import org.junit.Test;

public class FavoritesTest extends AppTestBase {

    @Test
    public void favouritesListsSavedVideosAndOpensDetail() {
        MainActivity main = startMain();
        loaded(main.findViewById(R.id.recYT));
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recYT)).getAdapter().getItemCount());

        new SharedPreference().addFavorite(main, VideoAdapter.vidLists.get(3));
        main.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView favourites = loaded(main.findViewById(R.id.recYT));
        assertEquals(1, favourites.getAdapter().getItemCount());

        row(favourites, 0, R.id.video_thumbnail).performClick();
        DetailActivity detail = startNext(main, DetailActivity.class);
        assertEquals("Moon Base Timelapse #4", ((TextView) detail.findViewById(R.id.txtTitleDetail)).getText().toString());
        assertEquals("red", detail.findViewById(R.id.imgFav2).getTag());
    }
}
