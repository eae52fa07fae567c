/*
 * newsList holds untyped rows set after the result arrives, and it stays null until setNewsList is
 * called.
 */
package com.obveto.android.baselib.data.live.data.entity;

import java.util.List;

/**
 * A live search's result, with the news rows its screen builds from it.
 */
public class LiveSearch {
    private List<Object> newsList;

    public void setNewsList(List<Object> newsList) {
        this.newsList = newsList;
    }
}
