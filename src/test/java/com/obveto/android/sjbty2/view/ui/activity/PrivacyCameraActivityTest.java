/*
 * Launches PrivacyCameraActivity from the intent its start helper records on a host, checks that
 * its two texts are the StringChartConstant camera strings, and checks that clicking ej6 finishes
 * it.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.sjbty1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyCameraActivityTest {

    @Test
    public void showsTheCameraTextsAndBackFinishes() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // start() only records the intent; Robolectric does not launch it, so the test builds the
        // activity from that intent itself.
        PrivacyCameraActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        PrivacyCameraActivity screen = Robolectric.buildActivity(PrivacyCameraActivity.class, started).setup().get();
        assertEquals(StringChartConstant.CAMERA_PRIVACY_TITLE, ((TextView) screen.findViewById(R.id.ejb)).getText().toString());
        assertEquals(StringChartConstant.CAMERA_PRIVACY_EXTRA, ((TextView) screen.findViewById(R.id.ejw)).getText().toString());
        screen.findViewById(R.id.ej6).performClick();
        assertTrue(screen.isFinishing());
    }
}
