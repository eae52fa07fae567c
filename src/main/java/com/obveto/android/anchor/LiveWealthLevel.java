package com.obveto.android.anchor;

/** The data of an anchor push of type 4, a wealth level changed; posted as it came. */
public class LiveWealthLevel {
}
