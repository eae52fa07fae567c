/*
 * Wraps the publish requests in the single prophecyRequestList field, one MaterialPublishReq per
 * match, so a prediction on several matches goes out as one body.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * The body that publishes a prediction: one request a match.
 */
public class MaterialPublishReqList {
    private List<MaterialPublishReq> prophecyRequestList;

    public void setProphecyRequestList(List<MaterialPublishReq> prophecyRequestList) {
        this.prophecyRequestList = prophecyRequestList;
    }
}
