/*
 * Maps a word key to a service path by adding a fixed prefix.
 */
package com.obveto.android.common.utils.dpt;

/**
 * The app's word table, from which the user centre takes its service paths by key. The table itself
 * is not in this code and is not recreated: each word stands as a path made of its key, "/w/KEY",
 * which the backend stand-in serves.
 */
public final class WordsRepository {
    private WordsRepository() {
    }

    /**
     * Built by concatenation alone: key "abc" gives "/w/abc", and a null key gives "/w/null".
     */
    public static String getWord(String key) {
        return "/w/" + key;
    }
}
