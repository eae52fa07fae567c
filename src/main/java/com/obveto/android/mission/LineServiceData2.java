package com.obveto.android.mission;

/** The server's switches for the users of one app version, channel and client type (1 Android). */
public class LineServiceData2 {
    private String version;
    private String channel;
    private int clientType;
    private boolean activeUserSwitch;
    private boolean forceLoginSwitch;
    private boolean showGiftExchangeSwitch;

    public String r() {
        return version;
    }

    public String b() {
        return channel;
    }

    public int c() {
        return clientType;
    }

    /** Whether this device reports itself as an active user. */
    public boolean a() {
        return activeUserSwitch;
    }

    public boolean f() {
        return forceLoginSwitch;
    }

    public boolean o() {
        return showGiftExchangeSwitch;
    }
}
