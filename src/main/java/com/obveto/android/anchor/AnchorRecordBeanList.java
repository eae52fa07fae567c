/*
 * Holds paging counts with each entry of the page kept as an unparsed string, not yet as day
 * groups.
 */
package com.obveto.android.anchor;

import java.util.List;

/**
 * A page of an anchor's live records as the server sends it: each entry a JSON object of one or
 * more days, each day's records under its date.
 */
public class AnchorRecordBeanList {
    public int pageNum;
    public int pageSize;
    public int totalPage;
    public int totalCount;
    public List<String> list;
}
