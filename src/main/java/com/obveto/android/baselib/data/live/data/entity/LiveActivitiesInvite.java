package com.obveto.android.baselib.data.live.data.entity;

/**
 * One invitation of a sharing activity.
 */
public class LiveActivitiesInvite {
}
