package com.obveto.android.sjbty1.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.routerApi.IReportProvider;
import com.player.util.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import rxhttp.RxHttp;

/**
 * Reports content from the screen it is bound to: the server's reasons are offered in a list, and
 * the picked one is sent with the content's id ("reportBy") and type ("idType").
 */
public class ReportProvider implements IReportProvider {
    public static final String REASONS_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report/post";
    public static final String REPORT_URL = StringChartConstant.SERVICE_PREFIX + "-news/app/post/report";

    private final BaseHttpApi api = new BaseHttpApi();
    private final CompositeDisposable requests = new CompositeDisposable();
    private Activity activity;

    /** A reason to report something. */
    public static class Reason {
        private int id;
        private String reason;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void report(String id, int type) {
        requests.b(api.getApi(RxHttp.u(BaseHttpApi.getBaseUrl() + REASONS_URL)).r(Reason.class)
                .d(RxLife.e((LifecycleOwner) activity))
                .b(reasons -> pickReason(reasons, id, type), (OnError) error -> ToastUtils.show(error.getErrorMsg())));
    }

    private void pickReason(List<Reason> reasons, String id, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] names = new String[reasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reasons.get(i).reason;
        }
        new AlertDialog.Builder(activity).setTitle("举报").setItems(names, (dialog, which) -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("reason", reasons.get(which).reason);
            body.put("reasonId", reasons.get(which).id);
            body.put("reportBy", id);
            body.put("idType", type);
            requests.b(api.getApi(RxHttp.w(BaseHttpApi.getBaseUrl() + REPORT_URL)).C(JsonUtil.toJson(body)).q(String.class)
                    .d(RxLife.e((LifecycleOwner) activity))
                    .b(msg -> ToastUtils.show("举报成功"), (OnError) error -> ToastUtils.show(error.getErrorMsg())));
        }).show();
    }

    @Override
    public void onDestroy() {
        requests.d();
        activity = null;
    }
}
