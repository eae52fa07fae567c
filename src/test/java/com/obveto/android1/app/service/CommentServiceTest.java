/*
 * Runs CommentService against the in-process ImServer and the local backend. It pushes messages
 * into the rooms that PushUtils names and checks the service's reactions: LiveEventBus posts,
 * stored switches, base-URL moves, dialogs and toasts, and the push-token retry. Every test gets a
 * freshly created service whose token request is answered. stop() destroys that service and
 * removes the observers registered through observe(), because LiveEventBus is shared across tests.
 * push() keeps retrying until the room has a receiver, so the first message in a test is sent only
 * once the service has joined; later sends call ImServer directly.
 */
package com.obveto.android1.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.anchor.AnchorInfo;
import com.obveto.android.anchor.LuckyPkgMsg;
import com.obveto.android.base.event.TimeToRefreshScoreDataEvent;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.bean.MatchTabBean;
import com.obveto.android.common.api.bean.ScoreLeagueTabBean;
import com.obveto.android.common.im.GrayImHelper;
import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.im.iminterface.IMUtils;
import com.obveto.android.common.im.iminterface.PushUtils;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty.util.ScoreTabUtil;
import com.obveto.android1.app.MainActivity;
import com.obveto.android1.app.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendRule;
import imsdk.ImServer;

@RunWith(RobolectricTestRunner.class)
public class CommentServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reassigned by the token-retry test, so stop() destroys whichever service is current.
     */
    private ServiceController<CommentService> service;
    private final List<Runnable> cleanups = new ArrayList<>();

    @Before
    public void start() {
        // Answered before create, so the service's first token request succeeds.
        backend.ok("/app-im/v1/push/token", "\"push-token\"");
        service = Robolectric.buildService(CommentService.class).create();
    }

    @After
    public void stop() {
        service.destroy();
        cleanups.forEach(Runnable::run);
    }

    /** Hands the push to the room once the service has joined it. */
    private static void push(String room, String content) {
        // await repeats the send until it reports a positive count, so the message is delivered
        // once the room is joined.
        BackendRule.await(() -> ImServer.get().sendToRoom(room, 0, content) > 0);
    }

    /**
     * Returns a thread-safe list that awaits can poll while deliveries add to it. The same
     * observer instance is kept for the cleanup so that exactly it is removed.
     */
    private <T> List<T> observe(String key, Class<T> type) {
        List<T> got = new CopyOnWriteArrayList<>();
        Observer<T> observer = got::add;
        LiveEventBus.get(key, type).observeForever(observer);
        cleanups.add(() -> LiveEventBus.get(key, type).removeObserver(observer));
        return got;
    }

    @Test
    public void aMatchPushReloadsTheScorePagesOnceTheDeviceSignedIn() {
        // One match push yields one reload event. It also shows the device is registered with its
        // device id as reg id, that open was reported with that reg id, and that the IM client
        // holds the served token.
        List<TimeToRefreshScoreDataEvent> reloads = observe("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class);
        push(PushUtils.getInstance().getMatchRoomId(), "{\"matchId\":1}");
        BackendRule.await(() -> reloads.size() == 1);
        assertEquals(AppUtils.getDeviceId(), AppUtils.getRegId());
        BackendRule.await(() -> !backend.server().requests("/app-support/app/open").isEmpty());
        String open = backend.server().requests("/app-support/app/open").get(0).body;
        assertEquals(AppUtils.getDeviceId(), JsonParser.parseString(open).getAsJsonObject().get("regId").getAsString());
        assertEquals("push-token", PushUtils.getInstance().getImClient().getDeviceToken());
    }

    @Test
    public void anchorNewsIsPostedUnderItsTypesKey() {
        List<AnchorInfo> info = observe("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class);
        // Keys are used exactly as the service posts them. Type 9 lands in grabbed; type 10 posts
        // to neither list.
        List<LuckyPkgMsg> grabbed = observe("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver——s——", LuckyPkgMsg.class);
        BackendRule.await(() -> ImServer.get().sendToAccount(AppUtils.getDeviceId(), "anchor", 0, "{\"type\":9,\"data\":{}}") > 0);
        BackendRule.await(() -> grabbed.size() == 1);
        ImServer.get().sendToAccount(AppUtils.getDeviceId(), "anchor", 0, "{\"type\":10,\"data\":{}}");
        // The trivially true await lets the type 10 message be handled before the checks that
        // nothing more was posted.
        BackendRule.await(() -> true);
        assertTrue(info.isEmpty());
        assertEquals(1, grabbed.size());
    }

    @Test
    public void aDomainUpdateMovesTheAppAndACommandFetchesTheDomainsAgain() {
        String home = BaseHttpApi.getBaseUrl();
        // The first URL in the pushed list becomes the base URL, and this already holds right
        // after push returns. The /v2 prefix then makes the refetch below go to the new base.
        push(PushUtils.getInstance().getDomainRoomId(), "[\"" + home + "/v2\",\"http://127.0.0.1:1\"]");
        assertEquals(home + "/v2", BaseHttpApi.getBaseUrl());

        backend.ok("/v2/app-support/v1/app/domains", "[\"" + home + "\"]");
        // cmdType 0 on the switch room fetches the domains again through the current base, which
        // moves the app back to home.
        push(PushUtils.getInstance().getSwitchRoomId(), "{\"cmdType\":0}");
        BackendRule.await(() -> home.equals(BaseHttpApi.getBaseUrl()));
    }

    @Test
    public void aMemberPopUpIsSkippedWhileTheSplashIsInFront() {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7}", UserInfo.class));
        String popUp = "{\"userId\":7,\"type\":2,\"content\":\"升级了\"}";
        Robolectric.buildActivity(SplashActivity.class).setup();
        push(PushUtils.getInstance().getMemberRoomId(), popUp);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Robolectric.setupActivity(Activity.class);
        ImServer.get().sendToRoom(PushUtils.getInstance().getMemberRoomId(), 0, "{\"userId\":8,\"type\":2,\"content\":\"别人的\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ImServer.get().sendToRoom(PushUtils.getInstance().getMemberRoomId(), 0, popUp);
        assertEquals("升级了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ImServer.get().sendToRoom(PushUtils.getInstance().getMemberRoomId(), 0, "{\"userId\":7,\"type\":1,\"content\":\"观看直播\",\"experience\":10}");
        assertEquals("观看直播 +10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwitchToAnotherImIsKeptAndPosted() {
        List<Boolean> changes = observe("KEY_IMReceiveGrayMessageObserver", Boolean.class);
        push(PushUtils.getInstance().getSwitchRoomId(), "{\"activeType\":\"2\",\"grayType\":\"1\"}");
        BackendRule.await(() -> changes.equals(List.of(true)));
        assertEquals("2", GrayImHelper.getInstance().getActiveType());
        assertEquals(ThirdImClient.JUGGLEIM, IMUtils.getInstance().getImClient().getType());

        ImServer.get().sendToRoom(PushUtils.getInstance().getSwitchRoomId(), 0, "{\"activeType\":\"2\",\"grayType\":\"1\"}");
        BackendRule.await(() -> true);
        assertEquals(1, changes.size());
    }

    @Test
    public void theActiveUserSwitchForThisVersionAndChannelMakesTheLaunchReport() {
        String active = "{\"version\":\"%s\",\"channel\":\"official\",\"clientType\":1,\"activeUserSwitch\":true}";
        push(PushUtils.getInstance().getActiveRoomId(), "{\"channel\":\"official\",\"clientType\":1,\"activeUserSwitch\":true}");
        push(PushUtils.getInstance().getActiveRoomId(), String.format(active, "0.9"));
        assertFalse(SpUtil.getBoolean("SP_Active_User_Switch", false));
        push(PushUtils.getInstance().getActiveRoomId(), String.format(active, "1.0"));
        assertTrue(SpUtil.getBoolean("SP_Active_User_Switch", false));

        Robolectric.setupActivity(MainActivity.class);
        BackendRule.await(() -> backend.server().requests("/app-support/client/active/user/report").size() == 1);
    }

    @Test
    public void aFailedTokenRequestIsAskedAgainAMinuteLater() {
        BackendRule.await(() -> "push-token".equals(PushUtils.getInstance().getImClient().getDeviceToken()));
        service.destroy();
        PushUtils.getInstance().getImClient().clearToken();
        backend.serve("/app-im/v1/push/token", "{\"code\":500,\"msg\":\"\"}");
        service = Robolectric.buildService(CommentService.class).create();
        BackendRule.await(() -> backend.server().requests("/app-im/v1/push/token").size() == 2);

        backend.ok("/app-im/v1/push/token", "\"push-token-2\"");
        BackendRule.await(() -> {
            // idleFor moves Robolectric's main-looper clock forward and runs the delayed tasks due
            // in that span, without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return "push-token-2".equals(PushUtils.getInstance().getImClient().getDeviceToken());
        });
    }

    @Test
    public void theActiveUsersRoomAlsoCarriesTabChangesAndLiveModeTips() {
        List<Boolean> tips = observe("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class);
        // messageType "0" carries the tab JSON as a string inside content. Its channel list
        // includes official, so the football tabs become exactly the pushed league, with no
        // default entry added; they are reset afterwards.
        push(PushUtils.getInstance().getActiveRoomId(), "{\"messageType\":\"0\",\"clientType\":\"1\",\"channel\":\"other,official\","
                + "\"content\":\"{\\\"football\\\":[{\\\"id\\\":\\\"9\\\",\\\"name\\\":\\\"西甲\\\"}]}\"}");
        assertEquals(List.of(new ScoreLeagueTabBean("9", "西甲", null)), ScoreTabUtil.INSTANCE.getFootballTabs());
        ScoreTabUtil.INSTANCE.setTabs(new MatchTabBean());

        // messageType "1" with version 1.0 and channel official posts true once on the live-mode
        // tip key.
        push(PushUtils.getInstance().getActiveRoomId(), "{\"messageType\":\"1\",\"clientType\":\"1\",\"version\":\"1.0\",\"channel\":\"official\"}");
        BackendRule.await(() -> tips.equals(List.of(true)));
    }
}
