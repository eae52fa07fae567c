/*
 * Drives the main activity's news tab under Robolectric and checks the hot feed fragment inside
 * it. The fragment requests the first page and filters out one of the two staged posts by its
 * circleName, and a second opening is served from cache. A tapped row opens its post. A failed
 * load shows an empty page or the error depending on connectivity. Publishing is gated on sign-in
 * and on a frozen-user check. Each openNewsTab builds a fresh main activity and keeps its
 * controller in opened, and main always points at the newest activity, which is the one the list
 * and placeholder helpers read.
 */
package com.obveto.android.sjbty1.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.community.presenter.CommunityHotVM;
import com.obveto.android1.app.MainActivity;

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
public class CommunityHotFragmentNewTest {
    private static final String HOT = "/app-news/app/post/hot";
    private static final String FROZEN = "/app-news/app/post/user/frozen";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Every controller is kept, not just the last, because several tests open the tab more than
     * once and each activity has to be paused, stopped and destroyed in close.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    private MainActivity main;

    @After
    public void close() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the app's tab bar and taps the news tab. */
    private void openNewsTab() {
        // setup drives the new activity through create, start and resume before the tab is tapped.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        main = controller.get();
        ((ViewGroup) main.findViewById(com.obveto.android1.R.id.main_tab_bar)).getChildAt(1).performClick();
        // The tab's fragment view appears after the click, so the wait holds until the community
        // list exists in the view tree.
        BackendRule.await(() -> main.findViewById(R.id.community_list) != null);
    }

    private RecyclerView list() {
        return main.findViewById(R.id.community_list);
    }

    private String placeholderText() {
        ViewGroup placeholder = main.findViewById(R.id.community_placeholder);
        // Returns the text of the placeholder's second child while the placeholder is visible, and
        // null when it is hidden, which lets a test assert that the list is showing.
        return placeholder.getVisibility() == View.VISIBLE ? ((TextView) placeholder.getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void theNewsTabShowsTheHotFeedWithoutHiddenCirclesAndThenFromItsCache() {
        backend.ok(HOT, "[{\"nickname\":\"球迷甲\",\"content\":\"好球\",\"circleName\":\"英超圈\"},"
                + "{\"nickname\":\"球迷乙\",\"content\":\"跟单\",\"circleName\":\"彩票圈\"}]");
        openNewsTab();
        // Two posts are staged but one is filtered out by its circle, so the adapter count settles
        // at 1.
        BackendRule.await(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("pageNum=1&pageSize=20", backend.server().requests(HOT).get(0).query);
        // The list is measured and laid out so that findViewHolderForAdapterPosition has a bound
        // row to return.
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 1920);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("好球", ((TextView) row.findViewById(R.id.community_post_text)).getText().toString());
        assertNull(placeholderText());

        openNewsTab();
        BackendRule.await(() -> list().getAdapter().getItemCount() == 1);
        // The second activity shows the row again while the request count stays at 1, so the feed
        // came from a cache that outlives the first activity.
        assertEquals(1, backend.server().requests(HOT).size());
    }

    @Test
    public void aTapOnAPostRowOpensThatPost() {
        backend.ok(HOT, "[{\"id\":\"42\",\"nickname\":\"球迷甲\",\"content\":\"好球\"}]");
        openNewsTab();
        BackendRule.await(() -> list().getAdapter().getItemCount() == 1);
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 1920);
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(CreatorCenterActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("42", post.getStringExtra("topicId"));
    }

    @Test
    public void aFailedFeedIsAnEmptyPageOnlineAndItsErrorOffline() {
        backend.serve(HOT, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        openNewsTab();
        // With the default connectivity, the refused load shows the fixed empty-data text rather
        // than the server's msg.
        BackendRule.await(() -> "暂无数据".equals(placeholderText()));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the next opening count as offline, and in that
        // case the server's msg is shown instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openNewsTab();
        BackendRule.await(() -> "服务繁忙".equals(placeholderText()));
    }

    @Test
    public void publishingAsksToSignInAndStopsAFrozenUser() {
        backend.ok(HOT, "[]");
        openNewsTab();
        // With no saved user, the publish view starts the login screen.
        main.findViewById(R.id.ejn).performClick();
        assertEquals("com.obveto.android.user.ui.login.LoginRegisterActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7}", UserInfo.class));
        backend.ok(FROZEN, "true");
        openNewsTab();
        // The publish click must wait for the frozen flag to be fetched, otherwise it would act
        // before the check is known.
        awaitUserState();
        // The saved uid 7 is sent as userId to the frozen check.
        assertEquals("userId=7", backend.server().requests(FROZEN).get(0).query);
        main.findViewById(R.id.ejn).performClick();
        assertEquals("用户已冻结", ShadowToast.getTextOfLatestToast());
        // No activity is started after the frozen toast, so publishing stops there.
        assertNull(shadowOf(main).getNextStartedActivity());

        backend.ok(FROZEN, "false");
        openNewsTab();
        awaitUserState();
        main.findViewById(R.id.ejn).performClick();
        assertEquals(MessageConversationEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Finds the page fragment in the main container and asks a ViewModelProvider for the
     * CommunityHotVM stored for that fragment. It then waits until userFrozen holds a value.
     */
    private void awaitUserState() {
        Fragment page = main.getSupportFragmentManager().findFragmentById(com.obveto.android1.R.id.main_container);
        CommunityHotVM vm = new ViewModelProvider(page).get(CommunityHotVM.class);
        BackendRule.await(() -> vm.userFrozen.getValue() != null);
    }
}
