/*
 * Picks the chat IM client on every call from the stored active type. "1" gives the RongYun
 * singleton; anything else, such as "2", gives the Juggle client, which this singleton creates
 * once.
 */
package com.obveto.android.common.im.iminterface;

import com.obveto.android.common.im.GrayImHelper;
import com.obveto.android.common.im.ThirdImClient;
import com.obveto.android.common.im.ry.RyImClient;

/** The chat IMs: RongYun while the active IM is "1", else Juggle. */
public final class IMUtils {
    private static final IMUtils INSTANCE = new IMUtils();

    /**
     * Its messages go to IMMessageReceive just as RongYun's do, so the chat callback works the
     * same with either IM.
     */
    private final ThirdImClient juggle = new ThirdImClient(ThirdImClient.JUGGLEIM, "Juggle", IMMessageReceive.getInstance()::receive);

    private IMUtils() {
    }

    public static IMUtils getInstance() {
        return INSTANCE;
    }

    /** The chat IM in use. */
    public ThirdImClient getImClient() {
        return "1".equals(GrayImHelper.getInstance().getActiveType()) ? RyImClient.getInstance() : juggle;
    }
}
