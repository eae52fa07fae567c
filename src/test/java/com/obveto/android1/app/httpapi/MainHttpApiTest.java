/*
 * Checks the HTTP calls that MainActivity makes on launch, and the MainHttpApi callback contract,
 * against the backend from BackendRule. The tests cover request bodies and queries, the values
 * stored in SpUtil and in the ScoreTabUtil singleton, how error envelopes, missing paths and
 * dropped connections reach onFailed, and that a ScopeCallback bound to an activity receives
 * nothing once that activity is destroyed. Result collects the code, msg and data delivered to it,
 * and tests poll it with BackendRule.await because calls complete asynchronously. clearTabs resets
 * ScoreTabUtil before each test because the singleton's state outlives a test.
 */
package com.obveto.android1.app.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.DomainCacheManager;
import com.obveto.android.common.api.bean.MatchTabBean;
import com.obveto.android.common.api.bean.ScoreLeagueTabBean;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty.util.ScoreTabUtil;
import com.obveto.android1.app.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;
import backend.Result;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainHttpApiTest {
    /**
     * OPEN is expected not to be called on launch; NAVIGATION supplies the score tabs.
     */
    private static final String INSTALL = "/app-support/v1/support/app/install";
    private static final String OPEN = "/app-support/app/open";
    private static final String AGENT = "/app-support/v1/add/agent/access/log";
    private static final String ACTIVATION = "/app-support/v1/activation/agent/access/log";
    private static final String FLOW = "/app-support/support/config/query";
    private static final String NAVIGATION = "/app-support/v1/app/secondary/navigation";
    private static final String ABNORMAL = "/app-support/android/abnormal/device/report";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * ScoreTabUtil.INSTANCE is shared, so tabs and all four changed flags are reset here.
     * unchangedTabsLeaveTheChangedFlagsOff also calls this midway.
     */
    @Before
    public void clearTabs() {
        ScoreTabUtil.INSTANCE.setTabs(new MatchTabBean());
        ScoreTabUtil.INSTANCE.setFootballTabChanged(false);
        ScoreTabUtil.INSTANCE.setBasketballTabChanged(false);
        ScoreTabUtil.INSTANCE.setEsportTabChanged(false);
        ScoreTabUtil.INSTANCE.setOtherTabChanged(false);
    }

    /**
     * Fails unless exactly one request hit the path, and uses the path as the assertion message so
     * a failure names the call.
     */
    private BackendServer.Request only(String path) {
        List<BackendServer.Request> requests = backend.server().requests(path);
        assertEquals(path, 1, requests.size());
        return requests.get(0);
    }

    private static JsonObject json(BackendServer.Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    @Test
    public void theLaunchMakesEachCallWithItsParametersAndStoresTheAnswers() {
        // The four report calls are answered with a plain string; only their requests are checked.
        for (String path : new String[]{INSTALL, AGENT, ACTIVATION, ABNORMAL}) {
            backend.ok(path, "\"ok\"");
        }
        // The answer gives 5 for the report minutes. The await expects 300000 under
        // flow_config_up_Intervals, which is 5 × 60,000 ms.
        backend.ok(FLOW, "{\"clientLiveSourceBandwidthReportOpen\":true,"
                + "\"clientLiveSourceBandwidthReportNaturalMinutes\":5,\"anchorFansCountShow\":1}");
        backend.ok(NAVIGATION, "{\"football\":[{\"id\":\"10\",\"name\":\"英超\"}],\"esport\":[{\"id\":\"30\",\"name\":\"LOL\"}]}");

        Robolectric.setupActivity(MainActivity.class);
        // Seven requests in total when the channel has not yet been posted; the next test sees six
        // once the success flag removes INSTALL. Football has two tabs because a default entry is
        // added before the one league served.
        BackendRule.await(() -> backend.server().requests().size() == 7
                && SpUtil.getBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS", false)
                && SpUtil.getInt("flow_config_up_Intervals", 0) == 300000
                && SpUtil.getBoolean("anchor_fans_count_show", false)
                && ScoreTabUtil.INSTANCE.getFootballTabs().size() == 2);

        String deviceId = AppUtils.getDeviceId();
        JsonObject install = json(only(INSTALL));
        assertEquals("official", install.get("channelNumber").getAsString());
        assertEquals(deviceId, install.get("deviceId").getAsString());
        assertEquals("ANDROID", install.get("channelType").getAsString());
        // Because the channel post succeeded on this launch, no open call is made.
        assertTrue(backend.server().requests(OPEN).isEmpty());
        JsonObject agent = json(only(AGENT));
        assertEquals(3, agent.get("accessType").getAsInt());
        assertEquals(deviceId, agent.get("deviceId").getAsString());
        // ACTIVATION is a GET whose only parameter, isMove=0, travels in the query.
        assertEquals("GET", only(ACTIVATION).method);
        assertEquals("isMove=0", only(ACTIVATION).query);
        assertEquals("channel=official&clientType=1", only(NAVIGATION).query);
        JsonObject device = json(only(ABNORMAL));
        assertEquals("official", device.get("agent").getAsString());
        assertEquals(android.os.Build.MODEL, device.get("model").getAsString());
        assertEquals(0, device.get("stillness").getAsInt());

        assertTrue(SpUtil.getBoolean("flow_config_switch", false));
        assertTrue(SpUtil.getBoolean("anchor_fans_count_show", false));

        ScoreTabUtil tabs = ScoreTabUtil.INSTANCE;
        // Football starts with a default entry of id "1" ahead of the served league. Basketball
        // gets only its default id "2" although the answer had none. The other list stays empty,
        // and only its changed flag stays off.
        assertEquals(new ScoreLeagueTabBean("1", "全部", null), tabs.getFootballTabs().get(0));
        assertEquals(new ScoreLeagueTabBean("10", "英超", null), tabs.getFootballTabs().get(1));
        assertEquals(List.of(new ScoreLeagueTabBean("2", "全部", null)), tabs.getBasketballTabs());
        assertTrue(tabs.getOtherTabs().isEmpty());
        assertTrue(tabs.isFootballTabChanged() && tabs.isBasketballTabChanged() && tabs.isEsportTabChanged());
        assertFalse(tabs.isOtherTabChanged());
    }

    @Test
    public void theChannelIsPostedOnlyUntilItSucceeded() {
        SpUtil.putBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS", true);
        Robolectric.setupActivity(MainActivity.class);
        BackendRule.await(() -> backend.server().requests().size() == 6);
        assertTrue(backend.server().requests(INSTALL).isEmpty());
    }

    @Test
    public void unchangedTabsLeaveTheChangedFlagsOff() {
        backend.ok(NAVIGATION, "{\"football\":[{\"id\":\"10\",\"name\":\"英超\"}]}");
        MainHttpApi api = new MainHttpApi();
        Result<MatchTabBean> first = new Result<>();
        api.getMatchTabList(first);
        BackendRule.await(() -> first.data != null);
        ScoreTabUtil.INSTANCE.setTabs(first.data);
        clearTabs();
        ScoreTabUtil.INSTANCE.setTabs(first.data);

        Result<MatchTabBean> second = new Result<>();
        api.getMatchTabList(second);
        BackendRule.await(() -> second.data != null);
        assertFalse(ScoreTabUtil.INSTANCE.isFootballTabChanged());
        assertFalse(ScoreTabUtil.INSTANCE.isBasketballTabChanged());
    }

    @Test
    public void anErrorEnvelopeReachesOnFailedWithItsCodeAndMessage() {
        // serve sends the whole envelope as given, so code 500 and its msg reach onFailed and data
        // stays null.
        backend.serve(NAVIGATION, "{\"code\":500,\"msg\":\"服务器繁忙\",\"data\":null}");
        Result<MatchTabBean> result = new Result<>();
        new MainHttpApi().getMatchTabList(result);
        BackendRule.await(() -> result.code != null);
        assertEquals(500, (int) result.code);
        assertEquals("服务器繁忙", result.msg);
        assertNull(result.data);
    }

    @Test
    public void aMissingPathAndADroppedConnectionReachOnFailed() {
        // No answer is registered for this call's path, so the server's 404 arrives as the failure
        // code.
        Result<String> missing = new Result<>();
        new MainHttpApi().activeUserReport(missing);
        BackendRule.await(() -> missing.code != null);
        assertEquals(404, (int) missing.code);

        // A dropped connection arrives as code -1 with the network-failure message.
        backend.dropConnection();
        Result<String> dropped = new Result<>();
        new MainHttpApi().abnormalDeviceReport(new com.obveto.android1.app.entity.AbnormalDevice(), dropped);
        BackendRule.await(() -> dropped.code != null);
        assertEquals(-1, (int) dropped.code);
        assertEquals("网络出了小差，连接失败~", dropped.msg);
    }

    @Test
    public void theOwnersEndDisposesABoundCall() throws InterruptedException {
        backend.ok(ACTIVATION, "\"ok\"");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> delivered = new ArrayList<>();
        new MainHttpApi().postActivationAccessLog(1, new ScopeCallback<String>(controller.get()) {
            @Override
            public void onSuccess(String data) {
                delivered.add(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                delivered.add(msg);
            }
        });
        controller.pause().stop().destroy();
        BackendRule.await(() -> backend.server().requests(ACTIVATION).size() == 2);
        Thread.sleep(500);
        BackendRule.await(() -> true);
        assertTrue(delivered.isEmpty());
    }
}
