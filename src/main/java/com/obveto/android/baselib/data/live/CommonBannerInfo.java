package com.obveto.android.baselib.data.live;

/**
 * One banner.
 */
public class CommonBannerInfo {
}
