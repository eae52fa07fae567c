package com.obveto.android.sjbty2.model.entity;

/**
 * The analysis of an expert's predictions in their personal space.
 */
public class SpaceAnalysisBean {
}
