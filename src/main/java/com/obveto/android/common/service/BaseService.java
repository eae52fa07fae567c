/*
 * Gives each subclass a notification channel of minimum importance, created before initService
 * runs, so setup code there can already post under getChannelId(). Channels exist only from
 * Android O, so older versions skip that step and go straight to initService.
 */
package com.obveto.android.common.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

/**
 * A service of the app that sets itself up in initService when created; its notification channel
 * is made under its channel id and server name.
 */
public abstract class BaseService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every onCreate; an existing channel with the same id is updated, not
            // duplicated.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(getChannelId(), getServerName(), NotificationManager.IMPORTANCE_MIN));
        }
        initService();
    }

    public abstract String getChannelId();

    public abstract String getServerName();

    public abstract void initService();
}
