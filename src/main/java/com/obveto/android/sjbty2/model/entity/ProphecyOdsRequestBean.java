/*
 * Read-only odds for a prediction: win, draw, lose, hp and playType, all held as strings, with
 * getters only.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * The odds of a prediction to publish.
 */
public class ProphecyOdsRequestBean {
    private String draw;
    private String hp;
    private String lose;
    private String playType;
    private String win;

    public String getDraw() {
        return draw;
    }

    public String getHp() {
        return hp;
    }

    public String getLose() {
        return lose;
    }

    public String getPlayType() {
        return playType;
    }

    public String getWin() {
        return win;
    }
}
