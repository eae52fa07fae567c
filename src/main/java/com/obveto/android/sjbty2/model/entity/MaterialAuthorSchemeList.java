package com.obveto.android.sjbty2.model.entity;

/**
 * An author's other predictions.
 */
public class MaterialAuthorSchemeList {
}
