package com.obveto.android.anchor;

/** The data of an anchor push of type 3, a big gift shown to all rooms; posted as it came. */
public class VipBigGiftGlobalMarquee {
}
