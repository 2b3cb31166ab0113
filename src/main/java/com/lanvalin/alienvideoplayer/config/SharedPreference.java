package com.lanvalin.alienvideoplayer.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvalin.alienvideoplayer.model.VideoYT;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps the favourite videos as one Gson JSON array in SharedPreferences, so they last across
 * restarts. Videos are matched by VideoYT.equals.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "VIDEO_APP";
    private static final String FAVORITES = "Video_Favorite";

    private final Gson gson = new Gson();

    /**
     * The saved favourites, or null while none has ever been saved.
     */
    public ArrayList<VideoYT> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = settings.getString(FAVORITES, null);
        if (json == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, VideoYT[].class)));
    }

    public void addFavorite(Context context, VideoYT video) {
        ArrayList<VideoYT> favorites = getFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(video);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, VideoYT video) {
        ArrayList<VideoYT> favorites = getFavorites(context);
        if (favorites != null) {
            favorites.remove(video);
            saveFavorites(context, favorites);
        }
    }

    private void saveFavorites(Context context, ArrayList<VideoYT> favorites) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(FAVORITES, gson.toJson(favorites)).apply();
    }
}
