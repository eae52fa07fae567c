/*
 * Checks under Robolectric that PermissionDialog2 sends a tap on its op view to sure() and taps on
 * o3 and o6 to cancel(), that the back key reaches neither, and that none of these closes the
 * dialog.
 */
package com.obveto.android1.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obveto.android1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialog2Test {

    @Test
    public void buttonsReachTheListenerAndLeaveTheDialogOpen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionDialog2 dialog = new PermissionDialog2(activity);
        // Each listener call appends one word, so the final string records which calls came and in
        // what order.
        StringBuilder calls = new StringBuilder();
        dialog.setSureOrCancelListener(new PermissionDialog2.SureOrCancelListener() {
            @Override
            public void sure() {
                calls.append("sure ");
            }

            @Override
            public void cancel() {
                calls.append("cancel ");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.op).performClick();
        dialog.findViewById(R.id.o3).performClick();
        dialog.findViewById(R.id.o6).performClick();
        // Back press comes last, so the expected string shows it added nothing, and isShowing
        // shows it did not dismiss the dialog.
        dialog.onBackPressed();
        assertEquals("sure cancel cancel ", calls.toString());
        assertTrue(dialog.isShowing());
    }
}
