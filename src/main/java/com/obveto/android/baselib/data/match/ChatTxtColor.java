package com.obveto.android.baselib.data.match;

/**
 * The chat text colours of the VIP levels.
 */
public class ChatTxtColor {
}
