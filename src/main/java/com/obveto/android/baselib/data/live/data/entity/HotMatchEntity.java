package com.obveto.android.baselib.data.live.data.entity;

/**
 * One match with live rooms.
 */
public class HotMatchEntity {
}
