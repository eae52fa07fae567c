/*
 * Holds the values of one card in the level gallery. It is filled through its setters and read by
 * the looping card adapter, which bases both the remaining text and the selected look on
 * getThisLevel.
 */
package com.obveto.android.user.ui.member.bean;

/**
 * One level card of the level gallery. getThisLevel: 0 the member's level, 1 not reached, 2 reached.
 */
public class GallyBean {
    private String level;
    private int currentProgress;
    private int needValue;
    /**
     * A card never given a value stays at 0, which the card adapter treats like the member's own
     * level.
     */
    private int getThisLevel;
    private int toNextVlue;
    /**
     * Shown only on the card whose getThisLevel is 0.
     */
    private String dwonString;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getNeedValue() {
        return needValue;
    }

    public void setNeedValue(int needValue) {
        this.needValue = needValue;
    }

    public int getGetThisLevel() {
        return getThisLevel;
    }

    public void setGetThisLevel(int getThisLevel) {
        this.getThisLevel = getThisLevel;
    }

    public void setToNextVlue(int toNextVlue) {
        this.toNextVlue = toNextVlue;
    }

    public String getDwonString() {
        return dwonString;
    }

    public void setDwonString(String dwonString) {
        this.dwonString = dwonString;
    }
}
