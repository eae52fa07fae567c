package com.obveto.android.anchor;

/**
 * One of an anchor's live shows in the records.
 */
public class AnchorRecordBean {
}
