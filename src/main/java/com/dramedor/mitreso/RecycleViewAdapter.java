/*
 * Binds NewsItem objects to the news_item row layout for the feed lists. Each bind fills the texts
 * and loads the image URL through Glide with a placeholder. It also sets a click listener that
 * starts YoutubePlayer only for items of type "live" and does nothing for other items. Subclasses
 * call this bind first and then change the row, for example by replacing the click listener or
 * showing the delete button.
 */
package com.dramedor.mitreso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Feed rows: title, description, date and the item's image. Tapping a "live" item plays its
 * video, whose id the item carries in its media URL.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyviewHolder> {

    Activity activity;
    private LayoutInflater inflater;
    /**
     * Subclasses read the item at a bound position from this same list.
     */
    List<NewsItem> data;

    public RecycleViewAdapter(Activity activity, Context context, List<NewsItem> data) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(inflater.inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        final NewsItem current = data.get(position);
        holder.title.setText(current.NewsTitle);
        holder.desc.setText(current.NewDesc);
        holder.date.setText(current.NewsDay);
        // Images load asynchronously. Until the load ends the placeholder shows, and on a reused
        // row it replaces the previous item's picture.
        Glide.with(activity).load(current.NewsImgUrl).centerCrop()
                .placeholder(R.drawable.placeholder1)
                .into(holder.img);
        // A listener is set on every bind because rows are reused, and a listener from an earlier
        // item would otherwise stay on the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("live".equals(current.Newstype)) {
                    // For live items the media URL field holds the video id. It reaches the player
                    // through a static field rather than the intent, so the player reads whatever
                    // value was set last.
                    YoutubePlayer.videoId = current.NewsImgUrl;
                    activity.startActivity(new Intent(activity, YoutubePlayer.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {

        TextView title, desc, date;
        ImageView img;
        Button delete;

        public MyviewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_news_title);
            desc = (TextView) itemView.findViewById(R.id.txt_news_desc);
            date = (TextView) itemView.findViewById(R.id.txt_news_date);
            img = (ImageView) itemView.findViewById(R.id.img_news);
            // Looked up in every row, but this class never changes its visibility; subclasses
            // decide whether it shows.
            delete = (Button) itemView.findViewById(R.id.btn_delete_post);
        }
    }
}
