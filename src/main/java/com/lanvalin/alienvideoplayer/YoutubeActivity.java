/*
 * Plays one video in an embedded YouTube player on a screen kept in immersive mode, with an
 * optional ad below it. onCreate hides the system bars, starts player initialization and reads the
 * position. The player arrives later in onInitializationSuccess, which cues the video in
 * Utils.LINK_VIDEO and registers this activity as the fullscreen listener. onFullscreen records
 * the player's fullscreen state, and onClick asks for the opposite of the last recorded state.
 */
package com.lanvalin.alienvideoplayer;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lanvalin.alienvideoplayer.config.Utils;
import com.lanvalin.alienvideoplayer.config.YouTubeFailureRecoveryActivity;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.isConfig.isAdsConfig;

public class YoutubeActivity extends YouTubeFailureRecoveryActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, YouTubePlayer.OnFullscreenListener {

	/**
	 * Last fullscreen state the player reported; it starts false, so the first onClick asks for
	 * fullscreen.
	 */
	private boolean fullscreen;
	private LinearLayout baseLayout;
	private YouTubePlayerView playerView;
	/**
	 * Set only in onInitializationSuccess; onClick needs it to be set already.
	 */
	private YouTubePlayer player;
	private int position = 0;
	/**
	 * Cached in onCreate and read again in onWindowFocusChanged, so both places apply the same
	 * KitKat check.
	 */
	private int currentApiVersion;

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Read back in onCreate only when the launching intent carries no extras.
		savedInstanceState.putInt("position", position);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentApiVersion = Build.VERSION.SDK_INT;
		// Immersive sticky flags exist from KitKat on; older versions keep the default system
		// bars.
		if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
			final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

			getWindow().getDecorView().setSystemUiVisibility(flags);

			final View decorView = getWindow().getDecorView();
			// When the system shows the bars again, the fullscreen bit is cleared in the reported
			// visibility, so the whole flag set is applied again.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(flags);
					}
				}
			});
		}
		setContentView(R.layout.activity_youtube);

		baseLayout = findViewById(R.id.layYT);

		playerView = findViewById(R.id.player);
		// Initialization is asynchronous, and the player is not usable until
		// onInitializationSuccess runs.
		playerView.initialize(MainActivity.API_KEY_YOUTUBE, this);
		Bundle extras = getIntent().getExtras();
		// Sources are tried in order: intent extras, then saved state, then 1. A recreated
		// activity keeps its original intent, so the saved value is used only when the activity
		// was started without extras, and getInt returns 0 if the extras lack the key.
		if (extras != null) {
			position = extras.getInt("position");
		} else if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
		} else {
			position = 1;
		}

		RelativeLayout layBanner = findViewById(R.id.layBanner);

		// Both switches are strings compared with "1"; any other value turns the ad off, or picks
		// the native ad over the banner.
		if (SettingsAlien.ON_OFF_BANNER_ON_VIDEO.equals("1")) {
			if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
				isAdsConfig.SmallBannerFAN(YoutubeActivity.this, layBanner);
			} else {
				isAdsConfig.SmallNativeFAN(YoutubeActivity.this,layBanner);
			}
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
		player = youTubePlayer;

		// fullscreen control flag 4: always go fullscreen in landscape
		player.addFullscreenControlFlag(4);

		player.setOnFullscreenListener(this);

		// A restored player keeps its video, so cueing happens only on a fresh start; cueVideo
		// loads the video without starting playback.
		if (!wasRestored) {
			player.cueVideo(Utils.LINK_VIDEO);
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return playerView;
	}
	@Override
	public void onClick(View view) {
			player.setFullscreen(!fullscreen);
	}

	/**
	 * The cast means the player view must sit directly inside a LinearLayout; only width and
	 * height are set on its existing params object.
	 */
	private void doLayout() {
		LinearLayout.LayoutParams playerParams =
				(LinearLayout.LayoutParams) playerView.getLayoutParams();
		playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
		fullscreen = isFullscreen;

		doLayout();
	}

	/**
	 * Android calls this only for configuration changes the activity handles itself instead of
	 * being recreated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		doLayout();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applies the onCreate flags whenever the window regains focus, so the bars are hidden
		// again after a dialog or another window has had focus.
		if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}


}
