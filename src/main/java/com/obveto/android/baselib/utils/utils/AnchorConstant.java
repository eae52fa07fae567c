/*
 * Returns a fixed relative path with a leading slash, for callers to append to the H5 base
 * address.
 */
package com.obveto.android.baselib.utils.utils;

/**
 * The anchor pages of the H5 site.
 */
public final class AnchorConstant {
    private AnchorConstant() {
    }

    /** The anchor application form, under the H5 address. */
    public static String getAnchorApplyPath() {
        return "/anchor/apply.html";
    }
}
