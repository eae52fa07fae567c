/*
 * Lets the user withdraw commission. It receives balance, withdrawn and commission totals in cents
 * plus a minimum amount from the starting intent, and shows them as yuan. It then collects a
 * payout method, a whole-yuan amount and an account. submitWithdraw checks these in order,
 * converts the amount to cents and calls UserHttpApi.withdraw. On success it waits one second,
 * returns RESULT_OK to its caller and closes. A live event can update the withdrawn label while
 * the screen is open, and the title bar's right action opens another screen with the commission
 * and withdrawn totals.
 */
package com.obveto.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.base.utils.TextTinter;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.widget.ColumnWheelDialog;
import com.obveto.android.baselib.widget.CommonEditText;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.service.UserHttpApi;
import com.obveto.android.user.widget.WalletRecordFragment;

import jsc.kit.wheel.base.IWheel;

public class TemplateSearchActivity extends SystemBarActivity {
    private TextView balanceText;
    private TextView alreadyMoneyText;

    private CommonTitleBar titleBar;
    private TextView allInButton;
    private CommonEditText amountInput;
    private CommonEditText accountInput;
    private Button confirmButton;
    private TextView promptText;
    private TextView payMethodText;

    /**
     * Stays -1 until a method is picked in the wheel dialog. After that it is 2 for the first
     * payMethods entry and 1 for the other.
     */
    private int payType = -1;

    /**
     * All three are in cents, read from the intent in initView, and default to 0 when an extra is
     * missing.
     */
    int alreadyMoney;
    int totalMoney;
    int totalCommiss;

    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Minimum withdrawal in cents as a string. Every use parses it and divides by 100 to get whole
     * yuan.
     */
    private String leastMoney;


    private void submitWithdraw() {
        String amount = amountInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim();
        // Checks run in this order and stop at the first failure with a toast: method chosen,
        // amount given, account given, enough balance, minimum met.
        if (-1 == payType) {
            ToastUtils.show("请选择" + StringChartConstant.WITHDRAW + "方式");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请填写" + StringChartConstant.WITHDRAW + "金额");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show("请输入" + StringChartConstant.WITHDRAW + "支付宝账号");
            return;
        }
        // The amount is in whole yuan and totalMoney in cents. For example, "50" becomes 5000,
        // which fails against a balance of 4999 but passes against 5000.
        if (Integer.parseInt(amount) * 100 > totalMoney) {
            ToastUtils.show("余额不足");
            return;
        }

        // Integer division drops the leftover cents of the minimum. For example, leastMoney "1050"
        // gives 10, so an amount of 10 passes.
        if (Integer.parseInt(amount) < Integer.parseInt(leastMoney) / 100) {
            ToastUtils.show("最低" + StringChartConstant.WITHDRAW + "金额为" + Integer.parseInt(leastMoney) / 100 + "元");
            return;
        }

        showDialogLoading();
        // The amount is sent in cents as a string (for example, "25" goes as "2500"), together
        // with the account and payType 1 or 2. Failure hides the loading dialog and toasts the
        // server message.
        userHttpApi.withdraw(account, String.valueOf(Integer.parseInt(amount) * 100), payType, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int code, String errorMessage) {
                hideDialogLoading();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                // After a 1000 ms delay the toast shows, RESULT_OK is set so the caller reloads
                // its invite info, and the screen finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(StringChartConstant.WITHDRAW + "成功，等待审核");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Builds and shows a new dialog on each call, with payMethods as its items.
     */
    private void showPayMethodDialog() {
        ColumnWheelDialog wheelDialog = new ColumnWheelDialog(this);
        wheelDialog.setVisibleItemCount(4);
        wheelDialog.setItemSpacing((int) getResources().getDimension(R.dimen.dp_20));
        wheelDialog.setTextSize(getResources().getDimension(R.dimen.sp_17));
        wheelDialog.show();
        wheelDialog.setTitle("请选择" + StringChartConstant.WITHDRAW + "方式");
        wheelDialog.setItems(payMethods);
        wheelDialog.setCancelButton(
                TextTinter.tint(AppUtils.getString(R.string.lz), Color.parseColor("#a5a5a5")),
                new ColumnWheelDialog.OnClickCallBack<IWheel>() {

                    @Override
                    public boolean onClick(View v, IWheel item) {
                        if (wheelDialog != null) {
                            wheelDialog.dismiss();
                        }
                        return false;
                    }
                });
        wheelDialog.setConfirmButton(
                TextTinter.tint(AppUtils.getString(R.string.m8), Color.parseColor("#cb9a66")),
                new ColumnWheelDialog.OnClickCallBack<IWheel>() {

                    @Override
                    public boolean onClick(View v, IWheel item) {
                        if (wheelDialog != null) {
                            wheelDialog.dismiss();
                        }
                        // The choice is mapped by comparing display text. Text equal to string lj
                        // gives 2 and anything else gives 1, so the first payMethods entry maps to
                        // 2 and the second to 1.
                        payType = item.getShowText().equals(AppUtils.getString(R.string.lj)) ? 2 : 1;
                        payMethodText.setText(item.getShowText());
                        return false;
                    }
                });
    }


    /**
     * Two choices for the wheel. Each getShowText call reads its string resource again.
     */
    IWheel[] payMethods = {new IWheel() {
        @Override
        public String getShowText() {
            return AppUtils.getString(R.string.lj);
        }
    }, new IWheel() {
        @Override
        public String getShowText() {
            return AppUtils.getString(R.string.l9);
        }
    }};

    /**
     * Amounts are passed in cents. Starting for a result with request code 1100 lets the caller
     * receive the RESULT_OK set on success.
     */
    public static void launch(Activity context, String uid, int alreadyMoney, int totalMoney,
                              int totalCommiss, String leastMoney) {
        Intent intent = new Intent();
        intent.setClass(context, TemplateSearchActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("alreadyMoney", alreadyMoney);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("totalCommiss", totalCommiss);
        intent.putExtra("leastMoney", leastMoney);
        context.startActivityForResult(intent, 1100);
    }


    @Override
    protected void bindEvent() {
        payMethodText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayMethodDialog();
            }
        });

        allInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the balance as whole yuan and drops the cents. For example, 4999
                // becomes "49", which the balance check then sees as 4900.
                amountInput.setText(String.valueOf(totalMoney / 100));
            }
        });

        // Limits typing to ASCII digits, letters and the listed symbols, and reports a password
        // input-type variation.
        accountInput.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdraw();
            }
        });

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                    case CommonTitleBar.ACTION_LEFT_TEXT: //返回
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                    case CommonTitleBar.ACTION_RIGHT_BUTTON: //点击右边按钮
                        // Passes the commission and withdrawn totals in cents, as read from the
                        // intent.
                        EmojiStorePersonalActivity.start(TemplateSearchActivity.this, totalCommiss,alreadyMoney);
                        break;
                }
            }
        });
        // Tied to this activity's lifecycle, so updates only reach the label while the screen is
        // alive.
        LiveEventBus.get("KEY_WD_ALREADYMONEY", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer money) {
                // The event value is in cents and is shown as yuan.
                alreadyMoneyText.setText(WalletRecordFragment.yuan(money));
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.oec;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.eb);
        balanceText = findViewById(R.id.zmj);
        alreadyMoneyText = findViewById(R.id.zm9);
        allInButton = findViewById(R.id.zmi);
        amountInput = findViewById(R.id.zmr);
        accountInput = findViewById(R.id.zm8);
        confirmButton = findViewById(R.id.zmf);

        promptText = findViewById(R.id.zmc);
        payMethodText = findViewById(R.id.zm4);


        // The extras must be read before the labels below format them.
        alreadyMoney = getIntent().getIntExtra("alreadyMoney", 0);
        totalMoney = getIntent().getIntExtra("totalMoney", 0);
        totalCommiss = getIntent().getIntExtra("totalCommiss", 0);
        // leastMoney is parsed right away below, so the caller must supply a numeric string.
        leastMoney = getIntent().getStringExtra("leastMoney");

        // Cents as yuan, e.g. 1999 cents shows as "19.99".
        balanceText.setText(WalletRecordFragment.yuan(totalMoney));
        alreadyMoneyText.setText(WalletRecordFragment.yuan(alreadyMoney));
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        titleBar.getRightImageButton().setImageResource(R.drawable.ow2);
        ((TextView) findViewById(R.id.gf)).setText("最低" + StringChartConstant.WITHDRAW + "金额为"
                + Integer.parseInt(leastMoney) / 100 + "元");

        // Uses the same whole-yuan minimum as the check in submitWithdraw, so the hint matches the
        // rule that is applied.
        amountInput.setHint("最低" + StringChartConstant.WITHDRAW + "为" +
                Integer.parseInt(leastMoney) / 100 + "元");
        accountInput.setHint("请输入" + StringChartConstant.WITHDRAW + "账号");
        payMethodText.setHint("请选择" + StringChartConstant.WITHDRAW + "方式");
        // The titles and labels are all built around the WITHDRAW constant, so their wording
        // follows it.
        titleBar.setCenterTitle("佣金" + StringChartConstant.WITHDRAW);
        allInButton.setText("全部" + StringChartConstant.WITHDRAW);
        confirmButton.setText("确认" + StringChartConstant.WITHDRAW);

        ((TextView) findViewById(R.id.ozn)).setText("可" + StringChartConstant.WITHDRAW + "+金额");
        ((TextView) findViewById(R.id.ozj)).setText("已" + StringChartConstant.WITHDRAW + "+金额");
        ((TextView) findViewById(R.id.o0v)).setText(StringChartConstant.WITHDRAW + "+金额");
        ((TextView) findViewById(R.id.o0r)).setText(StringChartConstant.WITHDRAW + "方式");
        ((TextView) findViewById(R.id.o04)).setText(StringChartConstant.WITHDRAW + "账号");
        ((TextView) findViewById(R.id.o0t)).setText("请输入正确的"
                + StringChartConstant.WITHDRAW + "账户，避免因账号错误导致损失");
    }

    /**
     * Nothing to load, since all data comes from the intent.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void initVM() { }
}
