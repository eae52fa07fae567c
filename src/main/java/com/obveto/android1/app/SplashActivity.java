/*
 * Decides what the app shows at start. onCreate checks the stored agreement flag and either
 * continues at once or shows FirstInfoDialog. Confirming stores the flag and continues, and
 * cancelling closes the screen. goOn starts the services and asks PermissionDialog2 only when the
 * cached switch and the still-needed flag both hold. Either button clears that flag, so the dialog
 * shows at most once. Every path ends in goMain: directly, after the dialog's cancel, or after the
 * permission result.
 */
package com.obveto.android1.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.obveto.android1.R;
import com.obveto.android1.app.constant.SpCons;
import com.obveto.android1.app.httpapi.SplashHttpApi;
import com.obveto.android1.app.ui.FirstInfoDialog;
import com.obveto.android1.app.ui.PermissionDialog2;

/**
 * The launcher: asks for the agreement on the first run; then, where the channel's switch asks for
 * it, explains and requests the permissions once; then goes on to {@link MainActivity}, handing it
 * the extras it was opened with.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return keeps the agreement dialog from also being shown once the flow has already
        // gone on.
        if (SpCons.getAgreement(this)) {
            goOn();
            return;
        }
        FirstInfoDialog dialog = FirstInfoDialog.newInstance(getString(R.string.first_info_title));
        dialog.setSureOrCancelListener(new FirstInfoDialog.SureOrCancelListener() {
            @Override
            public void sure() {
                // The flag is stored before going on, so every later launch takes the early path
                // above.
                SpCons.putAgreement(SplashActivity.this, true);
                goOn();
            }

            @Override
            public void cancel() {
                // Cancelling stores nothing, so the next launch asks again.
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "FirstInfoDialog");
    }

    /**
     * Past the agreement the services start. The switch is fetched on every launch and read from
     * the cache, so a switch turned on shows the dialog from the next launch on.
     */
    private void goOn() {
        App.startServices(this);
        new SplashHttpApi().getPermissionSwitch();
        // A switch that is off, or a dialog already shown once, sends the user straight on.
        if (!SplashHttpApi.getPermissionSwitchCache() || !SplashHttpApi.checkNeedPermissionDialog()) {
            goMain();
            return;
        }
        PermissionDialog2 dialog = new PermissionDialog2(this);
        dialog.setSureOrCancelListener(new PermissionDialog2.SureOrCancelListener() {
            @Override
            public void sure() {
                dialog.dismiss();
                // The flag is cleared before the system prompt, so the dialog stays away whatever
                // the user answers there.
                SplashHttpApi.setNeedPermissionDialog(false);
                // The request code is never checked; any result, granted or denied, reaches goMain
                // through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                SplashHttpApi.setNeedPermissionDialog(false);
                goMain();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        goMain();
    }

    private void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Extras are copied only when present, so a plain launch starts MainActivity without any.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so back from MainActivity does not return
        // here.
        finish();
    }
}
