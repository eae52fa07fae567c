/*
 * Checks MainActivity's bottom tab bar and its start-up redirect to a web page. Tab labels are
 * found by id oy inside each tab child. One test reads the default bar. Another sets the
 * news-style flag through SpUtil before the activity is created, and a third passes the H5 extras
 * so the activity starts WebActivity at once with the URL and title under WebActivity's own keys.
 */
package com.obveto.android1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android1.R;
import com.obveto.android1.app.constant.ExtraCons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static TextView label(ViewGroup bar, int position) {
        return bar.getChildAt(position).findViewById(R.id.oy);
    }

    @Test
    public void tappingATabSelectsItAndOnlyIt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        assertEquals(5, bar.getChildCount());
        assertEquals("比赛", label(bar, 0).getText().toString());
        assertEquals("直播", label(bar, 2).getText().toString());
        // The first tab starts out selected.
        assertTrue(label(bar, 0).isSelected());

        bar.getChildAt(3).performClick();
        assertTrue(label(bar, 3).isSelected());
        assertFalse(label(bar, 0).isSelected());

        // Clicking the already selected tab again does not deselect it.
        bar.getChildAt(3).performClick();
        assertTrue(label(bar, 3).isSelected());
    }

    @Test
    public void theSettingDrawsTheNewsStyleBar() {
        // The flag is written before setupActivity because the bar is built while the activity is
        // created.
        SpUtil.putBoolean(MainActivity.SP_MAIN_TAB_NEWS_STYLE, true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        // In this style each tab is a FrameLayout, and the fourth label differs from the default
        // bar.
        assertTrue(bar.getChildAt(0) instanceof FrameLayout);
        assertEquals("有料", label(bar, 3).getText().toString());
    }

    @Test
    public void startH5OpensTheWebPage() {
        Intent intent = new Intent().putExtra(ExtraCons.KEY_START_H5, true)
                .putExtra(ExtraCons.KEY_H5_URL, "http://127.0.0.1/h5/event.html")
                .putExtra(ExtraCons.KEY_H5_TITLE, "活动");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The redirect happens during setup, so the web intent is already recorded.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/event.html", web.getStringExtra(WebActivity.KEY_URL));
        assertEquals("活动", web.getStringExtra(WebActivity.KEY_TITLE));
    }
}
