/*
 * Wraps the article and its related articles as parsed, plus a transient htmlParseData the app
 * attaches after parsing; Gson's default rules skip that field.
 */
package com.obveto.android.sjbty1.data;

import com.obveto.android.common.webview.HtmlParseData;

import java.util.List;

/**
 * An article's page: the article, the related ones, and its content made into a page to show.
 */
public class ArticleDetailBean {
    private ArticleBean news;
    private List<ArticleBean> currentNews;
    /**
     * Null until setHtmlParseData is called.
     */
    private transient HtmlParseData htmlParseData;

    public ArticleBean getNews() {
        return news;
    }

    /** The related articles. */
    public List<ArticleBean> getCurrentNews() {
        return currentNews;
    }

    public HtmlParseData getHtmlParseData() {
        return htmlParseData;
    }

    public void setHtmlParseData(HtmlParseData htmlParseData) {
        this.htmlParseData = htmlParseData;
    }
}
