/*
 * Reads the channel's feature switches from boolean resources through the application context on
 * every call. Nothing is cached, and AppUtils must already hold a context when a switch is asked
 * for.
 */
package com.obveto.android.manager;

import com.obveto.android.baselib.R;
import com.obveto.android.baselib.utils.AppUtils;

/**
 * What the channel this build is published on offers, set per channel in resources as the channel
 * itself is: recharge, and the withdraw-record tab.
 */
public final class ChannelInfoManager {
    public static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

    private ChannelInfoManager() {
    }

    public boolean isRechargeEnabled() {
        return AppUtils.getContext().getResources().getBoolean(R.bool.channel_recharge);
    }

    public boolean isWithdrawRecordEnabled() {
        return AppUtils.getContext().getResources().getBoolean(R.bool.channel_withdraw_record);
    }
}
