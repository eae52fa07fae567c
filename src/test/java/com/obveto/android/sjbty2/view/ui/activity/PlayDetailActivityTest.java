/*
 * Opens the PlayDetailActivity search screen, which switches between a fragment tagged TAG_01
 * holding the hot and history lists and one tagged TAG_02 holding results. shown() idles the main
 * looper so that pending fragment transactions apply, then returns the first visible fragment that
 * has a view. names() joins the match_search_name texts of one list inside that fragment. History
 * is stored through SpUtil as a JSON array, and a new search is put at its front.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty1.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {
    private static final String SEARCH = "/app-news/app/prophecy/rank/search";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<PlayDetailActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private PlayDetailActivity open() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PlayDetailActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayDetailActivity.class, started).setup();
        return controller.get();
    }

    private static Fragment shown(PlayDetailActivity screen) {
        // Without idling, a hide or show committed by the last action may not have run yet, and
        // the old fragment would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no fragment is both visible and created.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden() && f.getView() != null).findFirst().get();
    }

    /** The names in one of the shown fragment's lists, joined by ",". */
    private static String names(PlayDetailActivity screen, int listId) {
        RecyclerView list = shown(screen).requireView().findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows already laid out as children are read, so names() reflects what is bound
            // on screen.
            sb.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.match_search_name)).getText());
        }
        return sb.toString();
    }

    @Test
    public void aSearchedNameShowsTheExpertsFoundAndClearingShowsItInTheHistory() {
        // Seeds the history with one name, so the name searched later must appear before it,
        // giving "老王,老李".
        SpUtil.putString("KEY_MATERIAL_SPECIAL_SEARCH_HISTORY", "[\"老李\"]");
        backend.ok("/app-news/app/prophecy/rank/hot", "[{\"nickname\":\"热门王\"}]");
        backend.ok(SEARCH, "[{\"nickName\":\"老王说球\",\"headImg\":\"\"}]");
        PlayDetailActivity screen = open();
        assertEquals("TAG_01", shown(screen).getTag());
        BackendRule.await(() -> "热门王".equals(names(screen, R.id.material_hot_list)));

        EditText input = screen.findViewById(R.id.yn);
        input.setText("老王");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendRule.await(() -> "TAG_02".equals(shown(screen).getTag()) && "老王说球".equals(names(screen, R.id.match_list)));
        // The query is decoded so that it can be compared with the Chinese name typed.
        assertEquals("nickname=老王", URLDecoder.decode(backend.server().requests(SEARCH).get(0).query, StandardCharsets.UTF_8));

        // yj clears the search: it returns to TAG_01 and hides itself, and the history now starts
        // with the name just searched.
        screen.findViewById(R.id.yj).performClick();
        assertEquals("TAG_01", shown(screen).getTag());
        assertEquals(View.GONE, screen.findViewById(R.id.yj).getVisibility());
        assertEquals("老王,老李", names(screen, R.id.material_history_list));
    }

    @Test
    public void aBlankNameIsNotSearchedAndATappedHotExpertIsSearched() {
        // The hot name is 13 characters; tapping it fills the input with only its first 12.
        backend.ok("/app-news/app/prophecy/rank/hot", "[{\"nickname\":\"热门王热门王热门王热门王热\"}]");
        backend.serve(SEARCH, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        PlayDetailActivity screen = open();
        EditText input = screen.findViewById(R.id.yn);
        // Whitespace-only input shows a toast and stays on TAG_01, with no switch to results.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("TAG_01", shown(screen).getTag());

        BackendRule.await(() -> "热门王热门王热门王热门王热".equals(names(screen, R.id.material_hot_list)));
        ((RecyclerView) shown(screen).requireView().findViewById(R.id.material_hot_list)).getChildAt(0).performClick();
        assertEquals("热门王热门王热门王热门王", input.getText().toString());
        TextView message = (TextView) ((ViewGroup) shown(screen).requireView().findViewById(R.id.match_list_placeholder)).getChildAt(1);
        // The failed search shows the server's msg in the second child of the results placeholder.
        BackendRule.await(() -> "服务繁忙".equals(message.getText().toString()));
    }
}
