package com.obveto.android.sjbty2.model.entity;

/**
 * The prediction home page's league filters.
 */
public class MaterialFilterGroup {
}
