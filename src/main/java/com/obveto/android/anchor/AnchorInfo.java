package com.obveto.android.anchor;

/**
 * One anchor in a list of live rooms.
 */
public class AnchorInfo {
}
