/*
 * A read-only application status; type is a string, so "1", "2" and "3" must be compared with
 * equals, not ==.
 */
package com.obveto.android.baselib.data.live.data.anchor.data;

/**
 * The state of the user's anchor application: type "1" approved, "2" refused (with the reason and a
 * remark), "3" under review.
 */
public class AnchorApplyResult {
    private String type;
    private String reason;
    private String remark;

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }
}
