/*
 * Robolectric tests for a skin list screen, run against a fake backend supplied through
 * BackendRule. The screen is built from the intent its companion start helper issues. rows reads
 * the list back as names with in-use marks, and tap drains the main looper so that the applied
 * skin and the redrawn marks can be asserted right away. One test runs under the night qualifier
 * and covers loading, pull refresh and switching skins in two stored modes. The other checks that
 * a refused list puts the server message on the page placeholder.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.manager.EcupSkinManager;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.account.activity.vm.SkinManagerVm;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class FreeCollectionFloatActivityTest {
    /**
     * The array is left open so each test closes it itself, either plain or with one more entry;
     * of these four entries only the two without the night suffix are expected as rows.
     */
    private static final String SKINS = "[{\"showName\":\"高贵-典雅蓝\"},{\"showName\":\"高贵-典雅蓝黑夜\"},"
            + "{\"showName\":\"清新-薄荷绿\"},{\"showName\":\"清新-薄荷绿黑夜\"}";

    @Rule
    public BackendRule backend = new BackendRule();

    private static FreeCollectionFloatActivity start() {
        Activity host = Robolectric.setupActivity(Activity.class);
        FreeCollectionFloatActivity.Companion.start(host);
        return Robolectric.buildActivity(FreeCollectionFloatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** "name" for each row, "name*" for the one marked in use. */
    private static String rows(FreeCollectionFloatActivity screen) {
        RecyclerView list = screen.findViewById(R.id.zvp);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            sb.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.tv_skin_name)).getText())
                    .append(row.findViewById(R.id.tv_skin_current).getVisibility() == View.VISIBLE ? "*" : "");
        }
        return sb.toString();
    }

    /**
     * Clicks the row at the given child index, then idles the main looper so the work the click
     * posts has run before the caller asserts.
     */
    private static void tap(FreeCollectionFloatActivity screen, int position) {
        ((RecyclerView) screen.findViewById(R.id.zvp)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "night")
    public void listsTheDaySkinsRefreshesAndSwitchesToTheVariantOfTheMode() {
        backend.ok(SkinManagerVm.SKIN_LIST_URL, SKINS + "]");
        FreeCollectionFloatActivity screen = start();
        // The first row is expected to be marked in use before anything is tapped.
        BackendRule.await(() -> rows(screen).equals("高贵-典雅蓝*,清新-薄荷绿"));

        // The stub is replaced before the refresh, so the second request returns three day skins,
        // and the longer list proves that a reload happened.
        backend.ok(SkinManagerVm.SKIN_LIST_URL, SKINS + ",{\"showName\":\"活力-橙\"}]");
        SmartRefreshLayout refresh = screen.findViewById(R.id.oju);
        assertTrue(refresh.autoRefresh());
        BackendRule.await(() -> rows(screen).equals("高贵-典雅蓝*,清新-薄荷绿,活力-橙"));
        // Exactly two requests are expected, one from opening and one from the refresh, and state
        // None shows the refresh has finished.
        assertEquals(2, backend.server().requests(SkinManagerVm.SKIN_LIST_URL).size());
        assertEquals(RefreshState.None, refresh.getState());

        // With the mode stored as 2 under the night qualifier, picking the second row must apply
        // that skin's night entry and mark it as a custom skin; with mode 0, the first row applies
        // its plain entry and custom skin is off.
        SpUtil.putInt("SP_SKIN_MODE", 2);
        tap(screen, 1);
        assertEquals("高贵-典雅蓝,清新-薄荷绿*,活力-橙", rows(screen));
        assertEquals("清新-薄荷绿黑夜", SkinUpdateManager.getInstance().getSkinInfo().getShowName());
        assertTrue(EcupSkinManager.getInstance().isCustomSkin());

        SpUtil.putInt("SP_SKIN_MODE", 0);
        tap(screen, 0);
        assertEquals("高贵-典雅蓝", SkinUpdateManager.getInstance().getSkinInfo().getShowName());
        assertFalse(EcupSkinManager.getInstance().isCustomSkin());
    }

    @Test
    public void aFailedListShowsThePageError() {
        // Served as a full body with code 500, so the client receives a refusal rather than a
        // transport failure.
        backend.serve(SkinManagerVm.SKIN_LIST_URL, "{\"code\":500,\"msg\":\"皮肤加载失败\",\"data\":null}");
        FreeCollectionFloatActivity screen = start();
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        // The message is read from the second child of the R.id.ea group, and the group itself
        // must be visible.
        BackendRule.await(() -> "皮肤加载失败".equals(((TextView) placeholder.getChildAt(1)).getText().toString()));
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }
}
