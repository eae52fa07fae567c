/*
 * Read-only data holder filled from the response; fansCount is a string that the info fragment
 * formats for display.
 */
package com.obveto.android.main.bean;

/** An anchor as the video page shows it. */
public class AnchorDetail {
    private String nickName;
    private String headImgUrl;
    private String fansCount;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getFansCount() {
        return fansCount;
    }
}
