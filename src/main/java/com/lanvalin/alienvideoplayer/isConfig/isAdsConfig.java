package com.lanvalin.alienvideoplayer.isConfig;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Audience Network ads, shown only while SettingsAlien.ON_OFF_ADS is "1". Each ad is loaded for
 * its placement id, and when that load fails, once more for the matching *_BACKUP id.
 */
public class isAdsConfig {

    /**
     * Puts a 50dp banner for FAN_BANNER into the container.
     */
    public static void SmallBannerFAN(Activity activity, RelativeLayout layout) {
        if (SettingsAlien.ON_OFF_ADS.equals("1")) {
            loadBanner(activity, layout, SettingsAlien.FAN_BANNER, true);
        }
    }

    /**
     * Loads a native banner for FAN_NATIVE_BANNER and shows it in the container once loaded.
     */
    public static void SmallNativeFAN(Activity activity, RelativeLayout layout) {
        if (SettingsAlien.ON_OFF_ADS.equals("1")) {
            loadNativeBanner(activity, layout, SettingsAlien.FAN_NATIVE_BANNER, true);
        }
    }

    /**
     * Counts the calls in COUNTER. Once COUNTER reaches INTERVAL, it starts again from 0 and an
     * interstitial for FAN_INTER is loaded and shown.
     */
    public static void showInterstitialAds(Activity activity) {
        if (SettingsAlien.ON_OFF_ADS.equals("1")) {
            SettingsAlien.COUNTER++;
            if (SettingsAlien.COUNTER >= SettingsAlien.INTERVAL) {
                SettingsAlien.COUNTER = 0;
                loadInterstitial(activity, SettingsAlien.FAN_INTER, true);
            }
        }
    }

    private static void loadBanner(final Activity activity, final RelativeLayout layout, String placementId, final boolean withBackup) {
        final AdView adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new Listener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (withBackup) {
                    adView.destroy();
                    loadBanner(activity, layout, SettingsAlien.FAN_BANNER_BACKUP, false);
                }
            }
        }).build());
    }

    private static void loadNativeBanner(final Activity activity, final RelativeLayout layout, String placementId, final boolean withBackup) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, placementId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new Listener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (withBackup) {
                    loadNativeBanner(activity, layout, SettingsAlien.FAN_NATIVE_BANNER_BACKUP, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                layout.removeAllViews();
                layout.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50));
            }
        }).build());
    }

    private static void loadInterstitial(final Activity activity, String placementId, final boolean withBackup) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new Listener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (withBackup) {
                    loadInterstitial(activity, SettingsAlien.FAN_INTER_BACKUP, false);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
        }).build());
    }

    /**
     * One listener for every ad kind here; each load overrides only the callbacks it needs.
     */
    private abstract static class Listener implements NativeAdListener, InterstitialAdListener {
        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }
    }
}
