/*
 * A Robolectric test that walks a recharge starting from the records screen. TreeDebugActivity
 * opens RechargeActivity, which shows the balance from /w/s3u, creates an order at /w/s3W, and
 * hands the order's payUrl to WebActivity. When resumed, it queries /w/s3V for the order's status,
 * and its title bar opens the records again. text and submit read and drive the form by id. Each
 * screen is built from the intent its predecessor started, so extras pass between screens as they
 * do in the app.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void submit(Activity screen, String amount) {
        ((TextView) screen.findViewById(R.id.recharge_amount)).setText(amount);
        screen.findViewById(R.id.recharge_confirm).performClick();
    }

    @Test
    public void anAmountCreatesTheOrderAndTheReturnShowsItUnpaidWhileARefusalShowsTheServersMessage() {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":5}", UserInfo.class));
        // The balance is in cents, so 1999 must show as 19.99.
        backend.ok("/w/s3u", "{\"balance\":1999}");
        backend.ok("/w/s3W", "{\"payOrderId\":\"P1\",\"payUrl\":\"https://pay.example.com/P1\"}");
        backend.ok("/w/s3V", "{\"status\":0}");
        Activity host = Robolectric.setupActivity(Activity.class);
        TreeDebugActivity.start(host, false, 0);
        TreeDebugActivity records = Robolectric.buildActivity(TreeDebugActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        records.findViewById(R.id.wk1).performClick();
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(records).getNextStartedActivity()).setup();
        RechargeActivity screen = controller.get();
        BackendRule.await(() -> "余额 19.99元".equals(text(screen, R.id.recharge_balance)));

        // An amount of 0 is rejected locally, before any order request is made.
        submit(screen, "0");
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().requests("/w/s3W").isEmpty());
        submit(screen, "30");
        // peekNextStartedActivity waits without consuming the intent, which the next line then
        // takes.
        BackendRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://pay.example.com/P1", pay.getStringExtra(WebActivity.KEY_URL));
        JsonObject body = JsonParser.parseString(backend.server().requests("/w/s3W").get(0).body).getAsJsonObject();
        // The typed 30 is sent as 3000 cents, together with the signed-in uid, the channel and the
        // currency.
        assertEquals(3000, body.get("amount").getAsInt());
        assertEquals(5, body.get("userId").getAsLong());
        assertEquals("ALIPAY_WAP", body.get("channelId").getAsString());
        assertEquals("cny", body.get("currency").getAsString());

        // Cycling the screen back to resumed stands in for returning from the pay page; afterwards
        // a status query for P1 is expected, and status 0 shows as unpaid.
        controller.pause().stop().restart().start().resume();
        BackendRule.await(() -> "未支付".equals(text(screen, R.id.recharge_status)));
        assertEquals("P1", JsonParser.parseString(backend.server().requests("/w/s3V").get(0).body)
                .getAsJsonObject().get("payOrderId").getAsString());

        // With the stub swapped to a refusal, a second order attempt must show the server's msg.
        backend.serve("/w/s3W", "{\"code\":500,\"msg\":\"充值通道维护中\"}");
        submit(screen, "30");
        BackendRule.await(() -> "充值通道维护中".equals(ShadowToast.getTextOfLatestToast()));

        ((CommonTitleBar) screen.findViewById(R.id.recharge_title_bar)).getRightTextView().performClick();
        // The title bar's right text is expected to reopen the records screen with chargeBack set.
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(TreeDebugActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getBooleanExtra("chargeBack", false));
    }
}
