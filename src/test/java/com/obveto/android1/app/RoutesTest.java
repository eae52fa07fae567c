/*
 * Checks ARouter path resolution: a known path starts DSLActivity with its extras intact, and a
 * path with no route returns null and starts nothing.
 */
package com.obveto.android1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.image.DSLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void aPathOpensItsScreenWithTheExtrasAndAnUnknownOneIsLost() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/INFORMATION/DSLActivity")
                .withStringArrayList("IMG_ARRAY", new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png")))
                .withInt("IMG_INDEX", 1)
                .withBoolean("HIDDEN_SHARE", true)
                .navigation(caller);
        // Navigating with a caller activity starts the target through that caller, so its shadow
        // records the intent.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(DSLActivity.class.getName(), started.getComponent().getClassName());
        DSLActivity viewer = Robolectric.buildActivity(DSLActivity.class, started).setup().get();
        // IMG_INDEX 1 of two images is shown one-based as 2/2, which proves the index extra
        // reached the viewer.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.image_number)).getText().toString());

        // An unregistered path yields null from navigation and leaves no recorded start.
        assertNull(ARouter.getInstance().build("/NOWHERE/Activity").navigation(caller));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
