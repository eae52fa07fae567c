/*
 * Robolectric tests for the wallet flow: an invite statistics page (TalkDetailActivity), a
 * withdraw form (TemplateSearchActivity) with its pay-method wheel, and a tabbed records screen
 * (TreeDebugActivity) with paging. started builds each screen from the intent the previous one
 * issued, and find locates shown text by walking only visible views, so assertions see what a user
 * would see. Stubs return amounts in cents, which are expected on screen in yuan with two
 * decimals, and withdrawals are sent back in cents. records builds the paged list bodies, and
 * their size decides whether more pages load.
 */
package com.obveto.android.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Builds the stored user from JSON, so uid is the only field set.
     */
    private static void signIn(long uid) {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":" + uid + "}", UserInfo.class));
    }

    /** The screen a start helper of HOST's asked for, set up. */
    private static <T extends Activity> T started(Activity host, Class<T> type) {
        // Consumes the host's next started intent, so successive calls take screens in the order
        // they were launched.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown text view under ROOT that has TEXT, null for none. */
    private static View find(View root, String text) {
        // A hidden view hides its whole subtree, because the walk stops there; the first match in
        // child order wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The loop condition also guards the cast, so a non-group view that does not match ends
        // the search here.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TemplateSearchActivity withdrawForm(Activity host) {
        // The form is expected to show 50.00 available and, from the 1000 cents in the last
        // argument, a 10 yuan minimum.
        TemplateSearchActivity.launch(host, "5", 1000, 5000, 8000, "1000");
        return started(host, TemplateSearchActivity.class);
    }

    /** Taps the pay method at the form's row and confirms it in the wheel dialog. */
    private static void choosePayMethod(Activity form, String method) {
        // Opens the wheel dialog, then finds the option and the confirm button by their visible
        // text in that dialog's window.
        form.findViewById(R.id.zm4).performClick();
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(wheel, method).performClick();
        find(wheel, "确定").performClick();
    }

    private static void submit(Activity form, String amount, String account) {
        ((TextView) form.findViewById(R.id.zmr)).setText(amount);
        ((TextView) form.findViewById(R.id.zm8)).setText(account);
        form.findViewById(R.id.zmf).performClick();
    }

    /**
     * Builds a records page body from count copies of record; a count of 0 gives an empty array
     * whatever record is.
     */
    private static String records(int count, String record) {
        return "{\"records\":[" + String.join(",", Collections.nCopies(count, record)) + "]}";
    }

    private TalkDetailActivity invitePage() {
        // Built directly with an intent; uid and leastMoney are passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkDetailActivity.class)
                .putExtra("uid", "5").putExtra("ruleExplain", "邀请一位得10元").putExtra("leastMoney", "1000");
        return Robolectric.buildActivity(TalkDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theInvitePageShowsTheStatisticsAndHandsThemOn() {
        signIn(5);
        // Stub values are cents: totalCommiss 8050 shows as 80.50 and alreadyMoney 1000 as 10.00.
        backend.ok("/w/s4k", "{\"totalCount\":3,\"totalCommiss\":8050,\"alreadyMoney\":1000,\"totalMoney\":5000}");
        TalkDetailActivity page = invitePage();
        BackendRule.await(() -> "已提现 10.00元".equals(text(page, R.id.zmd)));
        assertEquals("邀请一位得10元", text(page, R.id.zm5));
        assertEquals("3", text(page, R.id.zmj));
        assertEquals("80.50", text(page, R.id.zm9));
        assertEquals("userId=5", backend.server().requests("/w/s4k").get(0).query);

        page.findViewById(R.id.zmf).performClick();
        // The form is started for a result and carries the loaded cents and leastMoney unchanged.
        Intent form = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(1000, form.getIntExtra("alreadyMoney", 0));
        assertEquals(5000, form.getIntExtra("totalMoney", 0));
        assertEquals(8050, form.getIntExtra("totalCommiss", 0));
        assertEquals("1000", form.getStringExtra("leastMoney"));
        ((CommonTitleBar) page.findViewById(R.id.eb)).getRightImageButton().performClick();
        // The title bar's image button opens the invitations screen, which is expected to show the
        // same count and commission.
        View invitations = started(page, EditNewBirthDayActivity.class).getWindow().getDecorView();
        assertTrue(shows(invitations, "3") && shows(invitations, "80.50"));
    }

    @Test
    public void aFailedInviteLoadShowsTheErrorWhileTheWithdrawnAmountShowsAsReceived() {
        backend.serve("/w/s4k", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        // While the statistics fail, the withdrawn amount is expected from /w/s3z as given, 12.50,
        // in a label with no space before the number.
        backend.ok("/w/s3z", "{\"alreadyMoney\":\"12.50\"}");
        TalkDetailActivity page = invitePage();
        View root = page.getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "加载失败，点击重试") && "已提现12.50元".equals(text(page, R.id.zmd)));

        backend.ok("/w/s4k", "{\"totalCount\":1}");
        backend.serve("/w/s3z", "{\"code\":500,\"msg\":\"服务繁忙\"}");
        // Retrying reloads the statistics; a /w/s3z failure at that point must not bring the error
        // back.
        find(root, "加载失败，点击重试").performClick();
        BackendRule.await(() -> "1".equals(text(page, R.id.zmj)) && !shows(root, "加载失败，点击重试"));
    }

    @Test
    public void theWithdrawFormSendsTheAmountInCentsAndClosesAfterwards() {
        signIn(5);
        backend.ok("/w/s4r", "\"ok\"");
        // A money value of 2000 must show as -20.00元 on the records page, beside 80.00 and the
        // account.
        backend.ok("/w/s3A", records(1, "{\"account\":\"a@b.cn\",\"money\":2000,\"createTime\":\"05-01\"}"));
        Activity host = Robolectric.setupActivity(Activity.class);
        TemplateSearchActivity form = withdrawForm(host);
        assertEquals("50.00", text(form, R.id.zmj));
        assertEquals("最低提现金额为10元", text(form, R.id.gf));

        ((CommonTitleBar) form.findViewById(R.id.eb)).getRightImageButton().performClick();
        View records = started(form, EmojiStorePersonalActivity.class).getWindow().getDecorView();
        BackendRule.await(() -> shows(records, "80.00") && shows(records, "a@b.cn") && shows(records, "-20.00元"));

        choosePayMethod(form, "微信");
        assertEquals("微信", text(form, R.id.zm4));
        // R.id.zmi is expected to fill the amount field, which submit sends back unchanged and
        // which is expected as 5000 cents.
        form.findViewById(R.id.zmi).performClick();
        submit(form, text(form, R.id.zmr), "a@b.cn");
        BackendRule.await(() -> {
            // Idles the main looper by 200 ms on each check, so delayed work the form posts after
            // success gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return form.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("提现成功，等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject body = JsonParser.parseString(backend.server().requests("/w/s4r").get(0).body).getAsJsonObject();
        // money is sent as a string of cents, the 微信 choice as type 1, and userId from the stored
        // uid.
        assertEquals("5000", body.get("money").getAsString());
        assertEquals(1, body.get("type").getAsInt());
        assertEquals(5, body.get("userId").getAsLong());
    }

    @Test
    public void theWithdrawFormRefusesWhatItCannotSendAndShowsTheServersRefusal() {
        backend.serve("/w/s4r", "{\"code\":500,\"msg\":\"账号未实名\"}");
        TemplateSearchActivity form = withdrawForm(Robolectric.setupActivity(Activity.class));
        submit(form, "20", "a@b.cn");
        // The local checks run in order: no pay method, empty amount, 51 above the 50.00
        // available, then 9 under the 10 minimum. None of them reaches /w/s4r.
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
        choosePayMethod(form, "支付宝");
        submit(form, "", "a@b.cn");
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        submit(form, "51", "a@b.cn");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        submit(form, "9", "a@b.cn");
        assertEquals("最低提现金额为10元", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().requests("/w/s4r").isEmpty());

        // 10 meets the minimum exactly and is sent; the server's msg is shown, the form stays
        // open, and 支付宝 is sent as type 2.
        submit(form, "10", "a@b.cn");
        BackendRule.await(() -> "账号未实名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(2, JsonParser.parseString(backend.server().requests("/w/s4r").get(0).body).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void theRecordsOpenOnTheAskedTabWithItsRecords() {
        signIn(5);
        backend.ok("/w/s3p", records(1, "{\"content\":\"送礼物\",\"amount\":30,\"createTime\":\"05-01 12:00\"}"));
        backend.ok("/w/s3Y", records(0, ""));
        Activity host = Robolectric.setupActivity(Activity.class);
        // The arguments open the records screen on tab index 1, whose list is expected from /w/s3p
        // with type=1.
        TreeDebugActivity.start(host, true, 1);
        TreeDebugActivity screen = started(host, TreeDebugActivity.class);

        // The tab strip is the first child of R.id.zvz; only the labels of the two outer tabs are
        // asserted.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.zvz)).getChildAt(0);
        assertEquals("充值", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("提现记录", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(tabs.getChildAt(1).isSelected());
        View root = screen.getWindow().getDecorView();
        // An amount of 30 on this tab is expected as -30, with no conversion.
        BackendRule.await(() -> shows(root, "送礼物") && shows(root, "-30"));
        String query = backend.server().requests("/w/s3p").get(0).query;
        assertTrue(query, query.contains("type=1") && query.contains("current=1") && query.contains("userId=5"));

        // R.id.wk1 is expected to finish the records screen.
        screen.findViewById(R.id.wk1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedFirstPageShowsItsMessageAndARetryCanFindItEmpty() {
        backend.serve("/w/s3Y", "{\"code\":500,\"msg\":\"记录服务维护中\"}");
        backend.ok("/w/s3p", records(0, ""));
        Activity host = Robolectric.setupActivity(Activity.class);
        // Tab 0 loads /w/s3Y, whose failure msg is expected on the page.
        TreeDebugActivity.start(host, false, 0);
        View root = started(host, TreeDebugActivity.class).getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "记录服务维护中"));

        backend.ok("/w/s3Y", records(0, ""));
        // The placeholder's second child is tapped to retry, and the now-empty page must show the
        // empty-state text.
        View message = root.findViewById(R.id.wallet_placeholder);
        ((ViewGroup) message).getChildAt(1).performClick();
        BackendRule.await(() -> shows(root, "暂无数据"));
    }

    @Test
    public void aFullPageLetsTheNextOneLoadAndAShortOneEndsTheList() {
        // Fifteen records make a full page, and 1999 cents shows as +19.99元.
        backend.ok("/w/s3Y", records(15, "{\"payName\":\"支付宝\",\"amount\":1999,\"createTime\":\"05-01\"}"));
        Activity host = Robolectric.setupActivity(Activity.class);
        TreeDebugActivity.start(host, false, 0);
        View root = started(host, TreeDebugActivity.class).getWindow().getDecorView();
        BackendRule.await(() -> shows(root, "+19.99元"));

        SmartRefreshLayout refresh = root.findViewById(R.id.wallet_refresh);
        backend.ok("/w/s3Y", records(1, "{\"payName\":\"微信\",\"amount\":100,\"createTime\":\"05-02\"}"));
        // The one-record next page, requested as current=2, brings the count to 16; because that
        // page is short the list ends, so a further autoLoadMore returns false.
        assertTrue(refresh.autoLoadMore());
        RecyclerView list = root.findViewById(R.id.wallet_list);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 16);
        assertTrue(backend.server().requests("/w/s3Y").get(1).query.contains("current=2"));
        assertFalse(refresh.autoLoadMore());
    }
}
