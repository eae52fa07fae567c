/*
 * Exposes only a getter, so the odds list is null unless it is filled in by code outside these
 * methods.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * The match a prediction is about to be published for, with its odds.
 */
public class BeforePublishDetailBean {
    private List<OddInfoBean> ods;

    public List<OddInfoBean> getOds() {
        return ods;
    }
}
