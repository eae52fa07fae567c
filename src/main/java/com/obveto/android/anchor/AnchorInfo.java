package com.obveto.android.anchor;

/** The data of an anchor push of type 1, an anchor's news; posted as it came. */
public class AnchorInfo {
}
