/*
 * onCreate picks one of two tab adapters from a stored setting, fills the bar with five tabs,
 * swaps the container's fragment on each selection and selects the first tab. Only a fresh start,
 * not one restored from saved state, runs launchCalls. It sends the channel, agent code,
 * activation, config, resource, tab-list and device reports. An intent, at creation or later
 * through onNewIntent, can open a web page on top.
 */
package com.obveto.android1.app;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DebugUtils;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.api.bean.MatchTabBean;
import com.obveto.android.common.api.httpapi.LiveHttpApi;
import com.obveto.android.common.callback.ApiCallback;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.widget.TabAdapter;
import com.obveto.android.common.widget.TabBar;
import com.obveto.android.sjbty1.ui.community.view.CommunityHotFragmentNew;
import com.obveto.android1.R;
import com.obveto.android1.app.constant.ExtraCons;
import com.obveto.android.sjbty.util.ScoreTabUtil;
import com.obveto.android1.app.entity.AbnormalDevice;
import com.obveto.android1.app.entity.MainTab;
import com.obveto.android1.app.httpapi.MainHttpApi;
import com.obveto.android1.app.ui.adapter.MainTabAdapter;
import com.obveto.android1.app.ui.adapter.MainTabAdapterNews;

import java.util.Arrays;

/**
 * The bottom tab bar over the app's five sections. It makes the launch calls once per launch.
 */
public class MainActivity extends FragmentActivity {
    /**
     * The setting that draws the bar in the news style.
     */
    public static final String SP_MAIN_TAB_NEWS_STYLE = "SP_MAIN_TAB_NEWS_STYLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The setting is read once at creation, so a change shows the next time the activity is
        // created.
        TabAdapter<MainTab> adapter = SpUtil.getBoolean(SP_MAIN_TAB_NEWS_STYLE, false)
                ? new MainTabAdapterNews(this) : new MainTabAdapter();
        // This order fixes the positions: 0 is match and 1 is news, which the selection listener
        // relies on.
        adapter.setData(Arrays.asList(MainTab.match, MainTab.news, MainTab.anchor, MainTab.material, MainTab.user));
        TabBar tabBar = findViewById(R.id.main_tab_bar);
        tabBar.setAdapter(adapter);
        // The news tab shows the community's hot feed; the other tabs have no page here yet.
        tabBar.setOnTabSelectedListener(position -> getSupportFragmentManager().beginTransaction().replace(R.id.main_container,
                position == 1 ? CommunityHotFragmentNew.newInstance() : new Fragment()).commit());
        tabBar.setCurrentTab(0);
        // savedInstanceState is null only on a fresh creation, so a rotation or restore doesn't
        // repeat the reports.
        if (savedInstanceState == null) {
            launchCalls();
        }
        openH5(getIntent());
    }

    private void launchCalls() {
        MainHttpApi api = new MainHttpApi();
        // The channel is posted only while the success flag under this key is not stored as true.
        // upAgentCode is sent on every fresh launch.
        if (!SpUtil.getBoolean("SP_LAUNCH_POST_CHANNEL_SUCCESS", false)) {
            api.postChannelNum(AppUtils.getChannel());
        }
        api.upAgentCode(AppUtils.getChannel());
        // The results of this and the other reports are ignored; only the match tab list is kept.
        api.postActivationAccessLog(0, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        api.getFlowConfig();
        new LiveHttpApi().fetchUserResources();
        // The push service keeps the server's active-user switch; while it is on, each launch reports.
        if (SpUtil.getBoolean("SP_Active_User_Switch", false)) {
            api.activeUserReport(new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
        api.getMatchTabList(new ApiCallback<MatchTabBean>() {
            @Override
            public void onSuccess(MatchTabBean data) {
                // The tab list is handed to ScoreTabUtil; on failure the tabs are left as they
                // were.
                ScoreTabUtil.INSTANCE.setTabs(data);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        api.abnormalDeviceReport(abnormalDevice(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * What the device reports of itself: its sensors (a missing one reads 0), whether it looks like
     * an emulator, its network, model and system version.
     */
    private AbnormalDevice abnormalDevice() {
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        StringBuilder types = new StringBuilder();
        for (Sensor sensor : sensors.getSensorList(Sensor.TYPE_ALL)) {
            // Joins every sensor's type number with commas and none before the first: types 1, 4
            // and 5 give "1,4,5".
            types.append(types.length() == 0 ? "" : ",").append(sensor.getType());
        }
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        AbnormalDevice device = new AbnormalDevice();
        device.setAgent(AppUtils.getChannel());
        device.setLightSensor(light == null ? 0 : light.getMaximumRange());
        device.setDistanceSensor(proximity == null ? 0 : proximity.getMaximumRange());
        // Unlike the other two, the accelerometer's maximum range is cast to int, dropping the
        // fraction: 19.6 becomes 19.
        device.setStillness(accelerometer == null ? 0 : (int) accelerometer.getMaximumRange());
        device.setSensorType(types.toString());
        device.setEmulator(DebugUtils.isEmulator ? 1 : 0);
        // getActiveNetworkInfo returns null when no network is active, and that case is sent as
        // "NONE". Otherwise a type name such as "WIFI" or "MOBILE" is sent.
        device.setNetwork(network == null ? "NONE" : network.getTypeName());
        device.setModel(Build.MODEL);
        device.setOsVersion(Build.VERSION.RELEASE);
        return device;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance can open the web page too, not only the one
        // that created it.
        openH5(intent);
    }

    private void openH5(Intent intent) {
        // Opens only when KEY_START_H5 is true. The URL and title extras are null when absent and
        // are passed on as they are.
        if (intent.getBooleanExtra(ExtraCons.KEY_START_H5, false)) {
            WebActivity.start(this, intent.getStringExtra(ExtraCons.KEY_H5_URL),
                    intent.getStringExtra(ExtraCons.KEY_H5_TITLE), true, true, 0);
        }
    }
}
