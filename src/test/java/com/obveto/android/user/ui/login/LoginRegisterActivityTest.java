/*
 * Drives the login screen end to end against endpoints stubbed through BackendRule. The open
 * helper reaches the screen through its ARouter route, so the intent and request code are the ones
 * a real caller would produce. Each test then fills the mobile and code fields and clicks through.
 * The first test checks that a good sign-in stores the user in LoginManager, posts it on the login
 * LiveEventBus key and finishes with RESULT_OK. The second checks that empty input is refused
 * locally and that a refused code leaves the user signed out on the screen.
 */
package com.obveto.android.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Launches through the route from a throwaway caller activity, so request code 3000 is checked
     * on the intent the router actually started. The screen is then built from that same intent
     * rather than a hand-made one.
     */
    private LoginRegisterActivity open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(caller, 3000);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(3000, started.requestCode);
        return Robolectric.buildActivity(LoginRegisterActivity.class, started.intent).setup().get();
    }

    @Test
    public void signingInKeepsTheUserAnnouncesItAndReturnsOk() {
        backend.ok("/w/s3Z", "\"\"");
        backend.ok("/w/s3P", "{\"uid\":12,\"token\":\"tk12\"}");
        LoginRegisterActivity screen = open();
        List<Object> announced = new ArrayList<>();
        // Subscribes before any click so the announcement posted on success is captured.
        // observeForever needs no lifecycle owner.
        LiveEventBus.get("KEY_UserLoginSuccess").observeForever(announced::add);

        ((EditText) screen.findViewById(R.id.login_mobile)).setText("13800138000");
        screen.findViewById(R.id.login_send_code).performClick();
        // The code field is filled only after the send-code toast appears, which means the first
        // endpoint's reply has already been handled.
        BackendRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.login_code)).setText("2468");
        screen.findViewById(R.id.login_submit).performClick();
        BackendRule.await(screen::isFinishing);

        assertTrue(LoginManager.isLogin());
        assertEquals(12, LoginManager.getUserId());
        assertEquals("tk12", LoginManager.getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The posted value is a UserInfo whose uid is a Long, so 12 is compared as
        // Long.valueOf(12); a bare int would be boxed as Integer and never be equal.
        assertEquals(Long.valueOf(12), ((UserInfo) announced.get(0)).getUid());
    }

    @Test
    public void aRefusedCodeStaysOnTheScreenWithTheServersMessage() {
        backend.serve("/w/s3P", "{\"code\":10010,\"msg\":\"验证码错误\"}");
        LoginRegisterActivity screen = open();
        // Only the submit endpoint is stubbed here; clicking with both fields empty shows the
        // prompt to enter a mobile number.
        screen.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.login_mobile)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.login_code)).setText("0000");
        screen.findViewById(R.id.login_submit).performClick();
        BackendRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(LoginManager.isLogin());
    }
}
