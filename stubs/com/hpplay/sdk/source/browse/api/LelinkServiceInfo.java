/* Stand-in for the Lelink SDK's LelinkServiceInfo: a casting receiver by name, and whether it is connected (H). */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;
    private boolean connected;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** isConnect */
    public boolean H() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
