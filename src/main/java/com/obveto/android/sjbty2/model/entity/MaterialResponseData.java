package com.obveto.android.sjbty2.model.entity;

/**
 * A page of predictions.
 */
public class MaterialResponseData {
}
