package com.obveto.android.anchor;

/** The data of an anchor push of type 2, a VIP opened; posted as it came. */
public class VipOpenEmperor {
}
