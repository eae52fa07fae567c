/*
 * Plain holder for one odds line. typeId has no setter, so once the object exists only the two
 * odds strings can be changed through its methods.
 */
package com.obveto.android.sjbty2.entity;

/**
 * One line of odds of a match a prediction may be published for; typeId is the kind of line.
 */
public class OdsBean {
    private int typeId;
    private String ovalue;
    private String ovalue0;

    public int getTypeId() {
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
