/*
 * Binds the first videos of a list to rows, up to a configured cap, and opens the detail screen
 * for a tapped row. Both lists are static and shared by every instance, and each new adapter
 * replaces them. A tap copies the row's fields into Utils statics, starts DetailActivity with the
 * row index and then shows an interstitial ad.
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

public class VideoAdapter extends RecyclerView.Adapter {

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
     * Must be an Activity, because the tap handlers cast it for the ad call.
     */
    public Context context;


    public VideoAdapter(ArrayList<VideoYT> vidLists, Context context)
    {
        VideoAdapter.vidLists = vidLists;
        this.context = context;
        mFilteredList = vidLists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // "2" and "3" pick their own layouts, and "1" or any other value uses list_youtube1; every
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
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder){
            final VideoYT videoList = mFilteredList.get(position);
            // The next thumbnail size is tried when this one is missing (Picasso takes a null path
            // without throwing, so requireNonNull does) or a load call throws right away. A failed
            // download later does not trigger the fallback.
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
                    // repeats the same steps.
                    Utils.TITLE = videoList.getTitle_video();
                    Utils.DESCRIPTION = videoList.getDescription_video();
                    Utils.IMAGE1 = videoList.getImage_video_max();
                    Utils.IMAGE2 = videoList.getImage_video_standard();
                    Utils.IMAGE3 = videoList.getImage_video_high();
                    Utils.LINK_VIDEO = videoList.getUrl_video();
                    Utils.VIDEO = mFilteredList.get(position);

                    Intent intent = new Intent(context, DetailActivity.class);
                    // The index into mFilteredList captured at bind time.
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
        // Shows at most MAX_LAST_UPLOAD rows from the front of the list. With 25 videos and a cap
        // of 10, only positions 0 to 9 are bound, and a list of 6 shows all 6. mFilteredList must
        // be set, because there is no null check here.
        return Math.min(mFilteredList.size(), SettingsAlien.MAX_LAST_UPLOAD);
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
