/*
 * Holds one odds line as strings. typeId stays as received, while ovalue and ovalue0 can each be
 * replaced in place through their setters.
 */
package com.obveto.android.sjbty2.model.entity;

/**
 * One line of odds of the match a prediction is published for; typeId is the kind of line.
 */
public class OddInfoBean {
    private String typeId;
    private String ovalue;
    private String ovalue0;

    public String getTypeId() {
        return typeId;
    }

    public String getOvalue() {
        return ovalue;
    }

    public String getOvalue0() {
        return ovalue0;
    }

    public void setOvalue(String ovalue) {
        this.ovalue = ovalue;
    }

    public void setOvalue0(String ovalue0) {
        this.ovalue0 = ovalue0;
    }
}
