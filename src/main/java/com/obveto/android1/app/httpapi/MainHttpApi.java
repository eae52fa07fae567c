/*
 * Sends support-service requests that report device state, activation, the channel and app opens,
 * and fetches a config and the score-tab lists. Each method builds an RxHttp request from
 * getBaseUrl() plus a path under StringChartConstant.SERVICE_PREFIX, wraps it with getApi and
 * subscribes. The result goes to the caller's callback, into SpUtil, to the Logan log, or is
 * dropped. Two methods return the Disposable so the caller can cancel; postActivationAccessLog
 * also ties the request to the callback owner's lifecycle through RxLife. getMatchTabList pads the
 * tab lists and compares them with those held by ScoreTabUtil.INSTANCE, raising its changed flags
 * before it hands the result on.
 */
package com.obveto.android1.app.httpapi;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import capture.utils.SchedulersUtils;

import com.rxjava.rxlife.RxLife;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.api.bean.MatchTabBean;
import com.obveto.android.common.api.bean.ScoreLeagueTabBean;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty.util.ScoreTabUtil;
import com.obveto.android1.app.entity.AbnormalDevice;
import com.obveto.android1.app.entity.FlowConfig;
import com.obveto.android7.loglib.Logan;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

public class MainHttpApi extends BaseHttpApi {

    private static final String POST_CHANNEL_NUM = StringChartConstant.SERVICE_PREFIX + "-support/v1/support/app/install";
    private static final String POST_APP_OPEN = StringChartConstant.SERVICE_PREFIX + "-support/app/open";
    private static final String POST_AGENT_LOG = StringChartConstant.SERVICE_PREFIX + "-support/v1/add/agent/access/log";
    public static final String ACTIVATION_ACCESS_LOG = StringChartConstant.SERVICE_PREFIX + "-support/v1/activation/agent/access/log";
    //获取流量开关配置
    public static final String GET_FLOW_CONFIG = StringChartConstant.SERVICE_PREFIX + "-support/support/config/query";
    //活跃用户上报
    public static final String ACTIVE_USER_REPORT = StringChartConstant.SERVICE_PREFIX + "-support/client/active/user/report";
    //可疑设备上报
    public static final String ABNORMAL_DEVICE_REPORT = StringChartConstant.SERVICE_PREFIX + "-support/android/abnormal/device/report";


    /**
     * 可疑设备上报
     */
    public void abnormalDeviceReport(AbnormalDevice abnormalDevice, ApiCallback<String> abnormalDeviceCall) {
        // The device object is turned into a JSON string whose top-level keys are added to the
        // body one by one; a failure gives onFailed the error's code and message.
        getApi(RxHttp.postJson(getBaseUrl() + ABNORMAL_DEVICE_REPORT))
                .addAll(JsonUtil.toJson(abnormalDevice))
                .asResponse(String.class)
                .subscribe(result-> {
                    abnormalDeviceCall.onSuccess(result);
                },(OnError) error -> abnormalDeviceCall.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 活跃用户上报
     */
    public Disposable activeUserReport(ApiCallback<String> call) {
        // The response is delivered as a raw string through asString, and the subscription is
        // returned so the caller can dispose it.
        return getApi(RxHttp.get(getBaseUrl() + ACTIVE_USER_REPORT))
                .asString()
                .subscribe(call :: onSuccess,
                        (OnError) error -> call.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * 直播间流量监控开关
     */
    public void getFlowConfig() {
        // Errors are ignored, so after a failed call the values stored by the last successful one,
        // or the readers' defaults, stay in use.
        getApi(RxHttp.get(getBaseUrl() + GET_FLOW_CONFIG))
                .asResponse(FlowConfig.class)
                .subscribe(it-> {
                    if (it != null) {
                        SpUtil.putBoolean("flow_config_switch", it.clientLiveSourceBandwidthReportOpen);
                        // Turns minutes into milliseconds: 5 minutes becomes 5 × 60 × 1000 =
                        // 300000. The int product stays in range only up to 35791 minutes.
                        SpUtil.putInt("flow_config_up_Intervals", it.clientLiveSourceBandwidthReportNaturalMinutes * 60 * 1000);
                        // Only a value of exactly 1 stores true; 0, which is the field's default,
                        // or any other value stores false.
                        SpUtil.putBoolean("anchor_fans_count_show", it.anchorFansCountShow == 1);
                    }
                },(OnError) throwable-> {
                });
    }

    /**
     * 比分筛选tab
     */
    @SuppressLint("CheckResult")
    public void getMatchTabList(ApiCallback<MatchTabBean> call) {
        // The channel and clientType=1 go out as query parameters.
        getApi(RxHttp.get(getBaseUrl() + StringChartConstant.SERVICE_PREFIX + "-support/v1/app/secondary/navigation"))
                .add("channel", AppUtils.getChannel())
                .add("clientType", "1")
                .asResponse(MatchTabBean.class)
                .compose(SchedulersUtils.applySchedulers())
                .map(result-> {
                    // Missing lists become empty, so the inserts and the size comparisons below
                    // never meet null.
                    if (result.getFootball() == null) {
                        result.setFootball(new ArrayList<>());
                    }
                    if (result.getBasketball() == null) {
                        result.setBasketball(new ArrayList<>());
                    }
                    if (result.getEsport() == null) {
                        result.setEsport(new ArrayList<>());
                    }
                    if (result.getOther() == null) {
                        result.setOther(new ArrayList<>());
                    }
                    // An "all" entry named 全部 is put first in football with id 1 and in basketball
                    // with id 2. Esport and other get none, so those two are compared exactly as
                    // the server sent them.
                    ScoreLeagueTabBean scoreIndexFB = new ScoreLeagueTabBean(String.valueOf(1), "全部", null);
                    result.getFootball().add(0, scoreIndexFB);

                    ScoreLeagueTabBean scoreIndexBB = new ScoreLeagueTabBean(String.valueOf(2), "全部", null);
                    result.getBasketball().add(0, scoreIndexBB);
                    ScoreTabUtil tabUtil = ScoreTabUtil.INSTANCE;
                    // Each changed flag is only ever set to true here. This method does not clear
                    // the flags and does not store the new lists in ScoreTabUtil.
                    if (checkIsTabChanged(tabUtil.getFootballTabs(), result.getFootball())) {
                        tabUtil.setFootballTabChanged(true);
                    }
                    if (checkIsTabChanged(tabUtil.getBasketballTabs(), result.getBasketball())) {
                        tabUtil.setBasketballTabChanged(true);
                    }
                    if (checkIsTabChanged(tabUtil.getEsportTabs(), result.getEsport())) {
                        tabUtil.setEsportTabChanged(true);
                    }
                    if (checkIsTabChanged(tabUtil.getOtherTabs(), result.getOther())) {
                        tabUtil.setOtherTabChanged(true);
                    }

                    return result;
                })
                .subscribe(call :: onSuccess,(OnError) error -> call.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }

    /**
     * Lists differ when their sizes differ or when any pair at the same index is unequal by
     * ScoreLeagueTabBean.equals. Order counts, so [A, B] against [B, A] is a change. oldList must
     * not be null, since size() is called on it first.
     */
    private boolean checkIsTabChanged(List<ScoreLeagueTabBean> oldList, List<ScoreLeagueTabBean> newList) {
        int size = oldList.size();
        if (size != newList.size()) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            if (!oldList.get(i).equals(newList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 激活上报
     */
    public Disposable postActivationAccessLog(int isMove, ScopeCallback<String> call) {
        // isMove is sent as a query parameter. RxLife.asOnMain delivers the result on the main
        // thread and ends the subscription when call.getOwner() is destroyed.
        return getApi(RxHttp.get(getBaseUrl() + ACTIVATION_ACCESS_LOG))
                .add("isMove", isMove)
                .asString()
                .as(RxLife.asOnMain(call.getOwner()))
                .subscribe(call :: onSuccess,(OnError) error -> call.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }


    /**
     * 上报渠道号
     */
    @SuppressLint("CheckResult")
    public void postChannelNum(String agentName) {
        // The device id comes from SpUtil under SP_DEVICE_ID, unlike upAgentCode, which uses
        // AppUtils.getDeviceId(). Only a success stores the SP_LAUNCH_POST_CHANNEL_SUCCESS flag; a
        // failure leaves it unchanged.
        getApi(RxHttp.postJson(getBaseUrl() + POST_CHANNEL_NUM))
                .add("channelNumber", agentName)
                .add("deviceId", SpUtil.getString("SP_DEVICE_ID"))
                .add("channelType", "ANDROID")
                .asResponse(String.class)
                .subscribe(result-> {
                    SpUtil.putBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS", true);
                },(OnError) error -> {
                });
    }


    @SuppressLint("CheckResult")
    public void postOpenApp() {
        // An exception thrown while the request is being built or subscribed is caught and
        // printed; a network error arrives in the OnError branch instead and is only logged.
        try {
            String regId = "";
            Logan.log("strOnly1:" + regId);
            if (TextUtils.isEmpty(regId)) {
                regId = AppUtils.getRegId();
                Logan.log("strOnly2:" + regId);
            }
            // Copied into an effectively final variable so that the success lambda can log it.
            String finalRegId = regId;
            // regId goes in the JSON body and the channel goes in a header named agent.
            getApi(RxHttp.postJson(getBaseUrl() + POST_APP_OPEN))
                    .add("regId", regId)
                    .addHeader("agent", AppUtils.getChannel())
                    .asResponse(String.class)
                    .subscribe(result-> {
                        Logan.log(result + "设备上报成功:" + finalRegId);
                    },(OnError) error -> {
                        Logan.log(error.getErrorMsg() + "---" + error.getErrorCode());
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报渠道信息
     */
    @SuppressLint("CheckResult")
    public void upAgentCode(String agentCode) {
        // accessType is fixed at 3, and the agent code is sent in a header named agent rather than
        // in the body. Both success and failure are ignored.
        getApi(RxHttp.postJson(getBaseUrl() + POST_AGENT_LOG))
                .add("accessType", 3)
                .add("deviceId", AppUtils.getDeviceId())
                .addHeader("agent", agentCode)
                .asResponse(String.class)
                .subscribe(result-> {

                },(OnError) error -> {
                });
    }
}
