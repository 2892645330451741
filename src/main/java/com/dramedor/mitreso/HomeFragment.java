/*
 * Shows a paged news feed in a RecyclerView, fetched over HTTP as JSON and loaded page by page as
 * the user scrolls. onViewCreated starts an AsyncHttpTask for the current page. Its result
 * replaces the adapter and installs a scroll listener whose onLoadMore starts
 * AsyncHttpTaskLoadMore for later pages; each of those appends to feedsList and installs a fresh
 * listener. Both tasks fetch and parse on a background thread into their own list, and only
 * onPostExecute, on the UI thread, touches feedsList, page and the views. Swipe-to-refresh clears
 * the list, restarts from page 1 and bumps refreshes so that tasks already in flight discard their
 * results.
 */
package com.dramedor.mitreso;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bhargavms.dotloader.DotLoader;
import com.dramedor.mitreso.webservices.DataUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * The one backing list for every adapter this fragment creates; it is only cleared or appended
     * to, never replaced, so an adapter built on it sees later additions.
     */
    private List<NewsItem> feedsList = new ArrayList<>();
    private RecyclerView recylerView;
    private DotLoader progressBar;
    private RecycleViewAdapter adapter;
    /**
     * Highest page number requested so far; onLoadMore compares against it so a page is not
     * requested twice, and the retry and top buttons read it too.
     */
    int page = 1;
    Button retry;
    /**
     * Index in feedsList where the page being fetched by AsyncHttpTaskLoadMore will start.
     */
    int endPosition;
    SwipeRefreshLayout swipeLayout;
    Button newsTop;
    /**
     * Static, so the last position reported by onDownScroll is shared by every HomeFragment
     * instance.
     */
    static int pos;
    // Counted on each reload from page 1, so that loads started before it drop their pages.
    int refreshes;
    LinearLayoutManager mLayoutmanager;
    /**
     * Placed straight after DataUrls.searchFeed in every request URL; it is set only here, to an
     * empty string.
     */
    String newsType = "";
    ProgressBar hprogress;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hprogress = (ProgressBar) view.findViewById(R.id.horizontal_load);
        recylerView = (RecyclerView) view.findViewById(R.id.recyclerviewFav);
        mLayoutmanager = new LinearLayoutManager(getActivity());
        recylerView.setLayoutManager(mLayoutmanager);
        // Keeps up to six off-screen item views ready for reuse before they are recycled.
        recylerView.setItemViewCacheSize(6);
        progressBar = (DotLoader) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        newsTop = (Button) view.findViewById(R.id.btn_top_news);
        newsTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth scrolling is used only while fewer than three pages have been requested;
                // with more, the list jumps straight to the top instead of animating past every
                // item.
                if (page < 3)
                    recylerView.smoothScrollToPosition(0);
                else
                    recylerView.scrollToPosition(0);
            }
        });
        retry = (Button) view.findViewById(R.id.btn_retry_home);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Requests page again, the last page requested, through the full-load task, whose
                // result is appended to feedsList and shown with a new adapter.
                String url = DataUrls.searchFeed + newsType + "&page=" + page;
                new AsyncHttpTask().execute(url);
            }
        });

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutSearch);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull from the top reloads from page 1 through onItemsLoadComplete; the spinner
                // is stopped in the next onPostExecute that gets past its stale check.
                swipeLayout.setRefreshing(true);
                onItemsLoadComplete();
            }
        });
        // The first load uses page, which starts at 1.
        String url = DataUrls.searchFeed + newsType + "&page=" + page;
        new AsyncHttpTask().execute(url);

    }

    void onItemsLoadComplete() {

        if (feedsList.isEmpty() && feedsList == null) {
            page = 1;
            String url = DataUrls.searchFeed + newsType + "&page=" + page;
            new AsyncHttpTask().execute(url);

        } else {
            // Bumping refreshes before the new task is created makes every task built earlier
            // return early from onPostExecute, while the new task captures the new count and is
            // kept.
            refreshes++;
            // Clearing the list and setting an empty adapter empties the screen at once while page
            // 1 reloads.
            feedsList.clear();
            recylerView.setAdapter(new RecycleViewAdapter(getActivity(), getActivity(), feedsList));
            recylerView.invalidate();
            // Resetting page to 1 also lets onLoadMore request page 2 again after the reload.
            page = 1;
            String url = DataUrls.searchFeed + newsType + "&page=" + page;
            new AsyncHttpTask().execute(url);
        }

    }

    /**
     * Each parsed feed entry is appended to items, the task's own list, which onPostExecute adds to
     * feedsList on the UI thread. optString returns "" for missing keys. If "feed" is absent, posts
     * is null and the loop throws a NullPointerException. That exception, like a JSONException that
     * this catch passes on, is caught by doInBackground's catch, which then returns 0.
     */
    private void parseResult(String result, List<NewsItem> items) throws JSONException {
        try {
            Log.d("-----------------------", result);
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("feed");
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.optJSONObject(i);
                NewsItem current = new NewsItem();
                current.NewsTitle = post.optString("title");
                current.NewDesc = post.optString("description");
                current.NewsDay = post.optString("created_on");
                current.NewsImgUrl = post.optString("mUrl");
                current.Newstype = post.optString("type");
                current.NewsId = post.optString("id");
                items.add(current);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Loads one page and, on success, shows feedsList through a new adapter and scroll listener;
     * it serves the first load, retries and reloads from page 1.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        /**
         * Set when the task object is constructed on the UI thread, so it holds the reload count
         * at the moment the request was made.
         */
        int refresh = refreshes;
        /**
         * Filled on the background thread and read only in onPostExecute, so feedsList itself is
         * never touched off the UI thread.
         */
        List<NewsItem> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            retry.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            getActivity().setProgressBarIndeterminateVisibility(true);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The result becomes 1 only when the server answers 200 and the body parses; a non-200
            // status, a connection or read error, or a parse failure all leave 0, which shows the
            // retry button.
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                int statusCode = urlConnection.getResponseCode();
                if (statusCode == 200) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(
                            urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops the line breaks, so the lines are joined without them; the
                    // JSON parses the same either way.
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    // Parsing the data to recyclerView
                    r.close();
                    parseResult(response.toString(), items);
                    Log.d("-----------------------", url.toString());
                    Log.d("-----------------------", response.toString());
                    result = 1;

                } else {
                    result = 0;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                Log.d("-----------------------", "EROROROROROOR");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A load that ends after the user left the screen, or after a reload from page 1, is
            // dropped.
            if (getActivity() == null || refresh != refreshes) return;

            progressBar.setVisibility(View.GONE);
            // Stops the swipe spinner started by onRefresh; it has no effect when no refresh is
            // running.
            swipeLayout.setRefreshing(false);
            if (result == 1) {

                feedsList.addAll(items);
                // The adapter is created again on each full load. Load-more tasks instead call
                // notifyItemRangeInserted on this same adapter instance.
                adapter = new RecycleViewAdapter(getActivity(), getActivity(), feedsList);
                recylerView.setAdapter(adapter);
                // Replaces any earlier listener; here onLoadMore uses the page number the listener
                // passes in.
                recylerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutmanager) {

                    @Override
                    public void onLoadMore(int current_page) {
                        // Only a page above the last requested one starts a load, and page is
                        // raised right after, so repeated callbacks for the same page start a
                        // single request. With page at 1, a callback for 2 loads it and sets page
                        // to 2; a second callback for 2 is ignored.
                        if (current_page > page) {
                            String url = DataUrls.searchFeed + newsType + "&page=" + current_page;
                            new AsyncHttpTaskLoadMore().execute(url);
                            page = current_page;
                        }
                    }

                    @Override
                    public void onTop() {
                        // Pull-to-refresh is enabled only by onTop and disabled while scrolling,
                        // so a pull in mid-list scrolls instead of reloading.
                        swipeLayout.setEnabled(true);
                        newsTop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onScrolling() {
                        swipeLayout.setEnabled(false);
                    }

                    @Override
                    public void onDownScroll(int position) {
                        pos = position;
                        newsTop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUpScroll() {
                        newsTop.setVisibility(View.GONE);
                    }
                });
            } else {
                // feedsList is left as it was; the retry button re-requests the same page.
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Loads a later page and inserts it into the adapter already showing feedsList without
     * rebuilding it; it relies on adapter having been set by an earlier successful AsyncHttpTask.
     */
    public class AsyncHttpTaskLoadMore extends AsyncTask<String, Void, Integer> {
        int refresh = refreshes;
        List<NewsItem> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            retry.setVisibility(View.GONE);
            getActivity().setProgressBarIndeterminateVisibility(true);
            hprogress.setVisibility(View.VISIBLE);
            // The list size is recorded before the page is appended to feedsList. It marks
            // where the new page starts, and onPostExecute uses it as the insert position.
            endPosition = feedsList.size();
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                int statusCode = urlConnection.getResponseCode();
                if (statusCode == 200) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(
                            urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    Log.d("-----------------------", url.toString());
                    r.close();
                    parseResult(response.toString(), items);
                    result = 1;

                } else {
                    result = 0;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
            }
            return result;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(Integer result) {

            // The horizontal bar is hidden before the stale check, so it goes away even when this
            // page's result is dropped.
            hprogress.setVisibility(View.GONE);
            if (refresh != refreshes) return;
            swipeLayout.setRefreshing(false);
            Log.e("LOAAD MORE IF CONDITION---", "" + result);
            if (result == 1) {

                feedsList.addAll(items);
                Log.e("LOAAD MORE FEEDSIZE---", "" + feedsList.size());
                // The whole page is reported as inserted at endPosition.
                adapter.notifyItemRangeInserted(endPosition, items.size());
                // This listener replaces the previous one and ignores the page number it is given,
                // working it out from the list size instead.
                recylerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutmanager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // Next page is derived from the number of items already loaded
                        current_page = (int) Math.ceil(feedsList.size() / 5) + 1;

                        if (current_page > page) {
                            String url = DataUrls.searchFeed + newsType + "&page=" + current_page;
                            new AsyncHttpTaskLoadMore().execute(url);
                            page = current_page;
                            Log.e("LOAAD MORE---", url);
                        }
                    }

                    @Override
                    public void onTop() {
                        swipeLayout.setEnabled(true);
                        newsTop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onScrolling() {
                        swipeLayout.setEnabled(false);
                    }

                    @Override
                    public void onDownScroll(int position) {
                        pos = position;
                        newsTop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onUpScroll() {
                        newsTop.setVisibility(View.GONE);
                    }
                });
            } else {
                // page was already raised when this load started, so retry asks for that same page
                // through AsyncHttpTask, which appends it and builds a new adapter instead of
                // inserting a range.
                retry.setVisibility(View.VISIBLE);
            }

            swipeLayout.setRefreshing(false);
        }
    }


}
