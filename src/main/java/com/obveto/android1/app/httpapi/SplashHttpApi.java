/*
 * Fetches whether the current channel has a permission switch turned on, and keeps the answer in
 * SpUtil along with a separate flag for whether a dialog is still needed. Both keys end with
 * AppUtils.getChannel(), so each channel has its own values. getPermissionSwitch writes the
 * switch, and the static readers return only the stored copy left by the last finished request.
 */
package com.obveto.android1.app.httpapi;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.utils.SpUtil;

import rxhttp.RxHttp;

public class SplashHttpApi extends BaseHttpApi {
    private static final String CHANNEL_AUTHORITY_URL = StringChartConstant.SERVICE_PREFIX + "-support/v1/app/getAppChannelAuthority";

    public void getPermissionSwitch() {
        getApi(RxHttp.get(getBaseUrl() + CHANNEL_AUTHORITY_URL))
                .asResponse(String.class)
                .subscribe(it-> {
                    String channel = AppUtils.getChannel();
                    // Only the exact string "1" stores true; null or any other value stores false,
                    // and so does an error below, so a failed fetch turns the switch off.
                    if (it != null && "1".equals(it)) {
                        SpUtil.putBoolean("key_permission_" + channel, true);
                    } else {
                        SpUtil.putBoolean("key_permission_" + channel, false);
                    }
                },(OnError) throwable-> {
                    SpUtil.putBoolean("key_permission_" + AppUtils.getChannel(), false);
                });
    }

    public static boolean getPermissionSwitchCache() {
        return SpUtil.getBoolean("key_permission_" + AppUtils.getChannel(), false);
    }

    public static boolean checkNeedPermissionDialog() {
        // Defaults to true, so the dialog counts as needed until setNeedPermissionDialog(false) is
        // stored for this channel.
        return SpUtil.getBoolean("key_need_" + AppUtils.getChannel(), true);
    }


    public static void setNeedPermissionDialog(boolean isNeed) {
        SpUtil.putBoolean("key_need_" + AppUtils.getChannel(), isNeed);
    }
}
