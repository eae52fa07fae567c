/*
 * Shows invite statistics (invite count, commission, amount already withdrawn) and offers sharing
 * and a withdrawal entry. InviteVM, created in initVM, does the loading. showInviteInfo receives
 * the invite result and caches its totals in fields. A separate withdrawnMoney stream writes the
 * same withdrawn label, so whichever result arrives last is what shows. Both loads run again in
 * onResume and after a share-success event, and invite info also reloads on a RESULT_OK return.
 * The cached totals in cents, plus the leastMoney and ruleExplain extras, are passed on to the
 * withdrawal screen, the share payload and the title bar's right action.
 */
package com.obveto.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.template.ItemTemplateActivity;
import com.obveto.android.common.base.template.ItemTemplateVM;
import com.obveto.android.common.livedata.DataResultExt;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.sharesdk.ShareSdkParamBean;
import com.obveto.android.common.sharesdk.ShareSdkUtils;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.user.R;
import com.obveto.android.user.data.InviteBean;
import com.obveto.android.user.ui.account.activity.vm.InviteVM;
import com.obveto.android.user.widget.WalletRecordFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@Route
public class TalkDetailActivity extends ItemTemplateActivity<InviteBean> {

    /**
     * Set in initVM and handed to the template base through getItemViewModel, so it is null until
     * initVM has run.
     */
    private InviteVM inviteVM;
    /**
     * Minimum withdrawal as a string of cents, read from the intent in initView; here it is only
     * forwarded to the withdrawal screen.
     */
    private String leastMoney;
    /**
     * Rule text from the intent, shown in the rule view and used in the share payload, where null
     * becomes an empty string.
     */
    private String ruleExplain;

    @Override
    public int getLayoutResId() {
        return R.layout.oex;
    }

    @Override
    public ItemTemplateVM getItemViewModel() {
        return inviteVM;
    }

    @Override
    public void onError2(int code, String msg) {
        // Always shows the same error message in the status view; code and msg are ignored.
        getStatusView().showError(AppUtils.getString(R.string.cz));
    }

    /**
     * 显示邀请统计数据
     */
    @Override
    public void showInviteInfo(DataResultExt dataResultExt) {
        // Content is shown even when the result carries no data; in that case the labels and
        // cached totals keep their previous values.
        stateLayout.showContent();
        if (dataResultExt.getData() != null) {
            InviteBean bean = (InviteBean) dataResultExt.getData();
            // The string copies feed the title bar's right action, and the int copies, in cents,
            // feed the withdrawal screen.
            totalCountStr = String.valueOf(bean.getTotalCount());
            totalCommissStr = String.valueOf(bean.getTotalCommiss());
            alreadyMoney = bean.getAlreadyMoney();
            totalMoney = bean.getTotalMoney();
            totalCommiss = bean.getTotalCommiss();
            totalCountText.setText(totalCountStr);
            // Cents as yuan, e.g. a commission of 1999 shows as "19.99".
            totalCommissText.setText(WalletRecordFragment.yuan(Integer.parseInt(totalCommissStr)));
            // Likewise, e.g. alreadyMoney 250 shows as "已… 2.50元".
            alreadyMoneyText.setText("已" + StringChartConstant.WITHDRAW + " " + WalletRecordFragment.yuan(alreadyMoney) + "元");
            // The invite link is stored in LoginManager after each load that returns data.
            LoginManager.saveInviteUrl(bean.getInviteUrl());
        }
    }

    /**
     * Reads the "uid" extra on every call and is null if the starting intent did not set it.
     */
    public String getUid() {
        return getIntent().getStringExtra("uid");
    }

    @Override
    protected void initData() {
        super.initData();
        // Load-more is turned off, so the list only supports pull-to-refresh.
        getRefreshLayout().setEnableLoadMore(false);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The totals passed are from the latest showInviteInfo and are 0 before the
                    // first load. The screen is started for a result, which onActivityResult
                    // handles.
                    TemplateSearchActivity.launch(TalkDetailActivity.this,
                            getUid(), alreadyMoney, totalMoney, totalCommiss, leastMoney);
                } catch (Exception e) {
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginKey = LoginManager.getLoginKey();
                // Sharing needs a login key, which goes into the share payload twice; without one
                // the tap does nothing.
                if (TextUtils.isEmpty(loginKey)) {
                    return;
                }
                // The source runs on the io scheduler and its values are delivered on the main
                // thread, so ShareSdkUtils.share is called from the UI thread.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    }
                }).subscribeOn(SchedulersUtils.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(String address) {
                                // Each emitted string is passed as the fourth argument. A null
                                // ruleExplain is sent as an empty string, and the last argument is
                                // the fixed "0".
                                ShareSdkParamBean bean = new ShareSdkParamBean(
                                        StringChartConstant.SHARE_TITLE, loginKey, TextUtils.isEmpty(ruleExplain) ? "" : ruleExplain,
                                        address, loginKey, getUid(), "0");
                                ShareSdkUtils.share(TalkDetailActivity.this, bean);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error in the chain ends with a generic toast and no share.
                                ToastUtils.show(AppUtils.getString(R.string.cs));
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });

        // Appends the result text as given, with no cents conversion as in showInviteInfo. A
        // failed result leaves the label unchanged.
        inviteVM.withdrawnMoney.observe(this, new androidx.lifecycle.Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccess()) {
                    alreadyMoneyText.setText("已" + StringChartConstant.WITHDRAW + result.getData() + "元");
                }
            }
        });

        // A share-success event reloads both the withdrawn amount and the invite info, and its
        // payload is ignored. Passing this as owner ties the subscription to the activity
        // lifecycle.
        LiveEventBus.get("KEY_INVITE_SHARE_SUCCESS", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String loginKey) {
                inviteVM.loadWithdrawnMoney();
                inviteVM.loadInviteInfo();
            }
        });
    }

    @Override
    protected void initVM() {
        inviteVM = getViewModel(InviteVM.class);
    }

    @Override
    protected String getPageTitle() { return null; }

    private Button shareButton;
    private Button inviteButton;
    private TextView totalCountText;
    private TextView totalCommissText;
    private TextView alreadyMoneyText;

    /**
     * Display strings from the last invite result; null until the first load.
     */
    private String totalCountStr;
    private String totalCommissStr;
    /**
     * Amounts in cents from the last invite result; 0 until the first load.
     */
    private int alreadyMoney;
    private int totalMoney;
    private int totalCommiss;

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // Either extra may be null. leastMoney is not parsed on this screen.
        ruleExplain = getIntent().getStringExtra("ruleExplain");
        leastMoney = getIntent().getStringExtra("leastMoney");
        // Without rule text the view keeps its layout text. Scrolling is enabled either way, so
        // long rules scroll inside the view.
        if (!TextUtils.isEmpty(ruleExplain)) {
            ((TextView) findViewById(R.id.zm5)).setText(ruleExplain);
        }
        ((TextView) findViewById(R.id.zm5)).setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView centerText = titleBar.getCenterTextView();
        centerText.setText(AppUtils.getString(R.string.cu));
        centerText.setTextColor(Color.parseColor("#1e1e1e"));
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        titleBar.getRightImageButton().setImageResource(R.drawable.ehn);
        // initData attaches click listeners to these buttons, so they must be bound here first.
        inviteButton = findViewById(R.id.zmf);
        shareButton = findViewById(R.id.zme);
        totalCountText = findViewById(R.id.zmj);
        totalCommissText = findViewById(R.id.zm9);
        alreadyMoneyText = findViewById(R.id.zmd);
        inviteButton.setText("立即" + StringChartConstant.WITHDRAW);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                // Both left actions are treated as back, and both right ones as the right button.
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                    case CommonTitleBar.ACTION_LEFT_TEXT: //返回
                        onBackClicked();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                    case CommonTitleBar.ACTION_RIGHT_BUTTON: //点击右边按钮
                        // Passes the cached count and commission strings, which are null before
                        // the first load.
                        EditNewBirthDayActivity.start(TalkDetailActivity.this,
                                getUid(), totalCountStr, totalCommissStr);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, which the withdrawal screen sets after a successful request, triggers a
        // reload. The request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            inviteVM.loadInviteInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so totals refresh after coming
        // back from any screen opened here.
        inviteVM.loadWithdrawnMoney();
        inviteVM.loadInviteInfo();
    }
}
