package com.dramedor.mitreso;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Runs the backend stand-in on DataUrls' port around each test, and waits for the app's
 * AsyncTasks, whose background part runs on a real thread.
 */
abstract class AppTestSupport {
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        // A fresh server on the fixed port for each test; stopping it afterwards frees the port
        // for the next one.
        backend = new Backend(Backend.PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * At most 500 rounds of 20 ms on the main looper plus 20 ms asleep, about 20 s, before the
     * test fails.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idling delivers what the background threads posted, such as onPostExecute; the sleep
            // gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until the AsyncTasks started so far have run: they run one after another. */
    static void waitForAsyncTasks() throws Exception {
        // execute runs tasks one after another, so the marker runs only after the tasks started
        // before it, and it reaches FINISHED only once its result, posted after theirs, has been
        // delivered.
        final AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Holds the background part of the AsyncTasks started from now on until finish runs it. */
    static PausedExecutorService holdAsyncTasks() {
        PausedExecutorService background = new PausedExecutorService();
        // Applies to every AsyncTask started afterwards, the app's too; none runs its background
        // part until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        return background;
    }

    /** Lays out the screen, runs the held background parts in turn, then their results. */
    static void finish(PausedExecutorService background) {
        // The first idle lets the screen start its tasks; the last one delivers their results.
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down: the refresh listener that the screen installed runs. */
    static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // Depends on the support library's private field name; the listener is not exposed
        // otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Counts the rows that the adapter reports as inserted. */
    static int[] countInserted(RecyclerView.Adapter<?> adapter) {
        // An array, so the observer can add to a count that the caller still holds and reads
        // later.
        final int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        return inserted;
    }

    static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list has no adapter until a load has succeeded.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Starts the activity that the app's manifest resolves the intent to, as Android would. */
    static Activity start(Intent intent) throws Exception {
        // resolveActivity gives null when the manifest has no match, and the test fails here.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The title shown in a row of the feed's list. */
    static String title(RecyclerView list, int position) {
        // Rows off screen have no holder, so the row is scrolled to and laid out before it is
        // looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.txt_news_title)).getText().toString();
    }
}
