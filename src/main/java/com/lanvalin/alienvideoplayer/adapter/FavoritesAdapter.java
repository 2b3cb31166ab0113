/*
 * Binds a list of saved videos to rows and opens the detail screen for a tapped row, in the same
 * way as the all-videos list but without search. The lists are static, so each new adapter
 * replaces them for every instance; they are separate from the other adapters' fields of the same
 * names. A tap copies the row's title, description, three thumbnail URLs, link and video object
 * into Utils statics, starts DetailActivity with the row index and then shows an interstitial ad.
 */
package com.lanvalin.alienvideoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalin.alienvideoplayer.DetailActivity;
import com.lanvalin.alienvideoplayer.R;
import com.lanvalin.alienvideoplayer.config.Utils;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;
import com.lanvalin.alienvideoplayer.isConfig.isAdsConfig;
import com.lanvalin.alienvideoplayer.model.VideoYT;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public class FavoritesAdapter extends RecyclerView.Adapter {

    /**
     * The source list passed to the constructor.
     */
    public static ArrayList<VideoYT> vidLists;
    /**
     * Rows are bound from this list. Within this class it is set only by the constructor, to the
     * same object as vidLists.
     */
    public static ArrayList<VideoYT> mFilteredList;

    /**
     * Has to be an Activity, because the tap handlers cast it for the ad call.
     */
    public Context context;

    public FavoritesAdapter(ArrayList<VideoYT> vidLists, Context context)
    {
        FavoritesAdapter.vidLists = vidLists;
        this.context = context;
        mFilteredList = vidLists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // "2" and "3" choose their own layouts and anything else falls back to list_youtube1; each
        // layout needs the three ids that ViewHolder reads.
        switch (SettingsAlien.MODE_LIST) {
            case "2":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_youtube2, parent, false);
                break;
            case "3":
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_youtube3, parent, false);
                break;
            case "1":
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_youtube1, parent, false);
                break;
        }
        return new FavoritesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder){
            final VideoYT videoList = mFilteredList.get(position);

            // Only a synchronous exception moves on to the next thumbnail size, and a missing size
            // throws at requireNonNull, since Picasso takes a null path quietly. Picasso reports
            // download failures later, outside this try.
            try {
                Picasso.get().load(Objects.requireNonNull(videoList.getImage_video_max())).into(((ViewHolder) viewHolder).img_vid);
            } catch (final Exception e) {
                try {
                    Picasso.get().load(Objects.requireNonNull(videoList.getImage_video_standard())).into(((ViewHolder) viewHolder).img_vid);
                } catch (Exception e1){
                    Picasso.get().load(videoList.getImage_video_high()).into(((ViewHolder) viewHolder).img_vid);
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

            ((ViewHolder) viewHolder).txtTitle.setText(videoList.getTitle_video());

            ((ViewHolder) viewHolder).img_vid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils is filled before DetailActivity starts, and the hover button's handler
                    // keeps the same order.
                    Utils.TITLE = videoList.getTitle_video();
                    Utils.DESCRIPTION = videoList.getDescription_video();
                    Utils.IMAGE1 = videoList.getImage_video_max();
                    Utils.IMAGE2 = videoList.getImage_video_standard();
                    Utils.IMAGE3 = videoList.getImage_video_high();
                    Utils.LINK_VIDEO = videoList.getUrl_video();
                    Utils.VIDEO = mFilteredList.get(position);

                    Intent intent = new Intent(context, DetailActivity.class);
                    // The index into mFilteredList captured when the row was bound.
                    intent.putExtra("position", position);
                    context.startActivity(intent);

                    isAdsConfig.showInterstitialAds((Activity) context);
                }
            });
            ((ViewHolder) viewHolder).imgHover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.TITLE = videoList.getTitle_video();
                    Utils.DESCRIPTION = videoList.getDescription_video();
                    Utils.IMAGE1 = videoList.getImage_video_max();
                    Utils.IMAGE2 = videoList.getImage_video_standard();
                    Utils.IMAGE3 = videoList.getImage_video_high();
                    Utils.LINK_VIDEO = videoList.getUrl_video();

                    Utils.VIDEO = mFilteredList.get(position);

                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("position", position);
                    context.startActivity(intent);

                    isAdsConfig.showInterstitialAds((Activity) context);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Reports 0 rows while no list has been given.
        if (mFilteredList == null) {
            return 0;
        } else {
            return mFilteredList.size();
        }
    }
    /**
     * Caches the thumbnail, title and hover button of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_vid;
        public TextView txtTitle;
        public ImageButton imgHover;
        public ViewHolder(View view) {
            super(view);
            img_vid = view.findViewById(R.id.video_thumbnail);
            txtTitle = view.findViewById(R.id.video_title);
            imgHover = view.findViewById(R.id.imgHover);
        }
    }
}
