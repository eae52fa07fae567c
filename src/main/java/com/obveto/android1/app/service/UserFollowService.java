/*
 * Keeps the app's third-party IM client logged in while the service lives, and checks incoming
 * chat-room messages before rebroadcasting them. initService registers event-bus observers, takes
 * the IM client from IMUtils and logs in, as the signed-in user or else with the device id. The
 * token is fetched over HTTP and handed to the client, and the client's login callback reports
 * back through mHandler, so result handling runs on the handler's thread. A failed login schedules
 * a retry after 30 seconds, and logout or login events end the session and start a new login after
 * 3 seconds via runnable. onDestroy undoes the observers and drops every pending handler message.
 */
package com.obveto.android1.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.data.live.ChatMsgBody;
import com.obveto.android.baselib.entity.LogoutEvent;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.api.ResourceConfigApi;
import com.obveto.android.common.api.SignKeyData;
import com.obveto.android.common.api.SignKeyHelper;
import com.obveto.android.common.callback.OnUICallback;
import com.obveto.android.common.im.GrayImHelper;
import com.obveto.android.common.im.ImHttpApi;
import com.obveto.android.common.im.RSAUtils;
import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.im.iminterface.ILoginCallback;
import com.obveto.android.common.im.iminterface.IMMessageReceive;
import com.obveto.android.common.im.iminterface.IMUtils;
import com.obveto.android.common.im.iminterface.IReceiveChatMessageCallBack;
import com.obveto.android.common.im.ry.RyImClient;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.service.BaseService;
import com.obveto.android.rxjava.RxJavaUtils;
import com.obveto.android.rxjava.task.RxAsyncTask;
import com.obveto.android1.app.imp.IIMUserOnlineStatusRyStatus;
import com.obveto.android7.loglib.Logan;

import java.util.HashMap;
import java.util.Map;

public class UserFollowService extends BaseService {
    public static final String TAG = "UserFollowService";
    public static final String SERVERNAME = "UserFollowService";
    public static final String CHANNEL_ID = "com.obveto.android.UserFollowService";
    protected ImHttpApi imHttpApi = new ImHttpApi();
    /**
     * Static so that isRunning reflects the service state across instances: set in initService and
     * cleared in onDestroy.
     */
    private static boolean running;
    /**
     * Created in the constructor without an explicit Looper, so it binds to the looper of the
     * thread that constructs the service; all retries and login results are delivered there.
     */
    private Handler mHandler;
    private Runnable runnable;
    /**
     * Last user a login was started for; the login-success observer compares uids against it to
     * ignore a repeated event for the same user.
     */
    private UserInfo mUserInfo;
    private ThirdImClient mThirdImClient;
    /**
     * Message codes for mHandler; the failure codes carry the IM error code in arg1.
     */
    private static final int LOGIN_SUCEESS = 1;
    private static final int LOGIN_FAIL_RY = 21;
    private static final int LOGIN_FAIL_MQTT = 22;
    private static final int JOIN_ROOM_FAIL = 3;
    //融云重试登陆
    private static final int RELOGIN_IM_RY = 41;
    private static final int RELOGIN_IM_MQTT = 42;
    // IM聊天室消息接收
    private static IReceiveChatMessageCallBack mIReceiveChatMessageCallBack = chatMsgBody -> {
        Logan.debug(TAG, "chatMsgBody:" + chatMsgBody);
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<ChatMsgBody, Boolean>(chatMsgBody) {
            @Override
            public Boolean doInThread(ChatMsgBody mChatMsgBody) {
                // A type 14 message whose userId equals the current user's uid is accepted without
                // signature verification; all other messages go through verifyChatMsg.
                if (chatMsgBody.getMsgType() == 14) {
                    if (LoginManager.getUserInfo() != null) {
                        if (chatMsgBody.getUserId().equals(LoginManager.getUserInfo().getUid() + "")) {
                            return true;
                        }
                    }
                }
                boolean result = verifyChatMsg(mChatMsgBody);
                if (chatMsgBody != null) {
                    Logan.debug(TAG, "验签结果result=" + result + "//content=" + chatMsgBody.toString());
                }
                return result;
            }

            @Override
            public void doInUIThread(Boolean isVerify) {
                // Runs on the UI thread, so bus subscribers only ever receive messages that passed
                // the check; rejected messages are dropped silently.
                if (isVerify) {
                    LiveEventBus.get("KEY_IMReceiveChatMessageObserver").post(chatMsgBody);
                }
            }
        });

    };

    /**
     * Logging out clears the cached user and the message callback, then schedules runnable, which
     * logs in again using whatever LoginManager holds at that time, typically none, so the device
     * id is used.
     */
    private Observer<LogoutEvent> userExitBeanBusObserver = event -> {
        Logan.debug(TAG, "LogoutEvent 退出");
        mUserInfo = null;
        if (mThirdImClient != null) {
            mThirdImClient.logout();
        }
        IMMessageReceive.getInstance().removeChatMessageCallBack();
        if (mHandler != null && runnable != null) {
            mHandler.postDelayed(runnable, 3000);
        }
    };
    private Observer<UserInfo> userLoginSuccessBusObserver = (UserInfo userInfo) -> {
        Logan.debug(TAG, "userLoginSuccessBusObserver 登陆");
        // Same uid as the cached user means nothing changed; a null on either side always falls
        // through to a fresh login.
        if (mUserInfo != null && userInfo != null && mUserInfo.getUid().equals(userInfo.getUid())) {
            Logan.debug(TAG, "userLoginSuccessBusObserver 重复用户信息");
        } else {
            mUserInfo = userInfo;
            // The old session is closed at once, while the new login is delayed 3 seconds through
            // runnable.
            if (mThirdImClient != null) {
                mThirdImClient.logout();
            }
            if (mHandler != null && runnable != null) {
                mHandler.postDelayed(runnable, 3000);
            }
        }
    };
    private Observer<UserInfo> reloginBusObserver = userInfo -> {
        // Only acts when the current client is the RongYun or Juggle type; any exception during
        // the relogin is caught so the observer keeps working.
        if (mThirdImClient != null && (ThirdImClient.RongYunIM == mThirdImClient.getType() || ThirdImClient.JUGGLEIM == mThirdImClient.getType())) {
            try {
                mThirdImClient.logout();
                reLolinRyIM();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private Observer<Boolean> iMReceiveGrayMessageObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isRejoin) {
            // With active type "1" a rejoin is only attempted over a live connection; otherwise a
            // login is started first, and the rejoin flag is left set so the login-success
            // callback can perform it.
            if ("1".equals(GrayImHelper.getInstance().getActiveType())) {
                if (RyImClient.getInstance().isConnected()) {
                    rejoinChatRoom(isRejoin);
                    GrayImHelper.getInstance().setRejoin(false);
                } else {
                    //没连接立即尝试登陆
                    reLolinRyIM();
                }
            } else {
                rejoinChatRoom(isRejoin);
                GrayImHelper.getInstance().setRejoin(false);
            }
        }
    };

    public static boolean isRunning() {
        return running;
    }

    /**
     * Posts the rejoin request one second later and only if active type is still "1" when it
     * fires; a false argument does nothing.
     */
    private void rejoinChatRoom(boolean autoRejoin) {
        if (autoRejoin) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("1".equals(GrayImHelper.getInstance().getActiveType())) {
                        LiveEventBus.get("KEY_IMRejoinChatRoomObserver").post(true);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Removes the message callback before logging in, so messages arriving between logout and the
     * next successful login are not handled; it is re-added in mILoginCallback.onSuccess.
     */
    private void reLolinRyIM() {
        IMMessageReceive.getInstance().removeChatMessageCallBack();
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    public UserFollowService() {
        // Both retry codes lead to the same relogin. Returning false lets Handler.handleMessage
        // run as well, which adds nothing here.
        mHandler = new Handler(msg -> {
            switch (msg.what) {
                case RELOGIN_IM_MQTT:
                case RELOGIN_IM_RY: {
                    reLolinRyIM();
                    break;
                }
                case LOGIN_FAIL_RY: {
                    handleRyLoginFail(msg.arg1);
                    break;
                }
                case LOGIN_FAIL_MQTT: {
                    handleMqttLoginFail(msg.arg1);
                    break;
                }
                case LOGIN_SUCEESS: {
                    LiveEventBus.get("KEY_IMLoginCompleteObserver").post(ThirdImClient.LOGIN_SUCCESS);
                    break;
                }
            }
            return false;
        });

        // Shared delayed relogin used by the logout and login observers; it is cancelled when a
        // login succeeds with active type "1".
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Drops any pending 30 second retry so that this login and a queued retry do
                    // not both run.
                    mHandler.removeMessages(RELOGIN_IM_RY);
                    reLolinRyIM();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void handleMqttLoginFail(int code) {
        Logan.debug(TAG, "handleMqttLoginFail code:" + code);
        // Codes 2 and 4, logged as a server token error, end the attempt here; any other code
        // retries after 30 seconds.
        switch (code) {
            case 2:
            case 4: {
                Logan.debug(TAG, "handleMqttLoginFail 服务端返回的token错误, code" + code);
                break;
            }
            default:
                sendMessageDelayed(RELOGIN_IM_MQTT, 0, 30 * 1000);
                break;
        }

    }

    private void handleRyLoginFail(int code) {
        Logan.debug(TAG, "handleRyLoginFail code:" + code);
        // Codes 2 and 4 always retry after 30 seconds; other codes retry only when RyImClient
        // reports no connection, so a failure while connected schedules nothing.
        switch (code) {
            case 2:
            case 4: {
                Logan.debug(TAG, "handleRyLoginFail 服务端返回的token错误, code" + code);
                sendMessageDelayed(RELOGIN_IM_RY, 0, 30 * 1000);
                break;
            }
            default:
                if (!RyImClient.getInstance().isConnected()) {
                    sendMessageDelayed(RELOGIN_IM_RY, 0, 30 * 1000);
                }
                break;
        }

    }

    private void addLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observeForever(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observeForever(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).observeForever(reloginBusObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).observeForever(iMReceiveGrayMessageObserver);
    }

    private void deleteLiveEventBusObserve() {
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).removeObserver(userExitBeanBusObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).removeObserver(userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_RONGYUN_RELOGIN", UserInfo.class).removeObserver(reloginBusObserver);
        LiveEventBus.get("KEY_IMReceiveGrayMessageObserver", Boolean.class).removeObserver(iMReceiveGrayMessageObserver);
        // Also clears the static message callback, so messages stop reaching the bus once the
        // service is destroyed.
        IMMessageReceive.getInstance().removeChatMessageCallBack();
    }

    private String getIMName() {
        return mThirdImClient.getIMName();
    }

    private void loginIM(UserInfo userInfo) {
        try {
            // Registers the online-status listener again before each login; it is only removed in
            // onDestroy.
            observeUserOnlineStatus();
            String deviceId = AppUtils.getDeviceId();
            // A positive uid logs in as that user with isLogin 1; a null user, null uid or uid of
            // zero or less falls back to the device id with isLogin 0.
            if (userInfo != null && userInfo.getUid() != null && userInfo.getUid() > 0) {
                getIMToken(String.valueOf(userInfo.getUid()), 1);
            } else {
                getIMToken(deviceId, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void getIMToken(String uid, int isLogin) {
        Logan.debug(TAG, "getRongYunToken uid:" + uid + " isLogin:" + isLogin);
        if (mThirdImClient != null) {
            mThirdImClient.logout();
        }
        // The RongYun token endpoint is used only for the RongYun client type; any other type, or
        // a null client, uses the Juggle endpoint. A failed token request is only logged and
        // schedules no retry.
        if (mThirdImClient != null && mThirdImClient.getType() == ThirdImClient.RongYunIM) {
            imHttpApi.getRongYunToken(uid, isLogin, new OnUICallback<String>() {
                @Override
                public void onUIFailed(int errCode, String errMsg) {
                    Logan.debug(TAG, "getRongYunToken onFailed errCode:" + errCode);
                    if (mThirdImClient != null) {
                        Logan.debug(TAG, "getRongYunToken isConnected:" + mThirdImClient.isConnected());
                    }
                }

                @Override
                public void onUISuccess(String rytoken) {
                    if (mThirdImClient != null) {
                        Logan.debug(TAG, "getRongYunToken onSuccess Login 融云 游客登陆 rytoken::" + rytoken);
                        // Login results arrive through mILoginCallback, so both token paths share
                        // the same success and failure handling.
                        mThirdImClient.login(null, rytoken, mILoginCallback);
                    }
                }
            });

        } else {
            imHttpApi.getJuggleToken(uid, isLogin, new OnUICallback<String>() {

                @Override
                public void onUIFailed(int errCode, String errMsg) {
                    Logan.debug(TAG, "getJuggleToken onFailed errCode:" + errCode);
                    if (mThirdImClient != null) {
                        Logan.debug(TAG, "getJuggleToken isConnected:" + mThirdImClient.isConnected());
                    }
                }

                @Override
                public void onUISuccess(String rytoken) {
                    if (mThirdImClient != null) {
                        Logan.debug(TAG, "getJuggleToken onSuccess Login juggle 游客登陆 juggletoken::" + rytoken);
                        mThirdImClient.login(null, rytoken, mILoginCallback);
                    }
                }
            });
        }
    }

    /**
     * Returns true when the message may be shown. Null, history and type 2 messages, and any
     * message while no sign key is loaded or signing is off, pass without a check.
     */
    static boolean verifyChatMsg(ChatMsgBody body) {
        if (body == null || body.isHistoryMsg()) {
            return true;
        }
        if (body.getMsgType() == 2) {
            return true;
        }
        final SignKeyData signKeyData = SignKeyHelper.getInstance().getSignKey();
        if (signKeyData == null || !signKeyData.isOpen()) {
            return true;
        }
        String sign = signKeyData.getPublicKey();
        long pushTime = StringParser.parseLong(body.getPushTime());
        // Freshness test against server time with a 10 * 1000 grace: with pushTime 1,000,000 and
        // validTime 5,000 the message is accepted while server time is at most 1,016,000. An
        // unparsable pushTime goes through StringParser.parseLong, so its result decides the
        // outcome.
        boolean isValidate = pushTime + signKeyData.getValidTime() + 10 * 1000 >= ResourceConfigApi.currentServerTime();
        if (!isValidate) {
            Logan.debug(TAG, " 消息是否已失效");
            return false;
        }
        Map<String, String> params = new HashMap<>();
        // Types 0, 1 and 10 sign content, userId and nickname; other types sign content plus the
        // numeric type. Empty fields are left out, so the signer must also have omitted them.
        if (body.getMsgType() == 0 || body.getMsgType() == 1 || body.getMsgType() == 10) {
            if (!TextUtils.isEmpty(body.getContent())) {
                params.put("content", body.getContent());
            }
            if (!TextUtils.isEmpty(body.getUserId())) {
                params.put("userId", body.getUserId());
            }
            if (!TextUtils.isEmpty(body.getNickName())) {
                params.put("nickname", body.getNickName());
            }
        } else {
            if (!TextUtils.isEmpty(body.getContent())) {
                params.put("content", body.getContent());
            }
            params.put("type", String.valueOf(body.getMsgType()));
        }
        // pushTime is always part of the signed text, binding the signature to the time checked
        // above.
        params.put("pushTime", body.getPushTime());
        String finalString = RSAUtils.buildSignText(params);
        boolean ret = RSAUtils.verify(finalString, body.getSign(), sign);
        if (ret) {
            // Even with a valid signature, a type 1 message is accepted only when its content
            // equals that exact literal.
            if (body != null && body.getMsgType() == 1) {
                if ("进入直播间".equals(body.getContent())) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    @Override
    public String getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public String getServerName() {
        return SERVERNAME;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void initService() {
        // The observers are registered before the first login so that logout or login events
        // raised during it are not missed.
        running = true;
        addLiveEventBusObserve();
        // mThirdImClient is only assigned here; if IMUtils returns null, every later client call
        // is skipped and observeUserOnlineStatus only logs a warning.
        mThirdImClient = IMUtils.getInstance().getImClient();
        mUserInfo = LoginManager.getUserInfo();
        loginIM(mUserInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        deleteLiveEventBusObserve();
        if (mThirdImClient != null) {
            mThirdImClient.unObserveUserOnlineStatus();
            mThirdImClient.unObserveChatRoomOnlineStatus();
        }
        // Passing null clears every pending message and runnable, including 30 second retries and
        // the 3 second relogin, so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 登录IM的回调
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onFail(int code) {

            // Every failure is reported as LOGIN_FAIL_RY whatever the client type, so
            // handleRyLoginFail decides on any retry.
            Logan.debug(TAG, "IM login fail code:" + code);
            sendHnadlerMessage(LOGIN_FAIL_RY, code);

        }

        @Override
        public void onSuccess(String userId, String token) {
            Logan.debug(TAG, "IM login success");
            // The callback is set only after login succeeds; reLolinRyIM removes it again before
            // each new attempt.
            IMMessageReceive.getInstance().setChatMessageCallBack(mIReceiveChatMessageCallBack);
            mThirdImClient.saveIMLoginInfo(userId, token);
            // The login-complete event, cancelling the delayed relogin and the pending rejoin all
            // happen only when active type is "1".
            if ("1".equals(GrayImHelper.getInstance().getActiveType())) {
                sendHnadlerMessage(LOGIN_SUCEESS, 0);
                if (mHandler != null && runnable != null) {
                    try {
                        mHandler.removeCallbacks(runnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (GrayImHelper.getInstance().isRejoin()) {
                    rejoinChatRoom(GrayImHelper.getInstance().isRejoin());
                    //已使用 就设置为false
                    GrayImHelper.getInstance().setRejoin(false);
                }
            }
        }
    };

    /**
     * Delivers immediately through mHandler, so callback results are handled on the handler's
     * thread rather than the IM SDK's thread.
     */
    private void sendHnadlerMessage(int msg, int arg) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = msg;
            message.arg1 = arg;
            mHandler.sendMessage(message);
        }
    }


    private void observeUserOnlineStatus() {
        if (mThirdImClient == null) {
            Logan.warn(TAG, "mThirdImClient == null");
            return;
        }
        // The status listener is given this service; handleRongYunStatus takes the connection
        // status codes.
        mThirdImClient.observeUserOnlineStatus(new IIMUserOnlineStatusRyStatus(mThirdImClient, this));
    }

    private void sendMessageDelayed(int msg, int arg, long delayMillis) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = msg;
            message.arg1 = arg;
            mHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * Statuses -1, 0, 1, 2, 3 and 6 are posted to the IM status bus; 4 and 5, logged as a bad
     * token and an invalid server, and any unknown value are only logged or ignored.
     */
    public void handleRongYunStatus(int status) {
        Logan.debug(TAG, "handleRongYunStatus 融云网络变化：" + "status：" + status);
        switch (status) {
            case -1:
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                Logan.debug(TAG, "Network is unavailable.");
                break;
            case 0:
                Logan.debug(TAG, "连接成功");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 1:
                Logan.debug(TAG, "连接中");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 2:
                Logan.debug(TAG, "当前用户主动断开链接");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 3:
                Logan.debug(TAG, "Login on the other device, and be kicked offline.");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
            case 4:
                Logan.debug(TAG, "Token incorrect.");
                break;
            case 5:
                Logan.debug(TAG, "Server invalid.");
                break;
            case 6:
                Logan.debug(TAG, "User blocked by admin");
                LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).post(status);
                break;
        }
    }

}
