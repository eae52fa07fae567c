package com.obveto.android.sjbty2.model.entity;

/**
 * A page of the matches a prediction may be published for.
 */
public class MatchItemBeanList {
}
