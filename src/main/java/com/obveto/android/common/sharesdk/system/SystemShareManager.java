/*
 * One shared instance whose check returns true on every call, with no state behind it.
 */
package com.obveto.android.common.sharesdk.system;

/**
 * Whether sharing goes through the system's share sheet, which needs no sign-in. This app has no
 * other share service, so it always does.
 */
public class SystemShareManager {
    private static final SystemShareManager INSTANCE = new SystemShareManager();

    public static SystemShareManager getInstance() {
        return INSTANCE;
    }

    public boolean isSystemShareEnabled() {
        return true;
    }
}
