/*
 * Stand-in for ARouter's Postcard: a path and its extras; navigation starts the screen registered
 * for the path, or returns the provider registered there. An unknown path is only logged.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, -1);
    }

    public void navigation(Activity activity, int requestCode) {
        navigation((Context) activity, requestCode);
    }

    /**
     * Goes straight to the destination with no interceptors, and a lost route reaches no callback
     * or degrade service, both of which ARouter's navigation has.
     */
    private Object navigation(Context context, int requestCode) {
        Class<?> destination = ARouter.getInstance().destination(path);
        if (destination == null) {
            return null;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            return ARouter.getInstance().provider(destination);
        }
        Context from = context == null ? ARouter.getInstance().getContext() : context;
        Intent intent = new Intent(from, destination).putExtras(extras);
        // With a request code but no Activity, this stub starts the screen in a new task, where
        // ARouter only logs a warning and starts nothing.
        if (from instanceof Activity && requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
        return null;
    }
}
