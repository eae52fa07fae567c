/*
 * Every match-room push, whatever its session, type or content, posts one new
 * TimeToRefreshScoreDataEvent on the "KEY_TimeToRefreshScoreData" bus key; the arguments are not
 * read.
 */
package com.obveto.android.common.im;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.base.event.TimeToRefreshScoreDataEvent;

/** Turns a push from the match room into the score pages' reload. */
public final class ImPsParser {
    private ImPsParser() {
    }

    public static void parse(String sessionId, int type, String content) {
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
    }
}
