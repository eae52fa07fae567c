/*
 * Wraps one loaded item as an Object; the reader casts it back to the page's type.
 */
package com.obveto.android.common.livedata;

/**
 * The item a page loaded, of whatever type the page shows.
 */
public class DataResultExt {
    private final Object data;

    public DataResultExt(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
