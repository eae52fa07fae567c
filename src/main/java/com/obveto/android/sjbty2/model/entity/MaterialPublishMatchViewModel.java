package com.obveto.android.sjbty2.model.entity;

/**
 * The match a prediction is about to be published for, with its odds, as the publish page reads it.
 */
public class MaterialPublishMatchViewModel extends BeforePublishDetailBean {
}
