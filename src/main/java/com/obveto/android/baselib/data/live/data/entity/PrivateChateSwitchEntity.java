package com.obveto.android.baselib.data.live.data.entity;

/**
 * Whether private chat with anchors is on.
 */
public class PrivateChateSwitchEntity {
}
