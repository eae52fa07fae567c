package com.obveto.android.user.data;

/**
 * The withdraw settings.
 */
public class WdInfoBean {
}
