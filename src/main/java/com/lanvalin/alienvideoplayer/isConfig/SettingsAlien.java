package com.lanvalin.alienvideoplayer.isConfig;

/**
 * App-wide settings held as static fields. Most switches are strings matched exactly, so "1" and "
 * 1" differ.
 */
public class SettingsAlien {

    /* ---------------- API KEY YOUTUBE ------------------------------ */
    public static String API_KEY_YOUTUBE1 = "YOUR_YOUTUBE_API_KEY";

    /**
     * The playlist request reads MainActivity.API_KEY_YOUTUBE, not these fields directly.
     */
    public static String API_KEY_YOUTUBE2 = "YOUR_YOUTUBE_API_KEY";

    public static String API_KEY_YOUTUBE3 = "YOUR_YOUTUBE_API_KEY";
    public static String API_KEY_YOUTUBE4 = "YOUR_YOUTUBE_API_KEY";
    public static String API_KEY_YOUTUBE5 = "YOUR_YOUTUBE_API_KEY";

    /* ---------------- YOUTUBE DATA API ------------------------------ */
    /**
     * Address of the YouTube Data API v3 that every playlist and statistics request goes to.
     */
    public static String YOUTUBE_API = "https://www.googleapis.com/youtube/v3/";

    /* ---------------- ID PLAYLISTS YOUTUBE ------------------------------ */
    public static String YOUTUBE_PLAYLISTS = "PL8dcxU4";
    public static String LINK_REDIRECT = "https://play.google.com/store/apps/details?id=com.cffds";

    /* ---------------- MAX NUMBER VIDEOS ------------------------------ */
    public static int MAX_VIDEO = 1000;
    /**
     * MAX_VIDEO above is sent unchanged as maxResults. Below, MODE_LIST sets grid columns, with
     * any value but "2" or "3" giving one. RANDOM_LIST "2" reverses the loaded list and "3"
     * shuffles it.
     */
    public static int MAX_LAST_UPLOAD = 18;

    /* ---------------- MODE LIST VIDEOS ------------------------------ */
    /*  1 (Mode view one line) 2 (Mode view two line) 3 ( Mode view three line) */
    public static String MODE_LIST = "3";

    /* ---------------- MODE MENU ------------------------------ */
    public static String MODE_MENU = "1";

    /* ---------------- RANDOMS LIST VIDEOS ------------------------------ */
    /*  1 (No Random) 2 (Reversed order) 3 ( Mode random videos) */
    public static String RANDOM_LIST = "1";

    /* ---------------- CONFIGURE BASE64_LICENSE_KEY ------------------ */
    public static String BASE_64_LICENSE_KEY = "YOUR_BASE64_LICENSE_KEY";

    /* ---------------- SOUND SPLASH SCREEN ------------------------------ */
    public static String ON_OFF_SOUND_ON_SPLASH = "1";

    /* ---------------- PRIVACY ------------------------------ */
    public static String PRIVACY_POLICY = "file:///android_asset/privacy_policy.html";

    /* ---------------- ON OFF ADS  ------------------------------ */
    public static String ON_OFF_ADS = "1";

    /* ---------------- ON OFF BANNER ON VIDEO ------------------------------ */
    public static String ON_OFF_BANNER_ON_VIDEO = "1";

    /* ---------------- ON OFF ADS MORE APP  ------------------------------ */
    public static String ON_OFF_ADS_MOREAPP = "1";

    /* ---------------- ON OFF MORE APPS  Menu ------------------------------ */
    public static String ON_OFF_MORE_APP = "0";

    /* ----------------- ONESIGNAL ------------------- */
    public static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /* ----------------- FACEBOOK ------------------- */

    public static String FAN_BANNER = "YOUR_PLACEMENT_ID";

    public static String FAN_BANNER_BACKUP = "YOUR_PLACEMENT_ID";


    public static String FAN_INTER = "YOUR_PLACEMENT_ID";

    public static String FAN_INTER_BACKUP = "YOUR_PLACEMENT_ID";


    public static String FAN_NATIVE = "YOUR_PLACEMENT_ID";

    public static String FAN_NATIVE_BACKUP = "YOUR_PLACEMENT_ID";


    public static String FAN_NATIVE_BANNER = "YOUR_PLACEMENT_ID";

    public static String FAN_NATIVE_BANNER_BACKUP = "YOUR_PLACEMENT_ID";


    /* ----------------- SLOT CONFIG  Facebook ------------------- */
    public static String SWITCH_BANNER_NATIVES = "2";


    /* ----------------- PROTECT APP ------------------- */
    public static boolean PROTECT_APP = false;

    /* ----------------- Interval Ads ------------------- */
    public static int COUNTER = 0;
    /**
     * With no initializer this starts at 0 until assigned. COUNTER also starts at 0.
     */
    public static int INTERVAL;

    /* ----------------- STATUS APP ------------------- */
    public static String STATUS_APP = "0";

    // URL data
    public final static String URL_DATA ="https://data.example/ads/config.json";
}
