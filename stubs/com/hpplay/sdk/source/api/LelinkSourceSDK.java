/*
 * Stand-in for the Lelink casting SDK, a vendor SDK driving TV receivers on the network. No receiver
 * is searched for: a run hands in the receivers it has (addDevice). It connects to one and tells its
 * listener, and records the URL it is told to play and whether that play is paused.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public final class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final List<LelinkServiceInfo> devices = new ArrayList<>();
    private IConnectListener connectListener;
    private LelinkServiceInfo connected;
    private String playUrl;
    private boolean paused;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void addDevice(LelinkServiceInfo device) {
        devices.add(device);
    }

    public synchronized List<LelinkServiceInfo> getDevices() {
        return new ArrayList<>(devices);
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void connect(LelinkServiceInfo device) {
        disconnect();
        connected = device;
        device.setConnected(true);
        if (connectListener != null) {
            connectListener.onConnect(device);
        }
    }

    public void disconnect() {
        LelinkServiceInfo device = connected;
        if (device == null) {
            return;
        }
        connected = null;
        playUrl = null;
        device.setConnected(false);
        if (connectListener != null) {
            connectListener.onDisconnect(device);
        }
    }

    public LelinkServiceInfo getConnectedDevice() {
        return connected;
    }

    public void startPlayMedia(String url) {
        playUrl = url;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isPaused() {
        return paused;
    }
}
