package com.obveto.android.user.data;

/**
 * A page of withdrawals.
 */
public class WdListBean {
}
