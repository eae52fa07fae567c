/*
 * Holds an article's server fields behind getters only, so they get their values from parsing. Two
 * fields are set by the app itself: htmlParseData for the rendered body, and itemType, which
 * MultiItemEntity lists read to choose the row layout. Both are transient, so Gson's default rules
 * neither read nor write them.
 */
package com.obveto.android.sjbty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obveto.android.common.webview.HtmlParseData;
import com.obveto.android.sjbty1.ui.home.bean.IndexLableDetailBean;

import java.util.List;

/**
 * A news article as the server sends it, and a row of the article page.
 */
public class ArticleBean implements MultiItemEntity {
    private String id;
    private int userId;
    private String nickName;
    private String headImgUrl;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String createdDate;
    private String title;
    private String content;
    private String preview;
    private String imgUrl;
    private String coverPicture;
    private String webShareUrl;
    private String keywords;
    /**
     * May be null when the response carries no labels; nothing here replaces it with an empty
     * list.
     */
    private List<IndexLableDetailBean> labels;
    /**
     * The counts are plain ints and stay 0 when the JSON leaves them out.
     */
    private int likeCount;
    private int commentCount;
    private int mediaType;
    private int commentStatus;
    /**
     * like, favorites and attention have no setters here, so they only change when a new copy is
     * parsed.
     */
    private boolean like;
    private boolean favorites;
    private boolean attention;
    private transient HtmlParseData htmlParseData;
    /**
     * Stays 0 until setItemType is called, so an article that was never typed reports row type 0.
     */
    private transient int itemType;

    public String getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPreview() {
        return preview;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    /** The tags as one comma-separated line. */
    public String getKeywords() {
        return keywords;
    }

    public List<IndexLableDetailBean> getLabels() {
        return labels;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** 1 for a video article. */
    public int getMediaType() {
        return mediaType;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setHtmlParseData(HtmlParseData htmlParseData) {
        this.htmlParseData = htmlParseData;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
