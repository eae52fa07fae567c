package com.obveto.android.sjbty2.model.entity;

/**
 * The predictions recommended beside one prediction.
 */
public class MtlRecommendResBean {
}
