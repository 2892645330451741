// Stand-in for the YouTube player API: no video service is reached from here, so the view
// initialises at once and shows the id of the video that was cued.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider, YouTubePlayer {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once, and developerKey is ignored.
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public void cueVideo(String videoId) {
        setText(videoId);
    }
}
