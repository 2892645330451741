/*
 * Lists saved alerts from a local database and lets the user delete them one by one. Once the view
 * is created it builds a database helper, reads every alert row into a list of NewsItem objects
 * and hands that list to an inner RecyclerView adapter. The fragment and its adapter share that
 * one list, so a delete tap removes the row from the list and the screen, then removes the
 * matching record from the database by its id. The placeholder image is hidden as soon as at least
 * one row is read.
 */
package com.dramedor.mitreso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramedor.mitreso.helper.AlertDbhelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class AlertFragment extends Fragment {

    Context context;
    ActionBar action;
    ImageView noNewAlert;
    AlertDbhelper dbhelper;
    private static final String TAG = "RESO_PREF";
    private RecyclerView recylerView;
    private RecycleAlertViewAdapter adapter;
    private List<NewsItem> feedsList;

    /**
     * The no-argument constructor asks the framework to keep this instance across configuration
     * changes; the Context constructor does not.
     */
    public AlertFragment() {
        super();
        setRetainInstance(true);
    }

    public AlertFragment(Context con) {
        super();
        context = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action bar is fetched each time the view is created, because the hosting activity
        // may be a new instance.
        action = ((AppCompatActivity) getActivity()).getSupportActionBar();
        return inflater.inflate(R.layout.fragment_alert,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper must exist before loadNewsdata runs, since that method reads from it straight
        // away.
        dbhelper = new AlertDbhelper(getActivity());
        recylerView = (RecyclerView) view.findViewById(R.id.recyclerview_alert);
        recylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noNewAlert = (ImageView)view.findViewById(R.id.alert_back_img);
        loadNewsdata();

    }

    /**
     * Rebuilds feedsList from the cursor, one row per NewsItem. The columns are read by position:
     * 0 id, 1 title, 2 description, 3 image URL, 4 fav, 5 day.
     */
    private void loadNewsdata() {
        feedsList = new ArrayList<>();
            Cursor disCur = dbhelper.getAlert();
            disCur.moveToFirst();
            // With an empty cursor the loop never runs, so the adapter gets an empty list and the
            // placeholder image keeps its layout visibility.
            while (disCur.isAfterLast() == false) {
                NewsItem current = new NewsItem();
                current.NewsId = disCur.getString(0);
                current.NewsTitle = disCur.getString(1);
                current.NewDesc = disCur.getString(2);
                current.NewsImgUrl = disCur.getString(3);
                current.NewsFav = disCur.getString(4);
                current.NewsDay = disCur.getString(5);
                feedsList.add(current);
                noNewAlert.setVisibility(View.INVISIBLE);
                disCur.moveToNext();
            }
            disCur.close();

        // The adapter keeps a reference to feedsList itself, so later removals from feedsList
        // change what getItemCount reports.
        adapter = new RecycleAlertViewAdapter(getActivity(), feedsList);
        recylerView.setAdapter(adapter);
    }

    public void deleteAlert(String id) {
        dbhelper.deleteSingleMsg(id);
    }

    class RecycleAlertViewAdapter extends RecyclerView.Adapter<RecycleAlertViewAdapter.MyviewHolder> {

        private LayoutInflater inflater;
        List<NewsItem> data = Collections.emptyList();
        /**
         * These are set by each MyviewHolder constructor, which always runs before that holder is
         * bound.
         */
        Typeface RobotoR,RobotoL;

        String fontPathRobotoRegular = "fonts/Roboto-Regular.ttf";
        String fontPathRoboto = "fonts/Roboto-Light.ttf";

        public RecycleAlertViewAdapter(Context context, List<NewsItem> data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.alert_news_item, parent, false);
            MyviewHolder holder = new MyviewHolder(view);
            return holder;

        }

        @Override
        public void onBindViewHolder(final MyviewHolder holder, final int position) {
            final MyviewHolder myholder = holder;
            final NewsItem current = data.get(position);

            holder.title.setTypeface(RobotoR);
            holder.title.setTextSize(24);
            myholder.feedid.setText(current.NewsId);
            holder.date.setTypeface(RobotoR);
            holder.time.setTypeface(RobotoR);
            myholder.title.setText(current.NewsTitle);
            myholder.desc.setText(current.NewDesc);
            myholder.date.setText(current.NewsDay);
            // The time field displays the NewsFav value from column 4.
            myholder.time.setText(current.NewsFav);
            myholder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the bound position goes stale once earlier rows are removed
                    int currentPosition = myholder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The row leaves the list before notifyItemRemoved so the item count already
                    // matches when the animation runs; the database id is read back from the
                    // holder's hidden feedid text.
                    feedsList.remove(currentPosition);
                    adapter.notifyItemRemoved(currentPosition);
                    deleteAlert(myholder.feedid.getText().toString());
                }
            });
            myholder.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyviewHolder extends RecyclerView.ViewHolder {

            TextView title, desc, feedid, date, time;
            ImageView delete;
            RelativeLayout wrapper;


            public MyviewHolder(View itemView) {
                super(itemView);

                // Every new holder reloads both fonts and overwrites the adapter's shared fields
                // with them.
                RobotoR = Typeface.createFromAsset(itemView.getContext().getAssets(), fontPathRobotoRegular);
                RobotoL = Typeface.createFromAsset(itemView.getContext().getAssets(), fontPathRoboto);

                title = (TextView) itemView.findViewById(R.id.txt_alert_title);
                delete = (ImageView) itemView.findViewById(R.id.img_alert_delete);
                desc = (TextView) itemView.findViewById(R.id.txt_alert_desc);
                date = (TextView) itemView.findViewById(R.id.txt_alert_date);
                time = (TextView) itemView.findViewById(R.id.txt_alert_time);
                wrapper = (RelativeLayout) itemView.findViewById(R.id.alert_wrapper);
                // feedid carries the row's database id, which the delete handler reads to know
                // which record to remove.
                feedid = (TextView) itemView.findViewById(R.id.alert_feed_id);

            }

        }

    }

}
