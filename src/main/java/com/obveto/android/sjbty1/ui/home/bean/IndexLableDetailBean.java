/*
 * Holds a tag's name and prints it through toString, so adapters listing these beans show the
 * name.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * One of an article's tags.
 */
public class IndexLableDetailBean {
    private String name;

    @Override
    public String toString() {
        return name;
    }
}
