/*
 * Public fields with no checks. machtTime is a long of epoch milliseconds and reads 0 when unset.
 */
package com.obveto.android.baselib.data.match;

/**
 * A match just followed: its id and sport, its status and its kick-off time (epoch ms).
 */
public class FollowedResultBean {
    public int matchId;
    public int sportType;
    public int matchStatus;
    public long machtTime;
}
