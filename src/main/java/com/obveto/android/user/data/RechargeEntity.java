package com.obveto.android.user.data;

/**
 * A recharge order as created.
 */
public class RechargeEntity {
}
