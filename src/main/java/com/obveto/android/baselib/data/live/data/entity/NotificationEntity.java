package com.obveto.android.baselib.data.live.data.entity;

/**
 * A page of notifications.
 */
public class NotificationEntity {
}
