/*
 * Tests the league match list screen IntentActivity. open hands two upcoming matches to
 * TempDataHolder as JSON, registers the collect observer and starts the screen with league extras,
 * so the list is built from the held data rather than from a request. The tests tap each row's
 * follow button signed in and signed out, and check button texts, toasts, the posted
 * MatchCollectEvents and the request bodies. They also check how the detail button launches the
 * league page. close removes the observer and destroys the controller, so each test must call
 * open.
 */
package com.obveto.android.sjbty.ui.match.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.common.event.MatchCollectEvent;
import com.obveto.android.sjbty.data.FollowedHttpApi;
import com.obveto.android.utils.TempDataHolder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<IntentActivity> controller;
    private final List<MatchCollectEvent> collected = new ArrayList<>();
    private final Observer<MatchCollectEvent> collectObserver = collected::add;

    @After
    public void close() {
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).removeObserver(collectObserver);
        controller.pause().stop().destroy();
    }

    private IntentActivity open() {
        // Kick-off is one hour ahead, so both matches are upcoming.
        long kickOff = System.currentTimeMillis() + 3_600_000L;
        // Match 7 starts unfollowed (focus 0) and match 8 followed (focus 1), which sets their
        // first button texts.
        TempDataHolder.setData("[{\"match\":{\"matchId\":7,\"sportType\":1,\"leagueId\":36,\"status\":1,\"focus\":0,\"matchTime\":" + kickOff + "}},"
                + "{\"match\":{\"matchId\":8,\"sportType\":1,\"leagueId\":36,\"status\":1,\"focus\":1,\"matchTime\":" + kickOff + "}}]");
        Intent intent = new Intent().putExtra("leagueId", "36").putExtra("leagueName", "英超").putExtra("leagueLogo", "")
                .putExtra("seasonId", 2024).putExtra("sportType", 1);
        // The observer is registered before setup, so events from the screen's first actions are
        // captured.
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observeForever(collectObserver);
        controller = Robolectric.buildActivity(IntentActivity.class, intent).setup();
        return controller.get();
    }

    private static View row(IntentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.f8);
        // The list is laid out at a fixed size so findViewHolderForAdapterPosition has holders to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String button(IntentActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.el5)).getText().toString();
    }

    private static void signIn() {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":8}", UserInfo.class));
    }

    @Test
    public void aFollowTapFollowsTheMatchAndTheDetailButtonOpensTheLeagueSchedule() {
        signIn();
        // The add endpoint answers with the followed id, and the button then flips to "已关注".
        backend.ok(FollowedHttpApi.MATCH_FOLLOWED_ADD, "[\"7\"]");
        IntentActivity screen = open();
        assertEquals("英超", ((TextView) screen.findViewById(R.id.vz)).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.f8)).getAdapter().getItemCount());
        assertEquals("关注", button(screen, 0));
        assertEquals("已关注", button(screen, 1));

        row(screen, 0).findViewById(R.id.el5).performClick();
        BackendRule.await(() -> "已关注".equals(button(screen, 0)));
        assertEquals(screen.getString(R.string.jx), ShadowToast.getTextOfLatestToast());
        // Following posts MatchCollectEvent for match 7 with focus 1.
        assertEquals(7, collected.get(0).getMatchId());
        assertEquals(1, collected.get(0).getFocus());
        String body = backend.server().requests(FollowedHttpApi.MATCH_FOLLOWED_ADD).get(0).body;
        // The add body carries matchId 7, the uid as a string and matchType 1.
        assertTrue(body, body.contains("\"matchId\":7") && body.contains("\"userId\":\"8\"") && body.contains("\"matchType\":1"));

        // The R.id.vu tap opens SearchImageDetailActivity on tab 1 for this league and season, and
        // the list screen finishes.
        screen.findViewById(R.id.vu).performClick();
        Intent league = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.obveto.android.sjbty.ui.i.activity.SearchImageDetailActivity", league.getComponent().getClassName());
        MatchLibDetailParams params = (MatchLibDetailParams) league.getSerializableExtra("params");
        assertEquals(1, params.getTabIndex());
        assertEquals("36", params.getLeagueId());
        assertEquals("2024", params.getSeasonId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signedOutATapAsksToSignInAndAFailedFollowResetsThatMatch() {
        IntentActivity screen = open();
        row(screen, 0).findViewById(R.id.el5).performClick();
        // A signed-out tap asks to sign in with request code 3003 and sends no follow request.
        assertEquals(3003, shadowOf(screen).getNextStartedActivityForResult().requestCode);

        signIn();
        // The add is refused and the cancel succeeds, so the two taps below take opposite paths.
        backend.serve(FollowedHttpApi.MATCH_FOLLOWED_ADD, "{\"code\":500,\"msg\":\"busy\"}");
        backend.ok(FollowedHttpApi.MATCH_FOLLOWED_CANCEL, "\"ok\"");
        row(screen, 0).findViewById(R.id.el5).performClick();
        BackendRule.await(() -> !collected.isEmpty());
        assertEquals("关注失败", ShadowToast.getTextOfLatestToast());
        assertEquals(7, collected.get(0).getMatchId());
        // After the failed follow, match 7 is reset with an event carrying focus 0, and the toast
        // reads "关注失败".
        assertEquals(0, collected.get(0).getFocus());

        // Match 8 is already followed, so this tap unfollows it and the toast reads "取消成功".
        row(screen, 1).findViewById(R.id.el5).performClick();
        BackendRule.await(() -> "关注".equals(button(screen, 1)));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Match 7 still reads "关注" after the failed follow.
        assertEquals("关注", button(screen, 0));

        row(screen, 0).performClick();
        // The finish after the row tap happens only once the main looper has advanced 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }
}
