package com.obveto.android.sjbty2.model.entity;

/**
 * A prediction's buyers.
 */
public class MaterialBList {
}
