package com.obveto.android.user.data;

/**
 * A payment order.
 */
public class OrderEntity {
}
