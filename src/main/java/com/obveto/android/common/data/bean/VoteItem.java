/*
 * One option's state as it is received, Serializable so it can be passed whole; vote() is the only
 * change made to it.
 */
package com.obveto.android.common.data.bean;

import java.io.Serializable;

/**
 * An option of a post's vote: its text, its count of votes and whether the user chose it.
 */
public class VoteItem implements Serializable {
    private String id;
    private String content;
    private int voteCount;
    private boolean voted;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public boolean isVoted() {
        return voted;
    }

    /** Counts the user's vote for this option. */
    public void vote() {
        // Marks the choice and adds one, so a count of 4 becomes 5; each further call adds one
        // more.
        voted = true;
        voteCount++;
    }
}
