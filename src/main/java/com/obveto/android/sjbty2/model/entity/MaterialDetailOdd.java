/*
 * Holds a play type and a draw value; only the draw value can be replaced after the object exists.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * The odds a prediction picked on one match, of its play type.
 */
public class MaterialDetailOdd {
    private String playType;
    private String draw;

    public String getPlayType() {
        return playType;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }
}
