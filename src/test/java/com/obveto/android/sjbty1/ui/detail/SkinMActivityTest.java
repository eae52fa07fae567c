/*
 * Tests the article page against a stubbed backend: the article header and its comments, like and
 * collect, comment sorting, reporting, writing a comment, loading further comments, review mode
 * and the error page. The stubs for the article, its comments and the report reasons are set in
 * signIn. The signed-in user there has uid 8, while the article's author is 7. open starts the
 * page through NavigateToDetailUtil.toNewsDetail and waits until five rows are listed, so every
 * test that calls it begins from the same list. Likes update the count on screen right away, while
 * the requests they send are checked after an await.
 */
package com.obveto.android.sjbty1.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.widget.Selector;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.data.CommitBean;
import com.obveto.android.sjbty1.ui.home.view.QAdHotSplashActivity;
import com.obveto.android.sjbty1.ui.home.utils.NavigateToDetailUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SkinMActivityTest {
    /**
     * Endpoint paths are shared between the stubs and the reads of recorded requests; the like and
     * collect paths carry the article id 42.
     */
    private static final String DETAIL = "/app-news/app/news/42";
    private static final String COMMENTS = "/app-news/app/news/comments";
    private static final String LIKE = "/app-news/app/news/like/42";
    private static final String COLLECT = "/app-news/app/news/favorites/42";
    private static final String REASONS = "/app-news/app/post/report/information";
    private static final String REPORT = "/app-news/app/post/report";
    private static final String REPLY = "/app-news/app/post/reply/v2";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<SkinMActivity> controller;
    private SkinMActivity screen;

    @Before
    public void signIn() {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":8}", UserInfo.class));
        // This article has likeCount 3 and one related article; tests that need another count stub
        // DETAIL again before opening.
        backend.ok(DETAIL, "{\"news\":{\"id\":\"42\",\"userId\":7,\"title\":\"德比前瞻\",\"nickName\":\"小编\","
                + "\"createdDate\":\"2024-03-01\",\"content\":\"<p>两队交锋</p>\",\"likeCount\":3,\"commentCount\":1},"
                + "\"currentNews\":[{\"id\":\"43\",\"title\":\"赛后\"}]}");
        backend.ok(COMMENTS, "{\"list\":[{\"id\":5,\"userId\":\"9\",\"nickName\":\"甲\",\"content\":\"好文\"}]}");
        backend.ok(REASONS, "[{\"id\":2,\"reason\":\"广告\"}]");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the article as the related-news rows do. */
    private void open(String reviewFlag) {
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        NavigateToDetailUtil.toNewsDetail(from, "42", false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (reviewFlag != null) {
            intent.putExtra("IS_REVIEW", reviewFlag);
        }
        controller = Robolectric.buildActivity(SkinMActivity.class, intent).setup();
        screen = controller.get();
        BackendRule.await(() -> rows() == 5);
    }

    private int rows() {
        // One less than the adapter's item count. open waits until this reaches 5, and one new
        // comment takes it to 6.
        return ((RecyclerView) screen.findViewById(R.id.f8)).getAdapter().getItemCount() - 1;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String commentQuery(int index) {
        return backend.server().requests(COMMENTS).get(index).query;
    }

    @Test
    public void theArticleItsCommentsLikeCollectSortAndReport() {
        open(null);
        assertEquals("德比前瞻", text(R.id.esf));
        assertEquals("小编", text(R.id.euw));
        assertEquals("3", text(R.id.esu));
        // The first comment request sorts by time.
        assertTrue(commentQuery(0).contains("newsId=42&orderField=time"));

        backend.ok(LIKE, "\"\"");
        // The count goes from 3 to 4 on the click itself, before the like request is seen by the
        // backend.
        screen.findViewById(R.id.esz).performClick();
        assertEquals("4", text(R.id.esu));
        BackendRule.await(() -> backend.server().requests(LIKE).size() == 1);

        backend.serve(COLLECT, "{\"code\":200,\"msg\":\"\"}");
        screen.findViewById(R.id.detail_bottom_collect).performClick();
        BackendRule.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.detail_bottom_collect).isSelected());

        Selector sort = screen.findViewById(R.id.e11);
        // The second child of the sort Selector triggers a second comment request, this time with
        // orderField=heat.
        sort.getChildAt(1).performClick();
        BackendRule.await(() -> backend.server().requests(COMMENTS).size() == 2);
        assertTrue(commentQuery(1).contains("orderField=heat"));

        backend.serve(REPORT, "{\"code\":200,\"msg\":\"\"}");
        // The report flow is three steps: item 1 of the alert, then the reasons dialog, where the
        // first view in its content is the single stubbed reason.
        screen.findViewById(R.id.es5).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) reasons.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        BackendRule.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = backend.server().requests(REPORT).get(0).body;
        // reasonId 2 comes from the REASONS stub, and reportBy is the article id.
        assertTrue(body, body.contains("\"reasonId\":2") && body.contains("\"reportBy\":\"42\"") && body.contains("\"idType\":5"));
    }

    @Test
    public void aCommentWrittenFromTheBottomLineAndTheNextPageJoinTheListOnScreenAndAFailureStaysOnTheReplyPage() {
        open(null);
        RecyclerView list = screen.findViewById(R.id.f8);
        // Scrolls to the last row and lays the list out, so that the insert later happens while
        // rows are bound and an unannounced change would throw.
        list.scrollToPosition(rows());
        layOut(list);
        assertTrue(list.findViewHolderForAdapterPosition(rows()) != null);
        screen.findViewById(R.id.detail_bottom_write).performClick();
        // The write button starts the reply page for result with request code 1001.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        QAdHotSplashActivity reply = Robolectric.buildActivity(QAdHotSplashActivity.class, request.intent).setup().get();
        ViewGroup input = reply.findViewById(R.id.reply_page_input);

        // The first reply is answered with code 500; its message must be toasted and the reply
        // page must stay open.
        backend.serve(REPLY, "{\"code\":500,\"msg\":\"内容违规\"}");
        ((EditText) input.getChildAt(0)).setText("说得对");
        input.getChildAt(1).performClick();
        BackendRule.await(() -> "内容违规".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());

        backend.ok(REPLY, "{\"id\":6,\"userId\":\"8\",\"nickName\":\"我\",\"content\":\"说得对\"}");
        ((EditText) input.getChildAt(0)).setText("说得对");
        input.getChildAt(1).performClick();
        BackendRule.await(reply::isFinishing);
        // Index 1 is the second, successful reply; the body is form-encoded with an empty replyId.
        String body = backend.server().requests(REPLY).get(1).body;
        assertTrue(body, body.startsWith("newsId=42&replyId=&resourceType=0&type=0&content="));
        // Hands the reply page's result back, which inserts the new comment at position 3, ahead
        // of the earlier one now at 4, taking the count from 5 to 6.
        shadowOf(screen).receiveResult(request.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        assertEquals(6, rows());
        NewsTextDetailQuickAdapter adapter = (NewsTextDetailQuickAdapter) list.getAdapter();
        assertEquals("说得对", ((CommitBean) adapter.getItem(3)).getContent());
        assertEquals("好文", ((CommitBean) adapter.getItem(4)).getContent());
        layOut(list);

        // The next page repeats id 6 and adds id 7. The count goes from 6 to 7, not 8, so the
        // repeated comment is expected to be left out.
        backend.ok(COMMENTS, "{\"list\":[{\"id\":6,\"content\":\"说得对\"},{\"id\":7,\"userId\":\"9\",\"content\":\"再来\"}]}");
        ((SmartRefreshLayout) screen.findViewById(R.id.ep)).autoLoadMore();
        BackendRule.await(() -> rows() == 7);
        layOut(list);
        assertEquals("再来", ((CommitBean) adapter.getItem(5)).getContent());
    }

    /** Runs the frame that lays the list out, where a list changed without the adapter telling throws. */
    private static void layOut(RecyclerView list) {
        // Runs pending main-looper work first, then measures and lays the list out at exactly 480
        // by 800 pixels.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void reviewModeIgnoresLikeAndShareAndAFailedLikeKeepsTheCount() {
        // In review mode the like click leaves the count at 3, the es5 click opens no alert, and
        // collect is disabled.
        open("1");
        screen.findViewById(R.id.esz).performClick();
        screen.findViewById(R.id.es5).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.findViewById(R.id.detail_bottom_collect).isEnabled());
        assertEquals("3", text(R.id.esu));
        // Destroyed by hand because the next open overwrites the controller field, and close only
        // reaches the last one.
        controller.pause().stop().destroy();

        // After a failed like the count is still expected to read 4. A second click sends no
        // further request, so exactly one like request is recorded.
        backend.serve(LIKE, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        open(null);
        screen.findViewById(R.id.esz).performClick();
        BackendRule.await(() -> backend.server().requests(LIKE).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(R.id.esu));
        screen.findViewById(R.id.esz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.server().requests(LIKE).size());
    }

    @Test
    public void aLikeRaisesACountShownInTenThousands() {
        // 19999 is shown as 1.9万, cut rather than rounded. After one like it becomes 20000 and is
        // shown as 2万, with no trailing .0.
        backend.ok(DETAIL, "{\"news\":{\"id\":\"42\",\"userId\":7,\"title\":\"德比前瞻\",\"content\":\"<p>两队交锋</p>\","
                + "\"likeCount\":19999,\"commentCount\":1},\"currentNews\":[{\"id\":\"43\",\"title\":\"赛后\"}]}");
        open(null);
        assertEquals("1.9万", text(R.id.esu));
        backend.ok(LIKE, "\"\"");
        screen.findViewById(R.id.esz).performClick();
        assertEquals("2万", text(R.id.esu));
    }

    @Test
    public void aFailedArticleShowsTheErrorPage() {
        // With the article failing, the error is toasted and shown in the placeholder's second
        // child, and comments are never requested.
        backend.serve(DETAIL, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        NavigateToDetailUtil.toNewsDetail(from, "42", false);
        controller = Robolectric.buildActivity(SkinMActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        screen = controller.get();
        BackendRule.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup placeholder = screen.findViewById(R.id.o2);
        assertEquals("加载失败", ((TextView) placeholder.getChildAt(1)).getText().toString());
        assertTrue(backend.server().requests(COMMENTS).isEmpty());
    }
}
