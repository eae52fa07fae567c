/*
 * Tests a league search screen that switches between a history fragment tagged TAG_01 and a
 * results fragment tagged TAG_02. A fake backend answers MatchSearchFragment.SEARCH_URL and
 * records the queries it receives. Saved history lives in SpUtil under KEY_MATCH_SEARCH_HISTORY.
 * Helpers submit text through the search editor action, find the visible fragment, and read names
 * from whichever list that fragment holds.
 */
package com.obveto.android.sjbty.ui.i.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.fragment.MatchSearchFragment;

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
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<ImagePreviewActivity> controller;

    private ImagePreviewActivity start() {
        // Starts with an empty Intent, so the screen has no extras.
        controller = Robolectric.buildActivity(ImagePreviewActivity.class, new Intent()).setup();
        return controller.get();
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private static void submit(ImagePreviewActivity screen, String text) {
        EditText input = screen.findViewById(R.id.yn);
        input.setText(text);
        // Fires the search action as the keyboard would, then idles the main looper so the
        // fragment switch it triggers is committed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(ImagePreviewActivity screen) {
        // Hidden fragments stay in the manager, so the one shown is the first that is not hidden
        // and has a view; if none qualifies, this returns null.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** The names in the shown fragment's list, joined by ",". */
    private static String names(ImagePreviewActivity screen) {
        View page = shown(screen).requireView();
        // The history fragment and the results fragment keep their names in lists with different
        // ids.
        RecyclerView list = page.findViewById("TAG_01".equals(shown(screen).getTag()) ? R.id.match_history_list : R.id.match_list);
        StringBuilder sb = new StringBuilder();
        // Only children the list has already laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.match_search_name)).getText());
        }
        return sb.toString();
    }

    private List<String> keywords() {
        // Keywords are stored percent-encoded in the query, so each one is decoded as UTF-8 before
        // comparing.
        return backend.server().requests(MatchSearchFragment.SEARCH_URL).stream()
                .map(r -> URLDecoder.decode(r.query, StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    @Test
    public void aSubmittedNameShowsTheLeaguesFoundAndClearingShowsItInTheHistory() {
        backend.ok(MatchSearchFragment.SEARCH_URL, "[{\"sportType\":1,\"leagueId\":\"9\",\"seasonId\":\"2024\",\"name\":\"英格兰超级联赛\"}]");
        ImagePreviewActivity screen = start();
        assertEquals("TAG_01", shown(screen).getTag());

        submit(screen, "英超");
        BackendRule.await(() -> "TAG_02".equals(shown(screen).getTag()) && "英格兰超级联赛".equals(names(screen)));
        // Exactly one request carrying the typed keyword was sent.
        assertEquals(List.of("keyword=英超"), keywords());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yj).getVisibility());

        ((RecyclerView) shown(screen).requireView().findViewById(R.id.match_list)).getChildAt(0).performClick();
        // Tapping a result launches SearchImageDetailActivity, whose serializable params carry
        // leagueId and sportType from that result.
        Intent league = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.obveto.android.sjbty.ui.i.activity.SearchImageDetailActivity", league.getComponent().getClassName());
        MatchLibDetailParams params = (MatchLibDetailParams) league.getSerializableExtra("params");
        assertEquals("9", params.getLeagueId());
        assertEquals(1, params.getSportType());

        // Clearing returns to the history fragment, which now lists the keyword that was just
        // searched.
        screen.findViewById(R.id.yj).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TAG_01", shown(screen).getTag());
        assertEquals("英超", names(screen));
    }

    @Test
    public void aTappedHistoryNameIsSearchedAgainAndMovesToTheTop() {
        // History is seeded before start(), so the history fragment reads it when it is created.
        SpUtil.putString("KEY_MATCH_SEARCH_HISTORY", "[\"西甲\",\"中超\"]");
        backend.ok(MatchSearchFragment.SEARCH_URL, "[]");
        ImagePreviewActivity screen = start();
        assertEquals("西甲,中超", names(screen));

        ((RecyclerView) shown(screen).requireView().findViewById(R.id.match_history_list)).getChildAt(1).performClick();
        // Tapping the second history entry fills the field and searches it. The empty result then
        // shows the no-match message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("中超", ((EditText) screen.findViewById(R.id.yn)).getText().toString());
        View searchPage = shown(screen).requireView();
        TextView message = (TextView) ((ViewGroup) searchPage.findViewById(R.id.match_list_placeholder)).getChildAt(1);
        BackendRule.await(() -> "没有找到相关赛事".equals(message.getText().toString()));
        assertEquals(List.of("keyword=中超"), keywords());
        // The tapped keyword moves to the front of the saved history.
        assertEquals("[\"中超\",\"西甲\"]", SpUtil.getString("KEY_MATCH_SEARCH_HISTORY"));
    }

    @Test
    public void aTappedNameLongerThanTheFieldAllowsIsCutToIt() {
        SpUtil.putString("KEY_MATCH_SEARCH_HISTORY", "[\"欧洲冠军联赛小组赛第一轮次\"]");
        backend.ok(MatchSearchFragment.SEARCH_URL, "[]");
        ImagePreviewActivity screen = start();
        ((RecyclerView) shown(screen).requireView().findViewById(R.id.match_history_list)).getChildAt(0).performClick();
        // The 13-character name is cut to the field's 12-character limit, and the cursor lands
        // after the last kept character.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = screen.findViewById(R.id.yn);
        assertEquals("欧洲冠军联赛小组赛第一轮", input.getText().toString());
        assertEquals(12, input.getSelectionStart());
    }

    @Test
    public void aBlankNameIsNotSearchedAndAFailedSearchIsRetriedOnATap() {
        ImagePreviewActivity screen = start();
        // A whitespace-only entry raises a toast and stays on history. It sends no request, since
        // the final assert counts only two.
        submit(screen, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("TAG_01", shown(screen).getTag());

        // serve() answers with an error envelope, and its msg becomes the placeholder's message.
        backend.serve(MatchSearchFragment.SEARCH_URL, "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        submit(screen, "德甲");
        TextView message = (TextView) ((ViewGroup) shown(screen).requireView().findViewById(R.id.match_list_placeholder)).getChildAt(1);
        BackendRule.await(() -> "服务繁忙".equals(message.getText().toString()));
        backend.ok(MatchSearchFragment.SEARCH_URL, "[{\"sportType\":1,\"leagueId\":\"21\",\"name\":\"德国甲级联赛\"}]");
        // Tapping the message repeats the same keyword, so two identical requests are recorded.
        message.performClick();
        BackendRule.await(() -> "德国甲级联赛".equals(names(screen)));
        assertEquals(List.of("keyword=德甲", "keyword=德甲"), keywords());
    }
}
