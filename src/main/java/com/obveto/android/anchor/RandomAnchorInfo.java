package com.obveto.android.anchor;

/**
 * The anchor the live service picks at random for the home guide; the app reads none of its values.
 */
public class RandomAnchorInfo {
}
