/*
 * Full-screen activity that plays one YouTube video. onCreate hides the title and status bar, then
 * starts asynchronous initialization of the player view, and the success callback cues the video
 * whose id is held in the static videoId.
 */
package com.dramedor.mitreso;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubePlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayerView youtuber;
    /**
     * Set by the launching code before this activity starts; it is read once, when the player
     * finishes initializing.
     */
    public static String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or the system throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube_player);
        youtuber = (YouTubePlayerView) findViewById(R.id.youtubePlayer);
        youtuber.initialize(API_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // cueVideo loads the video without starting playback.
        player.cueVideo(videoId);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }
}
