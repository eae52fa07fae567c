/*
 * Holds one kept page's values, fixed at construction; only the id and the title can be read back,
 * and SuspensionManager finds and removes entries by the id.
 */
package com.obveto.android.common.manager.levitation.suspension;

/**
 * A page kept in the floating window: its id, picture, title, kind (4 article, 5 post) and when it
 * was added.
 */
public class SuspensionData {
    private final String id;
    private final String img;
    private final String title;
    private final int type;
    private final long time;

    public SuspensionData(String id, String img, String title, int type, long time) {
        this.id = id;
        this.img = img;
        this.title = title;
        this.type = type;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
