/*
 * Pairs the new order's id, which is kept to poll its status later, with a payment page address
 * that may be empty.
 */
package com.obveto.android.user.data;

/**
 * A recharge order as created: its id and the payment page that takes the payment.
 */
public class RechargeEntity {
    private String payOrderId;
    private String payUrl;

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
