/*
 * Tests LiveHttpApi against the local test server. Each test writes responses with ok or serve,
 * calls through a Result callback, waits, then checks the parsed answer and the last request
 * recorded for that path. It covers query building, the three-part room detail merge, the gift
 * list cache, multipart gift posts, server error codes and the user resources repository. Some
 * tests set static state first, such as LiveHttpApi.liveType, UserResourceRepository.userResources
 * and the saved user.
 */
package com.obveto.android.common.api.httpapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obveto.android.baselib.data.Gift;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.live.GiftPointLive;
import com.obveto.android.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.obveto.android.baselib.data.live.data.entity.AnchorResponse;
import com.obveto.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.obveto.android.baselib.repository.UserResourceRepository;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import backend.BackendRule;
import backend.Result;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LiveHttpApiTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final LiveHttpApi api = new LiveHttpApi();

    /**
     * Returns the newest request to a path. It fails with the path as its message when none
     * arrived, rather than with an index error.
     */
    private BackendServer.Request last(String path) {
        List<BackendServer.Request> requests = backend.server().requests(path);
        assertFalse(path, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    @Test
    public void theAnchorListSendsTheCallersParamsAndTheListType() {
        backend.ok(LiveHttpApi.liveListNewUrl, "{}");
        Result<AnchorResponse> result = new Result<>();
        api.fetchAnchorResponse(Collections.singletonMap("pageNum", "2"), result.scoped());
        assertNotNull(result.await().data);
        // The caller's pageNum comes first and the API appends listType=0; the exact string match
        // makes that order part of the check.
        assertEquals("pageNum=2&listType=0", last(LiveHttpApi.liveListNewUrl).query);
    }

    @Test
    public void theRoomDetailMergesItsThreePartsAndKeepsTheLiveType() {
        // The saved uid 9 must reach the query as userId, apart from the currentUserId argument 5.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":9}", UserInfo.class));
        backend.ok("/anonymous/v1/room/basic/info", "{\"liveType\":3}");
        backend.ok("/anonymous/v1/room/pull/info", "{}");
        backend.ok("/anonymous/v2/room/recommend/info", "[{},{}]");
        Result<LiveDetailEntityV4> result = new Result<>();
        api.fetchLiveDetail("a1", 5L, "", result.scoped());
        LiveDetailEntityV4 detail = result.await().data;

        assertEquals(3, detail.getBasic().getLiveType());
        assertNotNull(detail.getRoom());
        assertEquals(2, detail.getRecommends().size());
        // fetchLiveDetail copies the basic part's liveType into the static field as well.
        assertEquals(3, LiveHttpApi.liveType);
        String query = last("/anonymous/v1/room/basic/info").query;
        // An empty record id must leave recordId out of the query entirely.
        assertTrue(query, query.contains("anchorId=a1") && query.contains("currentUserId=5")
                && query.contains("userId=9") && !query.contains("recordId"));
    }

    @Test
    public void aRoomPartThatFailsIsMergedEmptyAndAllFailingIsAFailure() {
        // Nothing is served for the recommend path, so that part fails, yet the merge still
        // succeeds with an empty list.
        backend.ok("/anonymous/v1/room/basic/info", "{\"liveType\":2}");
        backend.ok("/anonymous/v1/room/pull/info", "{}");
        Result<LiveDetailEntityV4> result = new Result<>();
        api.fetchLiveDetail("a1", null, "r1", result.scoped());
        LiveDetailEntityV4 detail = result.await().data;

        assertEquals(2, detail.getBasic().getLiveType());
        assertTrue(detail.getRecommends().isEmpty());
        assertTrue(last("/anonymous/v1/room/pull/info").query.contains("recordId=r1"));

        Result<LiveDetailEntityV4> none = new Result<>();
        // With no server reachable all three parts fail, and the call reports the network message
        // instead of data.
        backend.dropConnection();
        api.fetchLiveDetail("a1", null, "r1", none.scoped());
        assertEquals("网络开了小差~", none.await().msg);
    }

    @Test
    public void theGiftListIsCachedUnderItsKeyAndAnEmptyOneKeepsTheCache() {
        // Set to 120 first, so the check below shows the fetch overwrote it with 7, matching
        // sportId=7 in the query.
        LiveHttpApi.liveType = 120;
        backend.ok(LiveHttpApi.giftListUrl, "[{},{}]");
        Result<List<Gift>> result = new Result<>();
        api.fetchGiftListWithCallback(result.scoped());
        assertEquals(2, result.await().data.size());
        assertEquals("sportId=7", last(LiveHttpApi.giftListUrl).query);
        assertEquals(7, LiveHttpApi.liveType);
        // The two gifts from the reply were cached and read back by loadCachedGiftList.
        assertEquals(2, api.loadCachedGiftList().size());

        backend.ok(LiveHttpApi.giftListUrl, "[]");
        Result<List<Gift>> empty = new Result<>();
        api.fetchGiftListWithCallback(empty.scoped());
        assertTrue(empty.await().data.isEmpty());
        // The empty reply still reaches the callback, but the cache keeps the earlier two gifts.
        assertEquals(2, api.loadCachedGiftList().size());
    }

    @Test
    public void aGiftGivenIsSentToTheBackendWithItsSportAndCombo() {
        backend.ok("/live-product/v1/gift/giveGift", "{}");
        Result<GiftPointLive> result = new Result<>();
        api.giveGift("g1", "a1", "c1", "3", "1", "0", result.scoped());
        assertNotNull(result.await().data);
        BackendServer.Request request = last("/live-product/v1/gift/giveGift");
        assertEquals("POST", request.method);
        // Each multipart field is matched by its layout: name header, blank line, then the value.
        assertTrue(request.body, request.body.contains("name=\"giftId\"\r\n\r\ng1")
                && request.body.contains("name=\"count\"\r\n\r\n3")
                && request.body.contains("name=\"type\"\r\n\r\n1")
                && request.body.contains("name=\"continuityStatus\"\r\n\r\n0"));
    }

    @Test
    public void aFailedCallReachesOnFailedWithTheServersCode() {
        // serve writes a raw envelope with a non-200 code, which must reach onFailed with the
        // server's code and message unchanged.
        backend.serve("/live-product/anonymous/v1/rank/anchor/list", "{\"code\":500,\"msg\":\"榜单维护中\"}");
        Result<List<AnchorRankBean>> result = new Result<>();
        api.fetchRankList(1, result.scoped());
        result.await();
        assertEquals(500, (int) result.code);
        assertEquals("榜单维护中", result.msg);
        // userId is sent even when it has no value.
        assertEquals("rankType=1&userId=", last("/live-product/anonymous/v1/rank/anchor/list").query);
    }

    @Test
    public void followingAnAnchorGoesThroughTheFollowProvider() {
        // The test only checks that followAnchor sends a POST to this path and gets the data back.
        backend.ok("/w/s3G", "{}");
        Result<Object> result = new Result<>();
        api.followAnchor("12", result.scoped());
        assertNotNull(result.await().data);
        assertEquals("POST", last("/w/s3G").method);
    }

    @Test
    public void theUserResourcesAreKeptForTheListsThatReadThem() {
        backend.ok("/app-usercenter/user/resources", "{\"ip\":\"127.0.0.1\",\"blockingByDeviceId\":false,"
                + "\"blockingByIp\":false,\"blockingLeagueIds\":null,\"bookMatchIds\":[101,\"x\",205],"
                + "\"followingAnchors\":[],\"interestedMatchIds\":[],\"managerOfRooms\":[],\"userRoles\":[\"fan\"]}");
        // Cleared first, so the wait below ends only once this fetch has stored its result.
        UserResourceRepository.userResources = null;
        api.fetchUserResources();
        BackendRule.await(() -> UserResourceRepository.userResources != null);
        // A non-number entry in bookMatchIds becomes 0 while the other ids keep their places.
        assertArrayEquals(new int[]{101, 0, 205}, UserResourceRepository.userResources.getBookMatchIds());
    }
}
