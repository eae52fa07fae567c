/*
 * Calls UserHttpApi against the stubbed backend, checking the request each method builds and how
 * its answer or failure reaches the Result callback. signIn() saves a user whose id feeds the
 * userId or uid fields that several methods add. only() asserts a single request to a path and
 * returns it for inspecting its query or body. Where serve() is used, the stub is given a whole
 * envelope, which lets the tests check that raw calls pass it on unchanged and that error codes
 * reach the failure callback.
 */
package com.obveto.android.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;



import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.baselib.data.UserInfo;

import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.user.data.RechargeEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.BackendRule;
import backend.Result;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserHttpApiTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final UserHttpApi api = new UserHttpApi();

    private BackendServer.Request only(String path) {
        List<BackendServer.Request> requests = backend.server().requests(path);
        assertEquals(path, 1, requests.size());
        return requests.get(0);
    }

    private static void signIn(long uid) {
        // signIn(7) saves uid 7 with token "t7".
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":" + uid + ",\"token\":\"t" + uid + "\"}", UserInfo.class));
    }

    @Test
    public void signInWithACodeClearsTheOldTokenAndSendsTheNumberWithoutItsZero() {
        // The old token is cleared as soon as loginWithCode is called, which is why the check
        // comes before await().
        LoginManager.setToken("old");
        backend.ok("/w/s3P", "{\"uid\":7,\"token\":\"new\",\"nickName\":\"球迷\"}");
        Result<UserInfo> result = new Result<>();
        // The true flag is sent as isOldReg 1, the phone loses its leading zero, and type is fixed
        // to "android".
        api.loginWithCode("013800138000", "1234", "86", null, true, "", result);
        assertEquals("", LoginManager.getToken());
        result.await();

        assertEquals(Long.valueOf(7), result.data.getUid());
        JsonObject body = JsonParser.parseString(only("/w/s3P").body).getAsJsonObject();
        assertEquals("13800138000", body.get("userName").getAsString());
        assertEquals(1, body.get("isOldReg").getAsInt());
        assertEquals("android", body.get("type").getAsString());
    }

    @Test
    public void aProfileRefreshStoresTheUserAndAnAuthErrorSignsOut() {
        signIn(7);
        backend.ok("/w/s4l", "{\"uid\":7,\"nickName\":\"新名字\"}");
        // There is no callback here: a successful refresh stores the returned user, so the check
        // polls the saved nickname.
        api.refreshCurrentUserInfo();
        BackendRule.await(() -> "新名字".equals(LoginManager.getUserInfo().getNickName()));
        assertEquals("userId=7", only("/w/s4l").query);

        // Re-stubbing the same path with a 401 envelope makes the next refresh sign the user out.
        backend.serve("/w/s4l", "{\"code\":401,\"msg\":\"登录已过期\"}");
        api.refreshCurrentUserInfo();
        BackendRule.await(() -> !LoginManager.isLogin());
    }

    @Test
    public void aCodeRequestSendsThePhoneAsANumber() {
        backend.ok("/w/s3Z", "\"sent\"");
        Result<String> result = new Result<>();
        api.getAuthCode("013800138000", "86", "3", result);
        assertEquals("sent", result.await().data);
        JsonObject body = JsonParser.parseString(only("/w/s3Z").body).getAsJsonObject();
        assertEquals(13800138000L, body.get("phone").getAsLong());
        assertEquals(3, body.get("type").getAsInt());
    }

    @Test
    public void aProfileUpdateGoesToTheSignedInUser() {
        signIn(9);
        backend.ok("/w/s4n", "\"ok\"");
        Result<String> result = new Result<>();
        // The signed-in userId comes first, then the map entries, with values URL-encoded so that
        // ':' and '/' become %3A and %2F.
        api.updateProfile(Collections.singletonMap("headImg", "http://127.0.0.1/a.png"), result);
        assertEquals("ok", result.await().data);
        assertEquals("userId=9&headImg=http%3A%2F%2F127.0.0.1%2Fa.png", only("/w/s4n").query);
    }

    @Test
    public void rawCallsHandOnTheWholeEnvelopeAndListsAreParsed() {
        // fetchUserMessages hands back the whole served envelope as a string, while
        // fetchAvatarList parses its data into a list of two.
        backend.serve("/w/s42", "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":3}]}");
        Result<String> raw = new Result<>();
        api.fetchUserMessages(1, raw);
        assertEquals("{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":3}]}", raw.await().data);

        backend.ok("/w/s4j", "[\"http://127.0.0.1/1.png\",\"http://127.0.0.1/2.png\"]");
        Result<List<String>> avatars = new Result<>();
        api.fetchAvatarList(avatars);
        assertEquals(2, avatars.await().data.size());
    }

    @Test
    public void aListOfAddressesIsSentAsAJsonArray() {
        backend.ok("/w/s6", "\"ok\"");
        Result<String> result = new Result<>();
        // The body is the list serialized as a JSON array of strings.
        api.uploadList(List.of("a.png", "b.png"), result);
        result.await();
        assertEquals("[\"a.png\",\"b.png\"]", only("/w/s6").body);
    }

    @Test
    public void aRechargeOrderIsAskedInCentsAndAFailedOneReachesOnFailed() {
        signIn(5);
        backend.serve("/w/s3W", "{\"code\":500,\"msg\":\"支付通道维护中\"}");
        Result<RechargeEntity> result = new Result<>();
        // The amount 6 is sent as 600, multiplied by 100, and the 500 envelope reaches the failure
        // callback with its code and message.
        api.createRecharge("wx", 6, "钻石", "充值", result);
        result.await();
        assertEquals(500, (int) result.code);
        assertEquals("支付通道维护中", result.msg);
        assertEquals(600, JsonParser.parseString(only("/w/s3W").body).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void anUploadSendsTheFileWithTheUserAndType() throws Exception {
        signIn(4);
        backend.ok("/upload", "{}");
        // A temp file with known content lets the multipart body be checked for the file bytes,
        // together with the uid field from signIn(4) and the type field "2".
        File file = File.createTempFile("avatar", ".png");
        Files.writeString(file.toPath(), "PNGDATA");
        Result<com.obveto.android.user.data.FileDataBean> result = new Result<>();
        api.uploadFile(file, "2", result);
        result.await();
        String body = only("/upload").body;
        assertTrue(body.contains("PNGDATA"));
        assertTrue(body.contains("name=\"uid\"\r\n\r\n4"));
        assertTrue(body.contains("name=\"type\"\r\n\r\n2"));
        assertFalse(only("/upload").query.isEmpty());
    }
}
