/*
 * Keeps the app signed in to an IM service and routes its chat-room pushes to the rest of the app.
 * initService registers six static push callbacks on the PushUtils singleton, takes the IM client
 * and match room id from it, and starts LoginIM. Login outcomes arrive in mILoginCallback, which
 * posts a message to mHandler, so joining rooms, handling failure and re-login all run through one
 * Handler. After a successful login joinChatRoom joins five rooms, and the push callbacks parse
 * what those rooms deliver and pass it on to LiveEventBus, SharedPreferences helpers,
 * NoticeManager or domain helpers. The running flag and matchPushRoomId are static and shared with
 * the static callbacks and status observer; onDestroy clears running, logs out and drops pending
 * handler messages.
 */
package com.obveto.android1.app.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.anchor.AnchorInfo;
import com.obveto.android.anchor.LiveBroadcastMsg;
import com.obveto.android.anchor.LiveGiftFeedback;
import com.obveto.android.anchor.LiveWealthLevel;
import com.obveto.android.anchor.LuckyPkgMsg;
import com.obveto.android.anchor.VipBigGiftGlobalMarquee;
import com.obveto.android.anchor.VipOpenEmperor;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.utils.ActivityHelper;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.common.api.bean.MatchTabBean;
import com.obveto.android.common.callback.OnUICallback;
import com.obveto.android.common.im.GrayImHelper;
import com.obveto.android.common.im.ImActiveType;
import com.obveto.android.common.im.ImHttpApi;
import com.obveto.android.common.im.ImPsParser;
import com.obveto.android.common.im.PsCmd;
import com.obveto.android.common.im.PushMemberBean;
import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.im.iminterface.ICallback;
import com.obveto.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.obveto.android.common.im.iminterface.ILoginCallback;
import com.obveto.android.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.obveto.android.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.obveto.android.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.obveto.android.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.obveto.android.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.obveto.android.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.obveto.android.common.im.iminterface.PushUtils;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.service.BaseService;
import com.obveto.android.common.threadpool.SingleThreadPool;
import com.obveto.android.common.utils.AppendFile;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.mission.LineServiceData2;
import com.obveto.android.sjbty.util.ScoreTabUtil;
import com.obveto.android.sjbty4.TYDomainProviderSDK;
import com.obveto.android.sjbty4.callback.Callback;
import com.obveto.android.utils.GreenAnchorFillerUtil;
import com.obveto.android.widget.pushView.NoticeManager;
import com.obveto.android7.loglib.Logan;
import com.obveto.android1.app.httpapi.MainHttpApi;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * im服务
 */
public class CommentService extends BaseService {
    private static final String TAG = "PushMessageService";
    /**
     * 服务的serverName
     */
    public static final String SERVERNAME = "PushMessageService";
    public static final String CHANNEL_ID = "com.obveto.android.PushMessageService";
    /**
     * Message codes for mHandler: LOGIN_SUCEESS and JOIN_ROOM_FAIL both lead to joinChatRoom,
     * LOGIN_FAIL carries the error code in arg1, and RELOGIN_IM logs out and signs in again.
     */
    private static final int LOGIN_SUCEESS = 1;
    private static final int LOGIN_FAIL = 2;
    private static final int JOIN_ROOM_FAIL = 3;
    private static final int RELOGIN_IM = 4;
    public boolean flag = true;
    /**
     * Static so isRunning can report it without an instance; set in initService and cleared in
     * onDestroy.
     */
    private static boolean running = false;
    /**
     * Read from PushUtils in initService and "0" until then; static because the static
     * iChatRoomOnlineStatus logs it.
     */
    private static String matchPushRoomId = "0";
    /**
     * Set true by a successful login and false by a failed one; a failed join of the match room is
     * retried only while this is true.
     */
    private boolean isLogin = false;
    /**
     * One worker thread with a bounded queue of 4000 tasks; created in initService and shut down
     * in onDestroy.
     */
    private ThreadPoolExecutor threadPoolExecutor = null;
    private ThirdImClient mThirdImClient;
    private Handler mHandler;

    /**
     * Used by getIMToken to request a push token over HTTP.
     */
    protected ImHttpApi imHttpApi = new ImHttpApi();

    /**
     * Active-user room push. Content is tried as a navigation-tab update first, then as a
     * live-mode update, and only when neither claims it is it read as a switch message; empty
     * content is ignored.
     */
    private static IReceiveActiveMessageCallBack mActiveMessageCallBack = (sessionId, content) -> {
        Logan.log(TAG, "===获取活跃用户content成功===" + content);
        if (!TextUtils.isEmpty(content)) {
            //导航栏或直播模式更新消息
            if (isMatchTabChanged(content)) {
                return;
            }
            if (isUpdataLiveMode(content)) {
                return;
            }
            LineServiceData2 data = JsonUtil.fromJson(content, LineServiceData2.class);
            // Switches are stored only when the message targets this version and this channel and
            // its client type is 1; a message without them is skipped.
            if (data != null && AppUtils.getVersionName().equals(data.getVersion()) && AppUtils.getChannel().equals(data.getChannel()) && data.getClientType() == 1) {
                Logan.log(TAG, "===获取活跃用户 更新开关===");
                SpUtil.putBoolean("SP_Active_User_Switch", data.isActiveUserSwitch());
                SpUtil.putBoolean("sp_force_login_switch", data.isForceLoginSwitch());
                SpUtil.putBoolean("sp_show_gift_exchange_switch", data.isShowGiftExchangeSwitch());
                GreenAnchorFillerUtil.INSTANCE.onActiveSwitchesUpdated();
            }
        }
    };

    /**
     * Returns true and posts true to KEY_UPDATE_LIVEMODEL_TIP when messageType is "1", clientType
     * is "1", version equals this app's version name and the comma-separated channel list holds
     * this app's channel. A missing clientType, version or channel makes getString throw, which is
     * logged and returns false, as does content that is not a JSON object. Example: channel "a,b"
     * with this app on "b" splits into two entries and matches on the second.
     */
    private static boolean isUpdataLiveMode(String json) {
        try {
            JSONObject jObject = new JSONObject(json);
            if (!jObject.has("messageType")) return false;
            String messageType = jObject.getString("messageType");
            String clientType = jObject.getString("clientType");
            String version = jObject.getString("version");
            if (!TextUtils.equals(messageType, "1") || !TextUtils.equals(clientType, "1") || !version.equals(AppUtils.getVersionName())) {
                return false;
            }
            String channel = jObject.getString("channel");//应用渠道，多个使用英文逗号分隔
            if (TextUtils.isEmpty(channel)) return false;
            String[] channels = channel.split(",");
            // Entries are compared exactly as split, so text such as a space after a comma stays
            // part of the entry.
            for (String s : channels) {
                if (TextUtils.equals(s, AppUtils.getChannel())) {
                    //通知显示直播模式更新提示
                    LiveEventBus.get("KEY_UPDATE_LIVEMODEL_TIP", Boolean.class).post(true);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject: ", e);
        }
        return false;
    }

    /**
     * Same pattern as isUpdataLiveMode but for messageType "0" and with no version check: when
     * this app's channel is listed, the nested content string is parsed as a MatchTabBean and
     * handed to ScoreTabUtil. Returning true stops mActiveMessageCallBack from also treating the
     * message as a switch update.
     */
    private static boolean isMatchTabChanged(String json) {
        try {
            JSONObject jObject = new JSONObject(json);
            if (!jObject.has("messageType")) return false;
            String messageType = jObject.getString("messageType");
            String clientType = jObject.getString("clientType");
            if (!TextUtils.equals(messageType, "0") || !TextUtils.equals(clientType, "1")) {
                return false;
            }
            String channel = jObject.getString("channel");//应用渠道，多个使用英文逗号分隔
            if (TextUtils.isEmpty(channel)) return false;
            String[] channels = channel.split(",");
            for (String s : channels) {
                if (TextUtils.equals(s, AppUtils.getChannel())) {
                    // Read only after a channel matches, so a message aimed at other channels
                    // needs no content field.
                    String content = jObject.getString("content");
                    //更新导航栏数据
                    MatchTabBean bean = GsonUtil.fromJson(content, MatchTabBean.class);
                    ScoreTabUtil.INSTANCE.setTabs(bean);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject: ", e);
        }
        return false;
    }

    /**
     * Match-room push: ImPsParser runs on SingleThreadPool rather than on the thread that delivers
     * the IM callback.
     */
    private static final IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack = (sessionId, type, content) -> {
        SingleThreadPool.getInstance().execute(() -> ImPsParser.parse(sessionId, type, content));
    };

    /**
     * Domain room push: non-empty content goes to TYDomainProviderSDK.updateDomains as received;
     * anything it throws is logged and swallowed, so it does not reach the IM client.
     */
    private static final IReceiveDomainUpdateMessageCallBack mIReceiveDomainMessageCallBack = (sessionId, content) -> {
        try {
            Logan.debug(TAG, "域名更新消息处理:" + content);
            if (!TextUtils.isEmpty(content)) {
                System.out.println("域名更新消息处理:" + content);
                TYDomainProviderSDK.updateDomains(content);
            }
        } catch (Exception e) {
            Logan.debug(TAG, "域名更新消息处理:" + e.getMessage());
            e.printStackTrace();
        }
    };

    /**
     * Member-level push, handled on the UI thread because it may show a notice or popup. It acts
     * only when a user is signed in and the parsed bean's user id equals that user's uid;
     * otherwise it returns quietly.
     */
    private static IReceiveMemberMessageCallBack mIReceiveMemberLevelMessageCallBack = (sessionId, content) -> {
        AppUtils.runOnUiThread(() -> {
            Logan.debug(TAG, "会员体系推送:" + content);
            try {
                UserInfo userInfo = LoginManager.getUserInfo();
                if (userInfo == null) return;
                if (TextUtils.isEmpty(content)) return;
                PushMemberBean memberBean = JsonUtil.fromJson(content, PushMemberBean.class);
                if (memberBean == null) return;
                if (memberBean.getUserId() != userInfo.getUid()) return;
                if (1 == memberBean.getType()) {
                    Logan.debug(TAG, "会员体系推送2222222:");
                    //为1时是普通推送，否则是弹窗推送
                    NoticeManager.getInstance().showNotice(memberBean.getContent(), "" + memberBean.getExperience());
                } else {
                    // Popups are skipped while there is no top activity or the top one is
                    // SplashActivity, matched by simple class name.
                    Activity activity = ActivityHelper.getTopActivity();
                    if (activity == null) return;
                    if (activity.getClass().getSimpleName().equals("SplashActivity"))
                        return;
                    NoticeManager.getInstance().showPopUp(memberBean);
                }
            } catch (Exception e) {
                Logan.debug(TAG, "会员体系推送:" + e.getMessage());
                e.printStackTrace();
            }
        });
    };

    /**
     * Room-switch push. A PsCmd with a cmdType goes to handlePushCmd; any other content updates
     * GrayImHelper from an ImActiveType.
     */
    private static IReceiveImGraySwitchMessageCallBack mIReceiveRoomMessageCallBack = (sessionId, content) -> {
        //聊天室切换推送处理
        Logan.verbose("聊天室/switch", "聊天室切换推送/content=" + DefaultV.nonNull(content));
        if (!TextUtils.isEmpty(content)) {
            try {
                PsCmd psCmd = JsonUtil.fromJson(content, PsCmd.class);
                // PsCmd is tried first. ImActiveType is parsed only when the content carries no
                // cmdType.
                if (psCmd != null && psCmd.cmdType != null) {
                    handlePushCmd(psCmd);
                } else {
                    ImActiveType imActiveType = JsonUtil.fromJson(content, ImActiveType.class);
                    if (imActiveType != null) {
                        // A push whose active and gray types both equal the stored ones changes
                        // nothing and posts no event.
                        if (imActiveType.getActiveType().equals(GrayImHelper.getInstance().getActiveType()) && imActiveType.getGrayType().equals(GrayImHelper.getInstance().getGrayType())) {
                            return;
                        }
                        // Only a new active type counts as a change; a new gray type alone is
                        // stored but sets rejoin to false and posts false. Example: stored active
                        // "A", gray "B"; a push with active "B", gray "B" gives isChange true,
                        // stores both, then the check below resets gray to "0".
                        boolean isChange = !imActiveType.getActiveType().equals(GrayImHelper.getInstance().getActiveType());
                        GrayImHelper.getInstance().setActiveType(imActiveType.getActiveType());
                        GrayImHelper.getInstance().setGrayType(imActiveType.getGrayType());
                        if (!TextUtils.isEmpty(GrayImHelper.getInstance().getActiveType())) {
                            // While the active type is non-empty, a gray type equal to it is
                            // stored as "0" instead.
                            if (GrayImHelper.getInstance().getActiveType().equals(GrayImHelper.getInstance().getGrayType())) {
                                GrayImHelper.getInstance().setGrayType("0");
                            }
                        }
                        GrayImHelper.getInstance().setRejoin(isChange);
                        LiveEventBus.<Boolean>get("KEY_IMReceiveGrayMessageObserver").post(isChange);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Receives login outcomes from LoginIM and getIMToken, and for RongYun and JUGGLE clients
     * through setLoginCallback, and turns each into a handler message so follow-up work runs on
     * mHandler.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onFail(int errorCode) {
            Logan.debug(TAG, mThirdImClient.getIMName() + " login fail code:" + errorCode);
            //302 时清除本地token
            if (errorCode == 302) {
                if (mThirdImClient != null) {
                    mThirdImClient.clearToken();
                }
            }
            // The error code rides in arg1 so handleLoginFail can decide whether to retry.
            sendHnadlerMessage(LOGIN_FAIL, errorCode);
            isLogin = false;
        }

        @Override
        public void onSuccess(String userName, String token) {
            Logan.debug(TAG, "IM login success");
            // Set before LOGIN_SUCEESS is posted, so join failures from the following joinChatRoom
            // get retried.
            isLogin = true;
            PushUtils.getInstance().saveRegId();
            // The open report carries the push id, so it goes once the sign-in has stored it.
            new MainHttpApi().postOpenApp();

            // Stores the login values before the room joins are posted.
            mThirdImClient.savePushLoginInfo(userName, token);
            sendHnadlerMessage(LOGIN_SUCEESS, 0);
            String name = mThirdImClient.getIMName();
        }
    };

    public CommentService() {
        // Handler(Callback) binds to the looper of the thread that constructs the service, so
        // joins, retries and re-logins run there one at a time. Returning false lets the Handler's
        // own handleMessage run after this callback.
        mHandler = new Handler(msg -> {
            switch (msg.what) {
                // A successful login and a failed match-room join both call joinChatRoom, which
                // joins all five rooms again, not just the one that failed.
                case LOGIN_SUCEESS:
                    joinChatRoom();
                    break;
                case JOIN_ROOM_FAIL:
                    joinChatRoom();
                    break;
                case LOGIN_FAIL:
                    handleLoginFail(msg.arg1);
                    break;
                case RELOGIN_IM:
                    reLolinIM();
                    break;
                default:
                    break;
            }
            return false;
        });

    }

    /**
     * 开始登录im聊天室，加入聊天室
     */
    private void LoginIM() {
        observeUserOnlineStatus();
        String uid = mThirdImClient.getDeviceId();
        String token = mThirdImClient.getDeviceToken();
        String chatId = AppUtils.getDeviceId();
        // RongYun and JUGGLE clients only get the callback attached here; this method starts no
        // login for them.
        if (mThirdImClient.getType() == ThirdImClient.RongYunIM || mThirdImClient.getType() == ThirdImClient.JUGGLEIM) {
            mThirdImClient.setLoginCallback(mILoginCallback);
        } else {
            if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
                // Inside this branch a non-empty token can only occur when uid is missing, so this
                // test comes down to whether uid is missing. With no uid, the token is requested
                // by chat id (falling back to AppUtils.getAndroidId() when that is empty) with type 0. With a
                // uid but no token, it is requested by uid with type 1.
                if (uid == null || uid.isEmpty() || !TextUtils.isEmpty(token)) {
                    if (TextUtils.isEmpty(chatId)) chatId = AppUtils.getAndroidId();
                    getIMToken(chatId, 0, mILoginCallback);
                } else {
                    getIMToken(uid, 1, mILoginCallback);
                }
            } else {
                Logan.debug(TAG, mThirdImClient.getIMName() + " login IM uid:" + uid);
                // With both device uid and token stored, no token request is made.
                mThirdImClient.login(uid, token, mILoginCallback);
            }
        }
    }

    private void handleLoginFail(int errorCode) {
        Logan.debug(TAG, "handleLoginFail code:" + errorCode);
        // Codes 2 and 4 are treated as a bad token from the server and stop here with no retry.
        // Any other code schedules RELOGIN_IM after 1*1000*5*12 = 60000 ms, one minute.
        if (4 == errorCode || 2 == errorCode) {
            Logan.debug(TAG, "handleLoginFail 服务端返回的token错误, code" + errorCode);
        } else {
            sendMessageDelayed(RELOGIN_IM, 0, 1 * 1000 * 5 * 12);
        }
    }

    /**
     * Synchronized with the two observe methods on this instance. The match room is joined first
     * and its failure is retried after a minute while logged in; the switch, domain, member and
     * active-user rooms follow, and their failures are only logged.
     */
    private synchronized void joinChatRoom() {
        Logan.debug(TAG, "joinChatRoom roomId:" + matchPushRoomId);
        observeChatRoomOnlineStatus();
        String pushRoomId = String.valueOf(matchPushRoomId);
        //加入赛事推送聊天室
        mThirdImClient.joinChatRoom(pushRoomId, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.debug(TAG, "joinChatRoom onSuccess");
            }

            @Override
            public void onFail(int code) {
                Logan.debug(TAG, "joinChatRoom onFail");
                if (isLogin) {
                    // 1*1000*60*1 = 60000 ms. The code is put in arg1, but the JOIN_ROOM_FAIL case
                    // does not read it.
                    sendMessageDelayed(JOIN_ROOM_FAIL, code, 1 * 1000 * 60 * 1);
                }
            }
        });

        //聊天室切换推送
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getSwitchRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/switch", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onFail(int code) {
                Logan.verbose("聊天室/switch", "加入云信聊天室切换推送成功");
            }
        });

        //聊天室推送域名更新
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getDomainRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onFail(int code) {
                Logan.verbose("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }
        });
        //加入会员体系弹窗推送聊天室
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getMemberRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose("会员体系_join_room", "加入云信会员体系经验值推送成功");
            }

            @Override
            public void onFail(int code) {
                Logan.verbose("会员体系_join_room", "加入云信会员体系经验值推送失败");
            }
        });
        //join活跃用户中心房间
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getActiveRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.verbose(TAG, "join云信房间活跃用户成功" + PushUtils.getInstance().getActiveRoomId());
            }

            @Override
            public void onFail(int code) {
                Logan.verbose(TAG, "join云信活跃用户房间失败");
            }
        });
    }

    /**
     * Static observer that only logs join and online status codes along with the current static
     * matchPushRoomId.
     */
    static IChatRoomOnlineStatus iChatRoomOnlineStatus = new IChatRoomOnlineStatus() {

        @Override
        public void onJoinStatus(int status) {
            Logan.debug(TAG, "chatRoom(" + matchPushRoomId + ") onJoin Status code:" + status);
        }

        @Override
        public void onlineStatus(int status) {
            Logan.debug(TAG, "chatRoom(" + matchPushRoomId + ") online status code:" + status);
        }
    };

    private synchronized void observeChatRoomOnlineStatus() {
        // Registered again on each joinChatRoom call, each time for the current matchPushRoomId.
        mThirdImClient.observeChatRoomOnlineStatus(String.valueOf(matchPushRoomId), iChatRoomOnlineStatus);
    }

    private synchronized void observeUserOnlineStatus() {
        // Called with null at the start of each LoginIM.
        mThirdImClient.observeUserOnlineStatus(null);
    }

    /**
     * Runs when a retryable login failure comes due: PushUtils logs out, then LoginIM picks the
     * login path again from the client's stored uid and token.
     */
    private void reLolinIM() {
        PushUtils.getInstance().logout();
        LoginIM();
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void initService() {
        // Set before the try block, so it stays true even when setup throws; only onDestroy clears
        // it.
        running = true;

        try {
            // Callbacks are registered before login, so they are in place by the time rooms are
            // joined after login.
            PushUtils.getInstance().setMatchMessageCallBack(mIReceiveMatchMessageCallBack);
            //主播信息推送
            PushUtils.getInstance().setAnchorInfoMessageCallBack(mIReceiveAnchorHotMessageCallBack);
            //聊天室切换推送
            PushUtils.getInstance().setImGraySwitchMessageCallBack(mIReceiveRoomMessageCallBack);
            //推送域名更新
            PushUtils.getInstance().setDomainUpdateMessageCallBack(mIReceiveDomainMessageCallBack);
            //推送会员体系经验
            PushUtils.getInstance().setMemberMessageCallBack(mIReceiveMemberLevelMessageCallBack);
            //活跃用户推送
            PushUtils.getInstance().setActiveMessageCallBack(mActiveMessageCallBack);
            threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(4000), new MyRejectedExecutionHandler());
            // Both values must be read before LoginIM: it uses the client directly, and
            // joinChatRoom uses the room id after login.
            mThirdImClient = PushUtils.getInstance().getImClient();
            matchPushRoomId = PushUtils.getInstance().getMatchRoomId();
            LoginIM();
        } catch (Exception e) {
            Logan.debug(TAG, "initService:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * login_type and chatId come from LoginIM; on success the same id is passed with the returned
     * token to mThirdImClient.login, using the same callback as a direct login.
     */
    public void getIMToken(String chatId, int login_type, ILoginCallback mILoginCallback) {
        Logan.log(TAG, "开始获取token/uid=" + DefaultV.nonNull(chatId) + "/isLogin=" + login_type);
        // login_type 0 asks by chat id and 1 by device uid. A failure is handed to the login
        // callback as a failed login, which schedules the retry.
        imHttpApi.getPushToken(chatId, login_type, new OnUICallback<String>() {
            @Override
            public void onUIFailed(int errCode, String errMsg) {
                Logan.log(TAG, "获取token失败code=" + errCode + "/msg=" + DefaultV.nonNull(errMsg));
                Logan.debug(TAG, "getNIMToken onFailed errCode:" + errCode);
                mILoginCallback.onFail(errCode);
            }

            @Override
            public void onUISuccess(String success) {
                Logan.log(TAG, "获取token成功");
                mThirdImClient.login(chatId, success, mILoginCallback);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order: clear running, log out, stop status observers, shut down the executor, then drop
        // all pending handler messages so a queued RELOGIN_IM or JOIN_ROOM_FAIL cannot fire after
        // destroy.
        running = false;
        PushUtils.getInstance().logout();
        if (mThirdImClient != null) {
            mThirdImClient.unObserveUserOnlineStatus();
            mThirdImClient.unObserveChatRoomOnlineStatus();
        }

        if (threadPoolExecutor != null) {
            try {
                threadPoolExecutor.shutdown();
                // Nulled so a repeated onDestroy skips the shutdown.
                threadPoolExecutor = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Logan.debug(TAG, "onDestroy");
    }

    /**
     * Immediate counterpart of sendMessageDelayed, used for login results.
     */
    private void sendHnadlerMessage(int what, int arg) {
        if (null != mHandler) {
            Message message = new Message();
            message.what = what;
            message.arg1 = arg;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Delay is in milliseconds; both retry paths pass 60000.
     */
    private void sendMessageDelayed(int what, int arg, long delay) {
        try {
            if (null != mHandler) {
                Message message = new Message();
                message.what = what;
                message.arg1 = arg;
                mHandler.sendMessageDelayed(message, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getChannelId() {
        // Handed to BaseService, as is SERVERNAME through getServerName.
        return CHANNEL_ID;
    }

    @Override
    public String getServerName() {
        return SERVERNAME;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients that bind get no IBinder, so the service is used only by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Anchor room push. The raw message goes to AppendFile with its session id first; then the
     * JSON type picks a LiveEventBus key and the data string is parsed with Gson into that key's
     * class. A missing type reads as 0, a type outside 1 to 9 posts nothing, and malformed JSON is
     * caught and dropped.
     */
    private static IReceiveAnchorInfoMessageCallBack mIReceiveAnchorHotMessageCallBack = (sessionId, content) -> {
        AppendFile.appendMessage(sessionId, content);
        Logan.debug(TAG, "IReceiveAnchorInfoMessageCallBack:+sessionId" + sessionId + "=content:" + content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jb = new JSONObject(content);
                int type = jb.optInt("type");
                String data = jb.optString("data");
                if (1 == type) {
                    LiveEventBus.<AnchorInfo>get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class)
                            .post(GsonUtil.fromJson(data, AnchorInfo.class));
                } else if (2 == type) {
                    LiveEventBus.<VipOpenEmperor>get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class)
                            .post(GsonUtil.fromJson(data, VipOpenEmperor.class));
                } else if (3 == type) {
                    LiveEventBus.<VipBigGiftGlobalMarquee>get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class)
                            .post(GsonUtil.fromJson(data, VipBigGiftGlobalMarquee.class));
                } else if (4 == type) {
                    LiveEventBus.<LiveWealthLevel>get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class)
                            .post(GsonUtil.fromJson(data, LiveWealthLevel.class));
                } else if (5 == type) {
                    LiveEventBus.<LiveGiftFeedback>get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class)
                            .post(GsonUtil.fromJson(data, LiveGiftFeedback.class));
                } else if (6 == type) {//主播广播消息
                    // Types 6 and 7 share LiveBroadcastMsg and types 8 and 9 share LuckyPkgMsg,
                    // but each type posts to its own key, so observers must use the exact key
                    // string.
                    LiveEventBus.<LiveBroadcastMsg>get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class)
                            .post(GsonUtil.fromJson(data, LiveBroadcastMsg.class));
                } else if (7 == type) {//拒绝消息
                    LiveEventBus.<LiveBroadcastMsg>get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver——", LiveBroadcastMsg.class)
                            .post(GsonUtil.fromJson(data, LiveBroadcastMsg.class));
                } else if (8 == type) {//发福袋
                    LiveEventBus.<LuckyPkgMsg>get("KEY_IMReceiveAnchorLuckyPkgMessageObserver——s——", LuckyPkgMsg.class)
                            .post(GsonUtil.fromJson(data, LuckyPkgMsg.class));
                } else if (9 == type) {//抢福袋
                    LiveEventBus.<LuckyPkgMsg>get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver——s——", LuckyPkgMsg.class)
                            .post(GsonUtil.fromJson(data, LuckyPkgMsg.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only cmdType 0 is acted on: domains are fetched, and HandlerTimerService.updateDomain runs
     * when the fetch calls back. Other values are ignored.
     */
    private static void handlePushCmd(PsCmd psCmd) {
        if (psCmd.cmdType == 0) {
            TYDomainProviderSDK.fetchDomains(new Callback<Void>() {
                @Override
                public void onCallback(Void v) {
                    HandlerTimerService.updateDomain();
                }
            });
        }
    }

    /**
     * Runs when the 4000-slot queue is full. Instead of dropping the new task, it removes up to
     * 100 of the oldest queued tasks while more than 3500 remain, requests garbage collection
     * above 3000, and resubmits the task. Example: a full queue of 4000 loses 100 tasks and holds
     * 3900, still above 3000, so System.gc runs and the task then fits.
     */
    public static class MyRejectedExecutionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            //丢弃老旧的数据
            if (null != executor && !executor.isShutdown()) {
                int canNum = 100;
                while (canNum-- > 0 && executor.getQueue().size() > 3500) {
                    executor.getQueue().poll();
                }
                //当队列数量已经超过3000条数据的时候唤醒系统来释放一些不用的内存引用
                if (executor.getQueue().size() > 3000) {
                    System.gc();
                }
                executor.execute(r);
            }
        }
    }
}
