/*
 * Read-only form of a prediction on several matches. matchList holds each match's own data, while
 * author name, level label, pay type, price, reason and title apply once to all of them; these
 * match the shared setters of MaterialPublishReq.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * A prediction to publish on one or more matches.
 */
public class MaterialPublishReqBody {
    private List<MaterialPublishReqMatch> matchList;
    private String authorName;
    private String levelLabel;
    private String payType;
    private String price;
    private String reason;
    private String title;

    public List<MaterialPublishReqMatch> getMatchList() {
        return matchList;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public String getTitle() {
        return title;
    }
}
