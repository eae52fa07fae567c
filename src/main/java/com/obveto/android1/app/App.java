package com.obveto.android1.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.user.ui.member.activity.MatColListActivity;
import com.obveto.android.user.ui.member.activity.ProCActivity;

/**
 * Sets up what every screen needs before it starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        SpUtil.init(this);
        ARouter.init(this);
        registerRoutes();
    }

    /** Each path the screens navigate to, against the class behind it. */
    private void registerRoutes() {
        ARouter router = ARouter.getInstance();
        router.register("/USER/MatColListActivity", MatColListActivity.class);
        router.register("/USER/ProCActivity", ProCActivity.class);
    }
}
