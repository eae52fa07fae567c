/*
 * A public list of MatchInfo, null until something assigns it.
 */
package com.obveto.android.baselib.data.live.data.anchor.data;

import com.obveto.android.baselib.data.live.data.anchor.entity.MatchInfo;

import java.util.List;

/**
 * A page of matches that may be booked.
 */
public class MatchAppointment {
    public List<MatchInfo> list;
}
