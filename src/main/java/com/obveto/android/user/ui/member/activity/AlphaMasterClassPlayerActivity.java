/*
 * Shows a screen where the user turns a ticket count into an amount at a rate supplied by the
 * server. initView parses the injected qiupiaoCount into ticketCount, and initData displays it and
 * asks MemberVM for rights data. The quanyiData observer stores the rate and the rights bean,
 * which the input checks later depend on. Typing previews the amount, and the throttled confirm
 * button validates the count and calls changeQiuzuan. That result's observer reloads the rights
 * and subtracts the exchanged count locally, and both Rx subscriptions share one
 * CompositeDisposable that onDestroy disposes.
 */
package com.obveto.android.user.ui.member.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.player.util.ToastUtils;
import com.obveto.android.baselib.helper.span.TextSpanHelper;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.common.utils.StringUtils;
import com.obveto.android.manager.RouteManager;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.R;
import com.obveto.android.user.databinding.ActivityQiupiaoChangeBinding;
import com.obveto.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanQuanyiBean;
import com.obveto.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanResultiBean;
import com.obveto.android.user.ui.member.vm.MemberVM;
import com.obveto.android.user.ui.member.weight.gally.MemAmountView;
import com.obveto.android.user.utils.SpanUtils;
import com.obveto.android.widget.pushView.NoticeManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 球票转换球钻页面
 */

@Route
public class AlphaMasterClassPlayerActivity extends BaseRefreshActivity {

    private ActivityQiupiaoChangeBinding binding;
    private MemberVM viewModel;


    /**
     * Tickets per unit of amount, taken from the rights data; it is 0 until loaded, and a 0 rate
     * means no amount is computed.
     */
    private int exchangeRate;//转换率
    /**
     * Amount derived from the whole ticketCount, recomputed after each rights load and each
     * successful exchange.
     */
    private float money;
    /**
     * Local ticket count; stays 0 when qiupiaoCount is missing or not an integer.
     */
    private int ticketCount=0;
    private MemAmountView moneyAmountView,ticketAmountView;

    private static final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    private CompositeDisposable disposables;

    /**
     * Latest rights data, null until the first response arrives; the input listener's eligibility
     * check reads it.
     */
    private MemberQiupiaoChangeQiuzuanQuanyiBean rightsBean;

    /**
     * Set from the "qiupiao_count" intent extra by the generated injector; null when the extra is
     * absent.
     */
    @Autowired
    public String qiupiaoCount;


    @Override
    public View viewBindRootView() {
        // Every other method reaches its views through binding, which exists only after this
        // inflate.
        binding = ActivityQiupiaoChangeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        // Injection of the routed extras happens here, ahead of the parse of qiupiaoCount further
        // down.
        RouteManager.Companion.inject(this);
        binding.tvEffectFlowLabel.setText("当前会员有效球票"+ StringChartConstant.FLOW_NAME);
        binding.tvRemainTimesTip.setText("剩余转换次数大于0时，才允许"+StringChartConstant.EXCHANGE_NAME+"；");
        binding.tvRemainWalletTip.setText("剩余"+StringChartConstant.EXCHANGE_NAME+"球钻额度大于0时，才允许"+StringChartConstant.EXCHANGE_NAME);
        moneyAmountView=binding.memMoneyAmount;
        moneyAmountView.getBinding().tvAmount.setTypeface(TextSpanHelper.getTypeface());
        moneyAmountView.getBinding().tvAmount.setText("0.00");
        ticketAmountView=binding.memTicketAmount;
        ticketAmountView.getBinding().tvAmount.setTypeface(TextSpanHelper.getTypeface());
        ticketAmountView.getBinding().tvAmount.setText("0.00");
        disposables = new CompositeDisposable();
        try {
            // A null or non-numeric count throws here; the exception is printed and ticketCount
            // keeps its 0.
            ticketCount = Integer.parseInt(qiupiaoCount);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Under a non-default skin the three tips' compound drawables get the translucent white
        // tint.
        if(!SkinCompatResources.getInstance().isDefaultSkin()){
            binding.tvLimitFlowTip.setCompoundDrawableTintList(getColorStateList(R.color.color_66ffffff));
            binding.tvRemainTimesTip.setCompoundDrawableTintList(getColorStateList(R.color.color_66ffffff));
            binding.tvRemainWalletTip.setCompoundDrawableTintList(getColorStateList(R.color.color_66ffffff));
        }
    }

    @Override
    protected void initImmersionBar() {
        // Night mode uses light status bar text; both branches make the status and navigation bars
        // transparent.
        if (SkinUpdateManager.getInstance().isNightMode()){
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.5f)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.obveto.android.baselib.R.color.transparent)
                    .init();
        }else{
            ImmersionBar.with(this)
                    .statusBarColor(getStatusBarColor())
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(com.obveto.android.baselib.R.color.transparent)
                    .init();
        }

    }

    public static String formatAmount(float amount){
        // Exact zero prints as "0" with no decimals; anything else gets two fixed decimals, so 2.5
        // gives "2.50" and 12 gives "12.00".
        if(Float.compare(amount,0f)==0){
            return "0";
        }else{
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(amount);
        }
    }

    /**
     * Title bar callback: only the left button reacts, by closing the screen.
     */
    private void onPanelAction(View view, int action, String extra){
        if(action==CommonTitleBar.ACTION_LEFT_BUTTON){
            finish();
        }
    }

    @Override
    protected void initData() {
        // Displays the injected string passed through StringUtils.formatCount, not the parsed
        // ticketCount.
        setTicketCountText(StringUtils.formatCount(String.valueOf(qiupiaoCount)));

        moneyAmountView.getBinding().ivIcon.setImageResource(R.drawable.ic_qiuzuan);
        moneyAmountView.getBinding().tvAmount.setText("0.00");
        moneyAmountView.getBinding().tvUnit.setText("个");

        // The rights data arrives through the quanyiData observer registered in bindEvent.
        viewModel.loadQuanyi();
    }

    private void setTicketCountText(String ticketCount){
        String unit="张";
        // When the formatted count contains 万, its last character is dropped and the unit becomes
        // 万张, so number and unit sit in separate views; otherwise the unit is 张.
        if(ticketCount.contains("万")){
            ticketCount=ticketCount.substring(0,ticketCount.length()-1);
            unit="万张";
        }
        ticketAmountView.getBinding().tvAmount.setText(ticketCount);
        ticketAmountView.getBinding().tvUnit.setText(unit);
    }

    @Override
    protected void bindEvent() {
        viewModel.quanyiData.observe(this, new Observer<LiveDataResult<MemberQiupiaoChangeQiuzuanQuanyiBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberQiupiaoChangeQiuzuanQuanyiBean> rightsResult) {
                // Loaders are hidden first so they close on success, failure and exception alike.
                hideDialogLoading();
                hidePageLoading();
                try {
                    rightsBean =rightsResult.getData();
                    if(rightsResult.isSuccess() && rightsBean !=null){
                        exchangeRate = rightsBean.getExchangeRate();
                        binding.tvLimitFlowTip.setText("有效球票"+StringChartConstant.FLOW_NAME+"达到"+rightsBean.getLimitFlow()+"以上时，才允许"+StringChartConstant.EXCHANGE_NAME);
                        if(exchangeRate ==0){
                            money = 0;
                        }else {
                            // Integer division drops the fraction before the float store: 125
                            // tickets at rate 10 give 12, shown as "12.00".
                            money = ticketCount /exchangeRate;
                            // The ticket input is enabled only when a non-zero rate arrives.
                            binding.etTicketCount.setEnabled(true);
                        }
                        moneyAmountView.getBinding().tvAmount.setText(formatAmount(money));
                        // Shown as "<rate>:1", for example "10:1".
                        binding.tvExchangeRate.setText(exchangeRate +":1");

                        // An effective value at or above 5000 takes the theme color; below that it
                        // is red.
                        if( rightsBean.getEffectFlow()>=5000){
                            //置成主题色
                            binding.tvEffectFlow.setTextColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_color));
                        }else{
                            //置成红色
                            binding.tvEffectFlow.setTextColor(Color.parseColor("#E82D2D"));
                        }

                        binding.tvEffectFlow.setText(rightsBean.getEffectFlow()+"");
                        // The text reads "allowed/remaining", and the span code below colors only
                        // the part after the slash.
                        binding.tvTimes.setText(rightsBean.getAllowedTimes()+"/"+ rightsBean.getRemainTimes());
                        String allowedWalletAmount="0";
                        String remainWalletAmount="0";
                        // If reading or formatting either amount throws, both parts keep their "0"
                        // defaults.
                        try {
                            float allowedWalletAmountF=rightsBean.getAllowedWalletAmount();
                            float remainWalletAmountF=rightsBean.getRemainWalletAmount();
                            allowedWalletAmount=formatAmount(allowedWalletAmountF);
                            remainWalletAmount=formatAmount(remainWalletAmountF);
                        }catch (Exception ee){
                            //保持显示 0
                        }
                        binding.tvWalletAmount.setText(allowedWalletAmount+"/"+ remainWalletAmount);

                        //剩余转换次数大于0，色变、否则红色
                        if( rightsBean.getRemainTimes()<=0){
                            // With remaining times at or below 0 the characters after the slash
                            // turn red (in "3/0" only the "0"), otherwise the theme color; the
                            // contains check keeps indexOf from missing the slash.
                            if(!TextUtils.isEmpty(binding.tvTimes.getText())&&binding.tvTimes.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvTimes).setForegroundColor(Color.RED,binding.tvTimes.getText().toString().indexOf("/")+1,binding.tvTimes.getText().length()).apply();
                            }
                        }else{
                            if(!TextUtils.isEmpty(binding.tvTimes.getText())&&binding.tvTimes.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvTimes).setForegroundColor(SkinCompatResources.getColor(getContext(),R.color.color_theme_color),binding.tvTimes.getText().toString().indexOf("/")+1,binding.tvTimes.getText().length()).apply();
                            }
                        }
                        //剩余球钻额度大于0，色变、否则红色
                        if( rightsBean.getRemainWalletAmount()<=0){
                            // The same after-slash coloring applies to the remaining wallet
                            // amount: red at or below 0, theme color above.
                            if(!TextUtils.isEmpty(binding.tvWalletAmount.getText())&&binding.tvWalletAmount.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvWalletAmount).setForegroundColor(Color.RED,binding.tvWalletAmount.getText().toString().indexOf("/")+1,binding.tvWalletAmount.getText().length()).apply();
                            }
                        }else{
                            if(!TextUtils.isEmpty(binding.tvWalletAmount.getText())&&binding.tvWalletAmount.getText().toString().contains("/")) {
                                SpanUtils.Companion.with(binding.tvWalletAmount).setForegroundColor(SkinCompatResources.getColor(getContext(),R.color.color_theme_color),binding.tvWalletAmount.getText().toString().indexOf("/")+1,binding.tvWalletAmount.getText().length()).apply();
                            }
                        }

                    }else{
                        // A failed result or null data shows the error page with the result's
                        // message.
                        showPageError(rightsResult.getMessage());
                    }
                }catch (Exception e){
                    showPageError(rightsResult.getMessage());
                    e.printStackTrace();
                }
            }
        });

        viewModel.changeResultData.observe(this, new Observer<LiveDataResult<MemberQiupiaoChangeQiuzuanResultiBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberQiupiaoChangeQiuzuanResultiBean> changeResult) {
                hideDialogLoading();
                hidePageLoading();
                try {
                    if (changeResult!=null&&changeResult.isSuccess()){
                        // Rights are fetched again so remaining times and wallet amount update,
                        // while the local ticket count is adjusted at once below.
                        viewModel.loadQuanyi();
                        NoticeManager.getInstance().refresh();
                        // The field still holds the submitted count here and must be read before
                        // it is cleared two steps later, or parseInt would throw; 125 minus 30
                        // leaves 95.
                        int changeAmount=Integer.parseInt(binding.etTicketCount.getText().toString());
                        ticketCount=ticketCount-changeAmount;
                        binding.etTicketCount.setText("");
                        setTicketCountText(StringUtils.formatCount(String.valueOf(ticketCount)));
                        // Same integer division as the rights observer: 95 tickets at rate 10 give
                        // 9.
                        money=exchangeRate!=0?ticketCount/exchangeRate:0;
                        moneyAmountView.getBinding().tvAmount.setText(formatAmount(money));
                    }else{
                        ToastUtils.show(changeResult.getMessage());
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's right text opens the "/USER/MatColListActivity" route.
                RouteManager.navigation(AlphaMasterClassPlayerActivity.this,"/USER/MatColListActivity");
            }
        });

        binding.titleBar.setListener(this::onPanelAction);

        // textChanges also emits the current text on subscription; the empty check discards that
        // emission and the one caused by clearing the field below, so clearing does not recurse.
        Disposable inputDisposable = RxTextView.textChanges(binding.etTicketCount).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if(TextUtils.isEmpty(charSequence)){
                    return;
                }
                try {
                    //判断是否拥有转换额度
                    if((rightsBean.getRemainTimes()<=0|| rightsBean.getEffectFlow()< rightsBean.getLimitFlow())||(rightsBean.getRemainWalletAmount()<=0)){
                        binding.etTicketCount.setText("");
                        ToastUtils.show("不满足条件，暂时不能"+StringChartConstant.EXCHANGE_NAME);
                        return;
                    }
                    String ticketCountUser=charSequence.toString();
                    // Multi-digit input with a leading zero, such as "05", is cleared; a lone "0"
                    // passes.
                    if(ticketCountUser.length()>1&&ticketCountUser.startsWith("0")){
                        binding.etTicketCount.setText("");
                        ToastUtils.show("数字不能以0开头，请重新输入");
                        return;
                    }
                    ticketCountUser=charSequence.toString().trim();
                    float money =0;
                    // The preview uses float division, unlike the stored amount: 25 at rate 10
                    // previews "2.50"; with rate 0 it shows "0".
                    if(exchangeRate !=0) {
                        money = Float.parseFloat(ticketCountUser) / exchangeRate;
                    }
                    binding.tvMoneyResult.setText(formatAmount(money));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        disposables.add(inputDisposable);

        // throttleFirst keeps the first click and drops the others for 2 seconds, so a burst of
        // taps sends one request.
        Disposable confirmDisposable = RxView.clicks(binding.btnConfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @SuppressLint("CheckResult")
            @Override
            public void accept(Object o) throws Exception {
                try {
                    String ticketCountUser=binding.etTicketCount.getText().toString();
                    // Empty or non-numeric text throws here and is only printed, so no request is
                    // sent.
                    int ticketCountUserInt=Integer.parseInt(ticketCountUser);
                    // A single digit or a value not divisible by 10 is refused: "5" and "25" fail,
                    // "30" passes.
                    if(ticketCountUser.length()==1||((ticketCountUserInt%10)!=0)){
                        ToastUtils.show(StringChartConstant.EXCHANGE_NAME+"数量必须是10的倍数");
                        return;
                    }
                    // The changeResultData observer hides this dialog when the result arrives.
                    showDialogLoading(getString(R.string.loading));

                    // The outcome comes back through the changeResultData observer, which adjusts
                    // ticketCount.
                    viewModel.changeQiuzuan(ticketCountUserInt,
                            exchangeRate);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        disposables.add(confirmDisposable);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both subscriptions stops the input and click handlers from reaching views
        // after destroy.
        disposables.dispose();
    }
}
