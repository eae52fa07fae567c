/*
 * Calls MaterialApi methods directly against the stubbed backend and checks both what each call
 * sends and what reaches its Result callback. Result gathers the callback's data, or its code and
 * msg on failure, and await() is called before those fields are read. A user saved through
 * LoginManager supplies the nickname and userId that some requests carry, and signOut() clears it
 * after each test. only() asserts exactly one request went to a path, and body() parses that
 * request's body as a JSON object.
 */
package com.obveto.android.sjbty2.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;



import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.baselib.data.UserInfo;

import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.ui.auth.data.SpecialReviewBean;
import com.obveto.android.sjbty2.entity.OdsBean;
import com.obveto.android.sjbty2.model.entity.MaterialDetail;
import com.obveto.android.sjbty2.model.entity.MaterialMatchData;
import com.obveto.android.sjbty2.model.entity.MaterialPublishReqBody;
import com.obveto.android.sjbty2.model.entity.TopicChatConversationWrap;

import org.junit.After;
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
public class MaterialApiTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * JUnit builds a fresh test instance per test method, so each test gets its own api.
     */
    private final MaterialApi api = new MaterialApi();

    @After
    public void signOut() {
        // Clears the user saved by the signed-in tests so that later tests start signed out.
        LoginManager.logout();
    }

    private BackendServer.Request only(String path) {
        List<BackendServer.Request> requests = backend.server().requests(path);
        // The path is used as the assertion message, so a failure names the endpoint that got zero
        // or several requests.
        assertEquals(path, 1, requests.size());
        return requests.get(0);
    }

    private JsonObject body(String path) {
        return JsonParser.parseString(only(path).body).getAsJsonObject();
    }

    @Test
    public void theMatchPickListSendsItsPageAndWordsOnlyTheHandicapLines() {
        // Two odds entries: typeId 1 has its values turned into words, such as "0.5" to "半球" and
        // "-1" to "受一球", while typeId 2 keeps "0.5" as sent.
        backend.ok("/app-news/app/prophecy/match/list", "{\"list\":[{\"ods\":[{\"typeId\":1,\"ovalue\":\"0.5\",\"ovalue0\":\"-1\"},"
                + "{\"typeId\":2,\"ovalue\":\"0.5\",\"ovalue0\":\"2.5\"}]}]}");
        Result<MaterialMatchData> result = new Result<>();
        // The caller passes only pageNum=2; the api appends sortType=1, as the query check shows.
        api.getSelectMatchList3(Collections.singletonMap("pageNum", "2"), result);

        List<OdsBean> ods = result.await().data.getList().get(0).getOds();
        assertEquals("半球", ods.get(0).getOvalue());
        assertEquals("受一球", ods.get(0).getOvalue0());
        assertEquals("0.5", ods.get(1).getOvalue());
        assertEquals("pageNum=2&sortType=1", only("/app-news/app/prophecy/match/list").query);
    }

    @Test
    public void aPredictionIsInspectedWithTheUsersNameAndPublishedOneRequestAMatch() {
        // The saved user's nickName becomes the inspection body's nickname, and its uid becomes
        // each publish item's userId.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":5,\"nickName\":\"老王\"}", UserInfo.class));
        // Inspection hands back the whole envelope string unparsed, so the expected data is the
        // exact served text.
        String inspected = "{\"code\":200,\"msg\":\"\",\"data\":{\"text\":\"稳胆\"}}";
        backend.serve("/app-news/app/prophecy/inspection/comment", inspected);
        Result<String> inspection = new Result<>();
        api.inspection("稳胆", "1", inspection);
        assertEquals(inspected, inspection.await().data);
        assertEquals("老王", body("/app-news/app/prophecy/inspection/comment").get("nickname").getAsString());

        backend.ok("/app-news/app/prophecy/2c1/publish", "\"p1\"");
        // matchList is sent as prophecyRequestList, with matchOdd moved into prophecyOdsRequest;
        // playType 1 has its draw worded ("0.5" to "半球") while playType 5 keeps "2".
        MaterialPublishReqBody publish = JsonUtil.fromJson("{\"title\":\"稳胆\",\"price\":\"18\",\"matchList\":["
                + "{\"matchId\":\"m1\",\"playType\":\"1\",\"matchOdd\":{\"draw\":\"0.5\"}},"
                + "{\"matchId\":\"m2\",\"playType\":\"5\",\"matchOdd\":{\"draw\":\"2\"}}]}", MaterialPublishReqBody.class);
        Result<String> published = new Result<>();
        api.postMaterialPublish(publish, published);
        assertEquals("p1", published.await().data);
        JsonArray sent = body("/app-news/app/prophecy/2c1/publish").getAsJsonArray("prophecyRequestList");
        JsonObject first = sent.get(0).getAsJsonObject();
        assertEquals("5", first.get("userId").getAsString());
        assertEquals("稳胆", first.get("title").getAsString());
        assertEquals("半球", first.getAsJsonObject("prophecyOdsRequest").get("draw").getAsString());
        JsonObject second = sent.get(1).getAsJsonObject().getAsJsonObject("prophecyOdsRequest");
        assertEquals("5", second.get("playType").getAsString());
        assertEquals("2", second.get("draw").getAsString());
    }

    @Test
    public void aPurchaseGoesToTheBackendAloneAndAnswersThePrediction() {
        // The purchase must be the only request made, sent as a POST multipart form carrying
        // prophecyId.
        backend.ok("/app-news/app/prophecy/2c1/buy", "{\"matchList\":[]}");
        Result<MaterialDetail> bought = new Result<>();
        api.postMaterialBuy("p9", bought);
        assertNotNull(bought.await().data);
        assertEquals(1, backend.server().requests().size());
        BackendServer.Request buy = only("/app-news/app/prophecy/2c1/buy");
        assertEquals("POST", buy.method);
        // A multipart part puts its name header, a blank line, then the value, so this match pins
        // the value p9 to the prophecyId field.
        assertTrue(buy.body.contains("name=\"prophecyId\"\r\n\r\np9"));
    }

    @Test
    public void theCertificationFormGetsTheWholeAnswerAndItsCodeIsAskedForTheNumber() {
        // Saving the form answers with the whole envelope, including the null data, rather than
        // the parsed data.
        String saved = "{\"code\":200,\"msg\":\"\",\"data\":null}";
        backend.serve("/app-news/special_review/save", saved);
        Result<String> result = new Result<>();
        api.saveMaterialAuth(JsonUtil.fromJson("{\"name\":\"王五\",\"code\":\"1234\",\"type\":2}", SpecialReviewBean.class), result);
        assertEquals(saved, result.await().data);
        assertEquals("王五", body("/app-news/special_review/save").get("name").getAsString());
        assertEquals(2, body("/app-news/special_review/save").get("type").getAsInt());

        backend.ok("/app-sms/sms/send/code", "\"sent\"");
        Result<String> code = new Result<>();
        // The leading zero is dropped and the phone is sent as a JSON number: "013800138000"
        // becomes 13800138000.
        api.getAuthCode("013800138000", "86", "3", code);
        assertEquals("sent", code.await().data);
        assertEquals(13800138000L, body("/app-sms/sms/send/code").get("phone").getAsLong());
    }

    @Test
    public void theChatRoomGroupsAnswerOnTheMainThread() {
        backend.ok("/app-usercenter/ry/chatRooms/group", "[]");
        Result<List<TopicChatConversationWrap>> groups = new Result<>();
        api.getChatRoomConversationList(groups);
        // onMain records whether the callback ran on the main thread.
        assertTrue(groups.await().onMain);
    }

    @Test
    public void aRefusalOrALostConnectionReachesOnFailed() {
        // A non-200 code in the envelope reaches the failure callback with that code and message.
        backend.serve("/app-news/app/prophecy/2c1/info", "{\"code\":401,\"msg\":\"请先登录\"}");
        Result<MaterialDetail> refused = new Result<>();
        api.getMaterialDetail("m1", refused);
        refused.await();
        assertEquals(401, (int) refused.code);
        assertEquals("请先登录", refused.msg);
        assertEquals("id=m1", only("/app-news/app/prophecy/2c1/info").query);

        // With the connection dropped, no envelope arrives and the failure callback gets code -1.
        backend.dropConnection();
        Result<String> lost = new Result<>();
        api.getExpertAttentionNewsCount(lost);
        lost.await();
        assertEquals(-1, (int) lost.code);
    }
}
