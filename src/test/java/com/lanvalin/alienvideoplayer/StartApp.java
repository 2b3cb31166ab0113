package com.lanvalin.alienvideoplayer;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * The README's start command, not part of the test run: starts MainActivity as a user would,
 * under Robolectric against the YouTube Data stand-in, and prints what Home shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startMain();
        RecyclerView home = loaded(main.findViewById(R.id.recYT));
        System.out.println("== " + main.getSupportActionBar().getTitle());
        for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
            System.out.println(((TextView) row(home, i, R.id.video_title)).getText());
        }
    }
}
