/*
 * Runs a report in two requests. report fetches the reasons, pickReason shows them in a dialog on
 * the bound activity, and a tap sends the chosen reason with the content id and type. Both
 * requests go into one CompositeDisposable, which onDestroy clears before dropping the activity.
 * bindActivity has to come before report for the dialog to appear.
 */
package com.obveto.android.sjbty1.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.routerApi.IReportProvider;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.http.PersonalHttpApi;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;
import com.player.util.ToastUtils;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import rxhttp.wrapper.entity.Response;

/**
 * Reports content from the screen it is bound to, through PersonalHttpApi: the server's reasons are
 * offered in a list, and the picked one is sent with the content's id ("reportBy") and type ("idType").
 */
public class ReportProvider implements IReportProvider {
    private final PersonalHttpApi api = new PersonalHttpApi();
    /**
     * clear, unlike dispose, leaves the container usable, so the provider can be bound and used
     * again after onDestroy.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private Activity activity;

    @Override
    public void init(Context context) {
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void report(String id, int type) {
        requests.add(api.getReportPostReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> reasons) {
                pickReason(reasons, id, type);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        }));
    }

    private void pickReason(List<ReportAuthorReason> reasons, String id, int type) {
        // Stops at a reply that arrives before bindActivity or after onDestroy, and never shows a
        // dialog on a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The tapped index maps straight back to reasons, so names keeps the list's order; an
        // empty list gives a dialog with no choices.
        String[] names = new String[reasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reasons.get(i).getReason();
        }
        new AlertDialog.Builder(activity).setTitle("举报").setItems(names, (dialog, which) -> {
            ReportAuthorReason reason = reasons.get(which);
            requests.add(api.reportContent(reason.getReason(), id, reason.getId(), type, answer()));
        }).show();
    }

    /** Tells the answer to a report: that it was taken, else the server's message. */
    public static ApiCallback<Response> answer() {
        return new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                // A reply can reach onSuccess with a code other than 200; the server's message is
                // shown then, as for a failure.
                if (response.getCode() == 200) {
                    ToastUtils.showTextRes(R.string.detail_reported);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        };
    }

    @Override
    public void onDestroy() {
        requests.clear();
        activity = null;
    }
}
