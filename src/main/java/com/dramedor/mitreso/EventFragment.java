/*
 * Fetches the fest's event list from the backend in an AsyncTask and shows it through a feed-style
 * adapter. The background step turns the reply's "events" array into two parallel lists: display
 * rows for RecycleViewAdapter, and the raw JSON objects. onPostExecute stores the JSON objects in
 * events, so the row at a position and events.get(position) describe the same event. A failed
 * fetch hides the loader and shows a retry button and a toast; the retry button starts the same
 * task again.
 */
package com.dramedor.mitreso;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bhargavms.dotloader.DotLoader;
import com.dramedor.mitreso.webservices.DataUrls;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fest's events from the backend. Each event carries the extras that NewsDetailActivity reads
 * (TITLE, IMGURL, DATE, TIME, INCHRGE, RULE, LOC, CON, P1, P2, P3), and tapping one opens it there.
 */
public class EventFragment extends Fragment {
    /**
     * Each successful fetch replaces this list as a whole. The adapter's click handler reads it by
     * row position, so it has to stay aligned with the rows handed to that adapter.
     */
    private List<JSONObject> events = new ArrayList<>();
    private RecyclerView recylerView;
    private DotLoader progressBar;
    Button retry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh from the shared home layout is turned off; a new fetch comes only from
        // the retry button.
        view.findViewById(R.id.swipeRefreshLayoutSearch).setEnabled(false);
        recylerView = (RecyclerView) view.findViewById(R.id.recyclerviewFav);
        recylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = (DotLoader) view.findViewById(R.id.progressBar);
        retry = (Button) view.findViewById(R.id.btn_retry_home);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncEventTask().execute(DataUrls.Events);
            }
        });
        new AsyncEventTask().execute(DataUrls.Events);
    }

    public class AsyncEventTask extends AsyncTask<String, Void, List<JSONObject>> {
        /**
         * Filled during doInBackground and handed to the adapter only when the fetch succeeds.
         * Each task instance starts with an empty list, so a retry never appends to rows from an
         * earlier fetch.
         */
        private List<NewsItem> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            retry.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<JSONObject> doInBackground(String... params) {
            try {
                // A network error, bad JSON or a missing "events" array ends in the catch below
                // and gives a null result.
                JSONArray list = new JSONObject(DataUrls.fetch(params[0], null)).getJSONArray("events");
                List<JSONObject> result = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject event = list.getJSONObject(i);
                    NewsItem row = new NewsItem();
                    row.NewsTitle = event.optString("TITLE");
                    // The location fills the row's description line. optString gives "" for a
                    // missing key, so a missing TIME leaves the date followed by a trailing space.
                    row.NewDesc = event.optString("LOC");
                    row.NewsDay = event.optString("DATE") + " " + event.optString("TIME");
                    row.NewsImgUrl = event.optString("IMGURL");
                    rows.add(row);
                    result.add(event);
                }
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<JSONObject> result) {
            // The task can finish after the fragment has left its activity; without this check the
            // views would still be updated and Toast would get a null context.
            if (getActivity() == null) return;
            progressBar.setVisibility(View.GONE);
            if (result != null) {
                events = result;
                // events is set before the adapter is created, so binding, which reads events by
                // position, sees this fetch's objects.
                recylerView.setAdapter(new EventAdapter(rows));
            } else {
                retry.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Failed to fetch data!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The feed's rows, one an event, each opening that event's detail.
     */
    class EventAdapter extends RecycleViewAdapter {

        EventAdapter(List<NewsItem> rows) {
            // The activity serves both as Glide's owner and as the inflater's context.
            super(getActivity(), getActivity(), rows);
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Relies on events holding the same objects, in the same order, as the rows given to
            // this adapter; both come from one pass over the reply.
            final JSONObject event = events.get(position);
            // Replaces the listener the base class set, so tapping an event opens its detail
            // instead of going through the base class's live-video check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detail = new Intent(getActivity(), NewsDetailActivity.class);
                    // Every key of the event is copied as a string extra, so the detail screen
                    // gets whichever fields the backend sent, and numbers or nested values arrive
                    // as their text.
                    for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        detail.putExtra(key, event.optString(key));
                    }
                    startActivity(detail);
                }
            });
        }
    }
}
