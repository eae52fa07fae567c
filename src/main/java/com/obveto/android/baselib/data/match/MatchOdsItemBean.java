/*
 * A single public string, null when the entry has no line.
 */
package com.obveto.android.baselib.data.match;

/**
 * One odds entry of a match: its handicap line, written with a slash between the two halves of a
 * split line ("0.5/1").
 */
public class MatchOdsItemBean {
    public String ovalueSlash;
}
