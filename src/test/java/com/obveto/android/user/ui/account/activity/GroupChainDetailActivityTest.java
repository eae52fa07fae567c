/*
 * Robolectric tests for a message list screen. It loads the signed-in user's messages from LIST,
 * deletes one after a confirmation dialog, pages in further results, and reloads when a read event
 * is posted. signIn stores a user before each test, open builds the screen and waits for the first
 * load to settle, and close tears the controller down afterwards, so each test owns one live
 * screen. list, placeholderText and row read the state back; row lays the list out first because
 * view holders exist only after layout.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class GroupChainDetailActivityTest {
    private static final String LIST = "/w/s42";
    private static final String TWO = "{\"code\":200,\"data\":[{\"id\":1,\"title\":\"系统通知\"},{\"id\":2,\"title\":\"活动提醒\"}]}";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<GroupChainDetailActivity> controller;

    @After
    public void close() {
        // Runs the screen through pause, stop and destroy so it does not outlive the test;
        // controller is set only by open, so every test must call open.
        controller.pause().stop().destroy();
    }

    @Before
    public void signIn() {
        // The uid 8 stored here is what the list request is expected to send as userId.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":8}", UserInfo.class));
    }

    private GroupChainDetailActivity open() {
        controller = Robolectric.buildActivity(GroupChainDetailActivity.class).setup();
        GroupChainDetailActivity screen = controller.get();
        // The wait ends on either a requested, non-empty list or a shown placeholder message; &&
        // binds tighter than ||, so the placeholder alone is enough to end the wait.
        BackendRule.await(() -> !backend.server().requests(LIST).isEmpty() && list(screen).getAdapter().getItemCount() > 0
                || placeholderText(screen) != null);
        return screen;
    }

    private static RecyclerView list(GroupChainDetailActivity screen) {
        return screen.findViewById(R.id.f8);
    }

    private static String placeholderText(GroupChainDetailActivity screen) {
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        TextView message = (TextView) placeholder.getChildAt(1);
        // Returns null unless both the group and its message are visible, so a hidden placeholder
        // is never confused with an empty message.
        return placeholder.getVisibility() == View.VISIBLE && message.getVisibility() == View.VISIBLE
                ? message.getText().toString() : null;
    }

    private static View row(RecyclerView list, int position) {
        // Forces an exact 1080 by 1920 measure and layout so the RecyclerView binds its holders;
        // without this, findViewHolderForAdapterPosition returns null and the itemView access
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theListShowsTheMessagesAndASwipeDeleteRemovesOneOnceConfirmed() {
        backend.serve(LIST, TWO);
        backend.serve("/w/s40", "{\"code\":200}");
        GroupChainDetailActivity screen = open();
        assertEquals("userId=8", backend.server().requests(LIST).get(0).query);
        RecyclerView list = list(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("系统通知", ((TextView) row(list, 0).findViewById(R.id.message_title)).getText().toString());

        // The delete action is reached by clicking the second child of the row's first child, and
        // nothing is removed until the dialog's confirm button is clicked.
        ViewGroup line = (ViewGroup) ((ViewGroup) row(list, 1)).getChildAt(0);
        line.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_sure).performClick();
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        // The second row was the one acted on, so the delete request carries that row's id, 2, and
        // the list shrinks to one.
        assertEquals("id=2", backend.server().requests("/w/s40").get(0).query);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedDeleteKeepsTheRowAndLoadMoreAppendsTheNextPage() {
        backend.serve(LIST, TWO);
        backend.serve("/w/s40", "{\"code\":500,\"msg\":\"busy\"}");
        backend.ok("/w/s4", "{\"records\":[{\"id\":3,\"title\":\"第二页\"}]}");
        GroupChainDetailActivity screen = open();
        RecyclerView list = list(screen);
        // Deletes through the screen's own method rather than the swipe; the refusal must leave
        // both rows in place.
        screen.deleteMessage(1, 0);
        BackendRule.await(() -> "删除失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());

        screen.loadMore();
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);
        // The first load-more request is expected to ask /w/s4 for current 1 with 15 per page, and
        // its single record brings the list to three.
        assertEquals("current=1&size=15", backend.server().requests("/w/s4").get(0).query);
    }

    @Test
    public void aReadEventReloadsOnceAndEmptyOrFailedListsShowTheirStates() {
        backend.serve(LIST, "{\"code\":200,\"data\":[]}");
        backend.serve("/w/s44", "{\"code\":200}");
        GroupChainDetailActivity screen = open();
        assertEquals("暂无消息", placeholderText(screen));

        backend.serve(LIST, TWO);
        // Posting a read event of type 2 must reload the list once, giving two list requests in
        // total, and must send that type to /w/s44.
        LiveEventBus.get("KEY_USER_MESSAGE_READ").post(2);
        BackendRule.await(() -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals(2, backend.server().requests(LIST).size());
        assertEquals("messageType=2", backend.server().requests("/w/s44").get(0).query);

        // A dropped connection, not a refusal body, is what is expected to produce the network
        // failure text on the placeholder.
        backend.dropConnection();
        screen.loadData();
        BackendRule.await(() -> "网络出了小差，连接失败~".equals(placeholderText(screen)));
    }
}
