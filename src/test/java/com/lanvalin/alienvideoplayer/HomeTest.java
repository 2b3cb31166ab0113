package com.lanvalin.alienvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.lanvalin.alienvideoplayer.adapter.VideoAdapter;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class HomeTest extends AppTestBase {

    @Test
    public void startListsTheLatestUploadsOfOnePage() {
        MainActivity main = startMain();
        RecyclerView home = loaded(main.findViewById(R.id.recYT));

        assertEquals(SettingsAlien.MAX_LAST_UPLOAD, home.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) home.getLayoutManager()).getSpanCount());
        assertEquals(50, VideoAdapter.vidLists.size());
        assertEquals("Desert Lights Sighting #1", VideoAdapter.vidLists.get(0).getTitle_video());
        assertEquals("Deleted video", VideoAdapter.vidLists.get(9).getTitle_video());
        assertEquals(1, server.requests.stream().filter(r -> r.contains("playlistItems")).count());
        // rows without the larger thumbnails fall back to the next size
        waitFor(() -> server.requests.contains("/vi/1IeL2HPcHyG/standard.jpg")
                && server.requests.contains("/vi/Rl1SPnXNYvM/high.jpg"));
    }

    @Test
    public void modeAndRandomSettingsShapeTheList() {
        SettingsAlien.MODE_LIST = "1";
        SettingsAlien.RANDOM_LIST = "2";
        RecyclerView home = loaded(startMain().findViewById(R.id.recYT));

        assertEquals(1, ((GridLayoutManager) home.getLayoutManager()).getSpanCount());
        assertEquals(49, VideoAdapter.vidLists.get(0).position);
    }

    @Test
    public void requestErrorShowsToastAndNoList() {
        SettingsAlien.YOUTUBE_PLAYLISTS = "unknown";
        RecyclerView home = startMain().findViewById(R.id.recYT);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertNull(home.getAdapter());
    }

    @Test
    public void offlineSendsNoRequest() {
        offline();
        RecyclerView home = startMain().findViewById(R.id.recYT);

        settle();
        assertTrue(server.requests.isEmpty());
        assertNull(home.getAdapter());
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void leavingBeforeAnErrorShowsNothingAndEndsTheQueue() throws Exception {
        long before = volleyThreads();
        // Home's request is held unanswered until the screen has gone, then it fails
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(10_000);
            SettingsAlien.YOUTUBE_API = "http://" + slow.getInetAddress().getHostAddress() + ":" + slow.getLocalPort() + "/";
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            try (Socket request = slow.accept()) {
                main.pause().stop().destroy();
                request.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
        }
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> volleyThreads() == before);
    }
}
