/*
 * Holds a vote as a post is made: its title, the options' texts in order, and its end time as a
 * string of milliseconds. The constructor sets these once, and the class only reads them
 * afterwards.
 */
package com.obveto.android.common.data.bean;

import java.util.List;

/**
 * A post's vote: its question, its options and when it ends (milliseconds, as text).
 */
public class Vote {
    private String voteTitle;
    private List<String> optionList;
    private String endDate;

    public Vote(String voteTitle, List<String> optionList, String endDate) {
        this.voteTitle = voteTitle;
        this.optionList = optionList;
        this.endDate = endDate;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public String getEndDate() {
        return endDate;
    }
}
