/*
 * Wraps one ImServer connection and reports what happens on it. login, logout and joinChatRoom
 * call the connection synchronously, then tell the user-status watcher, the per-room watchers and
 * the callbacks the result. Whether the client is signed in is read from the connection's account,
 * not stored here. The account and token are saved in SpUtil under keys ending in the client's
 * type, so each type keeps its own pair.
 */
package com.obveto.android.common.im;

import com.obveto.android.common.im.iminterface.ICallback;
import com.obveto.android.common.im.iminterface.IChatRoomOnlineStatus;
import com.obveto.android.common.im.iminterface.IIMUserOnlineStatus;
import com.obveto.android.common.im.iminterface.ILoginCallback;
import com.obveto.android.common.utils.SpUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import imsdk.ImServer;

/**
 * One IM client over the IM service: it signs in, joins chat rooms and hands each message it gets to
 * its receiver. Its type tells the chat IMs (RongYun, Juggle) from the push client's IM; the account
 * and token it last signed in with are kept under its type.
 */
public class ThirdImClient {
    public static final int RongYunIM = 1;
    public static final int JUGGLEIM = 2;
    /** The push client's IM. */
    public static final int NIM = 3;
    /** Posted on KEY_IMLoginCompleteObserver when the chat IM has signed in. */
    public static final int LOGIN_SUCCESS = 1;

    private final int type;
    private final String name;
    private final ImServer.Connection connection;
    /**
     * Keyed by room id, with one watcher per room; a later watcher replaces an earlier one. It is
     * read from whatever thread joins.
     */
    private final Map<String, IChatRoomOnlineStatus> roomStatus = new ConcurrentHashMap<>();
    /**
     * Volatile, so a callback set on one thread is seen by a login on another.
     */
    private volatile ILoginCallback loginCallback;
    private volatile IIMUserOnlineStatus userStatus;

    public ThirdImClient(int type, String name, ImServer.Receiver receiver) {
        this.type = type;
        this.name = name;
        connection = ImServer.get().connect(receiver);
    }

    public int getType() {
        return type;
    }

    public String getIMName() {
        return name;
    }

    public boolean isConnected() {
        return connection.getAccount() != null;
    }

    /** The account signed in, null while signed out. */
    public String getUserId() {
        return connection.getAccount();
    }

    /**
     * Signs in, as the token's holder when no user id is given; the callback and the one set by
     * setLoginCallback hear the result.
     */
    public void login(String userId, String token, ILoginCallback callback) {
        int code = connection.login(userId, token);
        // A success is reported as status 0, connected; a failure passes the connection's own code
        // on unchanged.
        status(code == ImServer.OK ? 0 : code);
        tell(callback, code, token);
        // Skipped when both are the same object, so one callback is never told twice about the
        // same login.
        if (loginCallback != callback) {
            tell(loginCallback, code, token);
        }
    }

    private void tell(ILoginCallback callback, int code, String token) {
        if (callback != null && code == ImServer.OK) {
            callback.onSuccess(connection.getAccount(), token);
        } else if (callback != null) {
            callback.onFail(code);
        }
    }

    public void setLoginCallback(ILoginCallback callback) {
        loginCallback = callback;
    }

    public void logout() {
        if (isConnected()) {
            connection.logout();
            // Status 2 means signed out by the user; nothing is reported when the client is
            // already signed out.
            status(2);
        }
    }

    public void joinChatRoom(String roomId, ICallback callback) {
        int code = connection.join(roomId);
        IChatRoomOnlineStatus watcher = roomStatus.get(roomId);
        if (watcher != null) {
            // The room's watcher hears the raw code before the callback runs. The callback is
            // called without a null check, so one must be given.
            watcher.onJoinStatus(code);
        }
        if (code == ImServer.OK) {
            callback.onSuccess();
        } else {
            callback.onFail(code);
        }
    }

    public void observeChatRoomOnlineStatus(String roomId, IChatRoomOnlineStatus watcher) {
        roomStatus.put(roomId, watcher);
    }

    public void unObserveChatRoomOnlineStatus() {
        roomStatus.clear();
    }

    /** Null stops watching. */
    public void observeUserOnlineStatus(IIMUserOnlineStatus watcher) {
        userStatus = watcher;
    }

    public void unObserveUserOnlineStatus() {
        userStatus = null;
    }

    private void status(int status) {
        // Read once into a local, so a concurrent unObserve cannot clear it between the check and
        // the call.
        IIMUserOnlineStatus watcher = userStatus;
        if (watcher != null) {
            watcher.onStatus(status);
        }
    }

    public void savePushLoginInfo(String userId, String token) {
        // Type 2 writes SP_IM_ID_2 and SP_IM_TOKEN_2, so the chat IMs and the push IM never
        // overwrite each other.
        SpUtil.putString("SP_IM_ID_" + type, userId);
        SpUtil.putString("SP_IM_TOKEN_" + type, token);
    }

    public void saveIMLoginInfo(String userId, String token) {
        savePushLoginInfo(userId, token);
    }

    /** The account last signed in with. */
    public String getDeviceId() {
        return SpUtil.getString("SP_IM_ID_" + type);
    }

    public String getDeviceToken() {
        return SpUtil.getString("SP_IM_TOKEN_" + type);
    }

    /** Forgets the token, so the next sign-in asks for a new one. */
    public void clearToken() {
        // Stores an empty string rather than removing the key; the saved account is kept.
        SpUtil.putString("SP_IM_TOKEN_" + type, "");
    }
}
