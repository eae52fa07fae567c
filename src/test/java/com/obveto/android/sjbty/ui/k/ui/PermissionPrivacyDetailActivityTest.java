/*
 * Tests the followed-matches screen. open stubs the match attention endpoint with one match today
 * and one yesterday, starts PermissionPrivacyDetailActivity for sport 1 and waits until only
 * today's match is listed. Each test either signs in through LoginManager or stays signed out. The
 * tests then check the list query, the count posted on the event bus, unfollowing, the sign-in
 * round trip, the refresh timer and the day strip. close destroys the controller that open
 * created, so each test must call open.
 */
package com.obveto.android.sjbty.ui.k.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.base.event.TimeToRefreshScoreDataEvent;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.repository.FollowedRepository;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.utils.TimeUtil;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.common.event.AttentionCountEvent;
import com.obveto.android.sjbty.common.event.MatchCollectEvent;
import com.obveto.android.sjbty.data.FollowedHttpApi;
import com.obveto.android.user.ui.login.LoginRegisterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PermissionPrivacyDetailActivityTest {
    private static final String LIST = FollowedHttpApi.MATCH_ATTENTION;
    /**
     * NOW is fixed once at class load, so the stubbed match times and the formatted times the
     * tests expect agree for the whole run.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * 86,400,000 ms is 24 hours, which puts match 8 on the day before.
     */
    private static final long YESTERDAY = NOW - 86_400_000L;

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<PermissionPrivacyDetailActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private PermissionPrivacyDetailActivity open() {
        // Match 7 has status 1 at NOW and match 8 has status 3 a day earlier; only the selected
        // day's match becomes a row.
        backend.ok(LIST, "[{\"matchId\":7,\"sportType\":1,\"leagueId\":3,\"status\":1,\"matchTime\":" + NOW + "},"
                + "{\"matchId\":8,\"sportType\":1,\"leagueId\":3,\"status\":3,\"matchTime\":" + YESTERDAY + "}]");
        Intent intent = new Intent().putExtra("SPORT_TYPE", 1);
        controller = Robolectric.buildActivity(PermissionPrivacyDetailActivity.class, intent).setup();
        PermissionPrivacyDetailActivity screen = controller.get();
        // Two matches come back but one row shows, because the list keeps only the selected day.
        BackendRule.await(() -> list(screen).getAdapter().getItemCount() == 1);
        return screen;
    }

    private static RecyclerView list(PermissionPrivacyDetailActivity screen) {
        return screen.findViewById(R.id.f8);
    }

    private static View row(RecyclerView list, int position) {
        // View holders exist only after a layout pass, so the list is measured and laid out at
        // 1080x1920 before a holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int id) {
        return ((TextView) row(list, 0).findViewById(id)).getText().toString();
    }

    private static void signIn(long uid) {
        // Signing in here means storing a UserInfo with this uid through LoginManager.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":" + uid + "}", UserInfo.class));
    }

    private String lastQuery() {
        List<backend.BackendServer.Request> requests = backend.server().requests(LIST);
        return requests.get(requests.size() - 1).query;
    }

    @Test
    public void theDaysFollowedMatchesShowTheirCountIsPostedAndATapUnfollows() {
        signIn(8);
        backend.ok(FollowedHttpApi.MATCH_FOLLOWED_CANCEL, "\"ok\"");
        List<AttentionCountEvent> counts = new ArrayList<>();
        Observer<AttentionCountEvent> countObserver = counts::add;
        LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).observeForever(countObserver);
        List<MatchCollectEvent> collected = new ArrayList<>();
        Observer<MatchCollectEvent> collectObserver = collected::add;
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observeForever(collectObserver);
        try {
            PermissionPrivacyDetailActivity screen = open();
            String query = lastQuery();
            // A signed-in load sends the user's uid, sport 1, sortType=2 and page=-1.
            assertTrue(query, query.contains("userId=8") && query.contains("sportType=1") && query.contains("sortType=2")
                    && query.contains("page=-1"));
            // After the load, FollowedRepository answers true for these arguments.
            assertTrue(FollowedRepository.isFollowed(8, 1, "8", ""));
            assertEquals("已关注", rowText(list(screen), R.id.el5));
            // The row shows the kick-off time in MM-dd HH:mm.
            assertEquals(TimeUtil.formatTime(NOW, "MM-dd HH:mm"), rowText(list(screen), R.id.score_match_time));
            BackendRule.await(() -> !counts.isEmpty());
            // The posted count is 2, the size of the whole reply, even though only one row is
            // shown.
            assertEquals(2, counts.get(0).count);

            // The row's button shows "已关注", so a tap calls the cancel endpoint.
            row(list(screen), 0).findViewById(R.id.el5).performClick();
            BackendRule.await(() -> !collected.isEmpty());
            assertEquals(7, collected.get(0).getMatchId());
            // Unfollowing posts MatchCollectEvent for match 7 with focus 0.
            assertEquals(0, collected.get(0).getFocus());
            // The cancel body carries the uid as a JSON string.
            assertTrue(backend.server().requests(FollowedHttpApi.MATCH_FOLLOWED_CANCEL).get(0).body.contains("\"userId\":\"8\""));

            // The runnable shows its message as a toast on the activity it is given.
            ShowToastRunnable toast = new ShowToastRunnable();
            toast.activity = screen;
            toast.message = "已刷新";
            toast.run();
            assertEquals("已刷新", ShadowToast.getTextOfLatestToast());
        } finally {
            LiveEventBus.get("KEY_ATTENTION_COUNT_EVENT", AttentionCountEvent.class).removeObserver(countObserver);
            LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).removeObserver(collectObserver);
        }
    }

    @Test
    public void signedOutAFollowTapAsksToSignInAndSigningInReloadsAsTheUser() {
        PermissionPrivacyDetailActivity screen = open();
        // When signed out, the list is queried with the device id as userId.
        assertTrue(lastQuery().contains("userId=" + FollowedHttpApi.getDeviceId()));
        row(list(screen), 0).findViewById(R.id.el5).performClick();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        // A signed-out follow tap starts the login screen for result with request code 3004.
        assertEquals(3004, login.requestCode);
        assertEquals(LoginRegisterActivity.class.getName(), login.intent.getComponent().getClassName());

        // This stub answers the login submit with uid 12.
        backend.ok("/w/s3P", "{\"uid\":12,\"token\":\"tk12\"}");
        LoginRegisterActivity loginScreen = Robolectric.buildActivity(LoginRegisterActivity.class, login.intent).setup().get();
        ((EditText) loginScreen.findViewById(R.id.login_mobile)).setText("13800138000");
        ((EditText) loginScreen.findViewById(R.id.login_code)).setText("2468");
        loginScreen.findViewById(R.id.login_submit).performClick();
        // Signing in makes the screen reload the list, which gives the second request.
        BackendRule.await(() -> backend.server().requests(LIST).size() == 2);
        assertTrue(lastQuery().contains("userId=12"));
    }

    @Test
    public void theTimerReloadsOnlyOnTheMatchTabAndAfterTwentySeconds() {
        signIn(8);
        PermissionPrivacyDetailActivity screen = open();
        long before = screen.lastRefreshTime;
        LiveEventBus.get("KEY_TimeToRefreshScoreData").post(new TimeToRefreshScoreDataEvent());
        BackendRule.await(() -> true);
        // The screen timestamp stays unchanged because KEY_MAIN_TBA_SELECTED has not been set to
        // 0.
        assertEquals(before, screen.lastRefreshTime);

        SpUtil.putInt("KEY_MAIN_TBA_SELECTED", 0);
        // Ten seconds is under the twenty-second gap, so this event must not reload either.
        screen.lastRefreshTime = System.currentTimeMillis() - 10_000;
        long recent = screen.lastRefreshTime;
        LiveEventBus.get("KEY_TimeToRefreshScoreData").post(new TimeToRefreshScoreDataEvent());
        BackendRule.await(() -> true);
        assertEquals(recent, screen.lastRefreshTime);

        // Twenty-one seconds passes the gap, so the event reloads, and the wait for a second
        // request proves it.
        screen.lastRefreshTime = System.currentTimeMillis() - 21_000;
        LiveEventBus.get("KEY_TimeToRefreshScoreData").post(new TimeToRefreshScoreDataEvent());
        BackendRule.await(() -> backend.server().requests(LIST).size() == 2);
    }

    @Test
    public void aTappedDayShowsItsMatchesAndAFailedPullShowsTheError() {
        signIn(8);
        PermissionPrivacyDetailActivity screen = open();
        ViewGroup header = screen.findViewById(R.id.eml);
        ViewGroup days = (ViewGroup) ((ViewGroup) header.getChildAt(0)).getChildAt(0);
        // The day strip has 12 day views, and the one at index 4 is selected on open.
        assertEquals(12, days.getChildCount());
        assertTrue(days.getChildAt(4).isSelected());
        // Index 3 is the day before; the reload shows match 8 at yesterday's time.
        days.getChildAt(3).performClick();
        BackendRule.await(() -> backend.server().requests(LIST).size() == 2 && list(screen).getAdapter().getItemCount() == 1
                && rowText(list(screen), R.id.score_match_time).equals(TimeUtil.formatTime(YESTERDAY, "MM-dd HH:mm")));

        // With the connection dropped, the refresh triggered on R.id.ep fails.
        backend.dropConnection();
        ((SmartRefreshLayout) screen.findViewById(R.id.ep)).autoRefresh();
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        // The failure text "网络出了小差，连接失败~" is expected in the second child of R.id.ea.
        BackendRule.await(() -> "网络出了小差，连接失败~".equals(((TextView) placeholder.getChildAt(1)).getText().toString()));
    }
}
