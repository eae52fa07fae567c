/*
 * Opens EditNewRedIdActivity, which lists chat room groups as a flat list: a header row for each
 * group, followed by its rooms, so one group with one room gives two items. Tapping a room asks
 * for its status; a "1" answer sets ChatRoomClient's room and finishes the screen, while a failure
 * shows the message as a toast and keeps the screen open. The other cases check the placeholder
 * text for an empty list and for a lost connection. row() forces a layout before it fetches a
 * bound row by adapter position.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.chatroom.ChatRoomClient;
import com.obveto.android.sjbty1.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class EditNewRedIdActivityTest {
    private static final String GROUPS = "/app-usercenter/ry/chatRooms/group";
    private static final String STATUS = "/app-usercenter/ry/chatRooms/r7/status";
    /**
     * One group named 足球 holding one room; its two avatar URLs should give the room row two
     * children in epg.
     */
    private static final String ONE_ROOM = "[{\"name\":\"足球\",\"chatRooms\":[{\"id\":\"r7\",\"name\":\"英超夜话\","
            + "\"onlineCount\":12,\"tags\":\"热门\",\"userHeadImgUrls\":[\"http://127.0.0.1:1/a.png\",\"http://127.0.0.1:1/b.png\"]}]}]";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<EditNewRedIdActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private EditNewRedIdActivity open() {
        controller = Robolectric.buildActivity(EditNewRedIdActivity.class).setup();
        return controller.get();
    }

    private static View row(EditNewRedIdActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.el0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, which
        // would surface here as a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String placeholderText(EditNewRedIdActivity screen) {
        ViewGroup placeholder = screen.findViewById(R.id.ea);
        // Returns null while the placeholder is hidden, so awaits on its text keep waiting until
        // it shows.
        return placeholder.getVisibility() == View.VISIBLE ? ((TextView) placeholder.getChildAt(1)).getText().toString() : null;
    }

    @Test
    public void theGroupsListTheirRoomsAndATappedRoomIsEnteredOnceChecked() {
        backend.ok(GROUPS, ONE_ROOM);
        // A "1" status is the answer that lets the tapped room be entered.
        backend.ok(STATUS, "\"1\"");
        EditNewRedIdActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.el0);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("足球", text(row(screen, 0), R.id.epa));
        View room = row(screen, 1);
        assertEquals("英超夜话", text(room, R.id.epp));
        // onlineCount 12 is shown with the 人在线 suffix.
        assertEquals("12人在线", text(room, R.id.ok8));
        assertEquals("热门", text(room, R.id.epa));
        assertEquals(2, ((ViewGroup) room.findViewById(R.id.epg)).getChildCount());

        room.performClick();
        // Finishing marks that the room was entered after exactly one status check.
        BackendRule.await(screen::isFinishing);
        assertEquals(1, backend.server().requests(STATUS).size());
        assertEquals("r7", ChatRoomClient.getInstance().getChatRoomId());
    }

    @Test
    public void aRefusedRoomShowsWhyAndEmptyOrFailedListsShowTheirStates() {
        backend.ok(GROUPS, ONE_ROOM);
        backend.serve(STATUS, "{\"code\":500,\"msg\":\"聊天室已关闭\"}");
        EditNewRedIdActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.el0);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 2);
        row(screen, 1).performClick();
        BackendRule.await(() -> "聊天室已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // close() tears down only the last controller, so each earlier screen is destroyed here
        // before the next open() replaces it.
        controller.pause().stop().destroy();

        backend.ok(GROUPS, "[]");
        EditNewRedIdActivity empty = open();
        // An empty group list shows the R.string.fd text in the placeholder.
        BackendRule.await(() -> empty.getString(R.string.fd).equals(placeholderText(empty)));
        controller.pause().stop().destroy();

        // A dropped connection shows the network failure text rather than the empty-list text.
        backend.dropConnection();
        EditNewRedIdActivity failed = open();
        BackendRule.await(() -> "网络出了小差，连接失败~".equals(placeholderText(failed)));
    }
}
