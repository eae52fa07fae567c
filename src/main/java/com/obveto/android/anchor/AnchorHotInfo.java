package com.obveto.android.anchor;

/**
 * The live rooms of one tournament.
 */
public class AnchorHotInfo {
}
