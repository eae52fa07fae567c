package com.obveto.android.baselib.data.match;

/**
 * The barrage colours the user may use.
 */
public class BarrageList {
}
