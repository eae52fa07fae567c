package com.obveto.android.widget.pushView;

/**
 * The member system's in-app notices. They are handed in by the push service, which is not part of
 * this build yet, so refresh() has no notice to bring up to date.
 */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /** Called when the member's own action changed what the notices show. */
    public void refresh() {
    }
}
