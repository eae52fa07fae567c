/*
 * Robolectric tests for two account screens, each checked through its visible state. The first
 * screen is set up directly and must show its switch checked. The second is launched through its
 * companion start helper from a blank host activity, so it gets the real intent, and it must show
 * a contact value stored in SpUtil before launch. Both tests end by clicking the shared title
 * bar's left button and checking that the screen finishes.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.obveto.android.baselib.R;
import com.obveto.android.common.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Treats the child at index 1 of a settings row as its Switch, so a layout that moves or
     * replaces that child breaks the cast.
     */
    private static Switch switchOf(ViewGroup row) {
        return (Switch) row.getChildAt(1);
    }

    @Test
    public void hotKeywordShowsItsSwitchOnAndBackFinishes() {
        HotKeywordActivity screen = Robolectric.setupActivity(HotKeywordActivity.class);
        assertTrue(switchOf(screen.findViewById(com.obveto.android.user.R.id.z4d)).isChecked());
        screen.findViewById(R.id.title_bar_left_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void customerServiceShowsTheStoredContactsAndHidesAnEmptyOne() {
        // Stored before the screen is built, so the value is already there when setup runs; the
        // other contact is never set, so its row is expected to be gone.
        SpUtil.putString("SP_QQ_SERVICE", "800012345");
        Activity host = Robolectric.setupActivity(Activity.class);
        MyAnLiActivity.Companion.start(host);
        // getNextStartedActivity consumes the intent the start helper issued, so the screen is
        // built with whatever extras the helper adds.
        Intent started = shadowOf(host).getNextStartedActivity();
        MyAnLiActivity screen = Robolectric.buildActivity(MyAnLiActivity.class, started).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(com.obveto.android.user.R.id.z2w).getVisibility());
        assertEquals("800012345", ((TextView) screen.findViewById(com.obveto.android.user.R.id.z2b)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(com.obveto.android.user.R.id.z2u).getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.title_bar_left_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
