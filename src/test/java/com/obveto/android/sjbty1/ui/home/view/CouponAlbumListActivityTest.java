/*
 * Tests how the video post composer keeps drafts. Leaving and confirming saves the text and the
 * picked video, and opening it again restores both and enables submit. That restored draft is then
 * used to show how a failed upload is reported. Leaving and cancelling drops the draft, and the
 * later pause must not save it again. Every composer is built directly with no intent, and all
 * those opened are destroyed in close.
 */
package com.obveto.android.sjbty1.ui.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.obveto.android.sjbty1.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CouponAlbumListActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each test opens the composer twice, so every controller is kept for teardown.
     */
    private final List<ActivityController<CouponAlbumListActivity>> opened = new ArrayList<>();
    private CouponAlbumListActivity screen;

    @After
    public void close() {
        for (ActivityController<CouponAlbumListActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        ActivityController<CouponAlbumListActivity> controller = Robolectric.buildActivity(CouponAlbumListActivity.class).setup();
        opened.add(controller);
        screen = controller.get();
    }

    private EditText content() {
        return screen.findViewById(R.id.efj);
    }

    @Test
    public void aVideoPostLeftIsKeptAsADraftRestoredAndAFailedUploadSaysSo() throws Exception {
        // An empty temporary file; only its URI is handed to the composer.
        File video = File.createTempFile("clip", ".mp4");
        open();
        content().setText("好球集锦");
        screen.findViewById(R.id.publish_placeholder).performClick();
        // The click on publish_placeholder starts a picker for result, and its answer carries the
        // video's file URI as the intent data.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.efl).getVisibility());
        screen.onBackPressed();
        // Confirming with common_dialog_sure finishes the screen and keeps the draft.
        ShadowDialog.getLatestDialog().findViewById(com.obveto.android.baselib.R.id.common_dialog_sure).performClick();
        assertTrue(screen.isFinishing());

        open();
        assertEquals("好球集锦", content().getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.efl).getVisibility());
        // The restored text and video are enough to enable submit.
        assertTrue(screen.findViewById(R.id.publish_submit).isEnabled());
        backend.serve("/upload", "{\"code\":500,\"msg\":\"上传失败\"}");
        screen.findViewById(R.id.publish_submit).performClick();
        // The toast puts a fixed prefix before the message from the failed upload.
        BackendRule.await(() -> "视频上传失败：上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDraftDroppedOnLeavingIsNotSavedAgainByThePause() {
        open();
        content().setText("好球集锦");
        screen.onBackPressed();
        // Cancelling drops the draft. The controller is taken out of opened and torn down here, so
        // the lifecycle pause runs after the drop and close does not destroy it a second time.
        ShadowDialog.getLatestDialog().findViewById(com.obveto.android.baselib.R.id.common_dialog_cancel).performClick();
        opened.remove(0).pause().stop().destroy();

        open();
        // Nothing was saved by the pause, so the new composer starts empty.
        assertEquals("", content().getText().toString());
    }
}
