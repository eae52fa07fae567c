package com.obveto.android.user.data;

/**
 * A page of wallet spending.
 */
public class WallSpendData {
}
