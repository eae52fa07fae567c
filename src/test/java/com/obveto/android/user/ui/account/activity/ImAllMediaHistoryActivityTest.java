/*
 * Robolectric tests for an avatar history screen. It lists image URLs from LIST, marks the one
 * matching the signed-in user's img, previews a pick in DSLActivity, and saves it through SAVE.
 * signIn stores a user whose avatar is B before each test, start launches the screen through its
 * static helper, and pickThird waits for the list and then selects the third entry. After a save,
 * the stored user and two LiveEventBus keys must reflect the new image, while a refusal must leave
 * the stored avatar alone.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.ui.image.DSLActivity;
import com.obveto.android.user.R;
import com.obveto.android.user.data.UpdateUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ImAllMediaHistoryActivityTest {
    /**
     * Three distinct image URLs; only their order, and B matching the stored avatar, matter to the
     * marks.
     */
    private static final String A = "http://127.0.0.1:1/a.png";
    private static final String B = "http://127.0.0.1:1/b.png";
    private static final String C = "http://127.0.0.1:1/c.png";
    private static final String LIST = "/w/s4j";
    private static final String SAVE = "/w/s4n";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // The stored img is B, the second of the three served URLs, so the first marks read -*-.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":8,\"token\":\"t8\",\"img\":\"" + B + "\"}", UserInfo.class));
    }

    private static ImAllMediaHistoryActivity start() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ImAllMediaHistoryActivity.start(host);
        return Robolectric.buildActivity(ImAllMediaHistoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** "-" for each row, "*" for the one marked. */
    private static String rows(ImAllMediaHistoryActivity screen) {
        RecyclerView list = screen.findViewById(R.id.zc7);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(list.getChildAt(i).findViewById(R.id.iv_user_icon_mark).getVisibility() == View.VISIBLE ? "*" : "-");
        }
        return sb.toString();
    }

    /**
     * Save must be disabled while the current avatar is the marked one and enabled once a
     * different row is picked; both states are asserted here, so every test that calls this starts
     * from the third entry chosen.
     */
    private static ImAllMediaHistoryActivity pickThird() {
        ImAllMediaHistoryActivity screen = start();
        BackendRule.await(() -> rows(screen).equals("-*-"));
        assertFalse(screen.findViewById(R.id.zcx).isEnabled());
        ((RecyclerView) screen.findViewById(R.id.zc7)).getChildAt(2).performClick();
        BackendRule.await(() -> rows(screen).equals("--*"));
        assertTrue(screen.findViewById(R.id.zcx).isEnabled());
        return screen;
    }

    @Test
    public void marksTheCurrentAvatarPreviewsThePickAndSavesIt() {
        backend.ok(LIST, "[\"" + A + "\",\"" + B + "\",\"" + C + "\"]");
        backend.ok(SAVE, "\"ok\"");
        List<Object> events = new ArrayList<>();
        LiveEventBus.get("KEY_UpdateUserInfo").observeForever(events::add);
        LiveEventBus.get("KEY_UserUpdateAvatar").observeForever(events::add);
        ImAllMediaHistoryActivity screen = pickThird();

        // The preview must receive a one-item list holding only the picked URL, with index 0 and
        // sharing hidden.
        screen.findViewById(R.id.zca).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(DSLActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList(C), viewer.getStringArrayListExtra("IMG_ARRAY"));
        assertEquals(0, viewer.getIntExtra("IMG_INDEX", -1));
        assertTrue(viewer.getBooleanExtra("HIDDEN_SHARE", false));

        screen.findViewById(R.id.zcx).performClick();
        BackendRule.await(screen::isFinishing);
        // Query values are URL-encoded, so the colons and slashes in C appear as %3A and %2F.
        assertEquals("userId=8&headImg=" + C.replace(":", "%3A").replace("/", "%2F"), backend.server().requests(SAVE).get(0).query);
        assertEquals(C, LoginManager.getUserInfo().getImg());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // events holds both keys in arrival order, so the UpdateUserInfo payload must come before
        // the plain URL posted on KEY_UserUpdateAvatar.
        assertTrue(events.get(0) instanceof UpdateUserInfo);
        assertEquals(C, events.get(1));
    }

    @Test
    public void aRefusedSaveStaysWithTheServersMessageAndAFailedListWithTheFallback() {
        backend.ok(LIST, "[\"" + A + "\",\"" + B + "\",\"" + C + "\"]");
        backend.serve(SAVE, "{\"code\":500,\"msg\":\"头像审核中\"}");
        ImAllMediaHistoryActivity screen = pickThird();
        screen.findViewById(R.id.zcx).performClick();
        BackendRule.await(() -> "头像审核中".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save keeps the screen open and leaves the stored avatar at B.
        assertFalse(screen.isFinishing());
        assertEquals(B, LoginManager.getUserInfo().getImg());

        // An empty msg is expected to fall back to the generic failure toast, and the newly
        // started screen shows no rows.
        backend.serve(LIST, "{\"code\":500,\"msg\":\"\"}");
        ImAllMediaHistoryActivity empty = start();
        BackendRule.await(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", rows(empty));
    }
}
