/*
 * Checks the post screen opened through CreatorCenterActivity.start, which loads the post detail
 * and then its replies into one list. Position 0 of that list is the post, position 1 a header
 * with the sort toggle, and later positions are replies. signIn runs before each test, saving user
 * 8 and staging the detail, one reply and one report reason, and a test may restage any of these
 * before calling open. From the screen the tests like, change sort order, follow the author,
 * report, vote and open the circle page, and they also check failed detail and like replies. close
 * tears down whichever screen the last open built.
 */
package com.obveto.android.sjbty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.circle.ui.activity.CnyWebViewActivity;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.widget.Selector;
import com.obveto.android.sjbty1.R;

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

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CreatorCenterActivityTest {
    /**
     * The paths carry the post id 42 and the author id 7 that appear in the staged detail.
     */
    private static final String DETAIL = "/app-news/app/post/detail/42";
    private static final String REPLIES = "/app-news/app/post/reply";
    private static final String LIKE = "/app-news/app/post/like/42";
    private static final String FOLLOW = "/app-news/app/post/attention/7";
    private static final String REASONS = "/app-news/app/post/report/post";
    private static final String REPORT = "/app-news/app/post/report";
    private static final String VOTE = "/app-news/app/post/vote";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<CreatorCenterActivity> controller;
    private CreatorCenterActivity screen;

    @Before
    public void signIn() {
        // The signed-in uid 8 differs from the author's userId 7 in the staged detail.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":8}", UserInfo.class));
        backend.ok(DETAIL, "{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"nickname\":\"楼主\",\"content\":\"周末约球\","
                + "\"imgUrl\":\"p.png\",\"likeCount\":3,\"reviewed\":true,\"voteList\":[{\"id\":\"1\",\"content\":\"主队\",\"voteCount\":2},"
                + "{\"id\":\"2\",\"content\":\"客队\",\"voteCount\":1}]}}");
        backend.ok(REPLIES, "{\"list\":[{\"id\":\"5\",\"userId\":\"9\",\"nickname\":\"甲\",\"content\":\"同去\"}]}");
        backend.ok(REASONS, "[{\"id\":2,\"reason\":\"广告\"}]");
    }

    @After
    public void close() {
        // controller stays null when a test fails before open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the post as its start helper does. */
    private void open() {
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        // start is given a plain host activity, and the intent it records is used to build the
        // screen, so the extras are exactly those start puts in.
        CreatorCenterActivity.start(from, "42");
        controller = Robolectric.buildActivity(CreatorCenterActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        screen = controller.get();
    }

    private View row(int position, int id) {
        RecyclerView list = screen.findViewById(R.id.f8);
        // Returns the view with the given id inside the row bound at that adapter position.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String replyQuery(int index) {
        return backend.server().requests(REPLIES).get(index).query;
    }

    @Test
    public void thePostItsRepliesLikeSortFollowReportAndVote() {
        open();
        // A count of 3 means the post, the header and the one staged reply.
        BackendRule.await(() -> ((RecyclerView) screen.findViewById(R.id.f8)).getAdapter().getItemCount() == 3);
        assertEquals("楼主", text(screen.findViewById(R.id.e5z)));
        assertEquals("周末约球", text(row(0, R.id.post_content)));
        assertEquals("同去", text(row(2, R.id.post_content)));
        // The actual query is passed as the failure message, and contains is used because more
        // parameters follow order=asc.
        assertTrue(replyQuery(0), replyQuery(0).contains("postId=42&pageNum=1&pageSize=20&targetId=42&order=asc"));

        backend.ok(LIKE, "\"\"");
        screen.findViewById(R.id.eo1).performClick();
        // The count moves from the staged 3 to 4 right after the click, and the like request is
        // awaited only afterwards.
        assertEquals("4", text(screen.findViewById(R.id.eoj)));
        BackendRule.await(() -> backend.server().requests(LIKE).size() == 1);

        ((Selector) screen.findViewById(R.id.e11)).getChildAt(1).performClick();
        // Choosing the selector's second child reloads the replies, which shows up as a second
        // recorded request carrying order=desc.
        BackendRule.await(() -> backend.server().requests(REPLIES).size() == 2);
        assertTrue(replyQuery(1).contains("order=desc"));

        backend.ok(FOLLOW, "{}");
        row(0, R.id.s7).performClick();
        BackendRule.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful follow, the follow view in the post row is marked selected.
        assertTrue(row(0, R.id.s7).isSelected());

        // The report reply is staged as a full envelope with code 200 and an empty msg.
        backend.serve(REPORT, "{\"code\":200,\"msg\":\"\"}");
        screen.findViewById(R.id.ed6).performClick();
        // The second item of the action list opens the reasons dialog, whose first entry is the
        // reason with id 2 staged in REASONS.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) reasons.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The report request is complete only once the success toast appears.
        BackendRule.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = backend.server().requests(REPORT).get(0).body;
        // The report body is JSON carrying the picked reasonId 2, the post id as reportBy, and
        // idType 1.
        assertTrue(body, body.contains("\"reasonId\":2") && body.contains("\"reportBy\":\"42\"") && body.contains("\"idType\":1"));

        backend.ok(VOTE, "\"\"");
        ((ViewGroup) row(0, R.id.post_vote)).getChildAt(1).performClick();
        // The second option's count goes from the staged 1 to 2, and its text shows the content,
        // two spaces, then the count.
        BackendRule.await(() -> "客队  2".equals(text(((ViewGroup) row(0, R.id.post_vote)).getChildAt(1))));
        // The vote is sent as a form-encoded body carrying postId and the chosen optionId.
        assertEquals("postId=42&optionId=2", backend.server().requests(VOTE).get(0).body);
    }

    @Test
    public void thePostsCircleOpensItsPageWhichOpensTheComposerForThatCircle() {
        // Restages the detail so the post carries circleId "12" and a circleName, replacing the
        // detail staged in signIn.
        backend.ok(DETAIL, "{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"content\":\"周末约球\",\"circleId\":\"12\",\"circleName\":\"英超圈\"}}");
        open();
        BackendRule.await(() -> "英超圈".equals(text(screen.findViewById(R.id.i))));
        screen.findViewById(R.id.e5f).performClick();
        // The circle page is built from the intent the screen started, so it receives whatever
        // extras the screen put in.
        CnyWebViewActivity circle = Robolectric.buildActivity(CnyWebViewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        circle.findViewById(R.id.circle_publish).performClick();
        Intent composer = shadowOf(circle).getNextStartedActivity();
        assertEquals(MessageConversationEditActivity.class.getName(), composer.getComponent().getClassName());
        // The string circleId "12" from the detail arrives at the composer as the long extra 12.
        // The default of -1 would show the extra was missing.
        assertEquals(12L, composer.getLongExtra("circleId", -1));
    }

    @Test
    public void aFailedPostShowsTheServerMessageAndAskesForNoReplies() {
        backend.serve(DETAIL, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        open();
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        // A refused detail shows the server's msg in the placeholder's second child.
        BackendRule.await(() -> "服务繁忙".equals(text(placeholder.getChildAt(1))));
        // No reply request is made when the detail fails, so loading replies depends on a
        // successful detail.
        assertTrue(backend.server().requests(REPLIES).isEmpty());
    }

    @Test
    public void aFailedLikeKeepsTheCountAndIsNotSentAgain() {
        backend.serve(LIKE, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        open();
        // The first reply request shows the detail has loaded before the like is tapped.
        BackendRule.await(() -> backend.server().requests(REPLIES).size() == 1);
        screen.findViewById(R.id.eo1).performClick();
        BackendRule.await(() -> backend.server().requests(LIKE).size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the refused like, the count shown after the first click stays at 4.
        assertEquals("4", text(screen.findViewById(R.id.eoj)));
        screen.findViewById(R.id.eo1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second click sends no new request, so the like is attempted only once on this screen.
        assertEquals(1, backend.server().requests(LIKE).size());
    }

    @Test
    public void aTextOnlyPostIsLikedFromTheBarButALikedPostIsNotLikedAgain() {
        // With an empty postImgLists, the post has only text, and the like comes from the bar
        // view.
        backend.ok(DETAIL, "{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"content\":\"周末约球\",\"postImgLists\":[],\"likeCount\":3,\"reviewed\":true}}");
        backend.ok(LIKE, "\"\"");
        open();
        BackendRule.await(() -> backend.server().requests(REPLIES).size() == 1);
        screen.findViewById(R.id.eo1).performClick();
        BackendRule.await(() -> backend.server().requests(LIKE).size() == 1);
        // The first screen is torn down here because open replaces controller, and close only
        // tears down the latest one.
        controller.pause().stop().destroy();

        // The detail now reports the post as already liked with likeCount 4.
        backend.ok(DETAIL, "{\"parent\":{\"id\":\"42\",\"userId\":\"7\",\"content\":\"周末约球\",\"like\":true,\"likeCount\":4,\"reviewed\":true}}");
        open();
        BackendRule.await(() -> backend.server().requests(REPLIES).size() == 2);
        screen.findViewById(R.id.eo1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(screen.findViewById(R.id.eoj)));
        // The request count stays at 1, so the already-liked post is not liked again.
        assertEquals(1, backend.server().requests(LIKE).size());
    }

    @Test
    public void theHeaderToggleAndTheSelectorAskForTheSameOrder() {
        open();
        BackendRule.await(() -> ((RecyclerView) screen.findViewById(R.id.f8)).getAdapter().getItemCount() == 3);
        Selector selector = screen.findViewById(R.id.e11);
        // The header toggle in row 1 reorders the replies just as the selector does.
        row(1, R.id.esb).performClick();
        BackendRule.await(() -> backend.server().requests(REPLIES).size() == 2);
        assertTrue(replyQuery(1).contains("order=desc"));
        // The header toggle also moves the selector to its second child, so both controls show the
        // same order.
        assertTrue(selector.getChildAt(1).isSelected());
        BackendRule.await(() -> "倒序".equals(text(row(1, R.id.esb))));

        // Choosing the selector's first child asks for order=asc, and the header text follows it.
        selector.getChildAt(0).performClick();
        BackendRule.await(() -> backend.server().requests(REPLIES).size() == 3);
        assertTrue(replyQuery(2).contains("order=asc"));
        BackendRule.await(() -> "正序".equals(text(row(1, R.id.esb))));
    }
}
