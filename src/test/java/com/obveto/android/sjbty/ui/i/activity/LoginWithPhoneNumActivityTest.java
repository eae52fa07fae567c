/*
 * Tests a ranking screen that builds one tab page per league for the sport named in the
 * "sport_type" extra. Each page loads its table from RANK_URL only when it is shown. Helpers read
 * tab titles from the tab strip and find a page through its fragment's leagueId argument. A row is
 * read by creating and binding a view holder directly, which needs no layout.
 */
package com.obveto.android.sjbty.ui.i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obveto.android.common.utils.DisplayUtil;
import com.obveto.android.sjbty.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class LoginWithPhoneNumActivityTest {
    private static final String RANK_URL = "/app-score/v1/league/rank";

    @Rule
    public BackendRule backend = new BackendRule();

    private static LoginWithPhoneNumActivity start(String sportType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginWithPhoneNumActivity.class);
        // With null the extra is left out entirely rather than stored as null.
        if (sportType != null) {
            intent.putExtra("sport_type", sportType);
        }
        return Robolectric.buildActivity(LoginWithPhoneNumActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The tab titles, joined by ",". */
    private static String tabs(LoginWithPhoneNumActivity screen) {
        // The tab layout's first child is the strip holding one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.zze)).getChildAt(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) strip.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    /** The page of a league. */
    private static View page(LoginWithPhoneNumActivity screen, String leagueId) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A fragment exists only for pages the pager has created, so a missing league fails
            // with an AssertionError.
            if (fragment.getArguments() != null && leagueId.equals(fragment.getArguments().getString("leagueId"))) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no page for league " + leagueId);
    }

    /** The texts of a page's row, joined by "|". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.match_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding a fresh holder at any position avoids depending on which rows the list has laid
        // out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.rank_index, R.id.rank_name, R.id.rank_value1, R.id.rank_value2, R.id.rank_value3}) {
            sb.append(sb.length() == 0 ? "" : "|").append(text(holder.itemView, id));
        }
        return sb.toString();
    }

    private static int rows(View page) {
        return ((RecyclerView) page.findViewById(R.id.match_list)).getAdapter().getItemCount();
    }

    private List<String> queries() {
        return backend.server().requests(RANK_URL).stream().map(r -> r.query).collect(Collectors.toList());
    }

    @Test
    public void footballShowsTheSixLeaguesAndLoadsEachTableWhenItsTabIsShown() {
        backend.ok(RANK_URL, "[{\"rank\":1,\"teamId\":3,\"teamName\":\"曼城\",\"win\":28,\"draw\":7,\"lose\":3,"
                + "\"goals\":96,\"loseGoals\":34,\"points\":91}]");
        LoginWithPhoneNumActivity screen = start("football");
        // One team gives two rows, because position 0 is the column header.
        BackendRule.await(() -> rows(page(screen, "9")) == 2);

        assertEquals("足球积分排行榜", text(screen.getWindow().getDecorView(), R.id.ct));
        assertEquals("英超,意甲,西甲,德甲,法甲,中超", tabs(screen));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.findViewById(R.id.zze).getLayoutParams().width);
        assertEquals(0xFF242433, ((ColorDrawable) screen.findViewById(R.id.oin).getBackground()).getColor());
        assertEquals("排名|球队|胜/平/负|进/失|积分", row(page(screen, "9"), 0));
        // Wins, draws and losses are joined with slashes, as are goals scored and conceded,
        // followed by points.
        assertEquals("1|曼城|28/7/3|96/34|91", row(page(screen, "9"), 1));
        // Only the first league has loaded; the others wait until their tab is shown.
        assertEquals(List.of("leagueId=9&sportType=1"), queries());

        ((ViewPager) screen.findViewById(R.id.zz3)).setCurrentItem(1);
        // Moving the pager to the second tab loads league 15 and makes the device vibrate.
        BackendRule.await(() -> rows(page(screen, "15")) == 2);
        assertEquals(List.of("leagueId=9&sportType=1", "leagueId=15&sportType=1"), queries());
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void withoutASportTypeItShowsBasketballAndAFailedTableLoadsAgainOnATap() {
        // Every rank request fails with an error envelope whose msg the placeholder displays.
        backend.serve(RANK_URL, "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        LoginWithPhoneNumActivity screen = start(null);
        // Without the extra the screen shows basketball, and its first page is league 580.
        View nba = page(screen, "580");
        TextView message = (TextView) ((ViewGroup) nba.findViewById(R.id.match_list_placeholder)).getChildAt(1);
        BackendRule.await(() -> "服务繁忙".equals(message.getText().toString()));

        assertEquals("篮球积分排行榜", text(screen.getWindow().getDecorView(), R.id.ct));
        assertEquals("NBA,CBA", tabs(screen));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) screen.findViewById(R.id.zze).getLayoutParams();
        // Basketball's tab strip is 100dp wide and centred, whereas football's fills the full
        // width.
        assertEquals(DisplayUtil.dp2px(100f), params.width);
        assertEquals(Gravity.CENTER, params.gravity);

        backend.ok(RANK_URL, "[{\"rank\":1,\"teamName\":\"凯尔特人\",\"win\":64,\"lose\":18,\"winRate\":\"78.0%\"}]");
        message.performClick();
        BackendRule.await(() -> rows(nba) == 2);
        // Basketball rows show wins, losses and win rate in place of football's joined columns.
        assertEquals("1|凯尔特人|64|18|78.0%", row(nba, 1));
        assertEquals(View.GONE, nba.findViewById(R.id.match_list_placeholder).getVisibility());
        // The retry, at request index 1, asks for the same league with sportType 2.
        assertEquals("leagueId=580&sportType=2", backend.server().requests(RANK_URL).get(1).query);
    }
}
