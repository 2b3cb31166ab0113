/*
 * Shows the saved favorite videos in a grid. Each time the view is built, the list is read fresh
 * from SharedPreference for the host activity and handed to a FavoritesAdapter. The column count
 * comes from SettingsAlien.MODE_LIST.
 */
package com.lanvalin.alienvideoplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalin.alienvideoplayer.R;
import com.lanvalin.alienvideoplayer.adapter.FavoritesAdapter;
import com.lanvalin.alienvideoplayer.config.SharedPreference;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.model.VideoYT;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

    private RecyclerView recFav;

    SharedPreference sharedPreference;
    Activity activity;
    ArrayList<VideoYT> favorites;
    private FavoritesAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* ---------------- INISIALISASI VARIABEL ----------------------------- */
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        /* ---------------- INFLATE LAYOUT ------------------------------------ */
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        /* ---------------- FAVORIT LIST ------------------------------------ */
        sharedPreference = new SharedPreference();
        // Taken again here so that the favorites lookup and the adapter both use the activity the
        // fragment is attached to while its view is being built.
        activity = getActivity();
        // Read on every onCreateView, so favorites added or removed elsewhere appear once this
        // view is created again.
        favorites = sharedPreference.getFavorites(activity);

        recFav = view.findViewById(R.id.recYT);
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes need no full relayout.
        recFav.setHasFixedSize(true);
        // Only "2" and "3" choose wider grids. Any other value falls to one column, so "3" gives
        // three videos per row and "7" gives one.
        switch (SettingsAlien.MODE_LIST) {
            case "1":
            default:
                /* ---------------- ONE LINE PER LIST ------------------------------------ */
                GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 1);
                recFav.setLayoutManager(layoutManager1);
                break;
            case "2":
                /* ---------------- TWO LINE PER LIST ------------------------------------ */
                GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 2);
                recFav.setLayoutManager(layoutManager2);
                break;
            case "3":
                /* ---------------- THREE LINE PER LIST ------------------------------------ */
                GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 3);
                recFav.setLayoutManager(layoutManager3);
                break;
        }
        // The adapter gets the list as read above; nothing here reloads it later while the view
        // lives.
        adapter = new FavoritesAdapter(favorites, activity);
        recFav.setAdapter(adapter);
        return view;
    }

}
