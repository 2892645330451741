// Stand-in for the YouTube player API: the reason an initialisation failed (the stand-in never fails).
package com.google.android.youtube.player;

/**
 * Declares no constants, unlike the real enum.
 */
public enum YouTubeInitializationResult {
}
