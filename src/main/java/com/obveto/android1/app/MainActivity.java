package com.obveto.android1.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.common.widget.TabAdapter;
import com.obveto.android.common.widget.TabBar;
import com.obveto.android1.R;
import com.obveto.android1.app.constant.ExtraCons;
import com.obveto.android1.app.entity.MainTab;
import com.obveto.android1.app.ui.adapter.MainTabAdapter;
import com.obveto.android1.app.ui.adapter.MainTabAdapterNews;

import java.util.Arrays;

/**
 * The bottom tab bar over the app's five sections.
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
        TabAdapter<MainTab> adapter = SpUtil.getBoolean(SP_MAIN_TAB_NEWS_STYLE, false)
                ? new MainTabAdapterNews(this) : new MainTabAdapter();
        adapter.setData(Arrays.asList(MainTab.match, MainTab.news, MainTab.anchor, MainTab.material, MainTab.user));
        TabBar tabBar = findViewById(R.id.main_tab_bar);
        tabBar.setAdapter(adapter);
        tabBar.setCurrentTab(0);
        openH5(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openH5(intent);
    }

    private void openH5(Intent intent) {
        if (intent.getBooleanExtra(ExtraCons.KEY_START_H5, false)) {
            WebActivity.start(this, intent.getStringExtra(ExtraCons.KEY_H5_URL),
                    intent.getStringExtra(ExtraCons.KEY_H5_TITLE), true, true, 0);
        }
    }
}
