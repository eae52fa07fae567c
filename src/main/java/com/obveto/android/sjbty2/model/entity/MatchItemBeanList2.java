package com.obveto.android.sjbty2.model.entity;

/**
 * A page of the matches a prediction may be published for, in the second form the publish pages read.
 */
public class MatchItemBeanList2 {
}
