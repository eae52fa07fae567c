package com.obveto.android1.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android1.R;
import com.obveto.android1.app.constant.SpCons;
import com.obveto.android1.app.ui.FirstInfoDialog;

/**
 * The launcher: asks for the agreement on the first run, then goes on to {@link MainActivity},
 * handing it the extras it was opened with.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpCons.getAgreement(this)) {
            goMain();
            return;
        }
        FirstInfoDialog dialog = FirstInfoDialog.newInstance(getString(R.string.first_info_title));
        dialog.setSureOrCancelListener(new FirstInfoDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                SpCons.putAgreement(SplashActivity.this, true);
                goMain();
            }

            @Override
            public void cancel() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "FirstInfoDialog");
    }

    private void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
