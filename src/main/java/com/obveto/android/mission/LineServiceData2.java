/*
 * Holds the switches the server sends for one version, channel and client type. It has only
 * getters, so the values stay as they were filled from the response.
 */
package com.obveto.android.mission;

/** The server's switches for the users of one app version, channel and client type (1 Android). */
public class LineServiceData2 {
    /**
     * These three fields are the key that the switches below apply to.
     */
    private String version;
    private String channel;
    private int clientType;
    private boolean activeUserSwitch;
    private boolean forceLoginSwitch;
    private boolean showGiftExchangeSwitch;

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public int getClientType() {
        return clientType;
    }

    /** Whether this device reports itself as an active user. */
    public boolean isActiveUserSwitch() {
        return activeUserSwitch;
    }

    public boolean isForceLoginSwitch() {
        return forceLoginSwitch;
    }

    public boolean isShowGiftExchangeSwitch() {
        return showGiftExchangeSwitch;
    }
}
