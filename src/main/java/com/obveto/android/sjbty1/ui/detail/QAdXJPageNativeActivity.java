package com.obveto.android.sjbty1.ui.detail;

import androidx.fragment.app.FragmentActivity;

/**
 * A comment's page with its replies (extras TOPIC and isFormAnchor for a post's comment, news_id
 * and COMMENT for an article's); its screen is not part of this build.
 */
public class QAdXJPageNativeActivity extends FragmentActivity {
}
