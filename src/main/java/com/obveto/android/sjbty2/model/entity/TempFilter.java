package com.obveto.android.sjbty2.model.entity;

/**
 * A filter of the matches a prediction may be published for.
 */
public class TempFilter {
}
