package com.obveto.android.anchor;

/** The data of an anchor push of type 5, a gift's feedback; posted as it came. */
public class LiveGiftFeedback {
}
