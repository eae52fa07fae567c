/*
 * Holds a skin's display name, which SkinUpdateManager stores as JSON and passes to the skin
 * library as the name to load, plus a selected mark used in lists.
 */
package com.obveto.android.skin;

/**
 * A skin of the server's skin list. A night skin's name is its day skin's name with "黑夜" in it.
 */
public class SkinInfo {
    private String showName;
    /** Marks the skin in use in the list; not sent or stored. */
    private transient boolean selected;

    public SkinInfo(String showName) {
        this.showName = showName;
    }

    public String getShowName() {
        return showName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
