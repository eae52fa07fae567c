/*
 * Checks the block history screen, opened through startWithBlock with a bean holding user id 7 and
 * a nickname. It covers the span-colored title, the paged query, load-more until an empty page,
 * and the placeholder text and toast for a failed first page and a failed later page. The
 * SmartRefreshLayout drives refresh and load-more, and its state and the result of autoLoadMore
 * show whether more pages are still allowed.
 */
package com.obveto.android.sjbty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.data.CommunityBlockBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class EditNewNameActivityTest {
    private static final String HISTORY = "/app-news/app/post/block/history";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<EditNewNameActivity> controller;
    private EditNewNameActivity screen;

    @After
    public void close() {
        // close relies on every test having called open, since controller is only set there.
        controller.pause().stop().destroy();
    }

    /** Opens the history as the community pages do, through startWithBlock. */
    private void open() {
        CommunityBlockBean bean = new CommunityBlockBean();
        bean.setUserId("7");
        bean.setNickName("球迷甲");
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        EditNewNameActivity.startWithBlock(from, bean);
        // The intent recorded by startWithBlock carries the bean's user id and nickname to the
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(EditNewNameActivity.class, intent).setup();
        screen = controller.get();
    }

    private int rows() {
        return ((RecyclerView) screen.findViewById(R.id.el8)).getAdapter().getItemCount();
    }

    private SmartRefreshLayout refresh() {
        return screen.findViewById(R.id.ep);
    }

    private String placeholderText() {
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        // Returns the placeholder's second-child text while it is visible, and null when it is
        // hidden.
        return placeholder.getVisibility() == View.VISIBLE ? ((TextView) placeholder.getChildAt(1)).getText().toString() : null;
    }

    private String query(int index) {
        return backend.server().requests(HISTORY).get(index).query;
    }

    @Test
    public void theUsersBlocksAreShownAPageAtATimeUntilNoneAreLeft() {
        backend.ok(HISTORY, "[{\"postId\":\"31\"},{\"postId\":\"32\"}]");
        open();
        BackendRule.await(() -> rows() == 2);
        TextView title = screen.findViewById(R.id.b2);
        assertEquals("@球迷甲的屏蔽记录", title.getText().toString());
        // getSpans from 0 to 1 finds the span covering the first character. It ends at 4, so it
        // covers the "@" plus the three-character nickname and none of the rest of the title.
        ForegroundColorSpan nick = ((Spanned) title.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals(0xFFCB9A66, nick.getForegroundColor());
        assertEquals(4, ((Spanned) title.getText()).getSpanEnd(nick));
        // The first page is requested with pageNum=1 and pageSize=20 for user 7.
        assertEquals("userId=7&pageNum=1&pageSize=20", query(0));
        RecyclerView list = screen.findViewById(R.id.el8);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Each row shows a fixed label followed by the postId.
        assertEquals("屏蔽的帖子：31", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        backend.ok(HISTORY, "[{\"postId\":\"33\"}]");
        // autoLoadMore returns true when it starts a load. The one-item second page, requested
        // with pageNum=2, brings the count to 3.
        assertTrue(refresh().autoLoadMore());
        BackendRule.await(() -> rows() == 3);
        assertEquals("userId=7&pageNum=2&pageSize=20", query(1));

        backend.ok(HISTORY, "[]");
        refresh().autoLoadMore();
        // The wait requires both the third request and the layout's return to RefreshState.None,
        // so the empty page has been handled before the next check.
        BackendRule.await(() -> backend.server().requests(HISTORY).size() == 3 && refresh().getState() == RefreshState.None);
        assertEquals("userId=7&pageNum=3&pageSize=20", query(2));
        // After an empty page, autoLoadMore returns false and the row count stays at 3.
        assertFalse(refresh().autoLoadMore());
        assertEquals(3, rows());
    }

    @Test
    public void aFailedFirstPageShowsTheErrorAFailedNextPageATipAndNoBlocksTheEmptyPage() {
        backend.serve(HISTORY, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        open();
        // A failed first page shows a fixed network-error text in the placeholder rather than the
        // server's msg.
        BackendRule.await(() -> "网络异常，请稍后重试".equals(placeholderText()));

        backend.ok(HISTORY, "[]");
        ((ViewGroup) screen.findViewById(R.id.ea)).getChildAt(1).performClick();
        // Tapping the placeholder's second child retries the load, and an empty reply shows a
        // fixed no-records text.
        BackendRule.await(() -> "暂无屏蔽记录".equals(placeholderText()));

        backend.ok(HISTORY, "[{\"postId\":\"31\"}]");
        refresh().autoRefresh();
        // A refresh that returns one row hides the placeholder.
        BackendRule.await(() -> rows() == 1 && placeholderText() == null);

        backend.serve(HISTORY, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        refresh().autoLoadMore();
        // A failed later page shows the server's msg as a toast, keeps the one row, and afterwards
        // autoLoadMore returns false.
        BackendRule.await(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows());
        assertFalse(refresh().autoLoadMore());
    }
}
