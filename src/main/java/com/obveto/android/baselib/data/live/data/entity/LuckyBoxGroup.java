/*
 * Holds the computed state of the box row. Every field has only a setter, so whoever builds the
 * group must fill all five.
 */
package com.obveto.android.baselib.data.live.data.entity;

import java.util.List;

/**
 * The row of lucky boxes with the box being watched towards, the one before it, and how many are
 * opened and may be opened.
 */
public class LuckyBoxGroup {
    private List<LuckyBox> boxes;
    private LuckyBox next;
    private LuckyBox current;
    private int enableCount;
    /**
     * enableCount and opentCount read 0 until set, and next and current read null until set.
     */
    private int opentCount;

    public void setBoxes(List<LuckyBox> boxes) {
        this.boxes = boxes;
    }

    public void setNext(LuckyBox next) {
        this.next = next;
    }

    public void setCurrent(LuckyBox current) {
        this.current = current;
    }

    public void setEnableCount(int enableCount) {
        this.enableCount = enableCount;
    }

    public void setOpentCount(int opentCount) {
        this.opentCount = opentCount;
    }
}
