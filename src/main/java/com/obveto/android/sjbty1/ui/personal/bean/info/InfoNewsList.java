/*
 * Wraps a list of ArticleBean; InfoDynamicFragment hands getList() straight to its adapter.
 */
package com.obveto.android.sjbty1.ui.personal.bean.info;

import com.obveto.android.sjbty1.data.ArticleBean;

import java.util.List;

/**
 * A page of news articles.
 */
public class InfoNewsList {
    private List<ArticleBean> list;

    public List<ArticleBean> getList() {
        return list;
    }
}
