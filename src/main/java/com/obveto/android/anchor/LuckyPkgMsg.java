package com.obveto.android.anchor;

/** The data of an anchor push of type 8 and 9, a lucky bag given and grabbed; posted as it came. */
public class LuckyPkgMsg {
}
