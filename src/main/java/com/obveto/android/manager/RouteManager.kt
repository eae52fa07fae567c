/*
 * Wraps ARouter's singleton for opening a screen by path and injecting a target's fields.
 */
package com.obveto.android.manager

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's way into the router: opens a screen by its path and fills a screen's @Autowired fields
 * from its extras.
 */
class RouteManager {
    companion object {
        fun inject(target: Any) {
            ARouter.getInstance().inject(target)
        }

        @JvmStatic
        fun navigation(activity: Activity, path: String) {
            ARouter.getInstance().build(path).navigation(activity)
        }
    }
}
