/*
 * A service found through the router that is bound to an Activity, reports content by id and type,
 * and is ended with onDestroy.
 */
package com.obveto.android.routerApi;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Reports content on behalf of a screen: the user picks a reason and it is sent. */
public interface IReportProvider extends IProvider {
    void bindActivity(Activity activity);

    /** Reports the content with this id, of this type of content. */
    void report(String id, int type);

    void onDestroy();
}
