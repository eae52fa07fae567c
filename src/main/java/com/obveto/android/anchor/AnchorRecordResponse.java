/*
 * Carries the same paging counts as AnchorRecordBeanList, with entries parsed into
 * AnchorRecordGroup objects instead of strings.
 */
package com.obveto.android.anchor;

import java.util.List;

/**
 * A page of an anchor's live records, grouped by day.
 */
public class AnchorRecordResponse {
    public int pageNum;
    public int pageSize;
    public int totalPage;
    public int totalCount;
    public List<AnchorRecordGroup> list;
}
