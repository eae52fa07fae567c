package com.obveto.android.sjbty2.model.entity;

/**
 * The price rule of a published prediction.
 */
public class MaterialPublishRule {
}
