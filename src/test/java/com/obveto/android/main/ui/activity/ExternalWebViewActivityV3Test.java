/*
 * Robolectric tests that drive ExternalWebViewActivityV3 through its real launch path, using a
 * LiveVideoParams built from JSON. BackendRule answers the anchor-detail and advertising requests
 * and records what the screen sent. open() captures the intent that launch() starts from a
 * throwaway caller, builds the activity from it, and keeps its controller so destroy() can tear it
 * down after each test. The first test covers playback, the anchor panel, advertising visibility
 * across full screen, and casting to a device added to the LelinkSourceSDK instance. The second
 * covers a missing play URL and a later new intent that carries an rtmp URL.
 */
package com.obveto.android.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.obveto.android.cast.engine.ProjectionManger;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.main.R;
import com.obveto.android.main.vm.AdvertisingVM;
import com.obveto.android.main.vm.LiveVideoVM;
import com.obveto.android.sjbty1.data.LiveVideoParams;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ExternalWebViewActivityV3Test {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by open() and read by destroy(); each test calls open() exactly once, so it always
     * refers to the screen that test opened.
     */
    private ActivityController<ExternalWebViewActivityV3> controller;

    private ExternalWebViewActivityV3 open(String paramsJson) {
        // launch() needs a starting Activity, but the intent it starts is not run; it is read back
        // from the caller's shadow so the test builds the target itself and keeps control of its
        // lifecycle.
        Activity caller = Robolectric.setupActivity(Activity.class);
        ExternalWebViewActivityV3.launch(caller, JsonUtil.fromJson(paramsJson, LiveVideoParams.class));
        controller = Robolectric.buildActivity(ExternalWebViewActivityV3.class, shadowOf(caller).getNextStartedActivity()).setup();
        return controller.get();
    }

    @After
    public void destroy() {
        // The SDK is reached through getInstance() and is shared across tests, so any receiver
        // connected by the cast test is dropped before the activity is destroyed.
        LelinkSourceSDK.getInstance().disconnect();
        controller.pause().stop().destroy();
    }

    /**
     * Looks only at the direct children of the player's controller and returns the first
     * NewsTitleView, or null if none is attached; callers dereference the result straight away, so
     * a missing title view fails with a NullPointerException.
     */
    private static NewsTitleView titleView(DKVideoView player) {
        ViewGroup controller = player.getVideoController();
        for (int i = 0; i < controller.getChildCount(); i++) {
            if (controller.getChildAt(i) instanceof NewsTitleView) {
                return (NewsTitleView) controller.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theVideoPlaysMutedWithItsAnchorAndAdvertisingAndCastsToAPickedReceiver() {
        // Both replies are registered before open() because the screen requests them while it is
        // being set up.
        backend.ok(LiveVideoVM.ANCHOR_DETAIL_URL, "{\"nickName\":\"小球\",\"fansCount\":\"12345\"}");
        backend.ok(AdvertisingVM.ADVERTISING_URL, "{\"imgUrl\":\"http://127.0.0.1:1/ad.png\",\"jumpUrl\":\"http://127.0.0.1:1/ad\"}");
        ExternalWebViewActivityV3 screen = open("{\"userId\":\"7\",\"anchorId\":\"88\",\"recordId\":\"r1\","
                + "\"title\":\"德比回放\",\"leagueId\":\"5\",\"playUrl\":\"//127.0.0.1:1/v.m3u8\"}");
        DKVideoView player = screen.findViewById(R.id.video_view);
        assertEquals("http://127.0.0.1:1/v.m3u8", player.getmUrl());
        assertTrue(player.isPlaying());
        assertTrue(player.isMute());
        assertEquals("http://127.0.0.1:1/v.m3u8", ProjectionManger.getInstance().getPlayUrl());
        assertEquals("德比回放", titleView(player).getTitle().toString());

        TextView fans = screen.findViewById(R.id.anchor_info_fans);
        // The anchor detail arrives asynchronously, so the test polls; fansCount "12345" is
        // expected to be shortened to one decimal in units of ten thousand.
        BackendRule.await(() -> "粉丝 1.2万".equals(fans.getText().toString()));
        assertEquals("小球", ((TextView) screen.findViewById(R.id.anchor_info_name)).getText().toString());
        // The anchor request sends the params' anchorId 88 as userId and the params' userId 7 as
        // uid.
        assertEquals("userId=88&uid=7", backend.server().requests(LiveVideoVM.ANCHOR_DETAIL_URL).get(0).query);
        View advertising = screen.findViewById(R.id.rl_advertising);
        BackendRule.await(() -> advertising.getVisibility() == View.VISIBLE);
        // The advertising banner is expected to hide while the player is full screen and to
        // reappear when it leaves full screen.
        player.startFullScreen();
        assertEquals(View.GONE, advertising.getVisibility());
        player.stopFullScreen();
        assertEquals(View.VISIBLE, advertising.getVisibility());

        // A device added before the click becomes item 0 of the picker dialog that the cast view
        // opens.
        LelinkSourceSDK.getInstance().addDevice(new LelinkServiceInfo("客厅电视"));
        View cast = titleView(player).getShareSreenView();
        cast.performClick();
        BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("客厅电视", LelinkSourceSDK.getInstance().getConnectedDevice().getName());
        assertEquals("http://127.0.0.1:1/v.m3u8", LelinkSourceSDK.getInstance().getPlayUrl());
        assertTrue(cast.isSelected());
        // Pausing the local player must also pause the cast session.
        player.pause();
        assertTrue(LelinkSourceSDK.getInstance().isPaused());
    }

    @Test
    public void withoutAPlayUrlNothingPlaysOrCastsAndAnRtmpUrlIsPlayedAsItIs() {
        // These params have no playUrl and no title, so the player stays empty and tapping cast
        // only shows the play_url_empty toast.
        ExternalWebViewActivityV3 screen = open("{\"anchorId\":\"88\",\"recordId\":\"r2\"}");
        DKVideoView player = screen.findViewById(R.id.video_view);
        assertNull(player.getmUrl());
        assertFalse(player.isPlaying());
        titleView(player).getShareSreenView().performClick();
        assertEquals(screen.getString(R.string.play_url_empty), ShadowToast.getTextOfLatestToast());
        // The advertising request is still made; with no reply registered for it in this test, the
        // banner is expected to stay gone.
        BackendRule.await(() -> !backend.server().requests(AdvertisingVM.ADVERTISING_URL).isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_advertising).getVisibility());

        // The new intent replaces the stream on the existing player, and the rtmp URL is kept
        // exactly as given, unlike the scheme-less URL in the first test.
        controller.newIntent(new Intent().putExtra("params",
                JsonUtil.fromJson("{\"anchorId\":\"88\",\"playUrl\":\"rtmp://127.0.0.1:1/live/88\"}", LiveVideoParams.class)));
        assertEquals("rtmp://127.0.0.1:1/live/88", player.getmUrl());
        assertTrue(player.isPlaying());
    }
}
