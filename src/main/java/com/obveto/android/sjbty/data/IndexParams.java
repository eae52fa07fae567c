/*
 * Serializable carrier of what the index history page needs to open: the match and its type, the
 * index type, the bookmaker by name and id, and whether the history starts narrowed to the same
 * league. The key names the company list that is handed over with it.
 */
package com.obveto.android.sjbty.data;

import java.io.Serializable;

/**
 * What the index history page shows: one match's index of one type at one bookmaker, and whether
 * the history is narrowed to the same league at the start. The key names the company list handed
 * to the page with it.
 */
public class IndexParams implements Serializable {
    /**
     * A lookup name, not the company list itself, so the list travels separately while this object
     * stays small.
     */
    private String key;
    private int matchId;
    private int matchType;
    private int indexType;
    private String bookName;
    private int bookId;
    /**
     * Only the starting state of the narrowing; the page may change it after it opens.
     */
    private boolean sameHistory;

    /**
     * Leaves every field at its default: null key and bookName, zero ids and types, false
     * sameHistory.
     */
    public IndexParams() {
    }

    public IndexParams(String key, int matchId, int matchType, int indexType, String bookName, int bookId, boolean sameHistory) {
        this.key = key;
        this.matchId = matchId;
        this.matchType = matchType;
        this.indexType = indexType;
        this.bookName = bookName;
        this.bookId = bookId;
        this.sameHistory = sameHistory;
    }

    public String getKey() {
        return key;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getIndexType() {
        return indexType;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookId() {
        return bookId;
    }

    public boolean isSameHistory() {
        return sameHistory;
    }
}
