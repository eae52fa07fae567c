package com.obveto.android.sjbty1.ui.home.bean;

/**
 * A tag a post is published under.
 */
public class IndexLableLetterBean {
}
