/*
 * Starts InGalActivity through its start helper from a host activity, then checks the ranking tabs
 * and the header links. open() keeps every controller, so close() can destroy the host and any
 * follow-on screens as well as log out. Of the four tabs, the chosen one uses its own path, while
 * the other three share RANK and differ only by an orderField of 1 to 3. The rj link opens login
 * when signed out and the followed list when signed in; e3n opens the search screen, and et posts
 * a refresh event and finishes.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty2.view.ui.fragemnt.CelebrityFragment;
import com.obveto.android.user.ui.login.LoginRegisterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class InGalActivityTest {
    private static final String RANK = "/app-news/app/prophecy/rank/page";

    @Rule
    public BackendRule backend = new BackendRule();

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        LoginManager.logout();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each controller is recorded before it is returned, so every activity a test opens is torn
     * down in close().
     */
    private <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    @Test
    public void fourRankingsOpenOnTheAskedTabAndTheLinksLeadOn() {
        backend.ok("/app-news/app/prophecy/rank/chosen/page", "{\"list\":[{\"nickName\":\"精选达人\"}],\"total\":1}");
        backend.ok(RANK, "{\"list\":[{\"nickName\":\"连红王\"},{\"nickName\":\"稳胆哥\"}]}");
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        // start() only records an intent on the host, which is read back below and opened by hand;
        // the 2 selects the third tab.
        InGalActivity.start(host, 2);
        InGalActivity screen = open(InGalActivity.class, shadowOf(host).getNextStartedActivity());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.zl)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("精选榜", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("连红榜", ((TextView) tabs.getChildAt(2)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.sm);
        assertEquals(2, pager.getCurrentItem());
        // All three RANK tabs issue their requests once the screen opens, not only the tab on
        // show.
        BackendRule.await(() -> backend.server().requests(RANK).size() == 3);
        // The regex keeps the single digit after orderField=; sorting removes any dependence on
        // the order the tabs load in.
        assertEquals(List.of("1", "2", "3"), backend.server().requests(RANK).stream()
                .map(r -> r.query.replaceAll(".*orderField=(\\d).*", "$1")).sorted().collect(Collectors.toList()));
        // Comparing getClass() exactly, rather than using instanceof, picks the CelebrityFragment
        // itself and not a subclass.
        RecyclerView chosen = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == CelebrityFragment.class).findFirst().get().requireView().findViewById(R.id.match_list);
        BackendRule.await(() -> chosen.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.rj).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Once a user with uid 5 is saved, the same rj click starts the follows intent marked
        // from=103, which SFootBSActivity fills from the focus path.
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":5}", UserInfo.class));
        backend.ok("/app-news/app/prophecy/focus", "{\"list\":[{\"nickName\":\"关注的达人\"}]}");
        screen.findViewById(R.id.rj).performClick();
        Intent follows = shadowOf(screen).getNextStartedActivity();
        assertEquals(103, follows.getIntExtra("from", 0));
        RecyclerView followed = open(SFootBSActivity.class, follows).findViewById(R.id.match_list);
        BackendRule.await(() -> followed.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.e3n).performClick();
        assertEquals(PlayDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The observer is added just around the et click, so exactly one refresh event is expected
        // before the screen finishes.
        List<Object> refreshes = new ArrayList<>();
        Observer<Object> observer = refreshes::add;
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY").observeForever(observer);
        screen.findViewById(R.id.et).performClick();
        LiveEventBus.get("KEY_REFRESH_SUBSCRIBE_ACTIVITY").removeObserver(observer);
        assertEquals(1, refreshes.size());
        assertTrue(screen.isFinishing());
    }
}
