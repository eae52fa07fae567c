/*
 * Wraps one page of ranked experts in list. RankingBean adds nothing to FocusBean, so
 * ExpertCelebrityFragment can pass the list straight to show.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * A page of an expert ranking.
 */
public class ProphecyListBean {
    private List<RankingBean> list;

    public List<RankingBean> getList() {
        return list;
    }

    /** One ranked expert. */
    public static class RankingBean extends FocusListBean.FocusBean {
    }
}
