/*
 * Shows the outcome of an anchor application. An isAnchor intent extra jumps straight to the
 * success state; otherwise the result is requested through AnchorApplyResultVM and rendered from
 * its LiveData. The JSON reply is parsed into AnchorApplyResult, and its type chooses among the
 * reviewing, success and failed states in showResultState. An empty or unparseable reply instead
 * sends the user to the verification web page and closes this screen. Pull to refresh, the error
 * retry button and the KEY_ANCHOR_APPLY_STATE_CHANGE bus event posted by the web bridge's back all
 * repeat the same request.
 */
package com.obveto.android.main.anchor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obveto.android.baselib.data.live.data.anchor.data.AnchorApplyResult;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.baselib.utils.utils.AnchorConstant;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.base.BaseRefreshActivity;
import com.obveto.android.common.livedata.LiveDataObserver;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.main.R;
import com.obveto.android.main.anchor.vm.AnchorApplyResultVM;
import com.obveto.android.skin.SkinUpdateManager;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 主播认证结果查看
 */
@Route
public class EventDetailActivity extends BaseRefreshActivity {

    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private CommonTitleBar titleBar;
    private RelativeLayout statusContainer;
    private ImageView statusIcon;
    private TextView statusTitle;
    private TextView statusDesc;
    private TextView remarkText;
    private Button actionButton;

    private AnchorApplyResultVM viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorApplyResultVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = findViewById(R.id.placeholder_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        initRefreshLayout();
        // Refresh and load more stay off until the first response arrives; both observer callbacks
        // turn refresh back on.
        setEnableRefresh(false);
        setEnableLoadMore(false);
        titleBar = findViewById(R.id.title_bar);
        if (!SkinUpdateManager.getInstance().isSkinLoaded()) {
            titleBar.setLeftImageResource(ContextCompat.getDrawable(this, R.drawable.ic_title_back));
        }
        statusContainer = findView(R.id.layout_apply_status);
        statusIcon = findView(R.id.iv_apply_status);
        statusTitle = findView(R.id.tv_apply_status);
        statusDesc = findView(R.id.tv_apply_desc);
        remarkText = findView(R.id.tv_apply_remark);
        actionButton = findView(R.id.btn_apply_again);
    }

    @Override
    protected void initData() {
        boolean isAnchor = false;
        Intent intent = getIntent();
        if (intent != null) {
            isAnchor = intent.getBooleanExtra("isAnchor", false);
        }
        if (isAnchor) {
            // Type 1 is the success state, so no request is made and the reason and remark go
            // unused.
            showResultState(1, "", "");
        } else {
            showPageLoading();
            loadApplyResult();
        }
    }

    @Override
    protected void bindEvent() {
        // The placeholder's retry button reruns the same loading sequence as initData.
        placeholderView.setPageErrorRetryListener(v -> {
            showPageLoading();
            loadApplyResult();
        });
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        actionButton.setOnClickListener(v -> jumpToVerify());
        viewModel.applyResultData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                hidePageLoading();
                finishRefresh();
                AnchorApplyResult result = null;
                if (!TextUtils.isEmpty(data)) {
                    result = GsonUtil.fromJson(data, AnchorApplyResult.class);
                }
                // A null or empty reply, or one that Gson maps to null, leaves nothing to show, so
                // the user is sent to the verification page and this activity finishes.
                if (result == null) {
                    jumpToVerify();
                    finish();
                } else {
                    String reason = result.getReason();
                    int type = StringParser.toInt(result.getType());
                    // Only the failed state displays the reason, and an empty reason falls back to
                    // a default message about a blurry ID card. A reason X becomes 失败原因：X.
                    showResultState(type, TextUtils.isEmpty(reason) ? "失败原因：身份证模糊不清，请重新上传"
                            : "失败原因：" + reason, result.getRemark());
                }
                setEnableRefresh(true);
            }

            @Override
            public void onError(int code, String error) {
                hidePageLoading();
                finishRefresh();
                if (TextUtils.isEmpty(error)) {
                    // An empty error string is replaced with a generic network failure message
                    // before the error page is shown.
                    error = "网络出了小差，连接失败~";
                }
                showPageError(error);
                setEnableRefresh(true);
            }
        });
        LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean changed) {
                        // Reloads without showing page loading, so the current result stays on
                        // screen until the new one replaces it.
                        loadApplyResult();
                    }
                });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void onRefreshData() {
        loadApplyResult();
    }

    private void jumpToVerify() {
        // Opens LoginDelaySplashActivity, whose web page talks through AnchorApplyJsInterface. The
        // route carries the H5 base URL joined to the anchor apply path, a fixed title and the
        // anchor apply JS type.
        ARouter.getInstance().build("/LIVE/LoginDelaySplashActivity")
                .withString("KEY_WEB_URL", BaseHttpApi.getH5url()
                        + AnchorConstant.getAnchorApplyPath())
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE", AnchorApplyWebFragment.JS_TYPE_ANCHOR_APPLY)
                .navigation(this);
    }

    private void loadApplyResult() {
        viewModel.requestApplyResult();
    }

    private void showResultState(int type, String reason, String remark) {
        statusContainer.setVisibility(View.VISIBLE);
        // Every call resets the remark and the description's visibility, so an earlier success
        // state that hid the description does not carry into a later state.
        remarkText.setText("");
        statusDesc.setVisibility(View.VISIBLE);
        // Any type other than 3, 1 or 2 leaves the icon, title, description and button as they
        // were, while the container is still shown.
        switch (type) {
            // 认证中
            case 3:
                statusIcon.setImageResource(R.drawable.ic_apply_verifying);
                statusTitle.setText("审核中");
                statusDesc.setText("资料已提交，正在审核中，请留意消息通知");
                actionButton.setVisibility(View.INVISIBLE);
                break;
            // 认证成功
            case 1:
                statusIcon.setImageResource(R.drawable.ic_apply_success);
                statusTitle.setText("审核成功");
                statusDesc.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                break;
            // 认证失败
            case 2:
                statusIcon.setImageResource(R.drawable.ic_apply_failed);
                statusTitle.setText("审核失败");
                statusDesc.setText(reason);
                remarkText.setText("备注:" + remark);
                // Only the failed state offers the apply-again button, which reopens the
                // verification page.
                actionButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
