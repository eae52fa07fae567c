/*
 * Exercises the league detail screen end to end: open launches it the way callers do through
 * ActivityLauncher, so the MatchLibDetailParams travel in a real intent. The tests stub the league
 * info, seasons, follow and schedule endpoints, then check the header, the tabs chosen for each
 * sport, the follow button and the season picker. open registers the attention observer, and close
 * removes it and drives the controller through pause, stop and destroy. Every test must call open,
 * because close uses both.
 */
package com.obveto.android.sjbty.ui.i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.base.utils.launcher.ActivityLauncher;
import com.obveto.android.base.utils.launcher.entity.MatchLibDetailParams;
import com.obveto.android.baselib.api.data.LeagueAttentionEvent;
import com.obveto.android.baselib.api.data.TabTypeIndex;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.matchlib.presenter.MatchLibDetailVM;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SearchImageDetailActivityTest {
    private static final String LIB = "/app-data/matchLib";
    /**
     * S2 is the second entry, and it matches the season in the params, so the season list starts
     * with position 1 checked.
     */
    private static final String SEASONS = "[{\"seasonId\":\"S1\",\"seasonName\":\"2023/24\"},{\"seasonId\":\"S2\",\"seasonName\":\"2024/25\"}]";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<SearchImageDetailActivity> controller;
    private final List<LeagueAttentionEvent> attentionEvents = new ArrayList<>();
    /**
     * The observer is kept in a field because removeObserver in close needs the same instance that
     * was registered.
     */
    private final Observer<LeagueAttentionEvent> attention = attentionEvents::add;

    @After
    public void close() {
        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).removeObserver(attention);
        controller.pause().stop().destroy();
    }

    /** Opens the page as the match list does: ActivityLauncher with the league's params. */
    private SearchImageDetailActivity open(int sportType, int tabIndex) {
        // A plain Activity serves as the caller so the intent ActivityLauncher starts can be read
        // back from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchLibDetailParams params = new MatchLibDetailParams(sportType, "L1", "S2");
        params.setTabIndex(tabIndex);
        ActivityLauncher.launch(caller, params);
        // The screen is built from the captured intent, so the params pass through the same extras
        // a real launch uses.
        controller = Robolectric.buildActivity(SearchImageDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        LiveEventBus.get("KEY_MATCH_LIB_LEAGUE_ATTENTION", LeagueAttentionEvent.class).observeForever(attention);
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> tabs(Activity screen) {
        // The tab strip's first child holds one TextView per tab, so a sport without tabs yields
        // an empty list.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static String placeholderText(Activity screen) {
        ViewGroup placeholder = screen.findViewById(R.id.placeholder_view);
        // Returns null while the placeholder is hidden, so awaits can poll it before any error
        // appears.
        return placeholder.getVisibility() == View.VISIBLE ? ((TextView) placeholder.getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void theHeaderShowsTheLeagueItsHotLeagueButtonAddsAndRemovesAndAPickedSeasonReloadsTheTabs() {
        // followFlag 0 makes the follow button read "添加"; leagueColor comes as hex digits without
        // "#".
        backend.ok(LIB + "/league/info", "{\"cnName\":\"英超\",\"enName\":\"Premier League\",\"teamNum\":\"20\",\"playerNum\":\"520\","
                + "\"playerValue\":\"98亿\",\"leagueColor\":\"1A2B3C\",\"followFlag\":0}");
        backend.ok(LIB + "/league/seasons", SEASONS);
        backend.ok(LIB + "/league/attention/add", "{\"num\":3,\"maxNum\":10}");
        backend.ok(LIB + "/league/attention/remove", "{\"num\":2,\"maxNum\":10}");
        backend.ok(LIB + "/tab/schedule", "[{\"name\":\"曼城 - 阿森纳\",\"value\":\"08-20\"}]");
        SearchImageDetailActivity screen = open(1, 1);
        // "2024/25" is S2's name, which shows that the season from the params was selected; the
        // wait also covers the first schedule request.
        BackendRule.await(() -> "英超".equals(text(screen, R.id.tv_league_name)) && "2024/25".equals(text(screen, R.id.tv_season))
                && !backend.server().requests(LIB + "/tab/schedule").isEmpty());

        assertEquals("Premier League", text(screen, R.id.tv_league_en_name));
        // The three header fields are checked as one string: the counts get their prefixes, and
        // "欧元" is appended to the value "98亿".
        assertEquals("球队20 球员520 身价98亿欧元", text(screen, R.id.tv_team_num) + " " + text(screen, R.id.tv_player_num)
                + " " + text(screen, R.id.tv_league_value));
        // 1A2B3C becomes an opaque background; for the status bar, 0x33 black is alpha 51/255 =
        // 0.2, so each channel is scaled by 0.8: 26→21, 43→34 and 60→48.
        assertEquals(0xFF1A2B3C, ((ColorDrawable) screen.findViewById(R.id.fl_header_bg).getBackground()).getColor());
        // #33000000 over #1A2B3C
        assertEquals(Color.rgb(21, 34, 48), screen.getWindow().getStatusBarColor());
        // Sport type 1 gets six tabs.
        assertEquals(List.of("概况", "赛程", "积分", "数据", "最佳", "资料"), tabs(screen));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // tabIndex 1 from the params selects the second page on open.
        assertEquals(1, pager.getCurrentItem());
        // The schedule tab queries with the season, sport and league from the params.
        assertEquals("seasonId=S2&sportType=1&leagueId=L1", backend.server().requests(LIB + "/tab/schedule").get(0).query);
        pager.setCurrentItem(0);
        TabTypeIndex toMatchList = new TabTypeIndex();
        toMatchList.originSource = 2;
        // An event with originSource 2 moves the pager back to item 1, even though item 0 was
        // selected just before.
        LiveEventBus.get("KEY_ToMatchList_Tab", TabTypeIndex.class).post(toMatchList);
        assertEquals(1, pager.getCurrentItem());

        assertEquals("添加", text(screen, R.id.tv_follow));
        // A tap while not followed calls the add endpoint; on success the button reads "- 移除".
        screen.findViewById(R.id.ll_follow).performClick();
        BackendRule.await(() -> "- 移除".equals(text(screen, R.id.tv_follow)));
        // The toast shows num/maxNum from the reply, here 3/10.
        assertEquals("添加热门成功（3/10)", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"leagueId\":\"L1\",\"sportType\":1}", backend.server().requests(LIB + "/league/attention/add").get(0).body);
        screen.findViewById(R.id.ll_follow).performClick();
        BackendRule.await(() -> "添加".equals(text(screen, R.id.tv_follow)));
        assertEquals("移出热门成功（2/10)", ShadowToast.getTextOfLatestToast());
        // One attention event is posted for each successful change: the add and the remove.
        assertEquals(2, attentionEvents.size());

        screen.findViewById(R.id.ll_season).performClick();
        BackendRule.await(() -> screen.getSupportFragmentManager().findFragmentByTag("SeasonSelectDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SeasonSelectDialog");
        ListView seasons = dialog.getDialog().findViewById(R.id.lv_season);
        // The dialog opens with the current season, S2, checked at position 1.
        assertEquals(1, seasons.getCheckedItemPosition());
        // Clicking position 0 picks S1; the label and getSeasonId change at once, and the tabs
        // reload after that.
        seasons.performItemClick(seasons.getAdapter().getView(0, null, seasons), 0, 0);
        assertEquals("2023/24", text(screen, R.id.tv_season));
        assertEquals("S1", screen.getSeasonId());
        BackendRule.await(() -> backend.server().requests(LIB + "/tab/schedule").size() == 2);
        // The second schedule request carries the new season S1.
        assertEquals("seasonId=S1&sportType=1&leagueId=L1", backend.server().requests(LIB + "/tab/schedule").get(1).query);
    }

    @Test
    public void aFailedLoadShowsTheErrorUntilARetryAndARefusedAddKeepsTheButton() {
        // The same error envelope is used for both calls; its msg is what the placeholder shows.
        String refused = "{\"code\":500,\"msg\":\"服务繁忙\"}";
        backend.serve(LIB + "/league/info", refused);
        backend.serve(LIB + "/league/seasons", refused);
        SearchImageDetailActivity screen = open(2, 0);
        // The placeholder shows the server's msg, and seasons were requested exactly once before
        // the retry.
        BackendRule.await(() -> "服务繁忙".equals(placeholderText(screen)) && backend.server().requests(LIB + "/league/seasons").size() == 1);
        // The follow control stays hidden while the league info has failed.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_follow).getVisibility());

        backend.ok(LIB + "/league/info", "{\"cnName\":\"NBA\",\"foreignNum\":\"5\",\"followFlag\":0}");
        backend.ok(LIB + "/league/seasons", SEASONS);
        ((ViewGroup) screen.findViewById(R.id.placeholder_view)).getChildAt(1).performClick();
        BackendRule.await(() -> "NBA".equals(text(screen, R.id.tv_league_name)) && !tabs(screen).isEmpty());
        // For sport 2 the value field shows foreignNum as "外援5人" instead of a market value.
        assertEquals("外援5人", text(screen, R.id.tv_league_value));
        // Sport type 2 gets four tabs, with "排名" where football has "积分".
        assertEquals(List.of("概况", "赛程", "排名", "最佳"), tabs(screen));

        // The add refusal's msg is shown as a toast, the button keeps "添加", and no attention event
        // is posted.
        backend.serve(LIB + "/league/attention/add", "{\"code\":500,\"msg\":\"热门联赛最多10个\"}");
        screen.findViewById(R.id.ll_follow).performClick();
        BackendRule.await(() -> "热门联赛最多10个".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加", text(screen, R.id.tv_follow));
        assertTrue(attentionEvents.isEmpty());
    }

    @Test
    public void aLeagueOfAnotherSportShowsItsHeaderWithoutTabs() {
        // followFlag 2 makes the button read "已添加" and leaves it unclickable.
        backend.ok(LIB + "/league/info", "{\"cnName\":\"温网\",\"followFlag\":2}");
        backend.ok(LIB + "/league/seasons", SEASONS);
        SearchImageDetailActivity screen = open(3, 0);
        BackendRule.await(() -> "已添加".equals(text(screen, R.id.tv_follow)) && "2024/25".equals(text(screen, R.id.tv_season)));
        // Sport type 3 builds no tabs, even though the season list loaded successfully.
        assertTrue(tabs(screen).isEmpty());
        assertTrue(screen.getViewModel(MatchLibDetailVM.class).seasonListResult.getValue().isSuccess());
        assertEquals(false, screen.findViewById(R.id.ll_follow).isClickable());
    }
}
