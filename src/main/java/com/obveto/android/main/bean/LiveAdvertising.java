/*
 * Read-only holder; an advert with an empty imgUrl is not shown.
 */
package com.obveto.android.main.bean;

/** The advertising of an anchor's room: its image and the page a tap opens. */
public class LiveAdvertising {
    private String imgUrl;
    private String jumpUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
