package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static void signIn(long uid) {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":" + uid + "}", UserInfo.class));
    }

    /** The screen a start helper of HOST's asked for, set up. */
    private static <T extends Activity> T started(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Whether a shown text view under ROOT has TEXT. */
    private static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String records(int count, String record) {
        return "{\"records\":[" + String.join(",", Collections.nCopies(count, record)) + "]}";
    }

    @Test
    public void theRecordsOpenOnTheAskedTabWithItsRecords() {
        signIn(5);
        backend.ok("/w/s3p", records(1, "{\"content\":\"送礼物\",\"amount\":30,\"createTime\":\"05-01 12:00\"}"));
        backend.ok("/w/s3Y", records(0, ""));
        Activity host = Robolectric.setupActivity(Activity.class);
        TreeDebugActivity.start(host, true, 1);
        TreeDebugActivity screen = started(host, TreeDebugActivity.class);

        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.zvz)).getChildAt(0);
        assertEquals("充值", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("提现记录", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        View root = screen.getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "送礼物") && shows(root, "-30"));
        String query = backend.server().requests("/w/s3p").get(0).query;
        assertTrue(query, query.contains("type=1") && query.contains("current=1") && query.contains("userId=5"));

        screen.findViewById(R.id.wk1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedFirstPageShowsItsMessageAndARetryCanFindItEmpty() {
        backend.serve("/w/s3Y", "{\"code\":500,\"msg\":\"记录服务维护中\"}");
        backend.ok("/w/s3p", records(0, ""));
        Activity host = Robolectric.setupActivity(Activity.class);
        TreeDebugActivity.start(host, false, 0);
        View root = started(host, TreeDebugActivity.class).getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "记录服务维护中"));

        backend.ok("/w/s3Y", records(0, ""));
        View message = root.findViewById(R.id.wallet_placeholder);
        ((ViewGroup) message).getChildAt(1).performClick();
        BackendRule.await(() -> shows(root, "暂无数据"));
    }

    @Test
    public void aFullPageLetsTheNextOneLoadAndAShortOneEndsTheList() {
        backend.ok("/w/s3Y", records(15, "{\"payName\":\"支付宝\",\"amount\":1999,\"createTime\":\"05-01\"}"));
        Activity host = Robolectric.setupActivity(Activity.class);
        TreeDebugActivity.start(host, false, 0);
        View root = started(host, TreeDebugActivity.class).getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "+19.99元"));

        SmartRefreshLayout refresh = root.findViewById(R.id.wallet_refresh);
        backend.ok("/w/s3Y", records(1, "{\"payName\":\"微信\",\"amount\":100,\"createTime\":\"05-02\"}"));
        assertTrue(refresh.autoLoadMore());
        RecyclerView list = root.findViewById(R.id.wallet_list);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 16);
        assertTrue(backend.server().requests("/w/s3Y").get(1).query.contains("current=2"));
        assertFalse(refresh.autoLoadMore());
    }
}
