package com.obveto.android.baselib.data.live.data.entity;

/**
 * The next match an anchor has announced.
 */
public class NextNoticeMatch {
}
