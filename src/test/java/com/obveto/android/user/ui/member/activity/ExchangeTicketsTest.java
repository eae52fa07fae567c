/*
 * Exercises the ticket-for-diamond exchange on AlphaMasterClassPlayerActivity, which is started
 * with a balance of 125 passed as a string extra. open stubs the rights endpoint, builds the
 * screen and waits on the activity's MemberVM until its quanyiData is set. The tests then type
 * into the count field and press confirm, reading results from the server's recorded requests and
 * from the on-screen amounts. Leading zeros and non-multiples of ten are refused before any
 * request, and having no remaining exchanges clears the input.
 */
package com.obveto.android.user.ui.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.ui.member.vm.MemberVM;
import com.obveto.android.user.ui.member.weight.gally.MemAmountView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTicketsTest {
    private static final String RIGHTS = "/app-usercenter/member/ticket/exchange/rights";
    private static final String EXCHANGE = "/app-usercenter/member/ticket/exchange";

    @Rule
    public BackendRule backend = new BackendRule();

    private AlphaMasterClassPlayerActivity screen;
    private EditText input;

    /**
     * A null rights body registers no stub, so the rights request fails. The wait on quanyiData
     * therefore also needs a value on that failure path, which failedRightsLeaveTheExchangeClosed
     * relies on. ViewModelProvider on the activity returns the instance the screen already holds,
     * not a new one.
     */
    private void open(String rights) {
        if (rights != null) {
            backend.ok(RIGHTS, rights);
        }
        Intent intent = new Intent().putExtra("qiupiao_count", "125");
        screen = Robolectric.buildActivity(AlphaMasterClassPlayerActivity.class, intent).setup().get();
        input = screen.findViewById(R.id.etTicketCount);
        MemberVM vm = new ViewModelProvider(screen).get(MemberVM.class);
        BackendRule.await(() -> vm.quanyiData.getValue() != null);
    }

    /**
     * Only remainTimes varies. With rate 10, 3 allowed times and wallet amounts of 100 and 50, the
     * screen shows 10:1, 3/remainTimes and 100.00/50.00.
     */
    private static String rights(int remainTimes) {
        return "{\"exchangeRate\":10,\"limitFlow\":5000,\"effectFlow\":6000,\"allowedTimes\":3,\"remainTimes\":"
                + remainTimes + ",\"allowedWalletAmount\":100,\"remainWalletAmount\":50}";
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String amount(int id) {
        return ((MemAmountView) screen.findViewById(id)).getBinding().tvAmount.getText().toString();
    }

    @Test
    public void ticketsAreExchangedForDiamondsAndTheHistoryOpens() {
        open(rights(2));
        assertTrue(input.isEnabled());
        assertEquals("125", amount(R.id.memTicketAmount));
        // 125 tickets at rate 10 show as 12.00, not 12.50, so the screen drops the remainder
        // before formatting.
        assertEquals("12.00", amount(R.id.memMoneyAmount));
        assertEquals("10:1", text(R.id.tvExchangeRate));
        assertEquals("3/2", text(R.id.tvTimes));
        assertEquals("100.00/50.00", text(R.id.tvWalletAmount));

        input.setText("30");
        // 30 tickets at 10:1 gives 3.00, computed as the text changes and before any request.
        assertEquals("3.00", text(R.id.tvMoneyResult));
        backend.ok(EXCHANGE, "{}");
        screen.findViewById(R.id.btnConfirm).performClick();
        // Success shows as a second rights request plus a cleared input, because the screen
        // fetches rights again after a good exchange.
        BackendRule.await(() -> backend.server().requests(RIGHTS).size() == 2 && input.length() == 0);
        JsonObject sent = JsonParser.parseString(backend.server().requests(EXCHANGE).get(0).body).getAsJsonObject();
        assertEquals(30, sent.get("count").getAsInt());
        assertEquals(10, sent.get("exchangeRate").getAsInt());
        // The balance drops by the sent count, 125 - 30 = 95, and 95 at rate 10 shows as 9.00 by
        // the same truncation.
        assertEquals("95", amount(R.id.memTicketAmount));
        assertEquals("9.00", amount(R.id.memMoneyAmount));

        ((CommonTitleBar) screen.findViewById(R.id.titleBar)).getRightTextView().performClick();
        // The title bar's right text opens the prize history list.
        assertEquals(MatColListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountOutsideTheRulesIsRefusedBeforeAnyRequest() {
        open(rights(2));
        // A leading zero is rejected as it is typed, and the field is emptied.
        input.setText("05");
        assertEquals("数字不能以0开头，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());

        input.setText("35");
        screen.findViewById(R.id.btnConfirm).performClick();
        // 35 is not a multiple of the rate 10, so confirm shows a toast and sends nothing, as the
        // empty EXCHANGE request list proves.
        assertEquals("兑换数量必须是10的倍数", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().requests(EXCHANGE).isEmpty());
    }

    @Test
    public void noExchangesLeftClearsWhatIsTyped() {
        open(rights(0));
        input.setText("30");
        // With remainTimes 0 any typed amount is refused at once and cleared, without pressing
        // confirm.
        assertEquals("不满足条件，暂时不能兑换", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aRefusedExchangeShowsTheServersMessageAndKeepsTheCount() {
        open(rights(2));
        backend.serve(EXCHANGE, "{\"code\":500,\"msg\":\"额度不足\",\"data\":null}");
        input.setText("30");
        screen.findViewById(R.id.btnConfirm).performClick();
        BackendRule.await(() -> "额度不足".equals(ShadowToast.getTextOfLatestToast()));
        // A failed exchange leaves the balance at 125 and keeps the typed 30. It does not fetch
        // rights again, so RIGHTS was requested only once.
        assertEquals("125", amount(R.id.memTicketAmount));
        assertEquals("30", input.getText().toString());
        assertEquals(1, backend.server().requests(RIGHTS).size());
    }

    @Test
    public void failedRightsLeaveTheExchangeClosed() {
        open(null);
        // Without rights the field stays disabled, the money amount defaults to 0.00 and the
        // placeholder shows a message in its second child.
        assertFalse(input.isEnabled());
        assertEquals("0.00", amount(R.id.memMoneyAmount));
        ViewGroup placeholder = screen.findViewById(R.id.placeholder_view);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertFalse(((TextView) placeholder.getChildAt(1)).getText().toString().isEmpty());
    }
}
