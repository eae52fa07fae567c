/*
 * Sends the app's account, login, wallet, message, follow, order and report HTTP requests through
 * RxHttp and hands each parsed result to a callback supplied by the caller. Every endpoint path is
 * a static field read by key from WordsRepository when the class loads, and refreshUrlPaths reads
 * them again. Each public method builds one request with the inherited getApi or getUpApi,
 * subscribes to it, and routes the result to a pair of static helpers. One helper forwards the
 * value to onSuccess; the other unpacks ErrorInfo into the code and message that onFailed takes.
 * Methods that take a LifecycleCallback tie the subscription to callback.getOwner() through
 * RxLife. Methods that take an ApiCallback subscribe on SchedulersUtils.io() and observe on the
 * Android main thread.
 */
package com.obveto.android.user.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import capture.utils.SchedulersUtils;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.obveto.android.base.user.bean.AttentionResult;
import com.obveto.android.baselib.data.ConfigData;
import com.obveto.android.baselib.data.UserAnchor;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.UserWealth;
import com.obveto.android.baselib.data.live.CommonBannerInfo;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DebugUtils;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.ErrorInfo;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.LifecycleCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.dpt.WordsRepository;
import com.obveto.android.routerApi.IInfoHttpAPIProvider;
import com.obveto.android.sjbty1.data.LoginParams;
import com.obveto.android.sjbty1.data.PersonalInfo;
import com.obveto.android.user.data.Amount;
import com.obveto.android.user.data.AttentionResponseData;
import com.obveto.android.user.data.CatalogListBean;
import com.obveto.android.user.data.FileDataBean;
import com.obveto.android.user.data.InviteBean;
import com.obveto.android.user.data.LiveDetailEntityV2;
import com.obveto.android.user.data.MessageInfo;
import com.obveto.android.user.data.OrderCloseEntity;
import com.obveto.android.user.data.OrderEntity;
import com.obveto.android.user.data.PurseData;
import com.obveto.android.user.data.RechargeEntity;
import com.obveto.android.user.data.RemittanceRecord;
import com.obveto.android.user.data.SendReportBean;
import com.obveto.android.user.data.ThirdLoginData;
import com.obveto.android.user.data.UserMessagerBean;
import com.obveto.android.user.data.UserNameAlterData;
import com.obveto.android.user.data.UserTk;
import com.obveto.android.user.data.VisitorRecord;
import com.obveto.android.user.data.WalTabList;
import com.obveto.android.user.data.WallRData;
import com.obveto.android.user.data.WallSpendData;
import com.obveto.android.user.data.WdInfoBean;
import com.obveto.android.user.data.WdListBean;
import com.obveto.android7.loglib.Logan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * Instances keep no state of their own, because every path is static, so all instances build the
 * same URLs. The IInfoHttpAPIProvider side is only follow, unfollow and an empty init. Everything
 * else is reached by calling the public methods directly, and each of those returns its Disposable
 * so the caller can cancel the request.
 */
public class UserHttpApi extends BaseHttpApi implements IInfoHttpAPIProvider {



    /**
     * Each path is read once, in key order, when the class is first initialised, and it keeps that
     * value until refreshUrlPaths runs. Which request uses a field is set only by the method that
     * reads it, not by the field's name. Search for a field's uses before changing its key.
     */
    private static String url_user_info = WordsRepository.getWord("s3L");
    private static String url_banner_pic = WordsRepository.getWord("s3M");
    private static String url_attention_list = WordsRepository.getWord("s3R");
    private static String url_login_by_pw = WordsRepository.getWord("s3P");
    private static String url_refresh_user_info = WordsRepository.getWord("s4e");
    private static String url_user_info_alter = WordsRepository.getWord("s4q");
    private static String url_self_info = WordsRepository.getWord("s4f");
    private static String url_user_login_status = WordsRepository.getWord("s3Z");
    private static String url_check_authCode = WordsRepository.getWord("s4h");
    private static String url_quick_login = WordsRepository.getWord("s4c");
    private static String url_bind_phone = WordsRepository.getWord("s3O");
    private static String url_bind_self_phone = WordsRepository.getWord("s4p");
    private static String url_rsp_register = WordsRepository.getWord("s4d");
    private static String url_app_login_by_pw = WordsRepository.getWord("s3Q");
    private static String url_message_type = WordsRepository.getWord("s4n");
    private static String url_message_type_list = WordsRepository.getWord("s4o");
    private static String url_upload_list = WordsRepository.getWord("s5");
    private static String url_message_result = WordsRepository.getWord("s4l");
    /**
     * Reads the same key as url_message_type, so the two always hold the same value, both at class
     * load and after a refresh. updateProfile is the method that builds its request from this
     * field.
     */
    private static String url_messageResult_list = WordsRepository.getWord("s4n");
    private static String url_read_single_message = WordsRepository.getWord("s4s");
    private static String url_catalog_list = WordsRepository.getWord("s48");
    private static String url_rxl_attention = WordsRepository.getWord("s49");
    private static String url_file_upload = WordsRepository.getWord("s4");
    private static String url_user_attention = WordsRepository.getWord("s6");
    private static String url_attention_status = WordsRepository.getWord("s42");
    private static String url_WalRecord = WordsRepository.getWord("s40");
    private static String url_visitor_details = WordsRepository.getWord("s45");
    private static String url_WalSpend = WordsRepository.getWord("s44");
    private static String url_WalRData = WordsRepository.getWord("s41");
    private static String url_WalInducement = WordsRepository.getWord("sc");
    private static String url_WalInvite = WordsRepository.getWord("sb");
    private static String url_withdraw = WordsRepository.getWord("s4k");
    private static String url_withdraw_request = WordsRepository.getWord("s4g");
    private static String url_send_gift = WordsRepository.getWord("s4r");
    private static String url_remittance_record = WordsRepository.getWord("s4i");
    private static String url_departure_room = WordsRepository.getWord("s3n");
    private static String url_thirdInit = WordsRepository.getWord("s3W");
    private static String url_thirdLoadInit = WordsRepository.getWord("s3X");
    private static String url_reportAction = WordsRepository.getWord("s4m");
    private static String url_thirdBn = WordsRepository.getWord("s3V");
    private static String url_thirdOr = WordsRepository.getWord("s3T");
    private static String url_thirdOc = WordsRepository.getWord("s3U");
    private static String url_recharge_or = WordsRepository.getWord("s3p");
    private static String url_recharge_record = WordsRepository.getWord("s3Y");
    private static String url_pay_switch = WordsRepository.getWord("s3o");
    private static String url_topNURLYSL = WordsRepository.getWord("s46");
    private static String url_reportChannel = WordsRepository.getWord("s47");
    private static String url_report_emulator = WordsRepository.getWord("s4b");
    private static String url_configList = WordsRepository.getWord("s3S");
    private static String url_attention_list_json = WordsRepository.getWord("s3N");
    private static String url_LHN_INFO = WordsRepository.getWord("s4j");
    private static String url_appReport = WordsRepository.getWord("s4a");
    /**
     * This is the only public, final path. Because it is final, refreshUrlPaths cannot reassign
     * it, and it keeps the value WordsRepository returned at class load for the life of the
     * process. fetchUserPage uses it as a complete address, without a base URL in front.
     */
    public static final String thirdLogin_wx_url = WordsRepository.getWord("s3K");
    private static String roomDesc_url = WordsRepository.getWord("s3G");
    private static String roomDescHOt_url = WordsRepository.getWord("s3H");
    private static String add_attention_url = WordsRepository.getWord("s3u");
    private static String cancel_attention_url = WordsRepository.getWord("s3v");
    private static String url_refreshInit = WordsRepository.getWord("s3x");
    private static String wechatUnionPath = WordsRepository.getWord("s3t");
    private static String wechatCallbackPath = WordsRepository.getWord("s3q");
    private static String gift_withdrawList = WordsRepository.getWord("s3s");
    private static String gift_send = WordsRepository.getWord("s3w");
    private static String url_fresh_other_inf = WordsRepository.getWord("s3r");
    private static String UserInfoPage = WordsRepository.getWord("s3I");
    /**
     * Shares its key with UserInfoPage, so both hold the same path. fetchPersonalInfo appends the
     * user id straight after this value, with no separator added.
     */
    private static String personalInf = WordsRepository.getWord("s3I");
    private static String wechatFirstCallPath = WordsRepository.getWord("s3C");
    private static String walletFirstRechargePath = WordsRepository.getWord("s3B");
    private static String infoRead = WordsRepository.getWord("s3E");
    private static String sysInfRead = WordsRepository.getWord("s3F");
    private static String sysInfUnRead = WordsRepository.getWord("s3D");
    private static String appLogoutUrl = WordsRepository.getWord("s43");
    private static String LHN_INFOrq = WordsRepository.getWord("s3J");
    private static String pay_swich = WordsRepository.getWord("s3z");
    private static String wechat_bingInf = WordsRepository.getWord("s3y");
    private static String wechat_UnBing = WordsRepository.getWord("s3A");

    /**
     * Re-reads every mutable path with the same key as its field initialiser. Call it after
     * WordsRepository's words change. Each request method concatenates its field at call time, so
     * only requests built after this call see the new paths. A request already in flight keeps the
     * URL it was built with. thirdLogin_wx_url is final and is therefore not updated here.
     */
    public static void refreshUrlPaths() {
        url_user_info = WordsRepository.getWord("s3L");
        url_banner_pic = WordsRepository.getWord("s3M");
        url_attention_list = WordsRepository.getWord("s3R");
        url_login_by_pw = WordsRepository.getWord("s3P");
        url_refresh_user_info = WordsRepository.getWord("s4e");
        url_user_info_alter = WordsRepository.getWord("s4q");
        url_self_info = WordsRepository.getWord("s4f");
        url_user_login_status = WordsRepository.getWord("s3Z");
        url_check_authCode = WordsRepository.getWord("s4h");
        url_quick_login = WordsRepository.getWord("s4c");
        url_bind_phone = WordsRepository.getWord("s3O");
        url_bind_self_phone = WordsRepository.getWord("s4p");
        url_rsp_register = WordsRepository.getWord("s4d");
        url_app_login_by_pw = WordsRepository.getWord("s3Q");
        url_message_type = WordsRepository.getWord("s4n");
        url_message_type_list = WordsRepository.getWord("s4o");
        url_upload_list = WordsRepository.getWord("s5");
        url_message_result = WordsRepository.getWord("s4l");
        url_messageResult_list = WordsRepository.getWord("s4n");
        url_read_single_message = WordsRepository.getWord("s4s");
        url_catalog_list = WordsRepository.getWord("s48");
        url_rxl_attention = WordsRepository.getWord("s49");
        url_file_upload = WordsRepository.getWord("s4");
        url_user_attention = WordsRepository.getWord("s6");
        url_attention_status = WordsRepository.getWord("s42");
        url_WalRecord = WordsRepository.getWord("s40");
        url_visitor_details = WordsRepository.getWord("s45");
        url_WalSpend = WordsRepository.getWord("s44");
        url_WalRData = WordsRepository.getWord("s41");
        url_WalInducement = WordsRepository.getWord("sc");
        url_WalInvite = WordsRepository.getWord("sb");
        url_withdraw = WordsRepository.getWord("s4k");
        url_withdraw_request = WordsRepository.getWord("s4g");
        url_send_gift = WordsRepository.getWord("s4r");
        url_remittance_record = WordsRepository.getWord("s4i");
        url_departure_room = WordsRepository.getWord("s3n");
        url_thirdInit = WordsRepository.getWord("s3W");
        url_thirdLoadInit = WordsRepository.getWord("s3X");
        url_reportAction = WordsRepository.getWord("s4m");
        url_thirdBn = WordsRepository.getWord("s3V");
        url_thirdOr = WordsRepository.getWord("s3T");
        url_thirdOc = WordsRepository.getWord("s3U");
        url_recharge_or = WordsRepository.getWord("s3p");
        url_recharge_record = WordsRepository.getWord("s3Y");
        url_pay_switch = WordsRepository.getWord("s3o");
        url_topNURLYSL = WordsRepository.getWord("s46");
        url_reportChannel = WordsRepository.getWord("s47");
        url_report_emulator = WordsRepository.getWord("s4b");
        url_configList = WordsRepository.getWord("s3S");
        url_attention_list_json = WordsRepository.getWord("s3N");
        url_LHN_INFO = WordsRepository.getWord("s4j");
        url_appReport = WordsRepository.getWord("s4a");
        roomDesc_url = WordsRepository.getWord("s3G");
        roomDescHOt_url = WordsRepository.getWord("s3H");
        add_attention_url = WordsRepository.getWord("s3u");
        cancel_attention_url = WordsRepository.getWord("s3v");
        url_refreshInit = WordsRepository.getWord("s3x");
        wechatUnionPath = WordsRepository.getWord("s3t");
        wechatCallbackPath = WordsRepository.getWord("s3q");
        gift_withdrawList = WordsRepository.getWord("s3s");
        gift_send = WordsRepository.getWord("s3w");
        url_fresh_other_inf = WordsRepository.getWord("s3r");
        UserInfoPage = WordsRepository.getWord("s3I");
        personalInf = WordsRepository.getWord("s3I");
        wechatFirstCallPath = WordsRepository.getWord("s3C");
        walletFirstRechargePath = WordsRepository.getWord("s3B");
        infoRead = WordsRepository.getWord("s3E");
        sysInfRead = WordsRepository.getWord("s3F");
        sysInfUnRead = WordsRepository.getWord("s3D");
        appLogoutUrl = WordsRepository.getWord("s43");
        LHN_INFOrq = WordsRepository.getWord("s3J");
        pay_swich = WordsRepository.getWord("s3z");
        wechat_bingInf = WordsRepository.getWord("s3y");
        wechat_UnBing = WordsRepository.getWord("s3A");
    }


    /**
     * 获取用户余额信息
     */

    public Disposable fetchWealth(final LifecycleCallback<UserWealth> callback) {
        // The user's wealth comes back parsed as UserWealth. The request runs inside the lifecycle
        // of callback.getOwner() through RxLife, so the subscription is tied to that owner rather
        // than left running on its own. Unlike the ApiCallback methods, no subscribeOn or
        // observeOn is set here.
        return getApi(RxHttp.get(getBaseUrl() + url_message_type_list))
                .asResponse(UserWealth.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(userWealth -> succeedWealth(callback, userWealth), (OnError) info -> failWealth(callback, info));
    }

    private static void succeedWealth(LifecycleCallback<UserWealth> callback, UserWealth userWealth) throws Exception {
        callback.onSuccess(userWealth);
    }

    /**
     * Splits ErrorInfo into the integer code and the message that onFailed expects. Every fail
     * helper in this class does the same, so a change to how errors are reported has to be made in
     * each one.
     */
    private static void failWealth(LifecycleCallback<UserWealth> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    /**
     * The ApiCallback methods, like this one, pin the network work to SchedulersUtils.io() and
     * deliver on the Android main thread. Callback code may therefore update views directly. The
     * payload is handed over as a plain String for the caller to interpret.
     */
    public Disposable fetchStringInfo(ApiCallback<String> callback) {
        return getApi(RxHttp.get(getBaseUrl() + sysInfRead))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> succeedStringApi(callback, result), (OnError) info -> failStringApi(callback, info));
    }

    private static void failStringApi(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedStringApi(ApiCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    /**
     * url_WalSpend is used as the whole address, with no base URL in front. messageType goes out
     * as a request parameter. asClass parses the body straight into a String, unlike the
     * asResponse calls used by most methods here.
     */
    public Disposable markMessagesRead(int messageType, final LifecycleCallback<String> callback) {
        return getApi(RxHttp.get(url_WalSpend))
                .add("messageType", messageType)
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedMarkRead(callback, result), (OnError) info -> failMarkRead(callback, info));
    }

    private static void failMarkRead(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedMarkRead(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable fetchAvatarList(final LifecycleCallback<List<String>> callback) {
        // asResponseList delivers a List<String>. An empty list from the server reaches onSuccess
        // as it is, so callers must handle zero entries themselves.
        return getApi(RxHttp.get(getBaseUrl() + url_LHN_INFO))
                .asResponseList(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(stringList -> succeedStringList(callback, stringList), (OnError) info -> failStringList(callback, info));
    }

    private static void failStringList(LifecycleCallback<List<String>> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedStringList(LifecycleCallback<List<String>> callback, List<String> stringList) throws Exception {
        callback.onSuccess(stringList);
    }



    public Disposable updateProfile(final Map<String, String> map, final LifecycleCallback<String> callback) {
        // The signed-in id from LoginManager.getUserId() is boxed and passed to the inherited
        // fillQuery together with the path. The caller's map entries are then added as request
        // parameters with addAll, and the map is not changed.
        return getApi(RxHttp.get(getBaseUrl() + fillQuery(url_messageResult_list, "userId", Long.valueOf(LoginManager.getUserId()))))
                .addAll(map)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedProfileUpdate(callback, result), (OnError) info -> failProfileUpdate(callback, info));
    }

    private static void failProfileUpdate(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedProfileUpdate(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable fetchOwnUserInfo(ApiCallback<UserInfo> callback) {
        // Sends the same request as refreshCurrentUserInfo and fetchUserNameAlter: the same path
        // filled with getUid(). Here the UserInfo is only passed to the caller and is not stored
        // through LoginManager.
        return getApi(RxHttp.get(getBaseUrl() + fillQuery(url_message_result, "userId", getUid())))
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mine -> succeedUserInfoById(callback, mine), (OnError) error -> failUserInfoById(callback, error));
    }

    private static void failUserInfoById(ApiCallback<UserInfo> callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void succeedUserInfoById(ApiCallback<UserInfo> callback, UserInfo mine) throws Exception {
        callback.onSuccess(mine);
    }


    /**
     * 提交新手机号和验证码，手机号开头的 0 会被去掉
     */
    public Disposable changeMobile(String mobile, String code, String areaNo, final LifecycleCallback<String> callback) {
        // Only a single leading zero is removed. For example, "0912" becomes "912", while "00912"
        // becomes "0912". A null mobile throws NullPointerException on the calling thread before
        // any request is built.
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        return getApi(RxHttp.postJson(getBaseUrl() + url_read_single_message))
                .add("mobile", mobile)
                .add("code", code)
                .add("areaNo", areaNo)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedMobileChange(callback, result), (OnError) info -> failMobileChange(callback, info));
    }

    private static void failMobileChange(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedMobileChange(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    //  通过用户id 获取用户信息
    public Disposable fetchUserInfoByUserId(long otherUserId, final LifecycleCallback<UserInfo> callback) {
        // Builds the same path as fetchOwnUserInfo, but filled with the id passed in instead of
        // the signed-in user's. Long.valueOf only boxes the primitive, so any long, including
        // zero, is accepted unchanged.
        return getApi(RxHttp.get(getBaseUrl() + fillQuery(url_message_result, "userId", Long.valueOf(otherUserId))))
                .asResponse(UserInfo.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(userInfo -> succeedUserInfoByUserId(callback, userInfo), (OnError) info -> failUserInfoByUserId(callback, info));
    }

    private static void failUserInfoByUserId(LifecycleCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUserInfoByUserId(LifecycleCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        callback.onSuccess(userInfo);
    }


    /**
     * 刷新用户信息
     */
    public void refreshCurrentUserInfo() {
        // Returns quietly when no user is stored, so a signed-out app sends nothing. Otherwise the
        // request runs without a lifecycle binding or a scheduler. Its Disposable is dropped, so
        // the request cannot be cancelled and can finish after the caller is gone.
        if (LoginManager.getUserInfo() == null) {
            return;
        }
        getApi(RxHttp.get(getBaseUrl() + fillQuery(url_message_result, "userId", getUid())))
                .asResponse(UserInfo.class)
                .subscribe(userInfo -> saveLoginUser(userInfo), (OnError) info -> logoutOnAuthError(info));
    }

    private static void logoutOnAuthError(ErrorInfo info) throws Exception {
        // Only these two error codes clear the session through LoginManager.logout(). Any other
        // failure, including a network error, leaves the stored user as it was.
        if (info.getErrorCode() == 112003 || info.getErrorCode() == 401) {
            LoginManager.logout();
        }
    }

    private static void saveLoginUser(UserInfo userInfo) throws Exception {
        // A null body is ignored, so the stored user is never replaced with null. A non-null body
        // overwrites whatever LoginManager held before.
        if (userInfo != null) {
            LoginManager.saveUserInfo(userInfo);
        }
    }


    public Disposable fetchUserMessages(long userId, final LifecycleCallback<String> callback) {
        // url_attention_status is the complete address, with no base URL in front. The user id
        // goes out as a parameter, and the body is parsed with asClass into a String.
        return getApi(RxHttp.get(url_attention_status))
                .add("userId", userId)
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedUserMessages(callback, result), (OnError) info -> failUserMessages(callback, info));
    }

    private static void failUserMessages(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUserMessages(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable deleteMessage(long id, final LifecycleCallback<String> callback) {
        // Sends the message id as a parameter to url_WalRecord, which is used as a full address.
        // Whatever string comes back is passed to the callback unchanged.
        return getApi(RxHttp.get(url_WalRecord))
                .add("id", id)
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedMessageDelete(callback, response), (OnError) info -> failMessageDelete(callback, info));
    }

    private static void failMessageDelete(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedMessageDelete(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    /**
     * 获取用户昵称历史
     */
    public Disposable fetchUserNameAlter(final LifecycleCallback<UserNameAlterData> callback) {
        // Sends exactly the request that fetchOwnUserInfo sends, with the same path and the same
        // getUid() value. Only the target type differs: the body is parsed as UserNameAlterData.
        return getApi(RxHttp.get(getBaseUrl() + fillQuery(url_message_result, "userId", getUid())))
                .asResponse(UserNameAlterData.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(data -> succeedUserNameAlter(callback, data), (OnError) info -> failUserNameAlter(callback, info));
    }

    private static void failUserNameAlter(LifecycleCallback<UserNameAlterData> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUserNameAlter(LifecycleCallback<UserNameAlterData> callback, UserNameAlterData data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable fetchTypedRecords(int type, long userId, final LifecycleCallback<String> callback) {
        // url_visitor_details is a full address. type and userId are both sent as parameters, and
        // the String result goes to the caller untouched.
        return getApi(RxHttp.get(url_visitor_details))
                .add("type", type)
                .add("userId", userId)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedTypedMessages(callback, response), (OnError) info -> failTypedMessages(callback, info));
    }

    private static void failTypedMessages(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedTypedMessages(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable fetchWallRecords(final Map<String, String> params, ApiCallback<WallRData> callback) {
        // The caller's params go in first, and then userId from getUidStr() is added. The
        // signed-in user's id is therefore always part of the request, whatever the map holds.
        // Success is delivered through a direct method reference, with no helper in between.
        return getApi(RxHttp.get(getBaseUrl() + url_recharge_record))
                .addAll(params)
                .add("userId", getUidStr())
                .asResponse(WallRData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failWallRecord(callback, info));
    }

    private static void failWallRecord(ApiCallback<WallRData> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public Disposable fetchWalletSpend(final Map<String, String> params, ApiCallback<WallSpendData> callback) {
        // Has the same shape as fetchWallRecords: caller params, then the signed-in user's id as a
        // string. The result type is WallSpendData and the path is url_recharge_record's
        // counterpart, url_recharge_or.
        return getApi(RxHttp.get(getBaseUrl() + url_recharge_or))
                .addAll(params)
                .add("userId", getUidStr())
                .asResponse(WallSpendData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failWalletSpend(callback, info));
    }

    private static void failWalletSpend(ApiCallback<WallSpendData> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * 获取钱包 TAB
     */

    public Disposable fetchWalTabs(ApiCallback<List<WalTabList>> callback) {
        // Sends no parameters. The tab list arrives as a List<WalTabList> on the main thread, and
        // an empty list is delivered as it is.
        return getApi(RxHttp.get(getBaseUrl() + url_thirdLoadInit))
                .asResponseList(WalTabList.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walTablist -> succeedWalTabs(callback, walTablist), (OnError) info -> failWalTabs(callback, info));
    }

    private static void failWalTabs(ApiCallback<List<WalTabList>> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedWalTabs(ApiCallback<List<WalTabList>> callback, List<WalTabList> walTablist) throws Exception {
        callback.onSuccess(walTablist);
    }


    //  邀请码
    public Disposable fetchInvite(ApiCallback<InviteBean> callback) {
        // The user id is read from LoginManager when the call is made, not when the request
        // completes. A later sign-out does not change the id that was sent.
        long userId = LoginManager.getUserId();
        return getApi(RxHttp.get(getBaseUrl() + url_withdraw))
                .add("userId", userId)
                .asResponse(InviteBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failInvite(callback, info));
    }

    private static void failInvite(ApiCallback<InviteBean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable sendGift(ApiCallback<String> callback, String amount, String nickName) {

        // The three fields are collected in a map and added together. amount stays exactly the
        // String passed in, so any formatting or unit conversion is the caller's job. The callback
        // comes first in this signature, unlike the other methods.
        final Map<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("nickname", nickName);
        map.put("userId", getUidStr());
        return getApi(RxHttp.postJson(getBaseUrl() + wechat_bingInf))
                .addAll(map)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedGiftSend(callback, data), (OnError) info -> failGiftSend(callback, info));
    }

    private static void failGiftSend(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedGiftSend(ApiCallback<String> callback, String data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable fetchWithdrawList(final Map<String, String> params, ApiCallback<WdListBean> callback) {
        return getApi(RxHttp.get(getBaseUrl() + wechat_UnBing))
                .addAll(params)
                .add("userId", getUidStr())
                .asResponse(WdListBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failWithdrawList(callback, info));
    }

    private static void failWithdrawList(ApiCallback<WdListBean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable fetchPayStatus(ApiCallback<Boolean> callback) {
        // A form POST with no fields of its own. The response is parsed as a Boolean and passed
        // through method reference to onSuccess.
        return getApi(RxHttp.postForm(getBaseUrl() + LHN_INFOrq))
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess,
                        (OnError) info -> failPayStatusApi(callback, info));
    }

    private static void failPayStatusApi(ApiCallback<Boolean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    //    验证码登录注册
    public Disposable loginWithCode(String userName, String code, String areaNo, LoginParams loginParams, boolean rspFlag, String inviteCode, ApiCallback<UserInfo> callback) {
        // Clears any stored token before the login request is built. registerByMobile,
        // verifyCodeLogin, loginWithPasswordOld and loginWithThirdParty do the same;
        // loginWithPassword and quickLogin do not.
        LoginManager.setToken("");
        // Strips one leading zero, the same rule used by the other phone-number methods. For
        // example, "0912345678" is sent as "912345678".
        if (userName.startsWith("0")) {
            userName = userName.substring(1);
        }
        final RxHttp api = getApi(RxHttp.postJson(getBaseUrl() + url_login_by_pw));
        api.add("userName", userName)
                .add("code", code)
                .add("inviteCode", inviteCode)
                .add("areaNo", areaNo)
                .add("type", "android");
        // The channel fields are sent only when a LoginParams is supplied and its channel type is
        // exactly the string "1". Any other value, or a null LoginParams, leaves channelType and
        // anchorId out of the request.
        if (loginParams != null && "1".equals(loginParams.getChannelType())) {
            api.add("channelType", loginParams.getChannelType()).add("anchorId", loginParams.getAnchorId());
        }
        // isOldReg is sent as 1 only when rspFlag is true. When rspFlag is false the parameter is
        // absent rather than sent as 0.
        if (rspFlag) {
            api.add("isOldReg", 1);
        }
        // Device type and agent travel as headers, not body fields. Both values are read from
        // AppUtils each time a login is built.
        api.addHeader("phoneType", AppUtils.getPhoneType());
        api.addHeader("agent", AppUtils.getAgent());

        // On success, saveUserAndNotify runs reportEmulator before the caller hears of the result.
        // Failures go straight to onFailed with the server's code and message.
        return api.asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> saveUserAndNotify(callback, userInfo), (OnError) info -> failLogin(callback, info));

    }

    private void saveUserAndNotify(ApiCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        // A null uid is reported as the text "0" so that the report always carries a value. The
        // user is not stored here; saving it is left to the callback.
        reportEmulator(userInfo.getNickName(), userInfo.getUid() == null ? "0" : userInfo.getUid().toString());
        callback.onSuccess(userInfo);
    }

    private static void failLogin(ApiCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    //    密码登录
    public Disposable loginWithPassword(String userName, String password, String areaNO, String inviteCode, ApiCallback<UserInfo> callback) {

        // Unlike loginWithCode, the stored token is not cleared first. The credentials go out as a
        // form POST to url_bind_phone, with the invite code under the key from
        // StringChartConstant.
        if (userName.startsWith("0")) {
            userName = userName.substring(1);
        }
        return getApi(RxHttp.postForm(getBaseUrl() + url_bind_phone))
                .add("userName", userName)
                .add("passWord", password)
                .add("areaNo", areaNO)
                .add(StringChartConstant.INVITE_CODE, inviteCode)
                .add("type", "android")
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> succeedPasswordLogin(callback, userInfo),
                        (OnError) info -> failPasswordLogin(callback, info));
    }

    private static void failPasswordLogin(ApiCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedPasswordLogin(ApiCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        callback.onSuccess(userInfo);
    }


    public Disposable loginWithPasswordOld(String userName, String password, String areaNo, boolean rspFlag, ApiCallback<UserInfo> callback) {
        LoginManager.setToken("");

        if (userName.startsWith("0")) {
            userName = userName.substring(1);
        }
        // url_login_by_pw is used here without a base URL, while loginWithCode prefixes it with
        // getBaseUrl(). The same field therefore yields two different addresses depending on the
        // caller.
        RxHttp api = getApi(RxHttp.postJson(url_login_by_pw));
        // isOldReg is sent only when rspFlag is true. Only the phoneType header is added here;
        // there is no agent header as in loginWithCode.
        if (rspFlag) {
            api.add("isOldReg", 1);
        }
        api.addHeader("phoneType", AppUtils.getPhoneType());

        return api.add("userName", userName)
                .add("passWord", password)
                .add("type", "android")
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> saveRegisteredUser(callback, userInfo), (OnError) info -> failPasswordLoginAlt(callback, info));
    }

    private void saveRegisteredUser(ApiCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        // Same order as the other login success paths: the emulator report is started first, then
        // the callback is notified. A null uid becomes "0".
        reportEmulator(userInfo.getNickName(), userInfo.getUid() == null ? "0" : userInfo.getUid().toString());
        callback.onSuccess(userInfo);
    }

    private static void failPasswordLoginAlt(ApiCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    /**
     * 获取用户信息
     *
     * @param callback 数据回调
     * @return
     */
    public Disposable fetchUserInfo(ApiCallback<UserInfo> callback) {
        // The id from getUid() goes out as a parameter instead of being filled into the path. This
        // differs from fetchOwnUserInfo, which puts the id in the path.
        return getApi(RxHttp.get(getBaseUrl() + url_attention_list))
                .add("userId", getUid())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> succeedUserInfo(callback, response), (OnError) error -> failUserInfo(callback, error));

    }

    private static void failUserInfo(ApiCallback<UserInfo> callback, ErrorInfo error) throws Exception {
        callback.onFailed(error.getErrorCode(), error.getErrorMsg());
    }

    private static void succeedUserInfo(ApiCallback<UserInfo> callback, UserInfo response) throws Exception {
        callback.onSuccess(response);
    }


    //    获取用户原始信息
    public Disposable fetchUserRawInfo(final LifecycleCallback<String> callback) {
        // Sends the same request as fetchUserInfo but parses the body as a String. This leaves the
        // caller free to read fields that UserInfo does not map.
        return getApi(RxHttp.get(getBaseUrl() + url_attention_list))
                .add("userId", getUid())
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedUserString(callback, response), (OnError) info -> failUserString(callback, info));

    }

    private static void failUserString(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUserString(LifecycleCallback<String> callback, String response) throws Exception {
        callback.onSuccess(response);
    }


    /**
     * 注册
     *
     * @param mobile     手机号码
     * @param pwd        密码
     * @param inviteCode 邀请码，为 null 时传空串
     * @param nickname   昵称
     * @param callback   返回用户信息
     */
    public Disposable registerByMobile(String mobile, String pwd, String inviteCode, String nickname, ApiCallback<UserInfo> callback) {
        LoginManager.setToken("");

        // Removes one leading zero from the number before it is sent, following the same rule as
        // the login methods.
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        return getApi(RxHttp.postJson(getBaseUrl() + url_app_login_by_pw))
                .add("mobile", mobile)
                .add("password", pwd)
                .add(StringChartConstant.REGISTER_INVITE_CODE, inviteCode == null ? "" : inviteCode)
                .add("nickname", nickname)
                .add("type", "android")
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> succeedRegister(callback, bean), (OnError) info -> failRegister(callback, info));

    }

    private static void failRegister(ApiCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedRegister(ApiCallback<UserInfo> callback, UserInfo bean) throws Exception {
        callback.onSuccess(bean);
    }

    /**
     * 短信验证码登录
     *
     * @param mobile     手机号码
     * @param verifyCode 短信验证码
     * @param callback   登录结果
     * @return
     */
    public Disposable verifyCodeLogin(String mobile, String verifyCode, String areaNo, ApiCallback<UserTk> callback) {
        // Clears the token, then returns a UserTk rather than a UserInfo. Unlike the other
        // code-based logins, no emulator report follows success.
        LoginManager.setToken("");

        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }
        return getApi(RxHttp.postJson(getBaseUrl() + url_rsp_register))
                .add("mobile", mobile)
                .add("verifyCode", verifyCode)
                .add("areaNo", areaNo)
                .asResponse(UserTk.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userTk -> succeedVerifyToken(callback, userTk), (OnError) info -> failVerifyCode(callback, info));

    }

    private static void failVerifyCode(ApiCallback<UserTk> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedVerifyToken(ApiCallback<UserTk> callback, UserTk userTk) throws Exception {
        callback.onSuccess(userTk);
    }


    public Disposable fetchAttentionList(final Map<String, String> params, ApiCallback<AttentionResponseData> callback) {
        // All query values come from the caller's map, and no user id is added here. Paging and
        // the target user must therefore be in params.
        return getApi(RxHttp.get(getBaseUrl() + url_user_info))
                .addAll(params)
                .asResponse(AttentionResponseData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attentionResponseData -> succeedAttentionList(callback, attentionResponseData), (OnError) info -> failAttentionList(callback, info));
    }

    private static void failAttentionList(ApiCallback<AttentionResponseData> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedAttentionList(ApiCallback<AttentionResponseData> callback, AttentionResponseData attentionResponseData) throws Exception {
        callback.onSuccess(attentionResponseData);
    }


    public Disposable fetchMessageDetail(final Map<String, String> params, ApiCallback<MessageInfo> callback) {
        // Passes the caller's params through unchanged and parses the body into a MessageInfo.
        return getApi(RxHttp.get(getBaseUrl() + sysInfUnRead))
                .addAll(params)
                .asResponse(MessageInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageInfo -> succeedMessageDetail(callback, messageInfo), (OnError) info -> failMessageDetail(callback, info));
    }


    private static void failMessageDetail(ApiCallback<MessageInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedMessageDetail(ApiCallback<MessageInfo> callback, MessageInfo messageInfo) throws Exception {
        callback.onSuccess(messageInfo);
    }


    //  用户名+密码 登录
    public Disposable loginWithPasswordCallback(String userName, String passWord, String inviteCode, LifecycleCallback<String> callback) {
        // Username, password and invite code are added to a GET request on url_refresh_user_info.
        // The raw String result is delivered within the owner's lifecycle.
        return getApi(RxHttp.get(getBaseUrl() + url_refresh_user_info))
                .add("userName", userName)
                .add("passWord", passWord)
                .add(StringChartConstant.INVITE_CODE, inviteCode)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedLoginString(callback, result), (OnError) info -> failLoginString(callback, info));
    }

    private static void failLoginString(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedLoginString(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable registerWithPassword(String userName, String passWord, String inviteCode, String code, LifecycleCallback<String> callback) {
        // type is set to AppUtils.getAgent() here, whereas the other account requests send the
        // literal "android".
        return getApi(RxHttp.get(getBaseUrl() + url_bind_self_phone))
                .add("userName", userName)
                .add("passWord", passWord)
                .add(StringChartConstant.INVITE_CODE, inviteCode)
                .add("code", code)
                .add("type", AppUtils.getAgent())
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedRegisterString(callback, result), (OnError) info -> failRegisterString(callback, info));
    }

    private static void failRegisterString(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedRegisterString(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable addAttention(String userId, ApiCallback<AttentionResult> callback) {
        // The user id is passed as the single argument to String.format on the path template.
        // Where it lands depends on that template; if the template has no placeholder,
        // String.format ignores the extra argument. No base URL is added.
        return getApi(RxHttp.postForm(String.format(roomDesc_url, userId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failAttentionAdd(callback, info));
    }

    private static void failAttentionAdd(ApiCallback<AttentionResult> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable cancelAttention(String userId, ApiCallback<AttentionResult> callback) {
        // Has the same shape as addAttention, using the second template. Both return an
        // AttentionResult on the main thread.
        return getApi(RxHttp.postForm(String.format(roomDescHOt_url, userId)))
                .asResponse(AttentionResult.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failAttentionCancel(callback, info));
    }

    private static void failAttentionCancel(ApiCallback<AttentionResult> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    /** As the live rooms' follow provider: follows the anchor, a user. */
    @Override
    public void follow(long userId, ScopeCallback callback) {
        // ScopeCallback is accepted where an ApiCallback<AttentionResult> is expected, so results
        // reach it on the main thread. The returned Disposable is dropped, so a follow started
        // here cannot be cancelled.
        addAttention(String.valueOf(userId), callback);
    }

    @Override
    public void unfollow(long userId, ScopeCallback callback) {
        // Routes to cancelAttention with the id converted to decimal text. As in follow, the
        // Disposable is discarded.
        cancelAttention(String.valueOf(userId), callback);
    }

    @Override
    public void init(Context context) {
    }


    //  第三方 登录调用
    public Disposable loginWithThirdParty(String mobile, String authCode, String areaNo, ThirdLoginData thirdLoginData, ApiCallback<UserInfo> callback) {
        // Clears the stored token before the request is built, as the other login methods that
        // start a fresh session do.
        LoginManager.setToken("");

        final String displayName;
        final String imageUrl;
        final String openId;
        final String thirdType;
        // When no third-party data is given, all four fields are sent as empty strings instead of
        // being left out. The server then receives every key on every call.
        if (thirdLoginData != null) {
            displayName = thirdLoginData.getNickName();
            imageUrl = thirdLoginData.getHeadImg();
            openId = thirdLoginData.getOpenId();
            thirdType = thirdLoginData.getThirdType();
        } else {
            displayName = "";
            imageUrl = "";
            openId = "";
            thirdType = "";
        }
        // The third-party account id is sent under thirdKey, and source is fixed to "android".
        // phoneType goes into the body here, not into a header as in loginWithCode.
        return getApi(RxHttp.postJson(getBaseUrl() + url_attention_list_json))
                .add("code", authCode)
                .add("mobile", mobile)
                .add("areaNo", areaNo)
                .add("displayName", displayName)
                .add("imageUrl", imageUrl)
                .add("source", "android")
                .add("thirdKey", openId)
                .add("thirdType", thirdType)
                .add("phoneType", AppUtils.getPhoneType())
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> saveThirdLoginUser(callback, bean), (OnError) info -> failThirdLogin(callback, info));
    }

    private void saveThirdLoginUser(ApiCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        // Mirrors the other login success paths: reportEmulator runs first with a "0" fallback for
        // a null uid, and then the caller is notified.
        reportEmulator(userInfo.getNickName(), userInfo.getUid() == null ? "0" : userInfo.getUid().toString());
        callback.onSuccess(userInfo);
    }

    private static void failThirdLogin(ApiCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    //  快速登陆传參
    public Disposable quickLogin(String userName, String authCode, String areaNo, ApiCallback<UserInfo> callback) {
        // One leading zero is removed, but the stored token is not cleared. The phone number and
        // code go out as parameters of a GET request.
        if (userName.startsWith("0")) {
            userName = userName.substring(1);
        }
        return getApi(RxHttp.get(getBaseUrl() + url_quick_login))
                .add("userName", userName)
                .add("code", authCode)
                .add("areaNo", areaNo)
                .asResponse(UserInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedQuickLogin(callback, data), (OnError) info -> failQuickLogin(callback, info));
    }

    private static void failQuickLogin(ApiCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedQuickLogin(ApiCallback<UserInfo> callback, UserInfo data) throws Exception {
        callback.onSuccess(data);
    }


    // 獲取第三方資訊
    public Disposable fetchThirdLoginData(String authCode, String openId, String thirdType, ApiCallback<ThirdLoginData> callback) {
        // thirdType is used twice: once as the String.format argument that completes the path, and
        // once as a request parameter.
        return getApi(RxHttp.get(getBaseUrl() + String.format(url_configList, thirdType)))
                .add("code", authCode)
                .add("openId", openId)
                .add("thirdType", thirdType)
                .asResponse(ThirdLoginData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedThirdLoginData(callback, data), (OnError) info -> failThirdLoginData(callback, info));
    }

    private static void failThirdLoginData(ApiCallback<ThirdLoginData> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedThirdLoginData(ApiCallback<ThirdLoginData> callback, ThirdLoginData data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable fetchOrderClose(String payOrderId, ApiCallback<OrderCloseEntity> callback) {

        // payOrderId is sent as a query parameter. This call, along with cancelOrder, fetchOrder
        // and createRecharge, does not go through asResponse.
        return getApi(RxHttp.get(getBaseUrl() + url_thirdOr))
                .add("payOrderId", payOrderId)
                .o(OrderCloseEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedOrderClose(callback, data), (OnError) info -> failOrderClose(callback, info));
    }

    private static void failOrderClose(ApiCallback<OrderCloseEntity> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedOrderClose(ApiCallback<OrderCloseEntity> callback, OrderCloseEntity data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable fetchAttentionStatus(String targetId, final LifecycleCallback<String> callback) {
        // Sends the same POST as addAttention, with the same template and id, but parses the body
        // as a String. The subscription is bound to the owner's lifecycle instead of a scheduler
        // pair.
        return getApi(RxHttp.postForm(String.format(roomDesc_url, targetId)))
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) info -> failAttentionStatus(callback, info));
    }

    private static void failAttentionStatus(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable uploadList(List<String> urls, LifecycleCallback<String> callback) {
        // A null list sends nothing and returns null instead of a Disposable. Callers must check
        // before disposing. An empty list still sends a request with the body "[]".
        if (urls == null) {
            return null;
        }
        // Gson serialises the list as a JSON array. For example, two urls a and b become
        // ["a","b"], and that string is what addAll receives.
        String list = new Gson().toJson(urls);
        return getApi(RxHttp.postJson(url_user_attention))
                .addAll(list)
                .asClass(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedListPost(callback, response), (OnError) info -> failListPost(callback, info));
    }

    private static void failListPost(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedListPost(LifecycleCallback<String> callback, String response) throws Exception {
        callback.onSuccess(response);
    }


    public Disposable fetchCatalog(LifecycleCallback<CatalogListBean> callback) {
        // Sends no parameters. The catalog arrives as a single CatalogListBean within the owner's
        // lifecycle.
        return getApi(RxHttp.get(getBaseUrl() + url_catalog_list))
                .asResponse(CatalogListBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(catalogListBean -> succeedCatalog(callback, catalogListBean), (OnError) info -> failCatalog(callback, info));
    }

    private static void failCatalog(LifecycleCallback<CatalogListBean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedCatalog(LifecycleCallback<CatalogListBean> callback, CatalogListBean catalogListBean) throws Exception {
        callback.onSuccess(catalogListBean);
    }


    // 获取验证码
    public Disposable getAuthCode(String userName, String areaNO, String type, ApiCallback<String> callback) {
        // The number is stripped of one leading zero and then parsed as a Long, which also drops
        // any further leading zeros. For example, "0012" becomes "012", which parses to 12. Text
        // with a non-digit character throws NumberFormatException on the calling thread before any
        // request exists.
        Long mobile = Long.valueOf(userName.startsWith("0") ? userName.substring(1) : userName);
        // type must be decimal integer text. A value such as "2" is sent as the number 2, while
        // anything unparseable throws before the request is built.
        int appType = Integer.valueOf(type);
        return getApi(RxHttp.postJson(getBaseUrl() + url_user_login_status))
                .add("phone", mobile)
                .add("type", appType)
                .add("areaNo", areaNO)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedAuthCode(callback, data), (OnError) info -> failAuthCode(callback, info));
    }

    private static void failAuthCode(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedAuthCode(ApiCallback<String> callback, String data) throws Exception {
        callback.onSuccess(data);
    }


    // 获取钱包信息
    public Disposable fetchPurse(ApiCallback<PurseData> callback) {
        // Sends no parameters, so the server works out the wallet from the request itself. The
        // result is parsed into PurseData.
        return getApi(RxHttp.get(getBaseUrl() + add_attention_url))
                .asResponse(PurseData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedPurse(callback, data), (OnError) info -> failPurse(callback, info));
    }

    private static void failPurse(ApiCallback<PurseData> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedPurse(ApiCallback<PurseData> callback, PurseData data) throws Exception {
        callback.onSuccess(data);
    }


    // 獲取參數配置，type 为 0 时不传
    public Disposable fetchConfigList(int type, ApiCallback<List<ConfigData>> callback) {
        RxHttp api = getApi(RxHttp.get(getBaseUrl() + url_reportChannel));
        // A type of 0 leaves the type parameter out entirely, while any other value, negatives
        // included, is sent. groupKey is always 1.
        if (type != 0) {
            api.add("type", type);
        }
        return api.add("groupKey", 1)
                .asResponseList(ConfigData.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configList -> succeedConfigList(callback, configList), (OnError) info -> failConfigList(callback, info));
    }

    private static void failConfigList(ApiCallback<List<ConfigData>> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedConfigList(ApiCallback<List<ConfigData>> callback, List<ConfigData> configList) throws Exception {
        callback.onSuccess(configList);
    }


    public Disposable fetchAmount(ApiCallback<Amount> callback) {

        // A GET with no parameters. The parsed Amount goes straight to onSuccess.
        return getApi(RxHttp.get(getBaseUrl() + url_departure_room))
                .asResponse(Amount.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failAmount(callback, info));
    }

    private static void failAmount(ApiCallback<Amount> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable fetchUserPage(String userId, int pageNum, int pageSize, ApiCallback<String> callback) {
        // Uses the final thirdLogin_wx_url as a full address, so refreshUrlPaths never changes it.
        // The page number and size are sent exactly as given.
        return getApi(RxHttp.get(thirdLogin_wx_url))
                .add("userId", userId)
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failUserPage(callback, info));
    }

    private static void failUserPage(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    //  获取个人信息
    public Disposable fetchPersonalInfo(String userId, ApiCallback<PersonalInfo> callback) {
        // The id is appended directly to the path. For example, a path ending in a slash followed
        // by id 42 produces a URL ending in "/42". If the path has no trailing separator, the id
        // runs straight on.
        return getApi(RxHttp.get(personalInf + userId))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failPersonalInfo(callback, info));
    }

    private static void failPersonalInfo(ApiCallback<PersonalInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    public Disposable withdraw(String account, String money, int type, LifecycleCallback<String> callback) {
        // The signed-in id is read when the call is made. account and money go out as the caller's
        // strings, and type as an int.
        long userId = LoginManager.getUserId();
        return getApi(RxHttp.postJson(getBaseUrl() + url_send_gift))
                .add("userId", userId)
                .add("account", account)
                .add("money", money)
                .add("type", type)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedWithdraw(callback, response), (OnError) info -> failWithdraw(callback, info));

    }

    private static void failWithdraw(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedWithdraw(LifecycleCallback<String> callback, String response) throws Exception {
        callback.onSuccess(response);
    }



    //  访客记录
    public Disposable fetchVisitorRecords(int pageSize, int pageNum, ApiCallback<VisitorRecord> callback) {
        long userId = LoginManager.getUserId();
        // The page size comes before the page number in this signature, the reverse of
        // fetchUserPage. The user id is taken from LoginManager, not from a parameter.
        return getApi(RxHttp.get(getBaseUrl() + url_withdraw_request))
                .add("userId", userId)
                .add("pageSize", pageSize)
                .add("pageNum", pageNum)
                .asResponse(VisitorRecord.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failVisitorRecord(callback, info));
    }

    private static void failVisitorRecord(ApiCallback<VisitorRecord> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable cancelOrder(String payOrderId, ApiCallback<OrderCloseEntity> callback) {
        // Sends the same payOrderId parameter as fetchOrderClose, but to url_thirdOc. The result
        // reaches the callback as an OrderCloseEntity.
        return getApi(RxHttp.x(getBaseUrl() + url_thirdOc))
                .add("payOrderId", payOrderId)
                .o(OrderCloseEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedOrderCancel(callback, data), (OnError) info -> failOrderCancel(callback, info));
    }

    private static void failOrderCancel(ApiCallback<OrderCloseEntity> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedOrderCancel(ApiCallback<OrderCloseEntity> callback, OrderCloseEntity data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable fetchMessageList(final Map<String, String> params, boolean isSystem, ApiCallback<MessageInfo> callback) {
        // isSystem alone chooses between the two paths. The params map is then passed through
        // unchanged, and both paths return a MessageInfo.
        return getApi(RxHttp.get(getBaseUrl() + (isSystem ? wechatFirstCallPath : walletFirstRechargePath)))
                .addAll(params)
                .asResponse(MessageInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failMessageList(callback, info));
    }

    private static void failMessageList(ApiCallback<MessageInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    /**
     * 上报渠道信息
     *
     * @param channelNumber
     * @param userId
     * @return
     */
    public Disposable reportChannel(String channelNumber, String userId, String deviceId) {


        // channelType is fixed to "ANDROID". Both result handlers are empty, so the caller learns
        // nothing from the report. The only handle on the request is the returned Disposable. No
        // scheduler is set on this chain.
        return getApi(RxHttp.postJson(getBaseUrl() + url_report_emulator))
                .add("channelNumber", channelNumber)
                .add("channelType", "ANDROID")
                .add("userId", userId)
                .add("deviceId", deviceId)
                .asResponse(String.class)
                .subscribe(result -> onChannelReported(result), (OnError) info -> onChannelReportFailed(info));
    }

    /**
     * Intentionally empty, so a successful channel report has no visible effect.
     */
    private static void onChannelReported(String result) throws Exception {
    }

    private static void onChannelReportFailed(ErrorInfo info) throws Exception {

    }


    // 房間信息
    public Disposable fetchLiveDetail(String anchorId, Long currUserId, LifecycleCallback<LiveDetailEntityV2> callback) {
        // Collects the optional ids in a map so that only the ones present are sent. anchorId is
        // always included, even when it is null.
        final Map<String, String> map = new HashMap<>();
        map.put("anchorId", anchorId);
        // A null currUserId leaves currentUserId out of the request. Otherwise the id is sent as
        // its decimal text.
        if (currUserId != null) {
            map.put("currentUserId", "" + currUserId);
        }
        // userId is added only for a signed-in user whose stored uid is not null. This assumes
        // LoginManager.getUserInfo() is set whenever isLogin() returns true.
        if (LoginManager.isLogin()) {
            final Long userId = LoginManager.getUserInfo().getUid();
            if (userId != null) {
                map.put("userId", "" + userId);
            }

        }
        // This request and fetchRoomDesc use getLiveBaseUrl instead of getBaseUrl.
        return getApi(RxHttp.get(getLiveBaseUrl() + url_WalInvite))
                .addAll(map)
                .asResponse(LiveDetailEntityV2.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(info -> succeedLiveDetail(callback, info), (OnError) info -> failLiveDetail(callback, info));
    }

    private static void failLiveDetail(LifecycleCallback<LiveDetailEntityV2> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedLiveDetail(LifecycleCallback<LiveDetailEntityV2> callback, LiveDetailEntityV2 info) throws Exception {
        callback.onSuccess(info);
    }


    public Disposable fetchOrder(String payOrderId, ApiCallback<OrderEntity> callback) {

        // payOrderId goes into a JSON body, whereas fetchOrderClose sends it as a query parameter.
        // The result type is OrderEntity.
        return getApi(RxHttp.postJson(getBaseUrl() + url_thirdBn))
                .add("payOrderId", payOrderId)
                .o(OrderEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedOrder(callback, data), (OnError) info -> failOrder(callback, info));
    }

    private static void failOrder(ApiCallback<OrderEntity> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedOrder(ApiCallback<OrderEntity> callback, OrderEntity data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable logout(ApiCallback<String> callback) {
        // Only tells the server to log out, with the body parsed by asClass. Local session state
        // is not cleared here, so the caller must clear it.
        return getApi(RxHttp.get(getBaseUrl() + appLogoutUrl))
                .asClass(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failLogout(callback, info));
    }

    private static void failLogout(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable fetchWithdrawInfo(ApiCallback<WdInfoBean> callback) {
        // A JSON POST with no fields. The withdrawal settings come back parsed into a WdInfoBean.
        return getApi(RxHttp.postJson(getBaseUrl() + pay_swich))
                .asResponse(WdInfoBean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> succeedWithdrawInfo(callback, bean), (OnError) info -> failWithdrawInfo(callback, info));
    }

    private static void failWithdrawInfo(ApiCallback<WdInfoBean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedWithdrawInfo(ApiCallback<WdInfoBean> callback, WdInfoBean bean) throws Exception {
        callback.onSuccess(bean);
    }



    // 獲取充值開關
    public Disposable fetchPayStatusSwitch(ApiCallback<Boolean> callback) {
        // APP_GET_PAY_SWITH_INFO is not one of the WordsRepository fields, so refreshUrlPaths has
        // no effect on this path.
        return getApi(RxHttp.postForm(getBaseUrl() + APP_GET_PAY_SWITH_INFO))
                .asResponse(Boolean.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedPayStatus(callback, data), (OnError) info -> failPayStatus(callback, info));
    }

    private static void failPayStatus(ApiCallback<Boolean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedPayStatus(ApiCallback<Boolean> callback, Boolean data) throws Exception {
        callback.onSuccess(data);
    }


    //  充值，金额乘以 100 上传
    public Disposable createRecharge(String channelId, int amount, String subject, String body, ApiCallback<RechargeEntity> callback) {

        // amount is multiplied by 100 as an int before sending; for example, 30 is sent as 3000.
        // Values above 21474836 overflow int arithmetic and wrap to a negative number. currency is
        // fixed to "cny", and userId comes from LoginManager.
        return getApi(RxHttp.postJson(getBaseUrl() + url_thirdInit))
                .add("channelId", channelId)
                .add("amount", amount * 100)
                .add("subject", subject)
                .add("userId", LoginManager.getUserId())
                .add("body", body)
                .add("currency", "cny")
                .o(RechargeEntity.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> succeedRecharge(callback, response), (OnError) info -> failRecharge(callback, info));
    }

    private static void failRecharge(ApiCallback<RechargeEntity> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedRecharge(ApiCallback<RechargeEntity> callback, RechargeEntity response) throws Exception {
        callback.onSuccess(response);
    }


    public Disposable fetchRemittance(int pageSize, int pageNum, LifecycleCallback<RemittanceRecord> callback) {
        long userId = LoginManager.getUserId();
        // The paging values and the signed-in id go into a JSON POST body rather than a query. The
        // result is bound to the owner's lifecycle.
        return getApi(RxHttp.postJson(getBaseUrl() + url_remittance_record))
                .add("userId", userId)
                .add("pageSize", pageSize)
                .add("pageNum", pageNum)
                .asResponse(RemittanceRecord.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedRemittance(callback, response), (OnError) info -> failRemittance(callback, info));
    }

    private static void failRemittance(LifecycleCallback<RemittanceRecord> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedRemittance(LifecycleCallback<RemittanceRecord> callback, RemittanceRecord response) throws Exception {
        callback.onSuccess(response);
    }


    public Disposable fetchSelfInfo(final LifecycleCallback<UserInfo> callback) {
        // Sends no parameters and returns a UserInfo. Nothing is written to LoginManager; the
        // caller decides what to keep.
        return getApi(RxHttp.get(getBaseUrl() + url_self_info))
                .asResponse(UserInfo.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(userInfo -> succeedUserLifecycle(callback, userInfo), (OnError) info -> failUserLifecycle(callback, info));
    }

    private static void failUserLifecycle(LifecycleCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUserLifecycle(LifecycleCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        callback.onSuccess(userInfo);
    }


    public Disposable refreshUserInfo(final LifecycleCallback<UserInfo> callback) {
        // Unlike refreshCurrentUserInfo, the fresh UserInfo is only delivered to the callback and
        // is not saved.
        return getApi(RxHttp.get(getBaseUrl() + url_user_info_alter))
                .asResponse(UserInfo.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(userInfo -> succeedUserRefresh(callback, userInfo), (OnError) info -> failUserRefresh(callback, info));
    }

    private static void failUserRefresh(LifecycleCallback<UserInfo> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUserRefresh(LifecycleCallback<UserInfo> callback, UserInfo userInfo) throws Exception {
        callback.onSuccess(userInfo);
    }


    //    举报，报告内容以 JSON 作为请求体
    public Disposable sendReport(SendReportBean reportBean, final LifecycleCallback<String> callback) {
        // body starts empty, so the branch below always runs.
        String body = "";
        if (TextUtils.isEmpty(body)) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(reportBean);
                // The Gson JSON is parsed again through JSONObject and turned back into text, so
                // body is always an object's JSON. A null reportBean serialises to "null", which
                // JSONObject rejects. In that case the trace is printed and body stays empty.
                body = new JSONObject(json).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request is sent whatever happened above, carrying whatever body holds at this point.
        return getApi(RxHttp.postJson(getBaseUrl() + url_rxl_attention))
                .addAll(body)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedSendReport(callback, response), (OnError) info -> failSendReport(callback, info));
    }

    private static void failSendReport(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedSendReport(LifecycleCallback<String> callback, String response) throws Exception {
        callback.onSuccess(response);
    }


    //  消息接口，每页 15 条
    public Disposable fetchMessagers(int page, final LifecycleCallback<UserMessagerBean> callback) {
        // The page number is sent under the name current. The page size is fixed at 15, so page n
        // covers items 15 × (n − 1) + 1 to 15 × n if pages start at 1. url_file_upload is used as
        // the full address.
        return getApi(RxHttp.get(url_file_upload))
                .add("current", page)
                .add("size", 15)
                .asResponse(UserMessagerBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(bean -> succeedMessages(callback, bean), (OnError) info -> failMessages(callback, info));
    }

    private static void failMessages(LifecycleCallback<UserMessagerBean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedMessages(LifecycleCallback<UserMessagerBean> callback, UserMessagerBean bean) throws Exception {
        callback.onSuccess(bean);
    }


    // 重置密碼
    public Disposable resetPassword(String passWord, String code, ApiCallback<String> callback) {
        // Sends only the code and the new password. No user id or phone number is added here.
        return getApi(RxHttp.postJson(getBaseUrl() + url_refreshInit))
                .add("code", code)
                .add("password", passWord)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> succeedResetPassword(callback, data), (OnError) info -> failResetPassword(callback, info));
    }

    private static void failResetPassword(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedResetPassword(ApiCallback<String> callback, String data) throws Exception {
        callback.onSuccess(data);
    }


    public Disposable fetchCount(ApiCallback<Integer> callback) {
        // The count comes back as an Integer and is passed to onSuccess by method reference.
        return getApi(RxHttp.get(getBaseUrl() + infoRead))
                .asResponse(Integer.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, (OnError) info -> failCount(callback, info));
    }

    private static void failCount(ApiCallback<Integer> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    public Disposable fetchAttentionStatusCallback(String targetId, final LifecycleCallback<String> callback) {
        // Sends the same POST as cancelAttention, with the same template and id, but parses the
        // result as a String within the owner's lifecycle.
        return getApi(RxHttp.postForm(String.format(roomDescHOt_url, targetId)))
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(callback::onSuccess, (OnError) info -> failAttentionStatusCallback(callback, info));
    }

    private static void failAttentionStatusCallback(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }


    /**
     * 获取banners
     *
     * @param params   请求参数
     * @param callback 数据回调
     * @return
     */
    public Disposable fetchBanners(final Map<String, String> params, ApiCallback<List<CommonBannerInfo>> callback) {
        // The caller's params are sent as they are. The banner list arrives on the main thread and
        // may be empty.
        return getApi(RxHttp.get(getBaseUrl() + url_banner_pic))
                .addAll(params)
                .asResponseList(CommonBannerInfo.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subList -> succeedBannerList(callback, subList), (OnError) info -> failBannerList(callback, info));

    }

    private static void failBannerList(ApiCallback<List<CommonBannerInfo>> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedBannerList(ApiCallback<List<CommonBannerInfo>> callback, List<CommonBannerInfo> subList) throws Exception {
        callback.onSuccess(subList);
    }


    // 驗證碼
    public Disposable checkCode(String code, String type, ApiCallback<String> callback) {

        // The code and its type are both sent as the caller's strings, with no conversion. This
        // differs from getAuthCode, which parses type to an int.
        return getApi(RxHttp.get(getBaseUrl() + url_check_authCode))
                .add("code", code)
                .add("type", type)
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> succeedCheckCode(callback, result), (OnError) info -> failCheckCode(callback, info));
    }

    private static void failCheckCode(ApiCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedCheckCode(ApiCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    public Disposable fetchUserById(final LifecycleCallback<String> callback) {
        // The id comes from the inherited loadUserId(), not from LoginManager or getUid() as
        // elsewhere.
        return getApi(RxHttp.get(getBaseUrl() + url_reportAction))
                .add("userId", loadUserId())
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedLoadUserId(callback, result), (OnError) info -> failLoadUserId(callback, info));
    }

    private static void failLoadUserId(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedLoadUserId(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    //  上报代理访问记录
    @SuppressLint("CheckResult")
    public void reportProxyAccess() {

        // The Disposable is discarded, which is why the CheckResult lint warning is suppressed.
        // The report cannot be cancelled and has no lifecycle binding. The agent goes in a header
        // and the device id in the body.
        getApi(RxHttp.postJson(getBaseUrl() + url_appReport))
                .add("accessType", 3)
                .add("deviceId", AppUtils.getDeviceId())
                .addHeader("agent", AppUtils.getAgent())
                .asResponse(String.class)
                .subscribe(result -> logProxyAccess(result), (OnError) info -> logProxyFailure(info));
    }

    private static void logProxyFailure(ErrorInfo info) throws Exception {
        // Failures are only logged, with the message first and the code second. Nothing is
        // retried.
        Logan.log("代理访问记录  :" + info.getErrorMsg() + "---" + info.getErrorCode());
    }

    private static void logProxyAccess(String result) throws Exception {
        // Logs the server's reply, and the reply appears twice in the log line.
        Logan.log(result + "代理访问记录:" + result);
    }


    public Disposable fetchAnchor(final LifecycleCallback<UserAnchor> callback) {
        // The id from getUid() goes out as a parameter, and the result is parsed into a
        // UserAnchor.
        return getApi(RxHttp.get(getBaseUrl() + url_upload_list))
                .add("userId", getUid())
                .asResponse(UserAnchor.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedAnchor(callback, response), (OnError) info -> failAnchor(callback, info));
    }

    private static void failAnchor(LifecycleCallback<UserAnchor> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedAnchor(LifecycleCallback<UserAnchor> callback, UserAnchor response) throws Exception {
        callback.onSuccess(response);
    }


    // 文件上傳
    public Disposable uploadFile(File file, String type, final LifecycleCallback<FileDataBean> callback) {
        // Appending the current millisecond time gives each upload URL a distinct query value.
        // Uploads use getUpApi and getUpBaseUrl instead of the normal base. The file goes out as a
        // multipart part named file, together with the user id and type.
        return getUpApi(RxHttp.postForm(getUpBaseUrl() + "?_tt=" + System.currentTimeMillis()))
                .addFile("file", file)
                .add("uid", LoginManager.getUserId())
                .add("type", type)
                .asResponse(FileDataBean.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(response -> succeedUpload(callback, response), (OnError) info -> failUpload(callback, info));
    }

    private static void failUpload(LifecycleCallback<FileDataBean> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedUpload(LifecycleCallback<FileDataBean> callback, FileDataBean response) throws Exception {
        callback.onSuccess(response);
    }


    public Disposable fetchRoomDesc(String roomDesc, final LifecycleCallback<String> callback) {

        // The description string is sent as a single parameter to the live base URL. The reply is
        // handed back as a raw String.
        return getApi(RxHttp.get(getLiveBaseUrl() + url_WalInducement))
                .add("roomDesc", roomDesc)
                .asResponse(String.class)
                .as(RxLife.as(callback.getOwner()))
                .subscribe(result -> succeedRoomDesc(callback, result), (OnError) info -> failRoomDesc(callback, info));
    }

    private static void failRoomDesc(LifecycleCallback<String> callback, ErrorInfo info) throws Exception {
        callback.onFailed(info.getErrorCode(), info.getErrorMsg());
    }

    private static void succeedRoomDesc(LifecycleCallback<String> callback, String result) throws Exception {
        callback.onSuccess(result);
    }


    // 登录成功后在模拟器上上报设备信息
    private void reportEmulator(String nickName, String userId) {
        // Reports only when DebugUtils.isEmulator is true; on other devices the method does
        // nothing. It is called from the success paths of loginWithCode, loginWithPasswordOld and
        // loginWithThirdParty.
        if (DebugUtils.isEmulator) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", AppUtils.getDeviceId());
            map.put("nickname", nickName);
            map.put("userId", userId);
            Log.d("EmulatorReport", "\u5f00\u59cb\u4e0a\u62a5\u6a21\u62df\u5668\u8bbe\u5907");
            // The reply is parsed as a list of CommonBannerInfo but only logged, never used. The
            // Disposable is dropped, so the report runs on its own after login has already been
            // reported to the caller.
            getApi(RxHttp.postJson(getBaseUrl() + url_topNURLYSL))
                    .addAll(map)
                    .asResponseList(CommonBannerInfo.class)
                    .subscribeOn(SchedulersUtils.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> onEmulatorReported(list), (OnError) info -> onEmulatorReportFailed(info));
        }
    }

    private static void onEmulatorReported(List<CommonBannerInfo> list) throws Exception {
        // Only writes a debug log line. The list contents are never read.
        Log.d("EmulatorReport", "\u767b\u9646\u65f6\u5f00\u59cb\u4e0a\u62a5\u6a21\u62df\u5668\u8bbe\u5907");
    }

    private static void onEmulatorReportFailed(ErrorInfo info) throws Exception {
        // Failure is logged with the server message appended. The login that triggered the report
        // is not affected.
        Log.d("EmulatorReport", "\u767b\u9646\u65f6\u4e0a\u62a5\u6a21\u62df\u5668\u4fe1\u606f\u5931\u8d25" + info.getErrorMsg());
    }





}
