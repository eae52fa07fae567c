/*
 * Reads the purse balance on every resume. A confirmed amount in whole yuan creates a recharge
 * order, and its id is stored in payOrderId before the payment page opens. When the user returns
 * from that page, onResume fetches the order's status and shows paid or unpaid. If the order comes
 * back with no payment page, the status is fetched at once. Every request's disposable joins one
 * CompositeDisposable, which is disposed in onDestroy so that late callbacks cannot touch the
 * views.
 */
package com.obveto.android.user.ui.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.player.util.ToastUtils;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.data.OrderEntity;
import com.obveto.android.user.data.PurseData;
import com.obveto.android.user.data.RechargeEntity;
import com.obveto.android.user.service.UserHttpApi;
import com.obveto.android.user.widget.WalletRecordFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 充值, at RouterIntent.RECHARGE: the balance, an amount in whole yuan that creates a pay order, the
 * order handed to the payment page its answer names, and on each return the order's status as the
 * server tells it.
 */
public class RechargeActivity extends SystemBarActivity {
    /** The pay channel the orders are created for; the payment page is the vendor's. */
    private static final String CHANNEL_ID = "ALIPAY_WAP";

    /**
     * One API instance per screen, shared by the balance, create-order and status requests.
     */
    private final UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Collects every request so that onDestroy can cancel them all with one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CommonTitleBar titleBar;
    private TextView balanceText;
    private EditText amountInput;
    private Button confirmButton;
    private TextView statusText;
    /** The order last created, null before one. */
    private String payOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        // Views are looked up here because bindEvent uses titleBar and confirmButton, and the
        // callbacks write to balanceText and statusText.
        titleBar = findViewById(R.id.recharge_title_bar);
        balanceText = findViewById(R.id.recharge_balance);
        amountInput = findViewById(R.id.recharge_amount);
        confirmButton = findViewById(R.id.recharge_confirm);
        statusText = findViewById(R.id.recharge_status);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // The right text opens the records screen; the existing comment explains why it
                // starts with these arguments.
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // The records' own recharge button then returns here.
                    TreeDebugActivity.start(RechargeActivity.this, true, 0);
                } else {
                    // Every other action, not only the left button, closes the screen.
                    finish();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecharge();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** The balance, and the status of the order handed to payment, read again on each return. */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again after the payment page returns, so the balance reflects
        // any payment completed meanwhile.
        disposables.add(userHttpApi.fetchPurse(new ApiCallback<PurseData>() {
            @Override
            public void onSuccess(PurseData purse) {
                balanceText.setText(getString(R.string.recharge_balance, WalletRecordFragment.yuan(purse.getBalance())));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        }));
        // payOrderId is null until an order has been created, so the first resume only loads the
        // balance.
        if (payOrderId != null) {
            loadOrderStatus();
        }
    }

    private void submitRecharge() {
        // Whole yuan typed by the user, with surrounding spaces removed.
        String amount = amountInput.getText().toString().trim();
        // Empty text, or any text that parses to 0 such as "0" or "00", stops with a toast before
        // any request is sent.
        if (TextUtils.isEmpty(amount) || Integer.parseInt(amount) == 0) {
            ToastUtils.show("请填写充值金额");
            return;
        }
        // Every callback path below hides this loading dialog again, on success and on failure.
        showDialogLoading();
        // For input "50" this sends channel CHANNEL_ID, amount 50, subject "充值" and body "充值50元".
        disposables.add(userHttpApi.createRecharge(CHANNEL_ID, Integer.parseInt(amount), "充值", "充值" + amount + "元",
                new ApiCallback<RechargeEntity>() {
                    @Override
                    public void onSuccess(RechargeEntity order) {
                        hideDialogLoading();
                        // Stored before the payment page opens, so the next onResume knows which
                        // order's status to fetch.
                        payOrderId = order.getPayOrderId();
                        // Clears the previous order's paid/unpaid text so it is not shown against
                        // the new order.
                        statusText.setText("");
                        // With no payment page to open, the status is fetched immediately instead
                        // of waiting for a return.
                        if (TextUtils.isEmpty(order.getPayUrl())) {
                            loadOrderStatus();
                        } else {
                            // Leaving for this page and coming back triggers onResume, which
                            // fetches the status of payOrderId.
                            WebActivity.start(RechargeActivity.this, order.getPayUrl(), "充值", true, 0);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        hideDialogLoading();
                        ToastUtils.show(msg);
                    }
                }));
    }

    private void loadOrderStatus() {
        // Always queries the most recent payOrderId. A status request that was sent earlier can
        // still arrive later and overwrite the text.
        disposables.add(userHttpApi.fetchOrder(payOrderId, new ApiCallback<OrderEntity>() {
            @Override
            public void onSuccess(OrderEntity order) {
                // Only STATUS_PAID counts as paid; 0, 1 or any other code shows the unpaid text.
                statusText.setText(order.getStatus() == OrderEntity.STATUS_PAID ? R.string.recharge_paid : R.string.recharge_unpaid);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so that pending callbacks stop before the views go away.
        // Requests added afterwards would be disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
