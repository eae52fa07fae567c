/*
 * Robolectric tests for a screen that changes the account's mobile number. The screen checks the
 * typed number locally, asks CODE for a verification code, and sends number, code and area to
 * SUBMIT. It then refetches the profile from PROFILE before storing it and posting an
 * UpdateUserInfo event. open signs in a user, launches the screen through its static start helper
 * and starts collecting events, and close destroys the screen after each test. type, tap and
 * submit drive the form by view id, and each test stubs the three endpoints to steer one path,
 * including a refusal at each step.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UpdateUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class GroupChatRemoveAdminActivityTest {
    private static final String CODE = "/w/s3Z";
    private static final String SUBMIT = "/w/s4s";
    private static final String PROFILE = "/w/s4l";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<GroupChatRemoveAdminActivity> controller;
    private GroupChatRemoveAdminActivity screen;
    /**
     * Collects every payload posted on KEY_UpdateUserInfo after open, so an empty list proves that
     * nothing was announced.
     */
    private final List<Object> events = new ArrayList<>();

    /** Signs in a user whose stored profile lacks the area, and opens the screen as the app does. */
    @Before
    public void open() {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7,\"mobile\":\"13800138000\"}", UserInfo.class));
        UserInfo user = LoginManager.getUserInfo();
        // The area is set on the object getUserInfo returned, and that same object is handed to
        // the start helper; later assertions expect 86 both in the request and in the stored
        // profile.
        user.setAreaNo("86");
        Activity host = Robolectric.setupActivity(Activity.class);
        GroupChatRemoveAdminActivity.start(host, user);
        controller = Robolectric.buildActivity(GroupChatRemoveAdminActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screen = controller.get();
        // Registered once the screen is set up; the list is fresh for each test instance.
        LiveEventBus.get("KEY_UpdateUserInfo").observeForever(events::add);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills both the number and the code fields before tapping submit, so every call resends both.
     */
    private void submit(String mobile, String code) {
        type(R.id.zmo, mobile);
        type(R.id.ens, code);
        tap(R.id.zmw);
    }

    @Test
    public void aNewNumberPassesTheChecksGetsACodeAndIsStoredAndAnnounced() {
        backend.ok(CODE, "\"\"");
        backend.ok(SUBMIT, "\"\"");
        backend.ok(PROFILE, "{\"uid\":7,\"mobile\":\"13912345678\",\"areaNo\":\"86\"}");
        // The current number is shown with its area and the middle four digits masked: 13800138000
        // becomes +86 138****8000.
        assertEquals("+86 138****8000", ((TextView) ((ViewGroup) screen.findViewById(R.id.zmy)).getChildAt(2)).getText());

        // The local checks run in order: empty, same as the current number, then bad format, where
        // 128 is expected to fail. None of them reaches CODE.
        tap(R.id.zmu);
        assertEquals("请输入手机号", toast());
        type(R.id.zmo, "13800138000");
        tap(R.id.zmu);
        assertEquals("新手机号不能与当前手机号相同", toast());
        type(R.id.zmo, "12800138000");
        tap(R.id.zmu);
        assertEquals("手机号格式不正确", toast());
        assertTrue(backend.server().requests(CODE).isEmpty());

        type(R.id.zmo, "13912345678");
        tap(R.id.zmu);
        BackendRule.await(() -> "验证码已发送".equals(toast()));
        // Once a code has been sent, the code button is expected to stay disabled.
        assertFalse(screen.findViewById(R.id.zmu).isEnabled());
        // A two-digit code is rejected locally, while the four-digit 2468 goes on to SUBMIT.
        submit("13912345678", "12");
        assertEquals("请输入正确的验证码", toast());
        submit("13912345678", "2468");
        BackendRule.await(screen::isFinishing);

        // The request body must carry the new number, the typed code and the area code from the
        // user passed to start.
        JsonObject body = JsonParser.parseString(backend.server().requests(SUBMIT).get(0).body).getAsJsonObject();
        assertEquals("13912345678", body.get("mobile").getAsString());
        assertEquals("2468", body.get("code").getAsString());
        assertEquals("86", body.get("areaNo").getAsString());
        assertEquals("修改成功", toast());
        assertEquals("13912345678", LoginManager.getUserInfo().getMobile());
        assertEquals("86", LoginManager.getUserInfo().getAreaNo());
        // The first collected event must be an UpdateUserInfo with type 2 and the new number.
        UpdateUserInfo event = (UpdateUserInfo) events.get(0);
        assertEquals(2, event.type);
        assertEquals("13912345678", event.mobile);
    }

    @Test
    public void aTapOnTheAreaOpensThePickerWhoseChoiceSetsTheAreaCode() {
        tap(R.id.en3);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // The popup content holds a group at index 0 and a ListView at index 1. Checking list
        // entry 1 and then clicking the group's second child applies that entry, which is expected
        // as +852 together with its region name.
        ViewGroup content = (ViewGroup) picker.getContentView();
        ((ListView) content.getChildAt(1)).setItemChecked(1, true);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("+852", ((TextView) screen.findViewById(R.id.en3)).getText().toString());
        assertEquals("香港", ((TextView) screen.findViewById(R.id.oad)).getText().toString());
    }

    @Test
    public void aRefusedCodeRequestSaysSoAndLetsTheUserAskAgain() {
        // An empty msg is expected to fall back to the generic failure toast, and both the code
        // button and the number field must be usable again.
        backend.serve(CODE, "{\"code\":500,\"msg\":\"\"}");
        type(R.id.zmo, "13912345678");
        tap(R.id.zmu);
        BackendRule.await(() -> "请求失败，请稍后重试".equals(toast()));
        assertTrue(screen.findViewById(R.id.zmu).isEnabled());
        assertTrue(screen.findViewById(R.id.zmo).isEnabled());
    }

    @Test
    public void aRefusedChangeShowsTheServersMessageAndStaysOpen() {
        backend.serve(SUBMIT, "{\"code\":10010,\"msg\":\"验证码错误\"}");
        submit("13912345678", "2468");
        BackendRule.await(() -> "验证码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        // A refused change must stop before the profile refresh, leaving the stored number
        // unchanged.
        assertTrue(backend.server().requests(PROFILE).isEmpty());
        assertEquals("13800138000", LoginManager.getUserInfo().getMobile());
    }

    @Test
    public void aFailedProfileRefreshClosesTheScreenWithoutStoringOrAnnouncing() {
        // SUBMIT succeeds but PROFILE fails: the screen still closes, yet the old number stays
        // stored and no event is posted.
        backend.ok(SUBMIT, "\"\"");
        backend.serve(PROFILE, "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        submit("13912345678", "2468");
        BackendRule.await(screen::isFinishing);
        assertEquals("服务器繁忙", toast());
        assertEquals("13800138000", LoginManager.getUserInfo().getMobile());
        assertTrue(events.isEmpty());
    }
}
