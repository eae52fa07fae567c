/*
 * Robolectric tests of FollowedHttpApi against BackendRule and the local followed-match store kept
 * by FollowedRepository. Device follows are keyed by FollowedHttpApi.getDeviceId(), and user
 * follows by the uid signed in through LoginManager. stored() and store() read and write those
 * records directly, so each test can seed the store or check it after a request. Result collects
 * an asynchronous callback and await() waits for it; the bodies and queries sent are read back
 * from the backend's request log. The tests cover follow and cancel, refusals, replacing records
 * from the followed list, filtering upcoming matches by date and start margin, and the anchor and
 * mission calls.
 */
package com.obveto.android.sjbty.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;



import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.baselib.dao.DatabaseManager;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.match.MatchScheduleListItemBean;
import com.obveto.android.baselib.entity.FollowedEntity;
import com.obveto.android.baselib.repository.FollowedRepository;
import com.obveto.android.baselib.utils.AppUtils;

import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.AppendFile;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.TimeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendRule;
import backend.Result;

@RunWith(RobolectricTestRunner.class)
public class FollowedHttpApiTest {
    private static final String LIST = "/app-score/v9/match/att";

    @Rule
    public BackendRule backend = new BackendRule();

    private final FollowedHttpApi api = new FollowedHttpApi();

    /**
     * found[0] is read right after the query call, so a record counts only if onSuccess ran before
     * the call returned; a query error is rethrown as an AssertionError.
     */
    private static boolean stored(int matchId, int sportType, String userId) {
        FollowedEntity[] found = new FollowedEntity[1];
        DatabaseManager.DatabaseCallback<FollowedEntity> callback = new DatabaseManager.DatabaseCallback<FollowedEntity>() {
            @Override
            public void onSuccess(FollowedEntity data) {
                found[0] = data;
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        };
        // A null userId selects the device's records; any other value selects that user's records.
        if (userId == null) {
            FollowedRepository.queryFollowed4Device(matchId, sportType, FollowedHttpApi.getDeviceId(), callback);
        } else {
            FollowedRepository.queryFollowed4User(matchId, sportType, userId, callback);
        }
        return found[0] != null;
    }

    private static void store(int matchId, int sportType, String userId) {
        FollowedEntity entity = new FollowedEntity();
        entity.setMatchId("" + matchId);
        entity.setSportType("" + sportType);
        if (userId == null) {
            FollowedRepository.saveFollowed4Device(entity, FollowedHttpApi.getDeviceId());
        } else {
            FollowedRepository.saveFollowed4User(entity, userId);
        }
    }

    private static void signIn(long uid) {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":" + uid + "}", UserInfo.class));
    }

    /**
     * Parses the body of the most recent request to path as a JSON object; this fails if no
     * request was made or if the body is not an object.
     */
    private JsonObject lastBody(String path) {
        List<backend.BackendServer.Request> requests = backend.server().requests(path);
        return JsonParser.parseString(requests.get(requests.size() - 1).body).getAsJsonObject();
    }

    /**
     * The second argument is the match status, not the sport: every match built here has sportType
     * 1 and leagueId 3.
     */
    private static String match(int matchId, int status, long matchTime) {
        return "{\"matchId\":" + matchId + ",\"sportType\":1,\"leagueId\":3,\"status\":" + status + ",\"matchTime\":" + matchTime + "}";
    }

    @Test
    public void followAndUnfollowAsADeviceAndAsAUserChangeTheirOwnRecords() {
        backend.ok(FollowedHttpApi.MATCH_FOLLOWED_ADD, "[\"7\"]");
        backend.ok(FollowedHttpApi.MATCH_FOLLOWED_CANCEL, "\"ok\"");
        Result<rxhttp.wrapper.entity.Response<List<String>>> added = new Result<>();
        api.addFollowed4Device(7, 1, "36", added);
        // The add reply is a list, and the wrapped response is expected to carry code 200.
        assertEquals(200, added.await().data.getCode());
        JsonObject body = lastBody(FollowedHttpApi.MATCH_FOLLOWED_ADD);
        assertEquals(7, body.get("matchId").getAsInt());
        assertEquals(FollowedHttpApi.getDeviceId(), body.get("userId").getAsString());
        // matchType in the body carries the sportType argument 1, and the follow is mirrored into
        // the store under the device id.
        assertEquals(1, body.get("matchType").getAsInt());
        assertTrue(stored(7, 1, null));
        api.cancelFollowed4Device(7, 1, new Result<rxhttp.wrapper.entity.Response<String>>());
        // Removal from the store after a cancel is observed asynchronously, so the test polls for
        // it.
        BackendRule.await(() -> !stored(7, 1, null));

        signIn(8);
        Result<rxhttp.wrapper.entity.Response<List<String>>> userAdded = new Result<>();
        // After signing in as 8, a user follow sends "8" as userId and is stored only under that
        // user, not under the device.
        api.addFollowed4User(9, 2, "5", userAdded);
        userAdded.await();
        assertEquals("8", lastBody(FollowedHttpApi.MATCH_FOLLOWED_ADD).get("userId").getAsString());
        assertTrue(stored(9, 2, "8"));
        assertFalse(stored(9, 2, null));
        Result<rxhttp.wrapper.entity.Response<String>> cancelled = new Result<>();
        api.cancelFollowed4User(9, 2, cancelled);
        cancelled.await();
        assertFalse(stored(9, 2, "8"));
    }

    @Test
    public void aRefusedFollowOrCancelLeavesTheStoreAsItWas() {
        // The add is refused with 500 and the cancel with 401; the code and msg reach the Result,
        // and the store is left unchanged.
        backend.serve(FollowedHttpApi.MATCH_FOLLOWED_ADD, "{\"code\":500,\"msg\":\"busy\"}");
        backend.serve(FollowedHttpApi.MATCH_FOLLOWED_CANCEL, "{\"code\":401,\"msg\":\"denied\"}");
        Result<rxhttp.wrapper.entity.Response<List<String>>> added = new Result<>();
        api.addFollowed4Device(7, 1, "36", added);
        added.await();
        assertEquals(500, (int) added.code);
        assertEquals("busy", added.msg);
        assertFalse(stored(7, 1, null));

        // Seeds a device record that the refused cancel must leave in place.
        store(8, 1, null);
        Result<rxhttp.wrapper.entity.Response<String>> cancelled = new Result<>();
        api.cancelFollowed4Device(8, 1, cancelled);
        assertEquals(401, (int) cancelled.await().code);
        assertTrue(stored(8, 1, null));
    }

    @Test
    public void theFollowedListReplacesTheUsersRecordsOfThatSport() throws Exception {
        signIn(8);
        // User 8 has match 5 in sport 1 and match 6 in sport 2; the list fetched for sport 1
        // contains matches 7 and 8.
        store(5, 1, "8");
        store(6, 2, "8");
        backend.ok(LIST, "[{\"matchId\":7,\"sportType\":1,\"leagueId\":3,\"ods\":{\"_1\":{\"ovalueSlash\":\"0.5/1\"}}},"
                + match(8, 1, 0) + "]");
        File log = new File(AppUtils.getContext().getFilesDir(), "append.log");
        // With AppendFile enabled, the handled list is written to append.log, and the wait ends
        // once "data:" appears; the finally block switches it off again whether or not the wait
        // succeeds.
        AppendFile.enable = true;
        try {
            api.matchAttention(1, 1, 2);
            BackendRule.await(() -> log.exists() && readLog(log).contains("data:"));
        } finally {
            AppendFile.enable = false;
        }
        // Matches 7 and 8 replace match 5 in sport 1, while match 6 in sport 2 is untouched.
        assertTrue(stored(7, 1, "8"));
        assertTrue(stored(8, 1, "8"));
        assertFalse(stored(5, 1, "8"));
        assertTrue(stored(6, 2, "8"));
        assertTrue(backend.server().requests(LIST).get(0).query.contains("userId=8"));
        String logged = readLog(log);
        // The logged data must show the "0.5/1" slash value rewritten into its word form and each
        // entry marked focus 1.
        assertTrue(logged, logged.contains("\"ovalueSlash\":\"半球/一球\""));
        assertTrue(logged, logged.contains("\"focus\":1"));
    }

    /**
     * Returns "" on an I/O error, so a poll that reads a log which is not yet readable just tries
     * again.
     */
    private static String readLog(File log) {
        try {
            return Files.readString(log.toPath());
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void anEmptyListClearsTheDevicesRecordsOfThatSport() {
        // With no one signed in, the empty list clears the device's sport-1 record, and the query
        // sends the device id as userId.
        store(5, 1, null);
        backend.ok(LIST, "[]");
        api.matchAttention(1, 1, 2);
        BackendRule.await(() -> !stored(5, 1, null));
        assertTrue(backend.server().requests(LIST).get(0).query.contains("userId=" + FollowedHttpApi.getDeviceId()));
    }

    @Test
    public void theUpcomingListKeepsTodaysNotStartedMatchesBeyondTheMargin() {
        // Times relative to now: soon is 1 minute ahead, later is 10 minutes ahead, one match is a
        // day ahead and one started an hour ago; match 3 has status 2, the rest status 1.
        long now = System.currentTimeMillis();
        long soon = now + 60_000;
        long later = now + 600_000;
        backend.ok(LIST, "[" + match(1, 1, later) + "," + match(2, 1, soon) + "," + match(3, 2, later) + ","
                + match(4, 1, now + 86_400_000L) + "," + match(5, 1, now - 3_600_000L) + "]");
        // Strict mode (joinAllDate false) is expected to keep only match 1, and joinAllDate true
        // to keep matches 1 and 2; match 2 starts inside the margin, and matches 3, 4 and 5 are
        // dropped for status or date.
        List<Integer> strict = upcoming(false);
        List<Integer> all = upcoming(true);

        List<Integer> expectStrict = new ArrayList<>();
        List<Integer> expectAll = new ArrayList<>();
        String today = TimeUtil.getCurrentTime(TimeUtil.DATE_PATTERN);
        // Each expectation holds only if that time still falls on today's date, so the test stays
        // correct when run close to midnight.
        if (today.equals(TimeUtil.formatTime(later, TimeUtil.DATE_PATTERN))) {
            expectStrict.add(1);
            expectAll.add(1);
        }
        if (today.equals(TimeUtil.formatTime(soon, TimeUtil.DATE_PATTERN))) {
            expectAll.add(2);
        }
        assertEquals(expectStrict, strict);
        assertEquals(expectAll, all);
        // The list query carries an empty page parameter.
        assertTrue(backend.server().requests(LIST).get(0).query.contains("page=&"));
    }

    /**
     * Returns the match ids from matchAttention(1, 2, joinAllDate, result), sorted so that the
     * comparison does not depend on reply order.
     */
    private List<Integer> upcoming(boolean joinAllDate) {
        Result<List<MatchScheduleListItemBean>> result = new Result<>();
        api.matchAttention(1, 2, joinAllDate, result);
        List<Integer> ids = new ArrayList<>();
        for (MatchScheduleListItemBean item : result.await().data) {
            ids.add(item.getMatchId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void theAnchorCheckInAndTaskCallsSendTheirValuesAndHandOnTheReply() {
        signIn(8);
        backend.ok("/v1/find/random/anchor", "{}");
        backend.ok("/app-usercenter/usercheckin/checkInAndGetInfo170", "{}");
        backend.ok("/app-usercenter/taskconfig/findList", "{}");
        backend.ok("/app-usercenter/app/taskconfig/getReleaseAuthorList", "[{},{}]");
        backend.ok("/app-news/shorturl/3/m1", "{}");

        Result<com.obveto.android.anchor.RandomAnchorInfo> anchor = new Result<>();
        api.getAnchorHomeGuidInfo(anchor);
        assertNotNull(anchor.await().data);
        Result<com.obveto.android.anchor.RandomAnchorInfo> realAnchor = new Result<>();
        api.getRealAnchorHomeGuidInfo(realAnchor);
        // The real-anchor call is expected to come back with code 404 in this setup, while the
        // random-anchor call gets the registered reply.
        assertEquals(404, (int) realAnchor.await().code);

        Result<com.obveto.android.common.data.bean.MissionBaseBean> checkIn = new Result<>();
        api.getMissionData(checkIn);
        assertNotNull(checkIn.await().data);
        // Check-in is sent as a multipart form whose userId part holds the signed-in uid 8.
        assertTrue(backend.server().requests("/app-usercenter/usercheckin/checkInAndGetInfo170").get(0).body.contains("name=\"userId\"\r\n\r\n8"));
        Result<com.obveto.android.mission.MissionListBean> tasks = new Result<>();
        api.getMissionList(3, tasks);
        assertNotNull(tasks.await().data);
        // The task list sends taskTypeId 3 as a multipart form part.
        assertTrue(backend.server().requests("/app-usercenter/taskconfig/findList").get(0).body.contains("name=\"taskTypeId\"\r\n\r\n3"));
        Result<List<com.obveto.android.common.data.bean.MissionAuthorBean>> authors = new Result<>();
        api.getAuthorMissionList("8", authors);
        assertEquals(2, authors.await().data.size());
        // The author list sends userId as a query string, and both registered entries come back.
        assertEquals("userId=8", backend.server().requests("/app-usercenter/app/taskconfig/getReleaseAuthorList").get(0).query);
        Result<com.obveto.android.mission.MissionOtherBean> link = new Result<>();
        // The arguments 3 and "m1" are expected in the path, matching the registered
        // "/app-news/shorturl/3/m1".
        api.getMissionAddFriend(3, "m1", link);
        assertNotNull(link.await().data);
    }
}
