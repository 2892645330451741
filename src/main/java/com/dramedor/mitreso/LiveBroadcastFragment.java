package com.dramedor.mitreso;

/**
 * The home feed limited to the backend's "live" items.
 */
public class LiveBroadcastFragment extends HomeFragment {

    public LiveBroadcastFragment() {
        // Set in the constructor, which runs before any of the fragment's lifecycle methods.
        newsType = "live";
    }
}
