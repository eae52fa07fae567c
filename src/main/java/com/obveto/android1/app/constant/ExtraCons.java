/*
 * Defines three string key constants, each equal to its own name.
 */
package com.obveto.android1.app.constant;

public class ExtraCons {

    public static final String KEY_START_H5 = "KEY_START_H5";
    public static final String KEY_H5_URL = "KEY_H5_URL";
    public static final String KEY_H5_TITLE = "KEY_H5_TITLE";
}
