/*
 * Holds the member centre's requests and one LiveData per kind of answer. Each public method
 * builds a request, either with get() or as a JSON post on the base URL, chooses how the answer is
 * parsed, and hands it to post(). post() writes either a success or an error result into that
 * method's LiveData on the main thread. Screens observe a field and then call the matching method;
 * each new answer replaces the last, so a late observer sees only the latest.
 */
package com.obveto.android.user.ui.member.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataResult;
import com.obveto.android.user.ui.member.bean.MemberDoneTaskBean;
import com.obveto.android.user.ui.member.bean.MemberLevelBean;
import com.obveto.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanQuanyiBean;
import com.obveto.android.user.ui.member.bean.MemberQiupiaoChangeQiuzuanResultiBean;
import com.obveto.android.user.ui.member.bean.MemberQuanYiBean;
import com.obveto.android.user.ui.member.bean.MemberTaskBean;
import com.obveto.android.user.ui.member.bean.PrizeRedemtionRecordBean;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import io.reactivex.Observable;
import rxhttp.RxHttp;

/**
 * The member centre's requests; each answer, or its failure, reaches the screens through one of the
 * LiveData fields.
 */
public class MemberVM extends BaseViewModel {
    /**
     * Every endpoint below is a path under this prefix, appended to BaseHttpApi's base URL when a
     * request is built.
     */
    private static final String MEMBER = StringChartConstant.SERVICE_PREFIX + "-usercenter/member";
    private static final String EXCHANGE_RIGHTS_URL = MEMBER + "/ticket/exchange/rights";
    private static final String EXCHANGE_URL = MEMBER + "/ticket/exchange";
    private static final String LEVEL_URL = MEMBER + "/level";
    private static final String PRIVILEGES_URL = MEMBER + "/level/privileges";
    private static final String TASKS_URL = MEMBER + "/task/list";
    private static final String DONE_TASKS_URL = MEMBER + "/task/done/list";
    private static final String PRIZE_HISTORY_URL = MEMBER + "/prize/record/list";

    /**
     * Each field receives results only from its own request method; none is set anywhere else in
     * this class.
     */
    public final MutableLiveData<LiveDataResult<MemberQiupiaoChangeQiuzuanQuanyiBean>> quanyiData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<MemberQiupiaoChangeQiuzuanResultiBean>> changeResultData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<MemberLevelBean>> levelData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<MemberQuanYiBean>> privilegeData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<MemberTaskBean>>> taskData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<MemberDoneTaskBean>>> doneTaskData = new MutableLiveData<>();
    public final MutableLiveData<LiveDataResult<List<PrizeRedemtionRecordBean>>> prizeHistoryData = new MutableLiveData<>();

    private final BaseHttpApi api = new BaseHttpApi();

    public MemberVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Gives a GET request for the base URL plus path, passed through api.getApi before any
     * parameters are added.
     */
    private RxHttp get(String path) {
        return api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + path));
    }

    /** Hands the answer or the failure to the LiveData on the main thread; the request ends with this VM. */
    private <T> void post(Observable<T> request, MutableLiveData<LiveDataResult<T>> target) {
        // setValue must run on the main thread, which is why the answer is observed through
        // RxLife's main-thread adapter. The error lambda is typed as OnError so that failures
        // arrive with a code and a message.
        request.as(RxLife.asOnMain(this)).subscribe(data -> target.setValue(LiveDataResult.success(data)),
                (OnError) error -> target.setValue(LiveDataResult.error(error.getErrorCode(), error.getErrorMsg())));
    }

    /** What the member may exchange tickets for diamonds. */
    public void loadQuanyi() {
        post(get(EXCHANGE_RIGHTS_URL).asResponse(MemberQiupiaoChangeQiuzuanQuanyiBean.class), quanyiData);
    }

    /** Exchanges count tickets for diamonds at the rate the screen was shown. */
    public void changeQiuzuan(int count, int rate) {
        // A JSON POST rather than get(), with count and rate sent as body fields exactly as given;
        // with count 10 and rate 100, the body carries those two numbers and nothing is computed
        // here.
        post(api.getApi(RxHttp.postJson(BaseHttpApi.getBaseUrl() + EXCHANGE_URL))
                .add("count", count)
                .add("exchangeRate", rate)
                .asResponse(MemberQiupiaoChangeQiuzuanResultiBean.class), changeResultData);
    }

    public void requestMemberLevel() {
        post(get(LEVEL_URL).asResponse(MemberLevelBean.class), levelData);
    }

    public void requestPrivileges() {
        post(get(PRIVILEGES_URL).asResponse(MemberQuanYiBean.class), privilegeData);
    }

    /** The member's tasks: the daily ones, or the others. */
    public void loadTasks(boolean daily) {
        // daily goes out as a request parameter on every call, false as well as true.
        post(get(TASKS_URL).add("daily", daily).asResponseList(MemberTaskBean.class), taskData);
    }

    public void loadDoneTasks() {
        post(get(DONE_TASKS_URL).asResponseList(MemberDoneTaskBean.class), doneTaskData);
    }

    /** The prizes the member redeemed, of one type, or of every type for an empty one. */
    public void loadPrizeHistory(String type) {
        post(get(PRIZE_HISTORY_URL).add("type", type).asResponseList(PrizeRedemtionRecordBean.class), prizeHistoryData);
    }
}
