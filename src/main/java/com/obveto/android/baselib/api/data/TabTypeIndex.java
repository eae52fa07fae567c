/*
 * A mutable event holder; originSource is 0 unless it is set.
 */
package com.obveto.android.baselib.api.data;

/**
 * Posted on "KEY_ToMatchList_Tab" to turn a screen to its match list; originSource says where from.
 */
public class TabTypeIndex {
    public int originSource;
}
