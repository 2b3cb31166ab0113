package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: the base activity of a
 * player screen, a plain Activity here.
 */
public class YouTubeBaseActivity extends Activity {
}
