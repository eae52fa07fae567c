/*
 * Callback for casting connection changes: one method for Lelink receivers, and one for UPnP
 * devices with an error code.
 */
package com.obveto.android.cast.engine;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.cybergarage.upnp.Device;

/** Told when a casting receiver connects or disconnects. */
public interface OnConnectListener {
    void onLelinkStateChanged(LelinkServiceInfo info);

    void onDeviceStateChanged(Device device, int errorCode);
}
