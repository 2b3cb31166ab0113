/*
 * Lists other apps, each with a title and an image loaded by Picasso, and opens an app's URL in
 * whichever installed app handles it when its card is tapped. The list is static, so each new
 * adapter replaces it for every instance.
 */
package com.lanvalin.alienvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalin.alienvideoplayer.R;
import com.lanvalin.alienvideoplayer.model.MoreApp;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter {

    /**
     * Rows are read from this list by index. It must be set before getItemCount runs, because
     * there is no null check.
     */
    public static List<MoreApp> webLists;
    public Context context;

    public MoreAdapter(List<MoreApp> webLists, Context context) {
        MoreAdapter.webLists = webLists;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final MoreApp webList = webLists.get(position);
            ((ViewHolder) holder).txtTitle.setText(webList.getTitle_more());

            // Picasso loads the image asynchronously and places it in the view when the download
            // finishes.
            Picasso.get().load(webList.getImage_more()).into(((ViewHolder) holder).img_more);
            ((ViewHolder) holder).cdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL goes to the system as an ACTION_VIEW intent; if no installed app can
                    // open it, startActivity throws ActivityNotFoundException.
                    String url = webList.getUrl_more();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return webLists.size();
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public ImageView img_more;
        public CardView cdMore;
        public ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtMore);
            img_more = view.findViewById(R.id.imgMore);
            cdMore = view.findViewById(R.id.cd_more);
        }
    }

}
