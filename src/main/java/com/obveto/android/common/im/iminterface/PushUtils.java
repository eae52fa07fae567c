/*
 * Owns the push IM client, a ThirdImClient of type NIM that hands every message to receive.
 * receive routes by session id: each of the five fixed room ids reaches its own callback, and any
 * other session is treated as anchor news. The callbacks are plain fields set through the setters,
 * so each must be set before pushes from its room arrive.
 */
package com.obveto.android.common.im.iminterface;

import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.utils.SpUtil;

/**
 * The push client: its IM, the ids of the push rooms it joins, and the callbacks it hands each push
 * to. A push from a room goes to that room's callback; anchor news is sent to this device's account.
 */
public final class PushUtils {
    private static final PushUtils INSTANCE = new PushUtils();
    private static final String ACTIVE_ROOM = "push_active";
    private static final String MATCH_ROOM = "push_match";
    private static final String DOMAIN_ROOM = "push_domain";
    private static final String SWITCH_ROOM = "push_switch";
    private static final String MEMBER_ROOM = "push_member";

    /**
     * Made once with the singleton, so the process has one push connection.
     */
    private final ThirdImClient client = new ThirdImClient(ThirdImClient.NIM, "云信", this::receive);
    /**
     * Set by setMatchMessageCallBack; the other room fields work the same way.
     */
    private IReceiveMatchMessageCallBack match;
    private IReceiveAnchorInfoMessageCallBack anchor;
    private IReceiveImGraySwitchMessageCallBack roomSwitch;
    private IReceiveDomainUpdateMessageCallBack domain;
    private IReceiveMemberMessageCallBack member;
    private IReceiveActiveMessageCallBack active;

    private PushUtils() {
    }

    public static PushUtils getInstance() {
        return INSTANCE;
    }

    private void receive(String sessionId, int type, String content) {
        // Only match pushes keep the type; the others drop it. For example, session "push_member"
        // goes to member, while a session outside the list, such as this device's own account,
        // goes to anchor.
        switch (sessionId) {
            case MATCH_ROOM:
                match.onReceive(sessionId, type, content);
                break;
            case SWITCH_ROOM:
                roomSwitch.onReceive(sessionId, content);
                break;
            case DOMAIN_ROOM:
                domain.onReceive(sessionId, content);
                break;
            case MEMBER_ROOM:
                member.onReceive(sessionId, content);
                break;
            case ACTIVE_ROOM:
                active.onReceive(sessionId, content);
                break;
            default:
                anchor.onReceive(sessionId, content);
        }
    }

    public void setMatchMessageCallBack(IReceiveMatchMessageCallBack callBack) {
        match = callBack;
    }

    public void setAnchorInfoMessageCallBack(IReceiveAnchorInfoMessageCallBack callBack) {
        anchor = callBack;
    }

    public void setImGraySwitchMessageCallBack(IReceiveImGraySwitchMessageCallBack callBack) {
        roomSwitch = callBack;
    }

    public void setDomainUpdateMessageCallBack(IReceiveDomainUpdateMessageCallBack callBack) {
        domain = callBack;
    }

    public void setMemberMessageCallBack(IReceiveMemberMessageCallBack callBack) {
        member = callBack;
    }

    public void setActiveMessageCallBack(IReceiveActiveMessageCallBack callBack) {
        active = callBack;
    }

    public ThirdImClient getImClient() {
        return client;
    }

    /** The push sign-in is done: its account is this device's push registration id. */
    public void saveRegId() {
        // Reads the account after sign-in; before sign-in, getUserId returns null, and null is
        // what gets stored.
        SpUtil.putString("SP_REG_ID", client.getUserId());
    }

    /** Signs the push client out of its IM and its rooms. */
    public void logout() {
        // Does nothing when not signed in; otherwise the user-status watcher hears 2.
        client.logout();
    }

    /** The active-users room. */
    public String getActiveRoomId() {
        // The room ids are fixed strings, the same ones receive matches on, so joining with them
        // ties each room to its callback.
        return ACTIVE_ROOM;
    }

    /** The match room. */
    public String getMatchRoomId() {
        return MATCH_ROOM;
    }

    /** The domain-update room. */
    public String getDomainRoomId() {
        return DOMAIN_ROOM;
    }

    /** The room-switch room. */
    public String getSwitchRoomId() {
        return SWITCH_ROOM;
    }

    /** The member-system room. */
    public String getMemberRoomId() {
        return MEMBER_ROOM;
    }
}
