package com.obveto.android.sjbty2.model.entity;

/**
 * A match pushed to the prediction home page.
 */
public class MatchItemWholeBean {
}
