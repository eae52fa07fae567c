/*
 * Gson-mapped, serializable holder for three integer flags read from JSON under the keys
 * isShielded, listType and notGreenLive, each with a plain getter and setter.
 */
package com.obveto.android.sjbty.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GreenLiveQueryBean implements Serializable {
    @SerializedName(value = "isShielded")
    public int isShielded;
    /**
     * listType is private while the other two fields are public, so outside code reaches it only
     * through its accessors.
     */
    @SerializedName("listType")
    private int listType;

    @SerializedName(value = "notGreenLive")
    public int notGreenLive;

    public int getIsShielded() {
        return isShielded;
    }

    public int getListType() {
        return listType;
    }

    public int getNotGreenLive() {
        return notGreenLive;
    }

    public void setIsShielded(int isShielded) {
        this.isShielded = isShielded;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setNotGreenLive(int notGreenLive) {
        this.notGreenLive = notGreenLive;
    }
}
