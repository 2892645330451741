/*
 * Tests the editor's own-posts list, which pages user 2's items from the shared server in fives,
 * newest first: listing and deleting, whole-page loading, a refresh that drops a page still
 * loading, and a delete the server refuses. PostNews.userid is set before each build, since the
 * screen asks for that user's posts.
 */
package com.dramedor.mitreso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dramedor.mitreso.webservices.DataUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class MypostActivityTest extends AppTestSupport {

    @Test
    public void listsTheEditorsPostsAndDeletesOne() throws Exception {
        PostNews.userid = "2";
        MypostActivity activity = Robolectric.buildActivity(MypostActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerviewMyfeed);
        waitForRows(list, 4);
        assertEquals("Quiz prelims tomorrow", title(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_post).performClick();
        waitForRows(list, 3);
        assertEquals("Robo war finals live", title(list, 0));
        // The server's own page 1 for user 2 must no longer hold the deleted post.
        assertFalse(DataUrls.fetch(DataUrls.MyFeed + "2&page=1", null).contains("Quiz prelims"));
    }

    @Test
    public void pagesArriveWholeAndARefreshDropsAPageStillLoading() throws Exception {
        // Eight new posts by user 2 go in front of the seeded ones, so page 1 holds Post 8 down to
        // Post 4 and page 2 the next five, which is why two pages give 10 rows.
        for (int i = 1; i <= 8; i++) {
            DataUrls.fetch(DataUrls.PostFeed, "user=2&title=Post+" + i + "&description=d&mUrl=&type=news");
        }
        PostNews.userid = "2";
        PausedExecutorService background = holdAsyncTasks();
        MypostActivity activity = Robolectric.buildActivity(MypostActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerviewMyfeed);
        finish(background);
        int[] inserted = countInserted(list.getAdapter());
        // Scrolling to the fifth row asks for page 2 while tasks are held; finishing them must add
        // that page as five inserts.
        list.scrollToPosition(4);
        finish(background);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(5, inserted[0]);

        // Scrolling to the last row queues a third page; the refresh comes before it finishes, and
        // after both run the list must be page 1 alone, five rows led by Post 8.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        refresh((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayoutSearch));
        finish(background);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Post 8", title(list, 0));
    }

    @Test
    public void aRefusedDeleteLeavesTheList() throws Exception {
        PostNews.userid = "2";
        MypostActivity activity = Robolectric.buildActivity(MypostActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerviewMyfeed);
        waitForRows(list, 4);
        // Removing id 8 on the server first is what the row's delete is expected to be refused
        // for: find gives null for an absent id, removing null from the feed gives false, and the
        // server answers failed.
        DataUrls.fetch(DataUrls.DeleteFeed + "8", null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_post).performClick();
        waitForAsyncTasks();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Quiz prelims tomorrow", title(list, 0));
    }
}
