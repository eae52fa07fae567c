package com.obveto.android.sjbty1.ui.home.view;

import androidx.fragment.app.FragmentActivity;

/**
 * The reply page of an article's comment (extras news_id, reply_id, RESOURCE_TYPE, type); its
 * screen is not part of this build. It answers 1001 with the published comment as "return_data".
 */
public class QAdHotSplashActivity extends FragmentActivity {
}
