package com.obveto.android.sjbty2.model.entity;

/**
 * An expert ranking's rule.
 */
public class MaterialRankRule {
}
