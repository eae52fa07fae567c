/*
 * A router service for following or unfollowing a user by numeric id, with the outcome reported to
 * a ScopeCallback.
 */
package com.obveto.android.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obveto.android.common.callback.ScopeCallback;

/**
 * Follows and unfollows a user (an anchor) for the live rooms; found by the path
 * "/INFORMATION/info_http_api_provider".
 */
public interface IInfoHttpAPIProvider extends IProvider {
    void follow(long userId, ScopeCallback callback);

    void unfollow(long userId, ScopeCallback callback);
}
