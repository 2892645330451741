// Stand-in for the YouTube player API, which no registry here serves: a plain activity that hosts
// a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
