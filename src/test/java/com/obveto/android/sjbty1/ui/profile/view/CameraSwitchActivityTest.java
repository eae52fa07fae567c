/*
 * Drives CameraSwitchActivity under Robolectric against the stubbed backend. It checks that the
 * club basics answer fills the header and is rebroadcast on the event bus, and that the team's
 * alias and season id then feed the news and agenda tabs. Each test registers its responses first,
 * then calls open(), which keeps the controller so close() can tear the screen down afterwards.
 * texts() and rows() read the shown strings back out of views. The second test follows the type
 * path, where the season is fetched before basics, and the retry from the error placeholder.
 */
package com.obveto.android.sjbty1.ui.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.personal.view.InfoDynamicFragment;
import com.obveto.android.sjbty1.ui.profile.data.ClubBasicsInfoBean;
import com.obveto.android.sjbty1.ui.profile.view.fragments.RaceFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CameraSwitchActivityTest {
    /**
     * Paths the backend stubs answer and whose recorded requests the assertions inspect by query
     * string.
     */
    private static final String BASICS = "/app-score/club/basics/info";
    private static final String SEASON = "/app-score/club/team/season";
    private static final String AGENDA = "/app-score/club/season/agenda";
    private static final String NEWS = "/app-news/app/news/dynamic";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<CameraSwitchActivity> controller;
    private CameraSwitchActivity screen;

    @After
    public void close() {
        // Runs after every test and relies on open() having set controller, so each test must open
        // the screen at least once.
        controller.pause().stop().destroy();
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so requests started in
        // those callbacks are already issued when open returns.
        controller = Robolectric.buildActivity(CameraSwitchActivity.class, intent).setup();
        screen = controller.get();
    }

    /**
     * Only teamId is set here; tests chain further extras such as seasonId or type onto the
     * returned intent.
     */
    private static Intent club(String teamId) {
        return new Intent(RuntimeEnvironment.getApplication(), CameraSwitchActivity.class).putExtra("teamId", teamId);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Every child is cast to TextView by text(), so a group holding any other view would throw
     * ClassCastException.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(text(group.getChildAt(i)));
        }
        return texts;
    }

    /** The rows a tab's list shows, once laid out. */
    private List<String> rows(Class<? extends Fragment> tab) {
        // Takes the first fragment of the given class whose view exists; a tab whose view has not
        // been created yet is skipped, so the method returns an empty list instead of failing.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.club_list);
                // Without a window, the RecyclerView binds no children until it is measured and
                // laid out, so a fixed 1080x1920 box is forced to make its visible rows countable.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    rows.add(text(list.getChildAt(i)));
                }
                return rows;
            }
        }
        // The empty result keeps an await on size() polling until the tab's view appears.
        return new ArrayList<>();
    }

    /**
     * clear() zeroes seconds and milliseconds, and the 1-based month is shifted to Calendar's
     * 0-based field in the default time zone; time(3, 9, 20) is the value the agenda prints as
     * "03-09 20:00".
     */
    private static long time(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void theClubsHeaderTabsNewsByItsAliasAndSeasonByMonthAreShown() {
        // Rank 4 and the 10/3/2 counts are expected back as "4" and "10胜3平2负" in the value row.
        backend.ok(BASICS, "{\"team\":{\"cnName\":\"曼彻斯特联\",\"cnAlias\":\"曼联\"},\"teamRank\":{\"teamRank\":4,\"win\":10,"
                + "\"draw\":3,\"lost\":2},\"recentRecords\":\"胜胜平负胜\"}");
        backend.ok(NEWS, "{\"list\":[{\"title\":\"曼联客场取胜\"}]}");
        // Three matches over two months; the agenda puts a month header before each month's
        // matches, so three matches give the five rows checked below.
        backend.ok(AGENDA, "[{\"matchTime\":" + time(3, 9, 20) + "},{\"matchTime\":" + time(3, 16, 20) + "},{\"matchTime\":"
                + time(4, 6, 19) + "}]");
        // observeForever ignores any lifecycle, so the observer is added before open() to catch
        // the event posted while loading and is removed again once the header shows.
        List<ClubBasicsInfoBean> dispatched = new ArrayList<>();
        Observer<ClubBasicsInfoBean> observer = dispatched::add;
        LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).observeForever(observer);
        open(club("t9").putExtra("seasonId", "s2"));
        // The header name filling in marks that the basics answer has been handled.
        BackendRule.await(() -> "曼彻斯特联".equals(text(screen.findViewById(R.id.e9w))));
        LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).removeObserver(observer);

        // Basics is asked with teamId alone; the seasonId extra only reaches the agenda request.
        assertEquals("teamId=t9", backend.server().requests(BASICS).get(0).query);
        assertEquals(List.of("排名", "胜/平/负", "近期战绩"), texts(screen.findViewById(R.id.e9b)));
        assertEquals(List.of("4", "10胜3平2负", "胜胜平负胜"), texts(screen.findViewById(R.id.e96)));
        assertEquals(View.GONE, screen.findViewById(R.id.profile_placeholder).getVisibility());
        assertEquals("曼联", dispatched.get(0).getTeam().getCnAlias());
        assertEquals(List.of("资讯", "球员", "赛程", "资料"), texts(((ViewGroup) screen.findViewById(R.id.profile_tabs)).getChildAt(0)));

        // The news tab loads after basics and searches by the alias rather than the full name,
        // URL-encoded as UTF-8 in the query checked below.
        BackendRule.await(() -> rows(InfoDynamicFragment.class).size() == 1);
        assertEquals("曼联客场取胜", rows(InfoDynamicFragment.class).get(0));
        assertEquals("key=" + URLEncoder.encode("曼联", StandardCharsets.UTF_8) + "&pageNum=1&pageSize=20", backend.server().requests(NEWS).get(0).query);

        ((ViewPager) screen.findViewById(R.id.profile_pager)).setCurrentItem(2);
        // Index 2 is the third tab; selecting it gives RaceFragment a view, whose agenda request
        // carries both intent ids.
        BackendRule.await(() -> rows(RaceFragment.class).size() == 5);
        assertEquals(List.of("2024年03月", "03-09 20:00", "03-16 20:00", "2024年04月", "04-06 19:00"), rows(RaceFragment.class));
        assertEquals("teamId=t9&seasonId=s2", backend.server().requests(AGENDA).get(0).query);
    }

    @Test
    public void anotherTypeAsksForTheSeasonAndAFailureShowsTheErrorPageUntilARetryLoads() {
        // serve gets a whole envelope, so a code-500 answer makes the season call fail.
        backend.serve(SEASON, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        // With the type extra the season is requested first with teamId, and basics is never asked
        // while that fails.
        open(club("t9").putExtra("type", 1));
        ViewGroup placeholder = screen.findViewById(R.id.profile_placeholder);
        // The placeholder's second child is the message that becomes visible on failure and
        // retries when clicked.
        View message = placeholder.getChildAt(1);
        BackendRule.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals("teamId=t9", backend.server().requests(SEASON).get(0).query);
        assertTrue(backend.server().requests(BASICS).isEmpty());

        // The retried season answer returns t10 and s3, which replace the intent's teamId for both
        // the basics and the agenda queries.
        backend.ok(SEASON, "{\"teamId\":\"t10\",\"seasonId\":\"s3\"}");
        backend.ok(BASICS, "{\"team\":{\"cnName\":\"曼彻斯特城\"}}");
        backend.ok(AGENDA, "[]");
        // The click makes a second season request, which the size check of 2 confirms.
        message.performClick();
        BackendRule.await(() -> "曼彻斯特城".equals(text(screen.findViewById(R.id.e9w))));
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(2, backend.server().requests(SEASON).size());
        assertEquals("teamId=t10", backend.server().requests(BASICS).get(0).query);
        ((ViewPager) screen.findViewById(R.id.profile_pager)).setCurrentItem(2);
        // The agenda answer is an empty list, so no rows can be awaited; the wait is on the
        // request being recorded instead.
        BackendRule.await(() -> !backend.server().requests(AGENDA).isEmpty());
        assertEquals("teamId=t10&seasonId=s3", backend.server().requests(AGENDA).get(0).query);
    }
}
