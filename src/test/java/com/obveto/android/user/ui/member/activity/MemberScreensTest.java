/*
 * Covers the member screens: the completed-task list, the level centre with its gallery, benefit
 * and task lists, the prize history and the level detail. Each test stubs the MEMBER endpoints it
 * needs, builds one activity and waits with BackendRule.await until its adapters hold the expected
 * counts. Row text is then read through the row helper, which binds holders directly. The failure
 * tests compare the placeholder's wording: the completed-task list shows generic empty text, while
 * the prize history shows the server's msg.
 */
package com.obveto.android.user.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {
    private static final String MEMBER = "/app-usercenter/member";
    /**
     * Level 1 with 150 points, between its minimum of 100 and level 2's 300. Three level entries
     * each list privileges, and level 1 has two, which is why the benefit list holds two rows.
     */
    private static final String PRIVILEGES_JSON = "{\"currentLevel\":1,\"currentLevelValue\":150,\"currentLevelMinValue\":100,"
            + "\"nextLevelMinValue\":300,\"remainValue\":150,\"privilegeDetails\":["
            + "{\"level\":0,\"levelMinValue\":0,\"privilegeNameToValues\":[{\"privilegeName\":\"头像框\",\"privilegeValue\":\"无\"}]},"
            + "{\"level\":1,\"levelMinValue\":100,\"privilegeNameToValues\":[{\"privilegeName\":\"头像框\",\"privilegeValue\":\"铜框\"},"
            + "{\"privilegeName\":\"每日抽奖\",\"privilegeValue\":\"1次\"}]},"
            + "{\"level\":2,\"levelMinValue\":300,\"privilegeNameToValues\":[{\"privilegeName\":\"头像框\",\"privilegeValue\":\"银框\"}]}]}";

    @Rule
    public BackendRule backend = new BackendRule();

    /** The text of a view in the row at position, as the list's adapter binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String row(RecyclerView list, int position, int id) {
        // Creates and binds a fresh holder instead of reading laid-out children, so any position
        // works even off screen, such as the gallery's 3001. The text comes from the adapter's own
        // bind logic, and ProgressBar views report their progress as a string.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View view = holder.itemView.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(((ProgressBar) view).getProgress());
    }

    /** What the placeholder says, empty while it is hidden. */
    private static String placeholderText(View placeholder) {
        // Child index 1 of the placeholder group is taken as its message view, the same child
        // ExchangeTicketsTest reads.
        return placeholder.getVisibility() == View.GONE ? "" : ((TextView) ((ViewGroup) placeholder).getChildAt(1)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void completedTasksAreListed() {
        backend.ok(MEMBER + "/task/done/list", "[{\"taskName\":\"每日签到\",\"growthValue\":10,\"finishTime\":\"2024-05-01 08:00\"}]");
        // ChangeAccountActivity loads the completed-task list during setup; growthValue 10 is
        // rendered with a leading plus sign.
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("每日签到", row(list, 0, R.id.itemTitle));
        assertEquals("+10", row(list, 0, R.id.itemValue));
        assertEquals(View.GONE, screen.findViewById(R.id.placeholderView).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPageAndAPullLoadsAgain() {
        backend.serve(MEMBER + "/task/done/list", "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        ChangeAccountActivity screen = Robolectric.buildActivity(ChangeAccountActivity.class).setup().get();
        View placeholder = screen.findViewById(R.id.placeholderView);
        // On a failed load this screen shows the generic empty text rather than the server's msg,
        // unlike the prize history below.
        BackendRule.await(() -> "暂无数据".equals(placeholderText(placeholder)));

        backend.ok(MEMBER + "/task/done/list", "[{\"taskName\":\"观看直播\",\"growthValue\":5,\"finishTime\":\"\"}]");
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // autoRefresh triggers the same load as a pull. Waiting for state None as well as a hidden
        // placeholder means the refresh has finished, not just started.
        refresh.autoRefresh();
        BackendRule.await(() -> refresh.getState() == RefreshState.None && placeholder.getVisibility() == View.GONE);
        assertEquals("观看直播", row(screen.findViewById(R.id.recyclerView), 0, R.id.itemTitle));
    }

    @Test
    public void theLevelCentreShowsTheLevelItsPrivilegesAndTasksAndOpensTheDetail() {
        backend.ok(MEMBER + "/level", "{\"currentLevel\":1,\"currentLevelValue\":150}");
        backend.ok(MEMBER + "/level/privileges", PRIVILEGES_JSON);
        backend.ok(MEMBER + "/task/list", "[{\"taskName\":\"观看直播\",\"growthValue\":5,\"finished\":true}]");
        // The ischangeDailyTask extra makes the task request carry daily=true, which is checked
        // below.
        Intent intent = new Intent().putExtra("ischangeDailyTask", true);
        CityChannelDetailActivity screen = Robolectric.buildActivity(CityChannelDetailActivity.class, intent).setup().get();
        RecyclerView benefits = screen.findViewById(R.id.benefitList);
        RecyclerView tasks = screen.findViewById(R.id.z2z).findViewById(R.id.recyclerView);
        // All three requests must be handled before the assertions: the two benefit rows are level
        // 1's privileges, and the level value shows currentLevelValue 150.
        BackendRule.await(() -> benefits.getAdapter().getItemCount() == 2 && tasks.getAdapter().getItemCount() == 1
                && "150".equals(text(screen.findViewById(android.R.id.content), R.id.levelValue)));

        assertEquals("铜框", row(benefits, 0, R.id.itemValue));
        assertEquals("每日抽奖", row(benefits, 1, R.id.itemTitle));
        ImageView icon = screen.findViewById(R.id.levelIcon);
        assertEquals(R.drawable.ovx, shadowOf(icon.getDrawable()).getCreatedFromResId());
        RecyclerView gallery = screen.findViewById(R.id.gallery);
        // Gallery positions are offset, so 3001 maps to level 1 and 3002 to level 2, as the swipe
        // test uses.
        assertEquals("V1", row(gallery, 3001, R.id.itemTitle));
        // Progress is (150 - 100) / (300 - 100) = 50 / 200 = 25 percent of the way from level 1's
        // minimum to level 2's.
        assertEquals("25", row(gallery, 3001, R.id.levelProgress));
        // The message quotes remainValue 150 as the points still needed.
        assertEquals("加油! 还有150分升为更高级会员", row(gallery, 3001, R.id.itemDesc));
        assertEquals("daily=true", backend.server().requests(MEMBER + "/task/list").get(0).query);
        // A task with finished true shows the completed label in its row.
        assertEquals("已完成", row(tasks, 0, R.id.itemDesc));

        screen.findViewById(R.id.levelDetail).performClick();
        assertEquals(ProCActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLevelSwipedToTheCentreShowsItsPrivilegesAndIcon() {
        backend.ok(MEMBER + "/level/privileges", PRIVILEGES_JSON);
        CityChannelDetailActivity screen = Robolectric.buildActivity(CityChannelDetailActivity.class).setup().get();
        RecyclerView benefits = screen.findViewById(R.id.benefitList);
        BackendRule.await(() -> benefits.getAdapter().getItemCount() == 2);
        // Idling one second lets the gallery settle on the current level before the swipe, so any
        // later change comes from the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ((RecyclerView) screen.findViewById(R.id.gallery)).smoothScrollToPosition(3002);
        // Three seconds of idle time let the smooth scroll finish, so the centred level can drive
        // the benefit list and the icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With level 2 centred, the benefits show its single privilege.
        assertEquals("银框", row(benefits, 0, R.id.itemValue));
        ImageView icon = screen.findViewById(R.id.levelIcon);
        assertEquals(R.drawable.ov7, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePrizeHistoryListsTheRedeemedPrizes() {
        backend.ok(MEMBER + "/prize/record/list", "[{\"prizeName\":\"球衣\",\"ticketCount\":500,\"createTime\":\"2024-05-01\"}]");
        MatColListActivity screen = Robolectric.buildActivity(MatColListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("兑奖历史", text(screen.findViewById(R.id.titleBar), R.id.title_bar_center_text));
        assertEquals("球衣", row(list, 0, R.id.itemTitle));
        // ticketCount 500 is shown with the ticket unit appended.
        assertEquals("500球票", row(list, 0, R.id.itemValue));
        // The type parameter is sent with an empty value.
        assertEquals("type=", backend.server().requests(MEMBER + "/prize/record/list").get(0).query);
    }

    @Test
    public void aFailedListSaysWhyAndAnEmptyOneSaysSo() {
        backend.serve(MEMBER + "/prize/record/list", "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        View failed = Robolectric.buildActivity(MatColListActivity.class).setup().get().findViewById(R.id.placeholderView);
        // This screen shows the server's msg when the request fails, and the generic empty text
        // only for an empty array.
        BackendRule.await(() -> "服务繁忙".equals(placeholderText(failed)));

        backend.ok(MEMBER + "/prize/record/list", "[]");
        // A new activity is built so that its first load uses the new stub.
        View empty = Robolectric.buildActivity(MatColListActivity.class).setup().get().findViewById(R.id.placeholderView);
        BackendRule.await(() -> "暂无数据".equals(placeholderText(empty)));
    }

    @Test
    public void theLevelDetailListsEveryLevelAndBackCloses() {
        backend.ok(MEMBER + "/level/privileges", PRIVILEGES_JSON);
        ProCActivity screen = Robolectric.buildActivity(ProCActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 3);
        // Row 1 is level 1: the title is V plus the level, the value comes from levelMinValue 100,
        // and each privilege appears as name, space, value, one per line.
        assertEquals("V1", row(list, 1, R.id.itemTitle));
        assertEquals("需100成长值", row(list, 1, R.id.itemValue));
        assertEquals("头像框 铜框\n每日抽奖 1次", row(list, 1, R.id.itemDesc));

        screen.findViewById(R.id.title_bar_left_button).performClick();
        // The title bar's left button finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
