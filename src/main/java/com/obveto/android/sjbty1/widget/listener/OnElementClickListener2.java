/*
 * Typed by the post object, so a tap hands back the caller's post along with the tapped picture's
 * url, its kind and place, and the post's full list of urls.
 */
package com.obveto.android.sjbty1.widget.listener;

import java.util.List;

/**
 * Told when a picture of a post is tapped: the post, the picture, its kind, its place and all of
 * the post's pictures.
 */
public interface OnElementClickListener2<T> {
    void onElementClick(T data, String url, int type, int position, List<String> urls);
}
