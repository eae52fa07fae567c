/*
 * Tests the reply page for a single comment, which loads that comment's replies from REPLIES one
 * page at a time. It is reached either from an article through
 * NavigateToDetailUtil.toCommentDetail or by tapping a comment row on a post page. The tests check
 * the header text, the query of each reply request, and that loading stops after a short page.
 * Only the controller held in the field is destroyed by close.
 */
package com.obveto.android.sjbty1.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommitBean;
import com.obveto.android.sjbty1.ui.community.view.CreatorCenterActivity;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class QAdXJPageNativeActivityTest {
    /**
     * Used both to stub reply pages and to read back each recorded query string.
     */
    private static final String REPLIES = "/app-news/app/news/soncomments";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<QAdXJPageNativeActivity> controller;
    private QAdXJPageNativeActivity screen;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Counts every adapter item, so after the first page it equals the number of replies loaded.
     */
    private int rows() {
        return ((RecyclerView) screen.findViewById(R.id.comment_page_list)).getAdapter().getItemCount();
    }

    private String query(int index) {
        return backend.server().requests(REPLIES).get(index).query;
    }

    @Test
    public void anArticleCommentsRepliesAreListedAPageAtATime() {
        StringBuilder page = new StringBuilder();
        // Builds exactly PAGE_SIZE replies with ids from 10 upward, so the first page is full and
        // loading more stays possible. The await below expects 20, which matches pageSize=20 in
        // the query.
        for (int i = 0; i < QAdXJPageNativeActivity.PAGE_SIZE; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":").append(10 + i).append(",\"nickName\":\"乙\",\"content\":\"同意\"}");
        }
        backend.ok(REPLIES, "{\"list\":[" + page + "]}");
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        // Comment 5 on article 42; the header is expected to show this comment's own content.
        NavigateToDetailUtil.toCommentDetail(from, "42", JsonUtil.fromJson("{\"id\":5,\"nickName\":\"甲\",\"content\":\"好文\"}", CommitBean.class));
        controller = Robolectric.buildActivity(QAdXJPageNativeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        screen = controller.get();
        BackendRule.await(() -> rows() == 20);
        assertEquals("好文", ((TextView) screen.findViewById(R.id.comment_page_content)).getText().toString());
        assertTrue(query(0), query(0).contains("commentId=5&pageNum=1&pageSize=20&targetId=42&orderField=time"));

        // The second page holds a single reply, fewer than a page, so the count goes from 20 to
        // 21.
        backend.ok(REPLIES, "{\"list\":[{\"id\":30,\"nickName\":\"丙\",\"content\":\"最后一条\"}]}");
        ((SmartRefreshLayout) screen.findViewById(R.id.comment_page_refresh)).autoLoadMore();
        BackendRule.await(() -> rows() == 21);
        assertTrue(query(1).contains("pageNum=2"));
        // After a page shorter than PAGE_SIZE, a further load more is expected not to start.
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.comment_page_refresh)).autoLoadMore());
    }

    @Test
    public void aPostsCommentWithNoRepliesShowsTheEmptyState() {
        // Stubs the post page, its single comment with id 5, and an empty reply list for that
        // comment.
        backend.ok("/app-news/app/post/detail/42", "{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"imgUrl\":\"p.png\",\"content\":\"周末约球\"}}");
        backend.ok("/app-news/app/post/reply", "{\"list\":[{\"id\":\"5\",\"userId\":\"9\",\"replyId\":\"42\",\"nickname\":\"甲\",\"content\":\"同去\"}]}");
        backend.ok(REPLIES, "{\"list\":[]}");
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        CreatorCenterActivity.start(from, "42");
        ActivityController<CreatorCenterActivity> postPage = Robolectric.buildActivity(CreatorCenterActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        RecyclerView post = postPage.get().findViewById(R.id.f8);
        // Waits until the post page's list holds three items; position 2 is the comment row whose
        // click opens the reply page.
        BackendRule.await(() -> post.getAdapter().getItemCount() == 3);
        post.findViewHolderForAdapterPosition(2).itemView.performClick();
        controller = Robolectric.buildActivity(QAdXJPageNativeActivity.class, shadowOf(postPage.get()).getNextStartedActivity()).setup();
        screen = controller.get();
        ViewGroup placeholder = screen.findViewById(R.id.placeholder_view);
        // With no replies, the placeholder's second child shows the empty-state text.
        BackendRule.await(() -> "暂无评论".equals(((TextView) placeholder.getChildAt(1)).getText().toString()));
        assertEquals("同去", ((TextView) screen.findViewById(R.id.comment_page_content)).getText().toString());
        assertTrue(query(0), query(0).contains("commentId=5&pageNum=1&pageSize=20&targetId=42"));
        // postPage is local rather than the controller field, so it has to be destroyed here;
        // close would not reach it.
        postPage.pause().stop().destroy();
    }
}
