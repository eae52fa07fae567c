/*
 * Keeps the casting state in a single instance. init must run first so the Lelink SDK reports
 * connections to it. startProjection plays at once if a receiver is connected. If receivers were
 * found but none is connected, it stores the URL and record id and shows DevicePickerDialog;
 * picking a receiver makes the SDK connect, and onConnect then plays the stored URL.
 * projectingRecordId marks the record on the receiver until a disconnect clears it.
 */
package com.obveto.android.cast.engine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Casts the page's video to a TV through the Lelink SDK: the receiver is picked from those found,
 * and once connected it plays the video of the record asked for. Connection changes reach the
 * listeners and the "key_cast_connect_state" event.
 */
public final class ProjectionManger implements IConnectListener {
    private static final ProjectionManger INSTANCE = new ProjectionManger();

    /**
     * Copy-on-write, so a listener added or a clear made during a notification does not break the
     * loop.
     */
    private final List<OnConnectListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Only stored for pages to read back; casting uses the URL passed to startProjection.
     */
    private String playUrl;
    private String pendingUrl;
    private String pendingRecordId;
    private String projectingRecordId;

    private ProjectionManger() {
    }

    public static ProjectionManger getInstance() {
        return INSTANCE;
    }

    public void init() {
        LelinkSourceSDK.getInstance().setConnectListener(this);
    }

    public void addOnConnectListener(OnConnectListener listener) {
        listeners.add(listener);
    }

    /** The page stops listening; a cast goes on. */
    public void release() {
        listeners.clear();
    }

    /** The URL the page's own player plays. */
    public void setPlayUrl(String url) {
        playUrl = url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** The receiver follows the page's player while it plays the page's video. */
    public void setVideoPaused(boolean paused) {
        // Does nothing before a cast has started or after a disconnect.
        if (projectingRecordId == null || !isConnected()) {
            return;
        }
        if (paused) {
            LelinkSourceSDK.getInstance().pause();
        } else {
            LelinkSourceSDK.getInstance().resume();
        }
    }

    public boolean isConnected() {
        // The connection is read from the SDK on every call rather than tracked here.
        return LelinkSourceSDK.getInstance().getConnectedDevice() != null;
    }

    public boolean isProjecting(String recordId) {
        // Needs both a live connection and the same record id, so after a disconnect, or while
        // another record is cast, this is false.
        return isConnected() && recordId != null && recordId.equals(projectingRecordId);
    }

    /** Plays the URL on the connected receiver, or first asks which receiver to connect to. */
    public void startProjection(String url, String recordId, FragmentManager fragmentManager) {
        if (isConnected()) {
            play(url, recordId);
            return;
        }
        // With no receivers found there is nothing to pick, and a toast reports it.
        if (LelinkSourceSDK.getInstance().getDevices().isEmpty()) {
            ToastUtils.show("未发现可投屏的设备");
            return;
        }
        pendingUrl = url;
        pendingRecordId = recordId;
        // The dialog reads the SDK's device list itself when it is created.
        new DevicePickerDialog().show(fragmentManager, "cast_devices");
    }

    public void disconnect() {
        LelinkSourceSDK.getInstance().disconnect();
    }

    private void play(String url, String recordId) {
        projectingRecordId = recordId;
        LelinkSourceSDK.getInstance().startPlayMedia(url);
    }

    @Override
    public void onConnect(LelinkServiceInfo info) {
        notifyState(info, true);
        // Cleared after use so that a later connection does not replay it; a connection made
        // without startProjection plays nothing.
        if (!TextUtils.isEmpty(pendingUrl)) {
            play(pendingUrl, pendingRecordId);
            pendingUrl = null;
        }
    }

    @Override
    public void onDisconnect(LelinkServiceInfo info) {
        // Cleared before the listeners hear of it, so isProjecting is already false inside their
        // callbacks.
        projectingRecordId = null;
        notifyState(info, false);
    }

    private void notifyState(LelinkServiceInfo info, boolean connected) {
        for (OnConnectListener listener : listeners) {
            listener.onLelinkStateChanged(info);
        }
        // Posts true or false on the bus after every listener has run.
        LiveEventBus.get("key_cast_connect_state", Boolean.class).post(connected);
    }

    /** The receivers found, by name; picking one connects to it. */
    public static class DevicePickerDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<LelinkServiceInfo> devices = LelinkSourceSDK.getInstance().getDevices();
            String[] names = new String[devices.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = devices.get(i).getName();
            }
            // which is an index into the same list the names came from, so the tapped name
            // connects its own device.
            return new AlertDialog.Builder(requireContext()).setTitle("选择投屏设备")
                    .setItems(names, (dialog, which) -> LelinkSourceSDK.getInstance().connect(devices.get(which)))
                    .create();
        }
    }
}
