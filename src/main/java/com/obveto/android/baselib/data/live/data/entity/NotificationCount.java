package com.obveto.android.baselib.data.live.data.entity;

/**
 * The count of unread notifications.
 */
public class NotificationCount {
}
