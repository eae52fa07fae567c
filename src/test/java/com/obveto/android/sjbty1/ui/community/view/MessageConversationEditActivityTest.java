/*
 * Drives the post composer under Robolectric against a stubbed backend from BackendRule. Each test
 * opens the composer through its static start method from a host activity, then fills it in
 * through its views and through results handed back to the activities it started for result. It
 * then taps send and checks the request bodies the backend recorded and the latest toast. A
 * signed-in user is saved before every test, and every composer opened is torn down afterwards.
 * Network work finishes asynchronously, so assertions that depend on it wait with
 * BackendRule.await.
 */
package com.obveto.android.sjbty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.utils.ClickQuitUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MessageConversationEditActivityTest {
    /**
     * Used both to stub the posting reply and to read back the recorded post body.
     */
    private static final String POSTING = "/app-news/app/post/posting";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A list rather than one field because the draft test opens the composer twice, and every
     * controller must be paused, stopped and destroyed in close.
     */
    private final List<ActivityController<MessageConversationEditActivity>> opened = new ArrayList<>();
    private MessageConversationEditActivity screen;

    @Before
    public void signIn() {
        // Saves a user with uid 7 so that the composer runs as a signed-in user.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7}", UserInfo.class));
    }

    @After
    public void close() {
        for (ActivityController<MessageConversationEditActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the composer as the feed's publish button does. */
    private void open() {
        // The host only records the intent that start builds, so the composer is then built from
        // that recorded intent rather than from a hand-made one.
        FragmentActivity from = Robolectric.setupActivity(FragmentActivity.class);
        MessageConversationEditActivity.start(from);
        ActivityController<MessageConversationEditActivity> controller =
                Robolectric.buildActivity(MessageConversationEditActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        opened.add(controller);
        screen = controller.get();
    }

    private void answer(Intent data) {
        // Delivers RESULT_OK with data to the latest activity started for result, so it must
        // follow the click that started one; otherwise getNextStartedActivityForResult returns
        // null and this throws.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** Taps the image button, grants the permissions and picks one image in the picker. */
    private void pickImage() throws Exception {
        // The file holds the text PNGDATA so that the upload request body can later be searched
        // for it.
        File image = File.createTempFile("shot", ".png");
        Files.writeString(image.toPath(), "PNGDATA");
        screen.findViewById(R.id.ol1).performClick();
        // Both grant results are 0, which is PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(8738, new String[]{"a", "b"}, new int[]{0, 0});
        answer(Matisse.resultOf(Collections.singletonList(new Item("image/png", image.getPath()))));
    }

    private void pickCircle() {
        screen.findViewById(R.id.e1b).performClick();
        // Circle id 12 is what the posting body is later expected to carry as circleId.
        answer(new Intent().putExtra("circleId", 12L).putExtra("circleName", "英超圈").putExtra("circleLogo", ""));
    }

    private void type(String text) {
        ((EditText) screen.findViewById(R.id.ok4)).setText(text);
    }

    private View send() {
        return screen.findViewById(R.id.osw);
    }

    /** Taps send after a pause, as taps in a quick run are dropped (the last may be an earlier test's). */
    private void tapSend() {
        // Idles one second of main-looper time at a time until ClickQuitUtil.isFastClick stops
        // reporting a fast click, then idles one more second so that the real click that follows
        // is not dropped.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (ClickQuitUtil.isFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send().performClick();
    }

    @Test
    public void aPostWithTextAnImageACircleAndAVoteIsSent() throws Exception {
        open();
        type("今晚谁赢？");
        pickImage();
        // With one image picked the adapter is expected to hold two items.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.olh)).getAdapter().getItemCount());
        pickCircle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.e16).getVisibility());
        screen.findViewById(R.id.e1w).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vote_title)).setText("谁赢");
        ((EditText) dialog.findViewById(R.id.vote_options)).setText("主队\n客队");
        dialog.findViewById(R.id.vote_sure).performClick();
        // The vote options field holds two lines, so the summary counts two options.
        assertEquals("2个选项", ((TextView) screen.findViewById(R.id.e1z)).getText().toString());

        // The upload is stubbed before posting because the URL it returns must reach postImgLists
        // in the post body.
        backend.ok("/upload", "{\"url\":\"http://img/1.png\"}");
        backend.ok(POSTING, "\"\"");
        tapSend();
        // Sending is asynchronous; the composer finishing marks that the post went out.
        BackendRule.await(() -> screen.isFinishing());
        assertTrue(backend.server().requests("/upload").get(0).body.contains("PNGDATA"));
        String body = backend.server().requests(POSTING).get(0).body;
        assertTrue(body, body.contains("\"content\":\"今晚谁赢？\"") && body.contains("\"circleId\":12")
                && body.contains("\"postImgLists\":[\"http://img/1.png\"]") && body.contains("\"voteTitle\":\"谁赢\""));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPostIsNotSentAndAClosedCircleIsDropped() {
        open();
        // Send stays disabled both when the text is empty and when it holds only spaces.
        assertFalse(send().isEnabled());
        type("   ");
        assertFalse(send().isEnabled());
        type("只有文字");
        assertTrue(send().isEnabled());
        pickCircle();
        // Clicking e1p after a circle was picked is expected to drop it, so the posting body
        // carries no circleId at all.
        screen.findViewById(R.id.e1p).performClick();
        backend.ok(POSTING, "\"\"");
        tapSend();
        BackendRule.await(() -> screen.isFinishing());
        assertFalse(backend.server().requests(POSTING).get(0).body.contains("circleId"));
    }

    @Test
    public void aFailedUploadKeepsThePostWhichLeavingKeepsAsADraft() throws Exception {
        open();
        type("草稿里的话");
        pickImage();
        // serve answers with a body whose code is 500, so the upload fails and the posting
        // endpoint must never be called.
        backend.serve("/upload", "{\"code\":500,\"msg\":\"上传失败\"}");
        tapSend();
        BackendRule.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(backend.server().requests(POSTING).isEmpty());

        // Leaving and confirming with common_dialog_sure finishes the composer while keeping the
        // text and the image as a draft.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.obveto.android.baselib.R.id.common_dialog_sure).performClick();
        assertTrue(screen.isFinishing());
        // The first controller is still in opened and is destroyed in close; the second open must
        // restore both the text and the two-item image list.
        open();
        assertEquals("草稿里的话", ((EditText) screen.findViewById(R.id.ok4)).getText().toString());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.olh)).getAdapter().getItemCount());
    }
}
