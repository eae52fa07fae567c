/*
 * Pairs a date string with that day's records; both are set after construction and have no
 * getters.
 */
package com.obveto.android.anchor;

import java.util.List;

/**
 * One day of an anchor's live records.
 */
public class AnchorRecordGroup {
    private String date;
    private List<AnchorRecordBean> list;

    public void setDate(String date) {
        this.date = date;
    }

    public void setList(List<AnchorRecordBean> list) {
        this.list = list;
    }
}
