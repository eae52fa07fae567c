/*
 * Runs UserFollowService against the local backend and checks two things: its token retry, and its
 * filtering of chat messages sent through ImServer to the account RyImClient connected as.
 * message() signs one text with SHA256withRSA over RSAUtils.buildSignText of the signed fields,
 * and puts a possibly different text in the body, so a test can forge content or leave out the
 * nickname. Before any message is sent, the signing key, the server time and the connection must
 * all be in place, and the chat test awaits all three.
 */
package com.obveto.android1.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.live.ChatMsgBody;
import com.obveto.android.common.api.ResourceConfigApi;
import com.obveto.android.common.api.SignKeyHelper;
import com.obveto.android.common.im.RSAUtils;
import com.obveto.android.common.im.ry.RyImClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendRule;
import imsdk.ImServer;

@RunWith(RobolectricTestRunner.class)
public class UserFollowServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** A chat message from a fan, signed with the key over the fields the server signs: those it has. */
    private static String message(String signedContent, String content, String nickName, long pushTime, PrivateKey key)
            throws Exception {
        // A mutable copy, because Map.of is immutable and a nickname may still be added.
        Map<String, String> signed = new HashMap<>(Map.of("content", signedContent, "userId", "5",
                "pushTime", String.valueOf(pushTime)));
        if (nickName != null) {
            signed.put("nickname", nickName);
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(key);
        signer.update(RSAUtils.buildSignText(signed).getBytes(StandardCharsets.UTF_8));
        JsonObject body = new JsonObject();
        body.addProperty("msgType", 0);
        body.addProperty("userId", "5");
        body.addProperty("nickName", nickName);
        body.addProperty("content", content);
        body.addProperty("pushTime", String.valueOf(pushTime));
        // NO_WRAP keeps line breaks out of the signature string carried in the JSON.
        body.addProperty("sign", Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
        return body.toString();
    }

    @Test
    public void aRefusedTokenIsAskedForAgainOnlyAfterAPause() throws Exception {
        backend.ok("/app-im/v1/rongyun/token", "\"\"");
        ServiceController<UserFollowService> service = Robolectric.buildService(UserFollowService.class).create();
        try {
            BackendRule.await(() -> backend.server().requests("/app-im/v1/rongyun/token").size() == 1);
            // The sleep and the trivially true await give an early second request time to arrive
            // before the count of one is asserted.
            Thread.sleep(300);
            BackendRule.await(() -> true);
            assertEquals(1, backend.server().requests("/app-im/v1/rongyun/token").size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            BackendRule.await(() -> backend.server().requests("/app-im/v1/rongyun/token").size() == 2);
        } finally {
            service.destroy();
        }
    }

    @Test
    public void onlyFreshWellSignedChatMessagesReachTheObserver() throws Exception {
        // A fresh 1024-bit pair per run. getEncoded gives the public key in X.509 form, Base64
        // without line breaks, for the sign-key answer.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // The server clock is set 3,600,000 ms, one hour, ahead of the device, so freshness has to
        // be judged against server time.
        long serverTime = System.currentTimeMillis() + 3_600_000;
        backend.ok("/app-support/v1/app/server/time", String.valueOf(serverTime));
        backend.ok("/app-support/v1/app/sign/key", "{\"open\":true,\"validTime\":30000,\"publicKey\":\""
                + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP) + "\"}");
        backend.ok("/app-im/v1/rongyun/token", "\"chat-token\"");
        // Server time and sign key are loaded before the service starts, so the service checks
        // messages with them.
        new ResourceConfigApi().getServerTime();
        SignKeyHelper.getInstance().load();
        List<Object> received = new CopyOnWriteArrayList<>();
        Observer<Object> observer = received::add;
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver").observeForever(observer);
        ServiceController<UserFollowService> service = Robolectric.buildService(UserFollowService.class).create();
        try {
            // The server-time check allows a minute of slack below the served value.
            BackendRule.await(() -> SignKeyHelper.getInstance().getSignKey() != null && ResourceConfigApi.currentServerTime() > serverTime - 60_000
                    && RyImClient.getInstance().isConnected());
            String account = RyImClient.getInstance().getUserId();
            // This device's clock is an hour behind the server's.
            ImServer.get().sendToAccount(account, "live-1", 0, message("late", "late", "fan", System.currentTimeMillis(), keys.getPrivate()));
            // Signed over "hello" but carrying "forged", so the signature does not match and the
            // message is dropped. The first message is dropped too, because its push time is an
            // hour behind server time, far outside the 30000 ms valid time.
            ImServer.get().sendToAccount(account, "live-1", 0, message("hello", "forged", "fan", serverTime, keys.getPrivate()));
            ImServer.get().sendToAccount(account, "live-1", 0, message("hello", "hello", "fan", serverTime, keys.getPrivate()));
            // Without a nickname, the field is left out of the signed text and the message is
            // still accepted.
            ImServer.get().sendToAccount(account, "live-1", 0, message("hi", "hi", null, serverTime, keys.getPrivate()));
            // Only the two valid messages arrive; the sleep and the trivially true await let any
            // late delivery land before the exact count. The contents are compared as a set,
            // because arrival order is not fixed.
            BackendRule.await(() -> received.size() == 2);
            Thread.sleep(300);
            BackendRule.await(() -> true);
            assertEquals(2, received.size());
            assertEquals(Set.of("hello", "hi"), Set.of(((ChatMsgBody) received.get(0)).getContent(),
                    ((ChatMsgBody) received.get(1)).getContent()));
        } finally {
            // Observer removal, service destruction and logout keep the shared bus and IM
            // connection from carrying into other tests.
            LiveEventBus.get("KEY_IMReceiveChatMessageObserver").removeObserver(observer);
            service.destroy();
            RyImClient.getInstance().logout();
        }
    }
}
