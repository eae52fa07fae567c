/* Stand-in for the Lelink SDK's LelinkServiceInfo: a casting receiver by name, and whether it is connected. */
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

    public boolean isConnect() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
