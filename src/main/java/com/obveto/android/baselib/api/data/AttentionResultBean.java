/*
 * Read-only counts without setters; for example, num 3 and maxNum 10 mean 3 hot leagues of 10
 * allowed.
 */
package com.obveto.android.baselib.api.data;

/**
 * The answer to adding or removing a hot league: how many the user has now, of the most allowed.
 */
public class AttentionResultBean {
    private int num;
    private int maxNum;

    public int getNum() {
        return num;
    }

    public int getMaxNum() {
        return maxNum;
    }
}
