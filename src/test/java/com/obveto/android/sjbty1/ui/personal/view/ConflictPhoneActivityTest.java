/*
 * Tests the author page, opened from a post page by tapping the author's avatar on the post's
 * first row. The author header is loaded from SPACE and the author's posts from POSTS. The posts
 * are only requested after the header loads, so a failed header leaves POSTS unrequested and shows
 * the error, and tapping it retries both. Tapping a listed post opens that post's page.
 */
package com.obveto.android.sjbty1.ui.personal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.view.CreatorCenterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ConflictPhoneActivityTest {
    /**
     * The trailing 7 matches the userId of post 42 stubbed in openFromPost.
     */
    private static final String SPACE = "/app-news/app/post/author/space/7";
    private static final String POSTS = "/app-news/app/post/space/list";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<ConflictPhoneActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the author of post 42 from the post page, as a tap on the author's avatar does. */
    private ConflictPhoneActivity openFromPost() {
        // Post 42 is written by user 7, and that id is what the author page requests.
        backend.ok("/app-news/app/post/detail/42", "{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"content\":\"周末约球\"}}");
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        CreatorCenterActivity.start(from, "42");
        CreatorCenterActivity post = Robolectric.buildActivity(CreatorCenterActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = post.findViewById(R.id.f8);
        // Waits until the first row is bound, since its view holder is null until the post has
        // loaded.
        BackendRule.await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eps).performClick();
        // The field holds the author page so that close destroys it.
        controller = Robolectric.buildActivity(ConflictPhoneActivity.class, shadowOf(post).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theAuthorsHeaderAndPostsOpenThePost() {
        backend.ok(SPACE, "{\"nickname\":\"楼主\",\"attentionCount\":3,\"fansCount\":12}");
        backend.ok(POSTS, "{\"list\":[{\"id\":\"42\",\"content\":\"周末约球\"},{\"id\":\"43\",\"content\":\"赛后总结\"}]}");
        ConflictPhoneActivity screen = openFromPost();
        RecyclerView list = screen.findViewById(R.id.f8);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("楼主", text(screen.findViewById(R.id.conflict_phone_name)));
        // The counts line is built from attentionCount 3 and fansCount 12.
        assertEquals("关注 3 · 粉丝 12", text(screen.findViewById(R.id.conflict_phone_counts)));
        String query = backend.server().requests(POSTS).get(0).query;
        // authorId comes from the post's userId, and the first page is page 1 of 20.
        assertTrue(query, query.contains("authorId=7") && query.contains("pageNum=1") && query.contains("pageSize=20"));

        // Row 1 is post 43, whose id is passed to the post page as the topicId extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreatorCenterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("43", opened.getStringExtra("topicId"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapRetries() {
        backend.serve(SPACE, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        ConflictPhoneActivity screen = openFromPost();
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        // The server's message is shown in the placeholder's second child.
        BackendRule.await(() -> "服务繁忙".equals(text(placeholder.getChildAt(1))));
        assertTrue(backend.server().requests(POSTS).isEmpty());

        backend.ok(SPACE, "{\"nickname\":\"楼主\"}");
        backend.ok(POSTS, "{\"list\":[]}");
        // Tapping that text reloads the header and then the posts; the empty list then shows the
        // empty-data text.
        placeholder.getChildAt(1).performClick();
        BackendRule.await(() -> "暂无数据".equals(text(placeholder.getChildAt(1))));
        assertEquals("楼主", text(screen.findViewById(R.id.conflict_phone_name)));
    }
}
