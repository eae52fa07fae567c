/*
 * Read-only holder: the page's list and each expert's nickname and avatar image are only read
 * here, and any of them is null when not filled in.
 */
package com.obveto.android.sjbty2.model.entity;

import java.util.List;

/**
 * A page of experts: the ones the user follows.
 */
public class FocusListBean {
    private List<FocusBean> list;

    public List<FocusBean> getList() {
        return list;
    }

    /** One expert. */
    public static class FocusBean {
        private String nickName;
        private String headImg;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
