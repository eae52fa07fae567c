package com.obveto.android.anchor;

/** The data of an anchor push of type 6 and 7, an anchor's broadcast and its refusal; posted as it came. */
public class LiveBroadcastMsg {
}
