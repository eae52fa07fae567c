/*
 * A lone static counter shared across the process, without bounds or locking.
 */
package com.obveto.android.sjbty1.ui.detail;

/**
 * The count of article pages open, by which surplus ones close.
 */
public class AccSetBrActivity {
    public static int detailPageCount;
}
