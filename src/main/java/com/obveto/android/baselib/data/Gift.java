package com.obveto.android.baselib.data;

/**
 * One gift of the live room's gift list.
 */
public class Gift {
}
