/*
 * index, next and last have only setters, so code fills them in after the box is read.
 */
package com.obveto.android.baselib.data.live.data.entity;

/**
 * One lucky box of the watch-time boxes: its open status ("1" opened, "2" may be opened, "3" not yet
 * reached), its place in the row, and whether it is the next to reach or the last.
 */
public class LuckyBox {
    /**
     * Compare with equals against "1", "2" or "3". It is null when no status was sent.
     */
    private String openStatus;
    private int index;
    private boolean next;
    private boolean last;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
