/*
 * A ranking filter region. The confederation code and size are read-only, while the shown name can
 * be replaced.
 */
package com.obveto.android.baselib.api.data;

/**
 * A region a world ranking can be filtered by: its confederation code, the name it is shown under
 * and how many teams it ranks.
 */
public class SelectItem {
    private String confederation;
    private String cnName;
    private int size;

    public String getConfederation() {
        return confederation;
    }

    public String getCnName() {
        return cnName;
    }

    /**
     * The only setter, so cnName is the one field that can change after the object is built.
     */
    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getSize() {
        return size;
    }
}
