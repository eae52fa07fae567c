package com.obveto.android.baselib.data.live;

/**
 * The system notice.
 */
public class NoticeBean {
}
