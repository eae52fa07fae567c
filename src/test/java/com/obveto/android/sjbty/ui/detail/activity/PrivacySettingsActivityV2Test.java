/*
 * Drives the index history page end to end. A fake backend (BackendRule) answers the history path,
 * and the page is launched from the exact Intent its static start() builds. Because loading is
 * asynchronous, each test polls with BackendRule.await until the adapter count, placeholder or
 * view-model values settle. Helpers read the recorded request queries in arrival order and collect
 * the texts under a view tree. open() assigns the controller that the @After hook tears down, so
 * every test must call open() at least once.
 */
package com.obveto.android.sjbty.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.picker.OptionPickerView;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.data.CompanyWheel;
import com.obveto.android.sjbty.data.IndexParams;
import com.obveto.android.sjbty.ui.match.dialog.IndexCompanySelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import androidx.lifecycle.ViewModelProvider;

import com.obveto.android.sjbty.ui.detail.vm.IndexHistoryDetailVM;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityV2Test {
    /**
     * The fake backend records requests per path; query() indexes into the records for this path.
     */
    private static final String HISTORY = "/app-score/index/history";
    /**
     * Two rows: only the first carries an indexHistory block, which feeds the header's win, draw
     * and lose rates and values, while the second has result 2 and no values.
     */
    private static final String PAGE = "[{\"indexHistory\":{\"wRate\":\"50%\",\"drawRate\":\"20%\",\"loseRate\":\"30%\","
            + "\"value0\":\"0.95\",\"valuex\":\"半球\",\"value1\":\"0.90\"},\"matchTime\":1700049600000,\"leagueName\":\"英超\","
            + "\"homeName\":\"红队\",\"awayName\":\"蓝队\",\"score\":\"2-1\",\"value0\":\"0.92\",\"valuex\":\"半球\",\"value1\":\"0.93\",\"result\":0},"
            + "{\"matchTime\":1700049600000,\"leagueName\":\"英超\",\"homeName\":\"黑队\",\"awayName\":\"白队\",\"score\":\"0-0\",\"result\":2}]";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<PrivacySettingsActivityV2> controller;

    @After
    public void close() {
        // Tears down whichever activity open() built last.
        controller.pause().stop().destroy();
    }

    /** The page as start() opens it: match 9's index of TYPE at bookmaker 3, with bookmakers 3 and 8 to pick. */
    private PrivacySettingsActivityV2 open(int type) {
        // The caller exists only to capture the Intent that start() fires. The page is then built
        // from that Intent, so the extras under test are exactly the ones start() packs.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexParams params = new IndexParams("m9", 9, 1, type, "公司A", 3, false);
        PrivacySettingsActivityV2.start(caller, params, Arrays.asList(new CompanyWheel("公司A", 3), new CompanyWheel("公司B", 8)), "全场");
        controller = Robolectric.buildActivity(PrivacySettingsActivityV2.class, shadowOf(caller).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static RecyclerView list(PrivacySettingsActivityV2 page) {
        return page.findViewById(R.id.f8);
    }

    private static int rows(PrivacySettingsActivityV2 page) {
        return list(page).getAdapter().getItemCount();
    }

    /**
     * Zero-based over the history requests: 0 is the first load, and later indexes follow reloads
     * and load-more calls in order.
     */
    private static String query(BackendRule backend, int request) {
        return backend.server().requests(HISTORY).get(request).query;
    }

    /** The text views under ROOT, by their text. */
    private static Map<String, View> texts(View root) {
        // Recursive walk: a TextView adds itself under its text, then every child of a ViewGroup
        // is merged in. Duplicate texts keep the view visited last, because putAll overwrites.
        Map<String, View> found = new HashMap<>();
        if (root instanceof TextView) {
            found.put(((TextView) root).getText().toString(), root);
        }
        // The instanceof check sits in the loop condition, so a leaf view simply runs zero
        // iterations.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.putAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    private static boolean shows(View root, String... texts) {
        return texts(root).keySet().containsAll(Arrays.asList(texts));
    }

    private static String placeholderText(PrivacySettingsActivityV2 page) {
        // The placeholder's second child is taken as its message. Returning null when the group is
        // not VISIBLE lets callers use null to mean the list content is showing.
        ViewGroup placeholder = page.findViewById(R.id.ea);
        TextView message = (TextView) placeholder.getChildAt(1);
        return placeholder.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    @Test
    public void showsTheBookmakersHistoryAndReloadsItForAnotherBookmaker() {
        backend.ok(HISTORY, PAGE);
        PrivacySettingsActivityV2 page = open(1);
        // Waits for both rows to be bound before reading anything.
        BackendRule.await(() -> rows(page) == 2);
        // First load: sameHistory is false because the toggle starts unselected, paging starts at
        // 1 with 20 per page, and matchId 9, bookId 3 and indexType 1 all come from the
        // IndexParams.
        assertEquals("matchId=9&bookId=3&indexType=1&sameHistory=false&page=1&pageSize=20", query(backend, 0));
        CommonTitleBar titleBar = page.findViewById(R.id.eb);
        assertEquals("让球-全场", titleBar.getCenterTextView().getText().toString());
        assertEquals("同赛事", ((TextView) titleBar.getRightCustomView()).getText().toString());
        View head = page.findViewById(R.id.e0t);
        assertTrue(shows(head, "亚盘历史同赔", "公司A", "赢", "走", "输", "50%", "20%", "30%", "0.95", "半球", "0.90"));
        assertTrue(shows(page.findViewById(R.id.emh), "主水", "盘口", "客水"));
        RecyclerView list = list(page);
        // Measuring and laying out by hand at 1080x1920 makes the RecyclerView create child views;
        // without this, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The league cell combines the league name and the formatted matchTime, separated by a
        // newline.
        assertTrue(shows(list.getChildAt(0), "英超\n23/11/15", "红队 2-1 蓝队", "0.92", "赢"));
        assertTrue(shows(list.getChildAt(1), "黑队 0-0 白队", "输"));

        // Tapping the bookmaker name shows the picker dialog. Idling the main looper commits that
        // fragment transaction before the dialog is looked up by its tag.
        texts(head).get("公司A").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IndexCompanySelectDialog dialog = (IndexCompanySelectDialog) page.getSupportFragmentManager().findFragmentByTag("IndexCompanySelectDialog");
        OptionPickerView<CompanyWheel> picker = dialog.findView(R.id.index_company_picker);
        assertEquals("公司A", picker.getOpt1SelectedData().getBookName());
        // Wheel index 1 is the second CompanyWheel passed to start(), which is bookmaker 8.
        picker.getOptionsWv1().setValue(1);
        dialog.findView(R.id.index_company_confirm).performClick();
        // Requires a second request, two rows and a hidden placeholder together, so the reload has
        // finished rather than merely started.
        BackendRule.await(() -> backend.server().requests(HISTORY).size() == 2 && rows(page) == 2
                && placeholderText(page) == null);
        assertTrue(query(backend, 1).startsWith("matchId=9&bookId=8&"));
        assertTrue(shows(head, "公司B"));
    }

    @Test
    public void aPageRecreatedForARotationStillOffersTheBookmakers() {
        backend.ok(HISTORY, PAGE);
        open(1);
        // recreate() rebuilds the activity as a configuration change would. The dialog is only
        // found afterwards if the rebuilt page still holds the bookmaker list.
        controller.recreate();
        PrivacySettingsActivityV2 page = controller.get();
        BackendRule.await(() -> rows(page) == 2);
        texts(page.findViewById(R.id.e0t)).get("公司A").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("IndexCompanySelectDialog") instanceof IndexCompanySelectDialog);
    }

    @Test
    public void eachIndexTypeIsShownByItsStrategy() {
        Map<Integer, String> titles = new LinkedHashMap<>();
        titles.put(128, "欧指-全场");
        titles.put(14, "大小球-全场");
        titles.put(135, "角球-全场");
        titles.put(4, "让球-全场");
        // LinkedHashMap keeps insertion order, so type 4 runs last. Every earlier activity is
        // closed inside the loop, and the last one is left for the @After close().
        titles.forEach((type, title) -> {
            CommonTitleBar titleBar = open(type).findViewById(R.id.eb);
            assertEquals(title, titleBar.getCenterTextView().getText().toString());
            if (type != 4) {
                close();
            }
        });
    }

    @Test
    public void theToggleReloadsTheSameLeagueHistoryAndLoadMoreAppendsUntilAnEmptyPage() {
        backend.ok(HISTORY, PAGE);
        PrivacySettingsActivityV2 page = open(2);
        BackendRule.await(() -> rows(page) == 2);
        // The page is the owner, so this returns the page's own view model instance rather than a
        // new one.
        IndexHistoryDetailVM vm = new ViewModelProvider(page).get(IndexHistoryDetailVM.class);
        // Kept by reference: the await below detects the reload when refreshData holds a different
        // object.
        Object firstPage = vm.refreshData.getValue();
        View toggle = ((CommonTitleBar) page.findViewById(R.id.eb)).getRightCustomView();
        toggle.performClick();
        assertTrue(toggle.isSelected());
        BackendRule.await(() -> vm.refreshData.getValue() != firstPage && rows(page) == 2);
        // Selecting the toggle reloads from page 1 with sameHistory=true, keeping the same match,
        // bookmaker and type.
        assertEquals("matchId=9&bookId=3&indexType=2&sameHistory=true&page=1&pageSize=20", query(backend, 1));

        SmartRefreshLayout layout = page.findViewById(R.id.ep);
        // ok() replaces the canned answer for the next request; this one-row page brings the count
        // from 2 to 3 once it is appended.
        backend.ok(HISTORY, "[{\"homeName\":\"绿队\",\"result\":1}]");
        assertTrue(layout.autoLoadMore());
        BackendRule.await(() -> rows(page) == 3);
        // Load-more keeps the toggle's filter and advances to page 2.
        assertTrue(query(backend, 2).contains("sameHistory=true&page=2&"));

        backend.ok(HISTORY, "[]");
        assertTrue(layout.autoLoadMore());
        // An empty page ends paging. loadMoreData then reports code Integer.MAX_VALUE,
        // autoLoadMore returns false, and the row count stays at 3.
        BackendRule.await(() -> vm.loadMoreData.getValue() != null && vm.loadMoreData.getValue().getCode() == Integer.MAX_VALUE);
        assertTrue(query(backend, 3).contains("&page=3&"));
        assertFalse(layout.autoLoadMore());
        assertEquals(3, rows(page));
    }

    @Test
    public void anEmptyOrFailedHistoryShowsTheEmptyPageWithNothingMoreToLoad() {
        backend.ok(HISTORY, "[]");
        PrivacySettingsActivityV2 page = open(1);
        // An empty first page shows the empty message, and load-more is refused straight away.
        BackendRule.await(() -> "暂无历史同赔".equals(placeholderText(page)));
        SmartRefreshLayout layout = page.findViewById(R.id.ep);
        assertFalse(layout.autoLoadMore());

        backend.ok(HISTORY, PAGE);
        assertTrue(layout.autoRefresh());
        BackendRule.await(() -> rows(page) == 2 && placeholderText(page) == null);

        // The next request fails at the connection. The refresh then clears all rows, shows the
        // same empty message, and drops the header values that came from the earlier page.
        backend.dropConnection();
        assertTrue(layout.autoRefresh());
        BackendRule.await(() -> rows(page) == 0 && "暂无历史同赔".equals(placeholderText(page)));
        assertFalse(shows(page.findViewById(R.id.e0t), "50%"));
        assertFalse(layout.autoLoadMore());
    }
}
