/*
 * Runs EventDetailActivity against the local test server, which answers applyResultUrl with an
 * application record. The tests check the status text, reason, remark, error placeholder and the
 * routes to the application page. The isAnchor extra decides whether the screen asks the server at
 * all. A LiveEventBus post on the apply state key makes it load again.
 */
package com.obveto.android.main.anchor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.DomainCacheManager;
import com.obveto.android.common.api.httpapi.LiveHttpApi;
import com.obveto.android.main.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<EventDetailActivity> controller;

    /**
     * Every test opens the screen once, so the controller is always set when this runs.
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private EventDetailActivity open(boolean isAnchor) {
        controller = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("isAnchor", isAnchor)).setup();
        return controller.get();
    }

    private static String text(EventDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aRefusedApplicationShowsWhyAndApplyAgainOpensTheApplicationPage() {
        // This reply leads to the status text checked below, with its reason and remark shown
        // after their labels.
        backend.ok(LiveHttpApi.applyResultUrl, "{\"type\":\"2\",\"reason\":\"照片不清\",\"remark\":\"请重拍\"}");
        EventDetailActivity screen = open(false);
        BackendRule.await(() -> "审核失败".equals(text(screen, R.id.tv_apply_status)));
        assertEquals("失败原因：照片不清", text(screen, R.id.tv_apply_desc));
        assertEquals("备注:请重拍", text(screen, R.id.tv_apply_remark));

        screen.findViewById(R.id.btn_apply_again).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginDelaySplashActivity.class.getName(), started.getComponent().getClassName());
        // The application page URL is the H5 base plus a fixed path, with the same title and JS
        // type that AnchorApplyPageTest opens with.
        assertEquals(BaseHttpApi.getH5url() + "/anchor/apply.html", started.getStringExtra("KEY_WEB_URL"));
        assertEquals("认证信息", started.getStringExtra("KEY_WEB_TITLE"));
        assertEquals(204, started.getIntExtra("KEY_WEB_JS_TYPE", 0));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() {
        // Makes the first load fail, so the placeholder shows the connection error.
        backend.dropConnection();
        EventDetailActivity screen = open(false);
        ViewGroup placeholder = screen.findViewById(R.id.placeholder_view);
        TextView message = (TextView) placeholder.getChildAt(1);
        BackendRule.await(() -> message.getText().length() > 0);
        assertEquals("网络出了小差，连接失败~", message.getText().toString());

        backend.ok(LiveHttpApi.applyResultUrl, "{\"type\":\"3\"}");
        // dropConnection moved the domain away, so it is pointed back at the server; the tap must
        // then load again and hide the placeholder.
        DomainCacheManager.getInstance().setDomain(backend.server().getUrl());
        message.performClick();
        BackendRule.await(() -> "审核中".equals(text(screen, R.id.tv_apply_status)));
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void withoutAnApplicationTheApplicationPageOpensInstead() {
        // A null data field counts as no application, so the screen opens the application page and
        // finishes.
        backend.ok(LiveHttpApi.applyResultUrl, "null");
        EventDetailActivity screen = open(false);
        BackendRule.await(screen::isFinishing);
        assertEquals(LoginDelaySplashActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnchorSeesSuccessAndAStateChangeReloadsWithItsDescription() {
        EventDetailActivity screen = open(true);
        assertEquals("审核成功", text(screen, R.id.tv_apply_status));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_apply_desc).getVisibility());
        // For an anchor, the status comes from the extra alone and no request is made.
        assertTrue(backend.server().requests(LiveHttpApi.applyResultUrl).isEmpty());

        backend.ok(LiveHttpApi.applyResultUrl, "{\"type\":\"3\"}");
        // A state change loads from the server even for an anchor, after which the description is
        // shown.
        LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).post(true);
        BackendRule.await(() -> "审核中".equals(text(screen, R.id.tv_apply_status)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_apply_desc).getVisibility());
    }
}
