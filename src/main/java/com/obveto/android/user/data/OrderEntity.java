/*
 * Carries an order's status code, which callers compare with STATUS_PAID.
 */
package com.obveto.android.user.data;

/**
 * A payment order.
 */
public class OrderEntity {
    public static final int STATUS_PAID = 2;

    /** 0 created, 1 paying, STATUS_PAID paid. */
    private int status;

    public int getStatus() {
        return status;
    }
}
