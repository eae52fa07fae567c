/*
 * Declares the callback that turns a live search result into display rows.
 */
package com.obveto.android.common.vm;

import com.obveto.android.baselib.data.live.data.entity.LiveSearch;

import java.util.List;

/**
 * Builds the news rows of a live search's result; handed in by the search screen.
 */
public interface LiveSearchNewsHandler {
    /**
     * Rows are typed as Object, so one list can hold rows of different classes.
     */
    List<Object> buildNewsList(LiveSearch search);
}
