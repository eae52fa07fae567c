/*
 * Exercises the analysis adapters on their own, without any activity. Table adapters deriving from
 * BaseTableAdapter are asked for each row through getView against a plain LinearLayout host. The
 * league table adapter is mounted in a RecyclerView that is laid out by hand. Data comes from Gson
 * parsing inline JSON into the real entity types, and the assertions cover texts, sizes in pixels,
 * text colours and the drawable resource each background was created from.
 */
package com.obveto.android.sjbty.ui.detail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveto.android.baselib.api.data.HotScoreBottomData;
import com.obveto.android.baselib.api.entity.Bdan;
import com.obveto.android.baselib.api.entity.LeagueCupStat;
import com.obveto.android.common.widget.BaseTableAdapter;
import com.obveto.android.sjbty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalysisAdaptersTest {
    private static final Gson GSON = new Gson();
    /**
     * Passed as the parent to getView so that rows inflate with layout params from a real
     * ViewGroup; the rows are never attached to it.
     */
    private final LinearLayout host = new LinearLayout(RuntimeEnvironment.getApplication());

    /** The rows of ADAPTER as a table fills them into its host. */
    private List<View> rows(BaseTableAdapter adapter) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, host));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The Robolectric shadow remembers which resource a drawable was loaded from, so backgrounds
     * can be compared by R.drawable id.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void comparisonRowsDrawBothSharesAndSuffixTheValuesByType() {
        AnaBdanAdapter adapter = new AnaBdanAdapter("主", "客");
        // Gson accepts the unquoted keys and single-quoted strings here because fromJson on a
        // String reads leniently.
        adapter.update(GSON.fromJson("[{type:'胜率',value1:'60%',value2:'40%',rate1:'0.6',rate2:'0.4'},"
                + "{type:'场均进球',value1:'1.5',value2:'1.5',rate1:'0.505',rate2:'0.509'},"
                + "{type:'胜',value1:'3',value2:'7',rate1:'0.3',rate2:'0.7'}]",
                new TypeToken<List<HotScoreBottomData>>() {}.getType()));
        List<View> rows = rows(adapter);

        View rate = rows.get(0);
        assertEquals(Arrays.asList("胜率", "60%", "40%"), Arrays.asList(text(rate, R.id.zdi), text(rate, R.id.zd4), text(rate, R.id.zd8)));
        // The bar widths 66 and 44 keep the same 0.6 to 0.4 proportion as rate1 and rate2.
        assertEquals(66, ((TextView) rate.findViewById(R.id.z5h)).getMaxWidth());
        assertEquals(44, ((TextView) rate.findViewById(R.id.zdt)).getMaxWidth());
        assertEquals(R.drawable.eb, background(rate.findViewById(R.id.z5h)));
        assertEquals(R.drawable.es, background(rate.findViewById(R.id.zdt)));

        View goals = rows.get(1);
        // Goal averages gain a 球 suffix and counts gain a 场 suffix, while the rate row shows its
        // values unchanged.
        assertEquals("1.5球", text(goals, R.id.zd4));
        // Both later rows get the same left background but different right ones, and the
        // backgrounds also differ from the first row, so the drawable follows each row's pair of
        // rates.
        assertEquals(R.drawable.eu, background(goals.findViewById(R.id.z5h)));
        assertEquals(R.drawable.es, background(goals.findViewById(R.id.zdt)));

        View wins = rows.get(2);
        assertEquals("7场", text(wins, R.id.zd8));
        assertEquals(R.drawable.eu, background(wins.findViewById(R.id.z5h)));
        assertEquals(R.drawable.e6, background(wins.findViewById(R.id.zdt)));
    }

    private static List<List<Bdan>> groups(String json) {
        return GSON.fromJson(json, new TypeToken<List<List<Bdan>>>() {}.getType());
    }

    @Test
    public void scoreBarsScaleWithTheirShareAndEmptySlotsShowNoScore() {
        AnaBdanAdapterTop adapter = new AnaBdanAdapterTop();
        // Each inner list is one side's group. Entries scale by times out of total: 3 of 12 and 6
        // of 12 below.
        adapter.update(groups("[[{scores:'2-1',times:'3',total:12,hostScore:2,guestScore:1}],"
                + "[{scores:'0-2',times:'6',total:12,hostScore:0,guestScore:2},{scores:'1-1',times:'0',total:12,hostScore:1,guestScore:1}]]"));
        View row = rows(adapter).get(0);
        ViewGroup home = row.findViewById(R.id.qi);
        ViewGroup away = row.findViewById(R.id.nh);

        View won = home.getChildAt(0);
        assertEquals("2-1", text(won, R.id.z5o));
        assertEquals("3场", text(won, R.id.z57));
        assertEquals(0xFFFF4343, ((TextView) won.findViewById(R.id.z5o)).getCurrentTextColor());
        // Bar height grows with the share: 3 of 12 gives 17, 6 of 12 gives 35, and a zero count
        // stays at the minimum of 10.
        assertEquals(17, won.findViewById(R.id.z5x).getLayoutParams().height);
        assertEquals(R.drawable.ekw, background(won.findViewById(R.id.z5x)));
        View empty = home.getChildAt(1);
        // A home group with one entry still fills a second slot, showing 0-0 and a zero count.
        assertEquals(Arrays.asList("0-0", "0场"), Arrays.asList(text(empty, R.id.z5o), text(empty, R.id.z57)));
        assertEquals(10, empty.findViewById(R.id.z5x).getLayoutParams().height);

        // Home, away and level scores each get their own text colour, and the bars each get their
        // own drawable.
        assertEquals(0xFF4185FF, ((TextView) away.getChildAt(0).findViewById(R.id.z5o)).getCurrentTextColor());
        assertEquals(35, away.getChildAt(0).findViewById(R.id.z5x).getLayoutParams().height);
        assertEquals(R.drawable.eks, background(away.getChildAt(0).findViewById(R.id.z5x)));
        View level = away.getChildAt(1);
        assertEquals(0xFF009900, ((TextView) level.findViewById(R.id.z5o)).getCurrentTextColor());
        assertEquals(10, level.findViewById(R.id.z5x).getLayoutParams().height);

        // A null group renders as an empty 0-0 slot while the other side still shows its data.
        adapter.update(groups("[null,[{scores:'0-2',times:'6',total:12,hostScore:0,guestScore:2}]]"));
        View halfEmpty = rows(adapter).get(0);
        assertEquals("0-0", text(((ViewGroup) halfEmpty.findViewById(R.id.qi)).getChildAt(0), R.id.z5o));
        assertEquals("0-2", text(((ViewGroup) halfEmpty.findViewById(R.id.nh)).getChildAt(0), R.id.z5o));

        // With only one group there is no pair to show. The adapter ends up with no rows, and the
        // list passed to update is left empty, so update changes the caller's list.
        List<List<Bdan>> one = groups("[[{scores:'1-0',times:'1',total:1,hostScore:1}]]");
        adapter.update(one);
        assertEquals(0, adapter.getCount());
        assertTrue(one.isEmpty());
    }

    @Test
    public void leagueTableShowsTheTeamHeaderAndStandingsWithTheBookersTeamsMarked() {
        // Item types 0 to 3 give one header, one row of type 1, two standings rows and a row of
        // type 3, which is five children in all.
        List<LeagueCupStat> lines = GSON.fromJson("[{itemType:0,teamName:'红队',teamLogo:'http://127.0.0.1:1/red.png'},{itemType:1},"
                + "{itemType:2,rank:1,teamName:'红队',totalNum:10,winNum:6,drawNum:2,loseNum:2,goals:18,loseGoals:9,score:20},"
                + "{itemType:2,rank:2,teamName:'蓝队',totalNum:10,winNum:5,drawNum:3,loseNum:2,goals:15,loseGoals:10,score:18},{itemType:3}]",
                new TypeToken<List<LeagueCupStat>>() {}.getType());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // 红队 is one of the two team names handed to the adapter. Its standings row gets the marked
        // colour in every cell, while 蓝队's row keeps the normal colour on a shaded background.
        list.setAdapter(new AnaFBCpaAdapter(lines, "红队", "黑队"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(5, list.getChildCount());

        View header = list.getChildAt(0);
        assertEquals("红队", text(header, R.id.oy7));
        // The logo URL is read back from the image view's tag rather than from a loaded bitmap.
        assertEquals("http://127.0.0.1:1/red.png", header.findViewById(R.id.emw).getTag());

        ViewGroup first = list.getChildAt(2).findViewById(R.id.oq);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < first.getChildCount(); i++) {
            cells.add(((TextView) first.getChildAt(i)).getText().toString());
            assertEquals(0xFFF26161, ((TextView) first.getChildAt(i)).getCurrentTextColor());
        }
        // Wins, draws and losses are joined with slashes, and so are goals scored and conceded.
        assertEquals(Arrays.asList("1", "红队", "10", "6/2/2", "18/9", "20"), cells);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) first.getBackground()).getColor());

        ViewGroup second = list.getChildAt(3).findViewById(R.id.oq);
        assertEquals(0xFFF6F7F9, ((ColorDrawable) second.getBackground()).getColor());
        assertEquals(0xFF505B71, ((TextView) second.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void aCommonTableBindsItsHeadAndRowsAndShowsDatesAsDays() {
        // Head and rows both use the same layout, whose root is cast straight to TextView.
        AnaCommonAdapter<String> adapter = new AnaCommonAdapter<String>() {
            @Override
            protected int getItemLayoutId() {
                return R.layout.ok9;
            }

            @Override
            protected void bindItemView(int position, View itemView, ViewGroup parent, String data) {
                ((TextView) itemView).setText(formatDate(data));
            }

            @Override
            protected int getHeadLayoutId() {
                return R.layout.ok9;
            }

            @Override
            protected void bindHeadView(View root, ViewGroup parent) {
                ((TextView) root).setText("日期");
            }
        };
        // The numeric timestamp becomes a day string, and the non-numeric value becomes an empty
        // string, as the asserts below show.
        adapter.setData(Arrays.asList("1700049600000", "soon"));
        List<View> rows = rows(adapter);
        assertEquals("23/11/15", ((TextView) rows.get(0)).getText().toString());
        assertEquals("", ((TextView) rows.get(1)).getText().toString());
        // A null convertView makes getHeadView inflate the head and bind it through bindHeadView.
        assertEquals("日期", ((TextView) adapter.getHeadView(null, host)).getText().toString());
    }
}
