package com.obveto.android.sjbty2.model.entity;

/**
 * One point of an expert's hit trend.
 */
public class MaterialTrend {
}
