package com.obveto.android.user.data;

/**
 * A closed or cancelled payment order.
 */
public class OrderCloseEntity {
}
