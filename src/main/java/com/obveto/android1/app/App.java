/*
 * onCreate sets up the shared helpers, applies the saved skin and initialises the router before
 * any activity runs, then registers the route table. startServices is separate and static and runs
 * only when called. It requests the server time and sign key, and starts the two background
 * services unless they already run.
 */
package com.obveto.android1.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.baselib.constant.RouterIntent;
import com.obveto.android.baselib.utils.ActivityHelper;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.ResourceConfigApi;
import com.obveto.android.common.api.SignKeyHelper;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.main.anchor.activity.AnchorApplyJsInterface;
import com.obveto.android.main.anchor.activity.LoginDelaySplashActivity;
import com.obveto.android.sjbty1.provider.ReportProvider;
import com.obveto.android.sjbty1.ui.image.DSLActivity;
import com.obveto.android.skin.SkinUpdateManager;
import com.obveto.android.user.service.UserHttpApi;
import com.obveto.android.user.ui.account.activity.RechargeActivity;
import com.obveto.android.user.ui.login.LoginRegisterActivity;
import com.obveto.android.user.ui.member.activity.MatColListActivity;
import com.obveto.android.user.ui.member.activity.ProCActivity;
import com.obveto.android1.app.service.CommentService;
import com.obveto.android1.app.service.UserFollowService;

/**
 * Sets up what every screen needs before it starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so these helpers are ready
        // when the first screen uses them.
        AppUtils.init(this);
        ActivityHelper.init(this);
        SpUtil.init(this);
        SkinUpdateManager.getInstance().applySavedSkin();
        // registerRoutes below relies on the router being initialised here first.
        ARouter.init(this);
        registerRoutes();
    }

    /**
     * What runs once the agreement is given: the server's clock and the sign key that the chat
     * messages are checked with are fetched, and the push and chat services started unless running.
     */
    public static void startServices(Context context) {
        // Both requests are started without reading any result here.
        new ResourceConfigApi().getServerTime();
        SignKeyHelper.getInstance().load();
        // Without the check, startService on a running service would hand it another start
        // command.
        if (!CommentService.isRunning()) {
            context.startService(new Intent(context, CommentService.class));
        }
        if (!UserFollowService.isRunning()) {
            context.startService(new Intent(context, UserFollowService.class));
        }
    }

    /** The route table: each path the code navigates to, against the class behind it. */
    private static void registerRoutes() {
        ARouter router = ARouter.getInstance();
        // Each entry maps a path to a class. The recharge path comes from RouterIntent rather than
        // a literal.
        router.register("/USER/LoginRegisterActivity", LoginRegisterActivity.class);
        router.register("/INFORMATION/DSLActivity", DSLActivity.class);
        router.register("/USER/MatColListActivity", MatColListActivity.class);
        router.register("/USER/ProCActivity", ProCActivity.class);
        router.register(RouterIntent.RECHARGE, RechargeActivity.class);
        router.register("/LIVE/LoginDelaySplashActivity", LoginDelaySplashActivity.class);
        // The live rooms' follow provider.
        router.register("/INFORMATION/info_http_api_provider", UserHttpApi.class);
        // The anchor application page's bridge, which its web page finds by type.
        router.register("/LIVE/anchor_apply_js_provider", AnchorApplyJsInterface.class);
        // Like the two entries above, this maps a provider path to a class rather than a screen.
        router.register("/INFORMATION/ireport_provider", ReportProvider.class);
    }
}
