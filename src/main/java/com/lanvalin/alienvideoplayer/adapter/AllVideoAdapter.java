/*
 * Binds a list of YouTube videos to rows, supports text search, and opens a detail screen for a
 * tapped row. The full list and the shown list are static fields, so the filter and every instance
 * share them, and each new adapter replaces both. Rows are always read from mFilteredList, which
 * getFilter swaps for a subset before refreshing. A tap copies the row's fields into Utils
 * statics, starts DetailActivity with the row's index in the shown list and then shows an
 * interstitial ad.
 */
package com.lanvalin.alienvideoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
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

public class AllVideoAdapter extends RecyclerView.Adapter {

    /**
     * The unfiltered source that each search scans; an empty query restores it unchanged.
     */
    public static ArrayList<VideoYT> vidLists;
    /**
     * The list rows are bound from. It starts as the same object as vidLists, so both fields point
     * to one list until a search runs.
     */
    public static ArrayList<VideoYT> mFilteredList;

    /**
     * Must be an Activity, because both tap handlers cast it for the interstitial ad call.
     */
    public Context context;

    public AllVideoAdapter(ArrayList<VideoYT> vidLists, Context context)
    {
        AllVideoAdapter.vidLists = vidLists;
        this.context = context;
        mFilteredList = vidLists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // MODE_LIST selects one of three row layouts; "1" and any unknown value use list_youtube1.
        // Each layout must contain video_thumbnail, video_title and imgHover, since ViewHolder
        // looks them up by id.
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
            // The fallback from max to standard to high happens when a size is missing (Picasso takes
            // a null path without throwing, so requireNonNull does) or a load call throws here. A
            // download that fails later does not reach these catches.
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
                    // The thumbnail and the hover button run the same steps in the same order:
                    // fill Utils, start DetailActivity, then show the interstitial over the
                    // current activity.
                    Utils.TITLE = videoList.getTitle_video();
                    Utils.DESCRIPTION = videoList.getDescription_video();
                    Utils.IMAGE1 = videoList.getImage_video_max();
                    Utils.IMAGE2 = videoList.getImage_video_standard();
                    Utils.IMAGE3 = videoList.getImage_video_high();
                    Utils.LINK_VIDEO = videoList.getUrl_video();
                    // Reads the shown list again at tap time, using the index captured when the
                    // row was bound.
                    Utils.VIDEO = mFilteredList.get(position);

                    Intent intent = new Intent(context, DetailActivity.class);
                    // The index refers to mFilteredList, not vidLists. For example, when a search
                    // shows 3 of 20 videos, tapping the second row sends 1.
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
        // With no list yet, this reports an empty view instead of throwing.
        if (mFilteredList == null) {
            return 0;
        } else {
            return mFilteredList.size();
        }
    }

    /**
     * Each call builds a new Filter object, and all of them work on the same static lists.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on the filter's worker thread, so the list that rows are bound from is
                // left as it is until publishResults.
                ArrayList<VideoYT> results;
                if (charString.isEmpty()) {
                    results = vidLists;
                } else {
                    // Matching is a case-insensitive substring test on title or description, using
                    // the default locale. For example, the query "Cat" becomes "cat" and keeps a
                    // video titled "Black Cat Clip". Matches keep the order they have in vidLists.
                    String query = charString.toLowerCase();
                    ArrayList<VideoYT> filteredList = new ArrayList<>();
                    for (VideoYT video : vidLists) {

                        if (video.getTitle_video().toLowerCase().contains(query) || video.getDescription_video().toLowerCase().contains(query)) {
                            filteredList.add(video);
                        }
                    }
                    results = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Results are published on the main thread, where the list is swapped just before
                // the refresh.
                mFilteredList = (ArrayList<VideoYT>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the three views of one row, looked up once, so binding doesn't search the layout
     * again.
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
