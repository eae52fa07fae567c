/*
 * A singleton ThirdImClient of type RongYunIM, named "融云", whose messages go to IMMessageReceive;
 * IMUtils returns it while the active IM is "1".
 */
package com.obveto.android.common.im.ry;

import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.im.iminterface.IMMessageReceive;

/** The RongYun chat IM. */
public final class RyImClient extends ThirdImClient {
    private static final RyImClient INSTANCE = new RyImClient();

    private RyImClient() {
        super(RongYunIM, "融云", IMMessageReceive.getInstance()::receive);
    }

    public static RyImClient getInstance() {
        return INSTANCE;
    }
}
