package com.obveto.android.baselib.data.live.data.entity;

/**
 * The VIP (nobility) levels and their prices.
 */
public class VipConfig {
}
