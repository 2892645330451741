/*
 * Shows a delete button on each feed row and passes the tapped item's id and its current position
 * to the DeletePost callback, which carries out the deletion.
 */
package com.dramedor.mitreso;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The editor's own feed rows: the same rows as the feed, each with a delete control.
 */
public class RecycleViewAdapterMypost extends RecycleViewAdapter {

    /**
     * Implemented by the screen that owns the list; it receives the feed id to delete and the
     * row's position.
     */
    public interface DeletePost {
        void DeletePostTask(String feedid, int position);
    }

    private DeletePost deletePost;

    public RecycleViewAdapterMypost(Activity activity, Context context, List<NewsItem> data, DeletePost deletePost) {
        super(activity, context, data);
        this.deletePost = deletePost;
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final NewsItem current = data.get(position);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because an earlier deletion can shift rows
                // after this one was bound. It is NO_POSITION (-1) while the adapter is being
                // updated.
                deletePost.DeletePostTask(current.NewsId, holder.getAdapterPosition());
            }
        });
    }
}
