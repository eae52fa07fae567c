/*
 * Drives CollectionNoteListV2Activity through the JS object that RegisterInfoWebFragment
 * registers. The tests cover link copying, back handling, image saving, and the anchor tap that
 * opens ExternalWebViewActivityV3 with the room's stream. open first shows that launch starts
 * nothing for a logged-out user, then opens the screen as uid 7. The user resources repository is
 * static, so it is cleared after each test; one test fills it through MainActivity to block the
 * room's league.
 */
package com.obveto.android.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;

import com.dueeeke.videoplayer.player.DKVideoView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.repository.UserResourceRepository;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.main.R;
import com.obveto.android.main.ui.fragment.RegisterInfoWebFragment;
import com.obveto.android1.app.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CollectionNoteListV2ActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<CollectionNoteListV2Activity> controller;

    private CollectionNoteListV2Activity open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        LoginManager.logout();
        CollectionNoteListV2Activity.launch(caller, "88", "http://127.0.0.1:1/act?id=3", false);
        // Logged out, launch must start no screen at all.
        assertNull(shadowOf(caller).getNextStartedActivity());

        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7}", UserInfo.class));
        CollectionNoteListV2Activity.launch(caller, "88", "http://127.0.0.1:1/act?id=3", false);
        // The second launch's intent is replayed into a controller, which the After method
        // destroys.
        controller = Robolectric.buildActivity(CollectionNoteListV2Activity.class, shadowOf(caller).getNextStartedActivity()).setup();
        return controller.get();
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
        // Cleared so blocked leagues from one test do not reach the next.
        UserResourceRepository.userResources = null;
    }

    private static WebView web(CollectionNoteListV2Activity screen) {
        return ((RegisterInfoWebFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_web_container)).getWebView();
    }

    /** Calls the page's JS object as the page does. */
    private static void js(CollectionNoteListV2Activity screen, String name, String arg) throws Exception {
        Object bridge = shadowOf(web(screen)).getJavascriptInterface(RegisterInfoWebFragment.JS_NAME);
        // Reflection calls the method by name with one String argument, as page script would; an
        // unknown name throws NoSuchMethodException.
        Method method = bridge.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        method.invoke(bridge, arg);
        // A condition that is already true makes one looper pass, running whatever the call posted
        // to the main thread.
        BackendRule.await(() -> true);
    }

    @Test
    public void aSignedInUsersActivitiesPageCopiesLinksAndClosesOnBack() throws Exception {
        CollectionNoteListV2Activity screen = open();
        // The loaded URL adds chanel=1, the user id 7 and the anchor id 88 to the given query.
        assertEquals("http://127.0.0.1:1/act?id=3&chanel=1&userId=7&anchorId=88", shadowOf(web(screen)).getLastLoadedUrl());

        // The spaces around the link must be trimmed before it reaches the clipboard.
        js(screen, "copyLink", " http://127.0.0.1:1/share ");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:1/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制成功\n去微信分享给好友吧～", ShadowToast.getTextOfLatestToast());

        List<Boolean> results = new ArrayList<>();
        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class).observeForever(results::add);
        WebView web = web(screen);
        // After a page has finished loading, back asks the page through toWebGoBack1 and keeps the
        // screen open.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/act");
        screen.onBackPressed();
        assertEquals("javascript:toWebGoBack1()", shadowOf(web).getLastEvaluatedJavascript());
        assertFalse(screen.isFinishing());

        // After a load error, back closes the screen and posts true on KEY_H5_ACTIVITIES_RESULT.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://127.0.0.1:1/act");
        screen.onBackPressed();
        BackendRule.await(() -> !results.isEmpty());
        assertEquals(List.of(true), results);
        assertTrue(screen.isFinishing());
    }

    /** Taps the anchor on the page and opens the video page it starts, once the room's detail is in. */
    private DKVideoView tapAnchor(CollectionNoteListV2Activity screen) throws Exception {
        js(screen, "onAnchorClick", "{}");
        // The video page starts only once the room detail has arrived, hence the wait.
        BackendRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExternalWebViewActivityV3.class.getName(), live.getComponent().getClassName());
        return Robolectric.buildActivity(ExternalWebViewActivityV3.class, live).setup().get().findViewById(R.id.video_view);
    }

    @Test
    public void theAnchorTapPlaysTheAnchorsStreamUnlessItsLeagueIsBlocked() throws Exception {
        backend.ok("/anonymous/v1/room/basic/info", "{\"title\":\"德比\",\"leagueId\":\"5\",\"recordId\":\"r1\"}");
        // The play URL has no scheme and is expected to play with http added.
        backend.ok("/anonymous/v1/room/pull/info", "{\"playUrl\":\"//127.0.0.1:1/live/88.m3u8\"}");
        CollectionNoteListV2Activity screen = open();
        DKVideoView player = tapAnchor(screen);
        assertEquals("http://127.0.0.1:1/live/88.m3u8", player.getmUrl());
        assertTrue(player.isPlaying());
        assertTrue(backend.server().requests("/anonymous/v1/room/pull/info").get(0).query.contains("anchorId=88"));
        // An anchor detail request carrying the signed-in uid follows the tap.
        BackendRule.await(() -> !backend.server().requests("/v1/anchors/anchorDetailById").isEmpty());
        assertTrue(backend.server().requests("/v1/anchors/anchorDetailById").get(0).query.contains("uid=7"));

        backend.ok("/app-usercenter/user/resources", "{\"ip\":\"127.0.0.1\",\"blockingByDeviceId\":false,"
                + "\"blockingByIp\":false,\"blockingLeagueIds\":[3,5],\"bookMatchIds\":[],\"followingAnchors\":[],"
                + "\"interestedMatchIds\":[],\"managerOfRooms\":[],\"userRoles\":[]}");
        // Starting MainActivity fetches the user resources, whose blocked leagues include the
        // room's league 5.
        Robolectric.setupActivity(MainActivity.class);
        BackendRule.await(() -> UserResourceRepository.userResources != null);
        player = tapAnchor(screen);
        // With the league blocked, the player gets no URL and does not play.
        assertNull(player.getmUrl());
        assertFalse(player.isPlaying());
    }

    @Test
    public void aSavedImageLandsInTheGalleryFolderAndAnUndecodableOneIsAFailure() throws Exception {
        CollectionNoteListV2Activity screen = open();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG, so the bytes decode as an image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        js(screen, "saveImage", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        BackendRule.await(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast()));
        // Saved images land in the dq folder on external storage, and a media scan broadcast names
        // the file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "dq").listFiles();
        assertEquals(1, saved.length);
        Intent scan = shadowOf(screen.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved[0].getAbsolutePath(), scan.getData().getPath());

        // Input that is not Base64 must end in the failure toast.
        js(screen, "saveImage", "@@not base64@@");
        BackendRule.await(() -> "保存失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
