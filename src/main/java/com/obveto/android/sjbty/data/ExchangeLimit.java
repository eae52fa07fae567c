package com.obveto.android.sjbty.data;

/**
 * What the user may exchange points for.
 */
public class ExchangeLimit {
}
