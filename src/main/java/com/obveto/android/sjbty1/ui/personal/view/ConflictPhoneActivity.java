package com.obveto.android.sjbty1.ui.personal.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * A user's page; its screen is not part of this build, the pages open it with the user and the
 * mode (0 news, 1 community, 4 anchor).
 */
public class ConflictPhoneActivity extends FragmentActivity {
    public static void start(Context context, String userId, int mode) {
        context.startActivity(new Intent(context, ConflictPhoneActivity.class).putExtra("userId", userId).putExtra("mode", mode));
    }
}
