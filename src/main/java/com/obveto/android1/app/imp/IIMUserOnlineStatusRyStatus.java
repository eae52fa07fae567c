/*
 * Forwards each connection status code from the IM client unchanged to
 * UserFollowService.handleRongYunStatus; the client passed to the constructor is not kept.
 */
package com.obveto.android1.app.imp;

import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.im.iminterface.IIMUserOnlineStatus;
import com.obveto.android1.app.service.UserFollowService;

/** Hands a chat IM's connection status to the chat service. */
public class IIMUserOnlineStatusRyStatus implements IIMUserOnlineStatus {
    private final UserFollowService service;

    public IIMUserOnlineStatusRyStatus(ThirdImClient client, UserFollowService service) {
        this.service = service;
    }

    @Override
    public void onStatus(int status) {
        service.handleRongYunStatus(status);
    }
}
