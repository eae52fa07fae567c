package com.obveto.android1.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty1.provider.ReportProvider;
import com.obveto.android.sjbty1.ui.image.DSLActivity;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.ui.login.LoginRegisterActivity;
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
        SkinUpdateManager.getInstance().applySavedSkin();
        ARouter.init(this);
        registerRoutes();
    }

    /** The route table: each path the code navigates to, against the class behind it. */
    private static void registerRoutes() {
        ARouter router = ARouter.getInstance();
        router.register("/USER/LoginRegisterActivity", LoginRegisterActivity.class);
        router.register("/INFORMATION/DSLActivity", DSLActivity.class);
        router.register("/USER/MatColListActivity", MatColListActivity.class);
        router.register("/USER/ProCActivity", ProCActivity.class);
        router.register("/INFORMATION/ireport_provider", ReportProvider.class);
    }
}
