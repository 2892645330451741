/*
 * Shows the current user's own posts in a paged RecyclerView, fetched as JSON from DataUrls.MyFeed
 * with the user id and a page number. onCreate starts an AsyncHttpTask for page 1. Its
 * onPostExecute appends the parsed items, sets a new adapter and installs an
 * EndlessRecyclerOnScrollListener whose onLoadMore starts an AsyncHttpTaskLoadMore for later
 * pages. Each of those pages is appended to the same adapter and installs a fresh listener.
 * Swipe-to-refresh and a successful delete both clear feedsList, raise refreshes and fetch page 1
 * again. The page field, shared by the scroll callbacks, the retry button and the reloads, holds
 * the highest page requested so far.
 */
package com.dramedor.mitreso;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bhargavms.dotloader.DotLoader;
import com.dramedor.mitreso.webservices.AsyncdeleteFeed;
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

public class MypostActivity extends AppCompatActivity implements RecycleViewAdapterMypost.DeletePost,AsyncdeleteFeed.GetImageTask {
    SwipeRefreshLayout swipeLayout;
    /**
     * Set from onDownScroll to the item position the scroll listener passes in; being static, it
     * is shared by every instance of this activity.
     */
    static int pos;
    String UserId;
    /**
     * Position of the post most recently sent for deletion, recorded by DeletePostTask.
     */
    int feedposition;
    private RecyclerView recylerView;
    private DotLoader progressBar;
    private RecycleViewAdapterMypost adapter;
    LinearLayoutManager mLayoutmanager;
    private List<NewsItem> feedsList = new ArrayList<NewsItem>();
    /**
     * Highest page requested so far; reloads put it back to 1, and onLoadMore raises it as soon as
     * it starts a task, before that task finishes.
     */
    int page = 1;
    FloatingActionButton newpost;
    Button retry;
    Button newsTop;
    /**
     * Shared by all load-more tasks, so each task's onPreExecute overwrites the value the previous
     * one stored.
     */
    int endPosition;
    ProgressBar hprogress;
    // Counted on each reload from page 1, so that loads started before it drop their pages.
    int refreshes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Post");
        // Copied once at creation, so later changes to PostNews.userid are not seen by the URLs
        // built here.
        UserId=PostNews.userid;
        hprogress = (ProgressBar)findViewById(R.id.horizontal_load);
        recylerView = (RecyclerView) findViewById(R.id.recyclerviewMyfeed);
        mLayoutmanager = new LinearLayoutManager(this);
        recylerView.setLayoutManager(mLayoutmanager);
        recylerView.setItemViewCacheSize(6);
        progressBar = (DotLoader) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        newpost=(FloatingActionButton)findViewById(R.id.btn_new_post);
        newpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() ends this activity first, so going back from the new-post screen does
                // not return to this list.
                finish();
                // Resolved only by its action string, so the target is whichever activity declares
                // that action in its intent filter.
                Intent myIntent = new Intent("android.intent.action.RESO_POST");
                startActivity(myIntent);
            }
        });
        newsTop=(Button)findViewById(R.id.btn_top_news);
        newsTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While only pages 1 or 2 have been requested the scroll to the top is animated;
                // from page 3 on it jumps there directly.
                if(page<3){
                    recylerView.smoothScrollToPosition(0);
                }else{
                    recylerView.scrollToPosition(0);
                }
            }
        });
        retry=(Button)findViewById(R.id.btn_retry_fav);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Uses the full-load task even after a failed load-more: page was already raised
                // by onLoadMore, so that same page is fetched again, appended to feedsList and
                // shown through a fresh adapter.
                String myfeed=DataUrls.MyFeed+UserId+"&page="+page;
                new AsyncHttpTask().execute(myfeed);
            }
        });
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutSearch);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                onItemsLoadComplete();
            }
        });
        String myfeed=DataUrls.MyFeed+UserId+"&page="+page;
        new AsyncHttpTask().execute(myfeed);
    }

    /**
     * Reload for swipe-to-refresh; feedsList is created with the object and never reassigned, so
     * the else branch is the one that runs.
     */
    void onItemsLoadComplete() {
        if (feedsList.isEmpty() && feedsList == null) {
            page=1;
            String myfeed=DataUrls.MyFeed+UserId+"&page="+page;
            new AsyncHttpTask().execute(myfeed);
        } else {
            // Gives the view an empty adapter before the fetch starts, so it never shows stale
            // rows while the new page loads.
            refreshes++;
            feedsList.clear();
            recylerView.setAdapter(new RecycleViewAdapterMypost(this, this, feedsList,this));
            recylerView.invalidate();
            // Going back to 1 lets onLoadMore's current_page > page test request page 2 again.
            page=1;
            String myfeed=DataUrls.MyFeed+UserId+"&page="+page;
            new AsyncHttpTask().execute(myfeed);}

    }

    @Override
    public void DeletePostTask(String feedid, int position) {
        feedposition=position;
        new AsyncdeleteFeed(this,  DataUrls.DeleteFeed+feedid,this).execute();
    }
    @Override
    public void GetImageTaskSuccess(String status) {
        // Reload the whole list from the first page after a delete
        refreshes++;
        feedsList.clear();
        recylerView.setAdapter(new RecycleViewAdapterMypost(this, this, feedsList,this));
        recylerView.invalidate();
        page=1;
        String myfeed=DataUrls.MyFeed+UserId+"&page="+page;
        new AsyncHttpTask().execute(myfeed);
    }
    @Override
    public void GetImageTaskFailed(String status) {
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads one page and, on success, replaces both the adapter and the scroll listener. Field
     * initialisers run when the task is constructed on the UI thread, so refresh captures the
     * counter at that moment.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {
        int refresh = refreshes;
        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask runs these one after the
         * other, so no locking is needed.
         */
        List<NewsItem> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            retry.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            setProgressBarIndeterminateVisibility(true);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 for a non-200 status or for any exception, including a parse failure thrown
            // out of parseResult, which sends onPostExecute to the retry path.
            Integer result = 0;
            HttpURLConnection urlConnection;
            try {
                URL url = new URL(params[0]);
                Log.d("-----------------------", url.toString());
                urlConnection = (HttpURLConnection) url.openConnection();
                // Any status other than 200 skips reading the body entirely.
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == 200) {

                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops the line breaks, so the JSON arrives as a single line, which
                    // the parser accepts.
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    r.close();
                    // This runs on the background thread, so it fills the task's own list;
                    // onPostExecute adds that to feedsList.
                    parseResult(response.toString(), items);
                    result = 1; // Successful

                    Log.d("-----------------------", response.toString());

                } else {
                    result = 0;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                // The exception is only logged; result keeps 0.
                Log.d("-----------------------","EROROROROROOR");
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A load that ends after a reload from page 1 started is dropped.
            if (refresh != refreshes) return;
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            if (result == 1) {
                // After a reload feedsList is empty, so it ends up holding just this page; after a
                // retry of a later page, the new items follow the rows already shown.
                feedsList.addAll(items);
                // Kept in the field so AsyncHttpTaskLoadMore can notify this same adapter of
                // inserted rows.
                adapter = new RecycleViewAdapterMypost(MypostActivity.this, MypostActivity.this, feedsList,MypostActivity.this);
                recylerView.setAdapter(adapter);
                // Setting a listener replaces the previous one, so only one scroll listener is
                // active at a time.
                recylerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutmanager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // Only a page beyond the highest one requested starts a load, and page is
                        // raised right after execute, so repeated callbacks for the same page do
                        // not start a second task.
                        if(current_page>page){
                            String myfeed=DataUrls.MyFeed+UserId+"&page="+current_page;
                            new AsyncHttpTaskLoadMore().execute(myfeed);
                            page=current_page;
                        }}

                    @Override
                    public void onTop() {
                        // Pull-to-refresh is enabled only at the top and is disabled while
                        // scrolling (onScrolling), so a pull in mid-list does not reload.
                        swipeLayout.setEnabled(true);
                        newsTop.setVisibility(Button.GONE);
                    }

                    @Override
                    public void onScrolling() {
                        swipeLayout.setEnabled(false);
                    }

                    @Override
                    public void onDownScroll(int item) {
                        pos = item;
                        newsTop.setVisibility(Button.VISIBLE);
                    }

                    @Override
                    public void onUpScroll() {
                        newsTop.setVisibility(Button.GONE);

                    }
                });
            } else {
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(MypostActivity.this, "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches a later page and inserts it into the existing adapter instead of replacing the
     * adapter.
     */
    public class AsyncHttpTaskLoadMore extends AsyncTask<String, Void, Integer> {
        int refresh = refreshes;
        List<NewsItem> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            retry.setVisibility(View.GONE);
            setProgressBarIndeterminateVisibility(true);
            // This horizontal bar marks a load-more, while the DotLoader progressBar marks a full
            // load.
            hprogress.setVisibility(View.VISIBLE);
            // Records the list size before the new page is appended. That is where the inserted
            // block starts.
            endPosition = feedsList.size();
        }

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            HttpURLConnection urlConnection;
            try {
                URL url = new URL(params[0]);
                Log.d("-----------------------", url.toString());
                urlConnection = (HttpURLConnection) url.openConnection();
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == 200) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        response.append(line);
                    }
                    r.close();
                    parseResult(response.toString(), items);
                    result = 1; // Successful

                } else {
                    result = 0;
                }
                urlConnection.disconnect();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Hidden before the refresh check, so a load that is dropped still clears the bar.
            hprogress.setVisibility(View.GONE);
            if (refresh != refreshes) return;
            swipeLayout.setRefreshing(false);
            if (result == 1) {
                feedsList.addAll(items);
                // The whole page is reported as inserted at endPosition.
                adapter.notifyItemRangeInserted(endPosition, items.size());
                // From now on the listener works out the next page from the list size and ignores
                // the current_page it is given.
                recylerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutmanager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // The division is on ints: 10 items give 2 + 1 = 3, and 12 items also give
                        // 2 + 1 = 3, so no load starts if page is already 3.
                        int vpage= (int) Math.ceil(feedsList.size() / 5) + 1;
                        if(vpage>page){
                            String myfeed=DataUrls.MyFeed+UserId+"&page="+vpage;
                            new AsyncHttpTaskLoadMore().execute(myfeed);
                            page=vpage;
                            Log.e("LOAAD MORE---",myfeed);
                        }
                    }

                    @Override
                    public void onTop() {
                        swipeLayout.setEnabled(true);
                        newsTop.setVisibility(Button.GONE);
                    }

                    @Override
                    public void onScrolling() {
                        swipeLayout.setEnabled(false);
                    }

                    @Override
                    public void onDownScroll(int item) {
                        pos = item;
                        newsTop.setVisibility(Button.VISIBLE);
                    }

                    @Override
                    public void onUpScroll() {
                        newsTop.setVisibility(Button.GONE);

                    }
                });
            } else {
                // Unlike AsyncHttpTask, a failure here shows only the retry button and no toast.
                retry.setVisibility(View.VISIBLE);
            }
            swipeLayout.setRefreshing(false);

        }
    }
    /**
     * Appends one NewsItem per entry of the "feed" array to items. If "feed" is missing, posts is
     * null and posts.length() throws NullPointerException. That, like a JSONException that this
     * catch passes on, reaches the caller's catch and the load counts as failed.
     */
    private void parseResult(String result, List<NewsItem> items) throws JSONException {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("feed");

            for (int i = 0; i < posts.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and the optString
                // calls below would then throw.
                JSONObject post = posts.optJSONObject(i);
                NewsItem item = new NewsItem();
                // optString returns an empty string for a missing key, so absent fields become
                // empty text rather than null.
                item.NewsTitle = post.optString("title");
                item.NewDesc = post.optString("description");
                item.NewsDay = post.optString("created_on");
                item.NewsImgUrl = post.optString("mUrl");
                item.Newstype = post.optString("type");
                item.NewsId = post.optString("id");


                items.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw e;

        }

    }
}
