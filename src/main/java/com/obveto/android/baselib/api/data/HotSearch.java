/*
 * Immutable carrier of one search term, set once in the constructor.
 */
package com.obveto.android.baselib.api.data;

/**
 * A name to search for, as the search screen posts it on KEY_MATCH_SEARCH_EVENT.
 */
public class HotSearch {
    private final String name;

    public HotSearch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
