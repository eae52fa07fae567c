/*
 * Plain public fields with no checks. replyId and circleId are longs, so an unset link reads 0
 * rather than null.
 */
package com.obveto.android.baselib.data.live.data.entity;

import java.util.List;

/**
 * A post an anchor publishes: its text, images or video, and the post or circle it belongs to (0 for
 * none).
 */
public class AnchorPublish {
    public String content;
    public String imgUrl;
    public List<String> postImgLists;
    public String userId;
    public String videoUrl;
    public long replyId;
    public long circleId;
}
