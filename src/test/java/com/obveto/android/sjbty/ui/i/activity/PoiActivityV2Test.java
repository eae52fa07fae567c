/*
 * Drives the ranking screen under Robolectric against a stubbed backend: each test stubs the
 * region and rank endpoints, starts PoiActivityV2 with a rank type extra, waits for loading, then
 * reads the list and labels and works the filter dialog's two wheels. The helpers bind rows
 * straight through the adapter and read their labels. They also open the filter by clicking emj
 * and fetch the dialog by its fragment tag. Most assertions check the query of the last rank
 * request, read through lastRankQuery. JUnit builds a new test object per method, so each test
 * gets its own BackendRule instance.
 */
package com.obveto.android.sjbty.ui.i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.widget.picker.OptionPickerView;
import com.obveto.android.sjbty.R;
import com.obveto.android.sjbty.ui.i.presenter.MatchLibDetailRankVM;
import com.obveto.android.sjbty.ui.match.dialog.RankSelectDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendRule;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PoiActivityV2Test {
    /**
     * Two ranks with fractional points; the first has rankChange 1 and the second -1, so the two
     * rows should get different change colours.
     */
    private static final String RANKS = "[{\"rank\":1,\"point\":1855.2,\"prePoint\":1840.5,\"rankChange\":1,\"teamId\":7,\"teamName\":\"阿根廷\"},"
            + "{\"rank\":2,\"point\":1845.4,\"prePoint\":1846,\"rankChange\":-1,\"teamId\":8,\"teamName\":\"法国\"}]";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * setup() runs create, start and resume, so the screen has already started loading when this
     * returns; the "type" extra picks which ranking is loaded.
     */
    private static PoiActivityV2 start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiActivityV2.class).putExtra("type", type);
        return Robolectric.buildActivity(PoiActivityV2.class, intent).setup().get();
    }

    /** The row at position as the list binds it: its texts joined by "|". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder instead of reading laid-out children, so no measure or
        // layout pass is needed; the view type comes from the position, so row 0 gets the header
        // layout.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String texts(View row) {
        StringBuilder sb = new StringBuilder();
        // Reads five labels in a fixed order and puts "|" only between them, so the header row
        // yields "排名|球队|积分|上期积分|升降".
        for (int id : new int[]{R.id.rank_index, R.id.rank_name, R.id.rank_value1, R.id.rank_value2, R.id.rank_value3}) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return sb.toString();
    }

    private static String text(PoiActivityV2 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the filter dialog from the screen's filter text and returns its two wheels. */
    @SuppressWarnings("unchecked")
    private static RankSelectDialog openFilter(PoiActivityV2 screen) {
        screen.findViewById(R.id.emj).performClick();
        // Looks the dialog up by the tag "FirstDialogFragment"; this is null if the click did not
        // show it.
        return (RankSelectDialog) screen.getSupportFragmentManager().findFragmentByTag("FirstDialogFragment");
    }

    private static NumberPicker wheel(RankSelectDialog dialog, int id) {
        // Each wheel is the first options wheel of the OptionPickerView found under the given id
        // inside the dialog.
        return ((OptionPickerView<?>) dialog.findView(id)).getOptionsWv1();
    }

    private String lastRankQuery() {
        List<BackendServer.Request> requests = backend.server().requests(MatchLibDetailRankVM.RANK_URL);
        // Takes the newest request, so after a reload this is the reload's query; it throws if no
        // rank request was made yet.
        return requests.get(requests.size() - 1).query;
    }

    @Test
    public void listsTheFifaRankingAndReloadsItForThePickedRegionAndCategory() {
        // The first region has a blank confederation, which appears as "confederation=" in the
        // query; UEFA is the second entry.
        backend.ok(MatchLibDetailRankVM.REGION_URL, "[{\"confederation\":\"\",\"size\":211},{\"confederation\":\"UEFA\",\"size\":55}]");
        backend.ok(MatchLibDetailRankVM.RANK_URL, RANKS);
        PoiActivityV2 screen = start(PoiActivityV2.RankType.fifaType);
        RecyclerView list = screen.findViewById(R.id.emf);
        // Three items are the header plus the two ranks; the test also waits for regionData,
        // because the filter's region wheel is built from it.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3 && screen.viewModel.regionData.load() != null);

        assertEquals("FIFA世界排名", ((CommonTitleBar) screen.findViewById(R.id.eb)).getCenterTextView().getText().toString());
        assertEquals("男足", text(screen, R.id.emj));
        assertEquals("排名|球队|积分|上期积分|升降", texts(row(list, 0)));
        View first = row(list, 1);
        // Fractions are dropped from both point columns: 1855.2 shows as 1855 and 1840.5 as 1840.
        assertEquals("1|阿根廷|1855|1840|1", texts(first));
        // A rise (rankChange 1) is drawn in 0xFFFF6060, while the fall in the next row (rankChange
        // -1) is drawn in 0xFF16A854.
        assertEquals(0xFFFF6060, ((TextView) first.findViewById(R.id.rank_value3)).getCurrentTextColor());
        assertEquals(0xFF16A854, ((TextView) row(list, 2).findViewById(R.id.rank_value3)).getCurrentTextColor());
        assertEquals(View.GONE, screen.findViewById(R.id.o2).getVisibility());
        // The FIFA type sends rankType=2, and the first load uses page 1 and category 0.
        assertEquals("rankType=2&confederation=&page=1&pageSize=100&category=0", lastRankQuery());

        RankSelectDialog dialog = openFilter(screen);
        // Two region entries give wheel indices 0 and 1, so the maximum is 1.
        assertEquals(1, wheel(dialog, R.id.z6d).getMaxValue());
        wheel(dialog, R.id.z6d).setValue(1);
        wheel(dialog, R.id.z65).setValue(1);
        // The picks are applied only on this click, which triggers the second rank request.
        dialog.findView(R.id.z6f).performClick();
        BackendRule.await(() -> backend.server().requests(MatchLibDetailRankVM.RANK_URL).size() == 2);
        assertEquals("rankType=2&confederation=UEFA&page=1&pageSize=100&category=1", lastRankQuery());
        assertEquals("欧洲", text(screen, R.id.oad));
        assertEquals("女足", text(screen, R.id.emj));
        // The region list is fetched only once; the reload reuses the regions already loaded.
        assertEquals(1, backend.server().requests(MatchLibDetailRankVM.REGION_URL).size());
    }

    @Test
    public void thePickedRangeGivesThePageAndTheBasketballLabelTheCategory() {
        // Region sizes 250 and 120 against a page size of 100 drive how many ranges the second
        // wheel offers.
        backend.ok(MatchLibDetailRankVM.REGION_URL, "[{\"confederation\":\"\",\"size\":250},{\"confederation\":\"UEFA\",\"size\":120}]");
        backend.ok(MatchLibDetailRankVM.RANK_URL, "[]");
        PoiActivityV2 screen = start(PoiActivityV2.RankType.footballType);
        BackendRule.await(() -> screen.viewModel.regionData.load() != null);
        RankSelectDialog dialog = openFilter(screen);
        NumberPicker regions = wheel(dialog, R.id.z6d);
        // 250 teams split into three pages of 100, so the range wheel runs from 0 to 2.
        assertEquals(2, wheel(dialog, R.id.z65).getMaxValue());
        regions.setValue(1);
        // NumberPicker.setValue does not notify the change listener, so the test calls it by hand
        // to make the dialog rebuild the range wheel for UEFA.
        shadowOf(regions).getOnValueChangeListener().onValueChange(regions, 0, 1);
        // UEFA has 120 teams, which split into two pages, so the range wheel now ends at index 1.
        assertEquals(1, wheel(dialog, R.id.z65).getMaxValue());
        wheel(dialog, R.id.z65).setValue(1);
        dialog.findView(R.id.z6f).performClick();
        BackendRule.await(() -> backend.server().requests(MatchLibDetailRankVM.RANK_URL).size() == 2);
        // The football type sends rankType=1; range index 1 becomes page=2, and the category stays
        // at 0.
        assertEquals("rankType=1&confederation=UEFA&page=2&pageSize=100&category=0", lastRankQuery());
        // The filter label shows the picked range, so index 1 reads "101~200".
        assertEquals("101~200", text(screen, R.id.emj));

        PoiActivityV2 basketball = start(PoiActivityV2.RankType.basketballType);
        BackendRule.await(() -> basketball.viewModel.regionData.load() != null);
        dialog = openFilter(basketball);
        wheel(dialog, R.id.z65).setValue(3);
        dialog.findView(R.id.z6f).performClick();
        // Four requests are the football screen's two plus the basketball screen's first load and
        // its reload.
        BackendRule.await(() -> backend.server().requests(MatchLibDetailRankVM.RANK_URL).size() == 4);
        // For basketball, category wheel value 3 is sent as category=3; startsWith allows further
        // parameters after it, and the full query serves as the failure message.
        assertTrue(lastRankQuery(), lastRankQuery().startsWith("rankType=3&confederation=&page=1&pageSize=100&category=3"));
    }

    @Test
    public void aFailedListEndsTheLoadingAndShowsTheEmptyPage() {
        // The rank endpoint answers with an error envelope, code 500 and null data, and regions
        // are left unstubbed.
        backend.serve(MatchLibDetailRankVM.RANK_URL, "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        PoiActivityV2 screen = start(PoiActivityV2.RankType.fifaType);
        // Waits until the request has gone out and the latest dialog is no longer showing, that
        // is, until loading has ended.
        BackendRule.await(() -> !backend.server().requests(MatchLibDetailRankVM.RANK_URL).isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.emf).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.o2).getVisibility());
        // The second child of R.id.o2 is expected to read "暂无数据".
        assertEquals("暂无数据", ((TextView) ((ViewGroup) screen.findViewById(R.id.o2)).getChildAt(1)).getText().toString());
    }
}
