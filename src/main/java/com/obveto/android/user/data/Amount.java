package com.obveto.android.user.data;

/**
 * The user's account amounts.
 */
public class Amount {
}
