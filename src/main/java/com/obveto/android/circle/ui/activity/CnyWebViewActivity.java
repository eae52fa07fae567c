package com.obveto.android.circle.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * A circle's page; its screen is not part of this build, the pages open it with the circle's id.
 */
public class CnyWebViewActivity extends FragmentActivity {
    public static void start(Context context, String circleId) {
        context.startActivity(new Intent(context, CnyWebViewActivity.class).putExtra("circleId", circleId));
    }
}
