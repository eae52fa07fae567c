/*
 * Public fields with no logic: the page counters and the list, and two string ids on each Comment.
 */
package com.obveto.android.sjbty1.ui.personal.bean.info;

import java.util.List;

/**
 * A page of comments and replies: a number id reads as commenId, a text id as originalId.
 */
public class InfoCommentBeanEntity {
    public int totalCount;
    public int pageNum;
    public int pageSize;
    public int totalPage;
    public List<Comment> list;

    public static class Comment {
        public String commenId;
        public String originalId;
    }
}
