/*
 * Robolectric tests of QuickLoginWebViewActivity as a paged list of short videos. open() launches
 * it for result from a FragmentActivity with a "position" param, builds the started intent into a
 * live activity, and records every controller so destroy() tears down all the screens a test
 * opened. signIn() stores uid 7 before each test, and the delete test depends on that when a
 * video's userId is 7. BackendRule serves the list, play, like, comment, delete and report
 * endpoints and records bodies and queries, which the tests compare with exact strings. page(),
 * text() and find() reach into RecyclerView pages and dialogs by layout position, id or view type.
 */
package com.obveto.android.micro_video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.micro_video.presenter.MicroVideoVM;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.vm.CommentVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginWebViewActivityTest {
    /** PersonalHttpApi's report paths, which the report provider goes through. */
    private static final String REPORT_REASONS = "/app-news/app/post/report/post";
    /**
     * This path receives the chosen report reason as a JSON body.
     */
    private static final String REPORT = "/app-news/app/post/report";

    /**
     * Two videos, v1 and v2, from the same user 9, each with likeCount 8 and commentCount 0, so a
     * successful like shows 9 and a published comment shows 1.
     */
    private static final String VIDEOS = "[{\"id\":\"v1\",\"title\":\"进球集锦\",\"playUrl\":\"http://127.0.0.1:1/v1.mp4\",\"userId\":\"9\","
            + "\"user\":{\"nickName\":\"阿球\"},\"likeCount\":\"8\",\"commentCount\":\"0\",\"sharesCount\":\"2\"},"
            + "{\"id\":\"v2\",\"title\":\"绝杀\",\"playUrl\":\"http://127.0.0.1:1/v2.mp4\",\"userId\":\"9\","
            + "\"user\":{\"nickName\":\"阿球\"},\"likeCount\":\"8\",\"commentCount\":\"0\",\"sharesCount\":\"2\"}]";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A list because one test opens two screens; destroy() tears down every entry.
     */
    private final List<ActivityController<QuickLoginWebViewActivity>> controllers = new ArrayList<>();

    @Before
    public void signIn() {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7}", UserInfo.class));
    }

    private QuickLoginWebViewActivity open(String position) {
        FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);
        Map<String, String> params = new HashMap<>();
        params.put("position", position);
        // 7 is the request code; the started intent is therefore read from the for-result record
        // rather than from getNextStartedActivity().
        QuickLoginWebViewActivity.launch(caller, params, 7);
        ActivityController<QuickLoginWebViewActivity> controller =
                Robolectric.buildActivity(QuickLoginWebViewActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void destroy() {
        for (ActivityController<QuickLoginWebViewActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Uses the layout position, so it returns null until the RecyclerView has laid out that page;
     * callers poll for a non-null page before using it.
     */
    private static View page(QuickLoginWebViewActivity screen, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.ejp)).findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if there is none; it lets the test find the comment dialog's EditText without
     * knowing its id.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theVideoAskedForPlaysAndIsReportedAndLikesAndCommentsCount() {
        // guide_int is seeded with 1, and opening the screen is expected to advance it to 2.
        SpUtil.putInt("guide_int", 1);
        backend.ok(MicroVideoVM.LIST_URL, VIDEOS);
        backend.ok(MicroVideoVM.PLAY_URL, "\"ok\"");
        backend.ok(MicroVideoVM.LIKE_URL, "\"ok\"");
        backend.ok(CommentVM.COMMENT_PUBLISH_URL, "\"ok\"");
        // Position "1" selects the second entry, so both the play report and the player refer to
        // v2.
        QuickLoginWebViewActivity screen = open("1");
        assertEquals(screen.getString(R.string.dc), ((TextView) screen.findViewById(R.id.ejm)).getText().toString());
        assertEquals(2, SpUtil.getInt("guide_int", 1));

        // The play request is sent asynchronously, so the test waits for it before checking that
        // the body is exactly "id=v2".
        BackendRule.await(() -> !backend.server().requests(MicroVideoVM.PLAY_URL).isEmpty());
        assertEquals("id=v2", backend.server().requests(MicroVideoVM.PLAY_URL).get(0).body);
        DKVideoView player = page(screen, 1).findViewById(R.id.o11);
        assertEquals("http://127.0.0.1:1/v2.mp4", player.getmUrl());
        assertTrue(player.isPlaying());
        // The first list request asks for page 1 with a page size of 10.
        assertTrue(backend.server().requests(MicroVideoVM.LIST_URL).get(0).query.contains("pageNum=1&pageSize=10"));

        View page = page(screen, 1);
        page.findViewById(R.id.mi).performClick();
        // The shown count goes from 8 to 9 only after the backend accepts the like, whose body
        // carries id=v2 and like=true.
        BackendRule.await(() -> "9".equals(text(page, R.id.ew0)));
        assertEquals("id=v2&like=true", backend.server().requests(MicroVideoVM.LIKE_URL).get(0).body);
        assertTrue(page.findViewById(R.id.mi).isSelected());

        screen.findViewById(R.id.ejg).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The typed text later reaches the backend as the UTF-8 percent-encoding in the form body
        // checked below.
        find(input.getWindow().getDecorView(), EditText.class).setText("好球");
        ArrayList<View> sends = new ArrayList<>();
        input.getWindow().getDecorView().findViewsWithText(sends, "发送", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view in the dialog whose text contains the send label; the comment
        // count is then polled from 0 to 1.
        sends.get(0).performClick();
        BackendRule.await(() -> "1".equals(text(page, R.id.o6h)));
        assertEquals("id=v2&content=%E5%A5%BD%E7%90%83", backend.server().requests(CommentVM.COMMENT_PUBLISH_URL).get(0).body);
    }

    /**
     * Clicks the first view in the latest dialog whose text contains the given text; it throws
     * IndexOutOfBoundsException if no such view exists.
     */
    private static void tapMenuItem(String text) {
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, text, View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
    }

    @Test
    public void theShareMenuReportsAnothersVideoAndDeletesOnesOwn() {
        // Rewrites only v2's userId to 7, the signed-in uid, so v1 stays another user's video
        // while v2 becomes the user's own; the test then uses the report item on v1 and the delete
        // item on v2.
        backend.ok(MicroVideoVM.LIST_URL, VIDEOS.replace("v2.mp4\",\"userId\":\"9\"", "v2.mp4\",\"userId\":\"7\""));
        backend.ok(MicroVideoVM.DELETE_URL, "\"删除成功\"");
        backend.ok(REPORT_REASONS, "[{\"id\":3,\"reason\":\"低俗\"}]");
        backend.ok(REPORT, "\"ok\"");
        QuickLoginWebViewActivity screen = open("0");
        BackendRule.await(() -> page(screen, 0) != null);
        // Page 0 holds v1, which belongs to user 9.
        page(screen, 0).findViewById(R.id.mm).performClick();
        tapMenuItem("举报");
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        BackendRule.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // reportBy carries the video id v1, and idType is 6, next to the reason and reasonId
        // picked from the dialog.
        assertEquals("{\"reason\":\"低俗\",\"reasonId\":3,\"reportBy\":\"v1\",\"idType\":6}",
                backend.server().requests(REPORT).get(0).body);

        QuickLoginWebViewActivity own = open("1");
        RecyclerView list = own.findViewById(R.id.ejp);
        // the last page shown loads the next one, which the backend answers with the same two videos
        BackendRule.await(() -> list.getAdapter().getItemCount() == 4);
        // Opened at position "1", the second page holds v2, the user's own video.
        page(own, 1).findViewById(R.id.e6j).performClick();
        tapMenuItem("删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
        // Deleting v2 removes one of the four loaded items, leaving three.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("id=v2", backend.server().requests(MicroVideoVM.DELETE_URL).get(0).body);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrFailedListShowsTheEmptyPage() {
        // An empty list and a failed list are both expected to show the same fd text; the message
        // is read from the placeholder's second child.
        backend.ok(MicroVideoVM.LIST_URL, "[]");
        QuickLoginWebViewActivity empty = open("0");
        TextView message = (TextView) ((ViewGroup) empty.findViewById(R.id.placeholder_view)).getChildAt(1);
        BackendRule.await(() -> empty.getString(R.string.fd).equals(message.getText().toString()));

        // serve() returns this raw envelope with code 500, whereas ok() registers only the data.
        backend.serve(MicroVideoVM.LIST_URL, "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        QuickLoginWebViewActivity failed = open("0");
        TextView failedMessage = (TextView) ((ViewGroup) failed.findViewById(R.id.placeholder_view)).getChildAt(1);
        BackendRule.await(() -> failed.getString(R.string.fd).equals(failedMessage.getText().toString()));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.placeholder_view).getVisibility());
    }

    @Test
    public void aFailedLikeIsToldAndLeavesTheCount() {
        backend.ok(MicroVideoVM.LIST_URL, VIDEOS);
        backend.serve(MicroVideoVM.LIKE_URL, "{\"code\":500,\"msg\":\"操作太频繁\",\"data\":null}");
        QuickLoginWebViewActivity screen = open("0");
        // Waits for both the page and playback so that the click lands on a fully set-up page.
        BackendRule.await(() -> page(screen, 0) != null && ((DKVideoView) page(screen, 0).findViewById(R.id.o11)).isPlaying());
        View page = page(screen, 0);
        page.findViewById(R.id.mi).performClick();
        // The server's msg is shown as a toast, the count stays at 8, the view is not selected,
        // and it is enabled again for a retry.
        BackendRule.await(() -> "操作太频繁".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", text(page, R.id.ew0));
        assertFalse(page.findViewById(R.id.mi).isSelected());
        assertTrue(page.findViewById(R.id.mi).isEnabled());
    }
}
