/*
 * Carries draw and playType for the odds picked on one match; draw can be set and read, playType
 * can only be set.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * The odds a prediction to publish picked on one match.
 */
public class MaterialPublishReqMatchOdd {
    private String draw;
    private String playType;

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
