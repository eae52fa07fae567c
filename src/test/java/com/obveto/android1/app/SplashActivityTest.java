/*
 * Drives SplashActivity under Robolectric through its first-run agreement dialog and through the
 * permission dialog that a server switch turns on, then checks stored preferences and started
 * activities and services. launch() builds a fresh activity and drains the main looper so the
 * dialog fragment can be found by its tag. click() presses a view inside that fragment and drains
 * again, so toasts, preference writes and started intents are visible to the assertions. A stored
 * agreement stays in place across launches within one test, and the repeat-launch checks rely on
 * this. BackendRule answers the app's HTTP calls, including the switch path that the permission
 * tests configure.
 */
package com.obveto.android1.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.common.api.H5UrlConstant;
import com.obveto.android1.R;
import com.obveto.android1.app.constant.SpCons;
import com.obveto.android1.app.httpapi.SplashHttpApi;
import com.obveto.android1.app.service.CommentService;
import com.obveto.android1.app.service.UserFollowService;
import com.obveto.android1.app.ui.FirstInfoDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Switch path: a body of "1" turns the permission dialog on. The answer is cached through
     * SplashHttpApi, so it takes effect on the launch after the one that fetched it.
     */
    private static final String SWITCH = "/app-support/v1/app/getAppChannelAuthority";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Activity of the latest launch; every launch() replaces it, so assertions after a relaunch
     * read the new instance.
     */
    private SplashActivity splash;

    /**
     * Returns null when no fragment tagged FirstInfoDialog is attached, as happens on any launch
     * after the agreement is stored.
     */
    private FirstInfoDialog launch() {
        splash = Robolectric.setupActivity(SplashActivity.class);
        // Runs tasks posted during setup, so a dialog fragment shown by the activity is attached
        // before findFragmentByTag looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return (FirstInfoDialog) splash.getSupportFragmentManager().findFragmentByTag("FirstInfoDialog");
    }

    private void click(FirstInfoDialog dialog, int id) {
        // The id must be in the fragment's own view tree; idling afterwards lets the click's
        // posted work run before the caller asserts.
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sureWithoutTheBoxKeepsTheDialogAndToasts() {
        FirstInfoDialog dialog = launch();
        // Pressing R.id.od without first pressing R.id.o1 only toasts: the dialog stays added,
        // nothing is stored and no activity starts.
        click(dialog, R.id.od);
        assertEquals("请勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertFalse(SpCons.getAgreement(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tickedSureStoresTheAgreementAndReachesTheTabBar() {
        FirstInfoDialog dialog = launch();
        // R.id.o1 followed by R.id.od is the sequence that stores the agreement, starts
        // MainActivity and finishes the splash.
        click(dialog, R.id.o1);
        click(dialog, R.id.od);
        assertTrue(SpCons.getAgreement(splash));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The next launch goes straight on.
        assertNull(launch());
        // This reads the shadow of the new splash, so it proves the second launch itself started
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pops one started-service intent from the application's queue per call and returns null once
     * the queue is empty, so consecutive calls walk the starts in order.
     */
    private static String nextService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void theAgreementStartsThePushAndChatServicesThatAreNotRunning() {
        FirstInfoDialog dialog = launch();
        // Before the agreement, the launch starts no service at all.
        assertNull(nextService());
        click(dialog, R.id.o1);
        click(dialog, R.id.od);
        // The agreement starts CommentService first, then UserFollowService.
        assertEquals(CommentService.class.getName(), nextService());
        assertEquals(UserFollowService.class.getName(), nextService());

        // CommentService is created, and so counts as running, during the next launch, so that
        // launch starts only UserFollowService. It is destroyed right afterwards so it does not
        // linger.
        ServiceController<CommentService> push = Robolectric.buildService(CommentService.class).create();
        launch();
        push.destroy();
        assertEquals(UserFollowService.class.getName(), nextService());
        assertNull(nextService());
    }

    @Test
    public void cancelFinishes() {
        FirstInfoDialog dialog = launch();
        // R.id.o5 finishes the splash and leaves the agreement unset.
        click(dialog, R.id.o5);
        assertTrue(splash.isFinishing());
        assertFalse(SpCons.getAgreement(splash));
    }

    @Test
    public void theLinksOpenTheAgreementAndPrivacyPages() {
        FirstInfoDialog dialog = launch();
        // R.id.oj opens WebActivity with the user-agreement URL under KEY_URL, and R.id.o9 opens
        // it with the privacy URL. The dialog view stays visible afterwards, so following a link
        // does not dismiss the dialog.
        click(dialog, R.id.oj);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(H5UrlConstant.getUserAgreementUrl(), agreement.getStringExtra(WebActivity.KEY_URL));
        click(dialog, R.id.o9);
        assertEquals(H5UrlConstant.getPrivacyPolicyUrl(), shadowOf(splash).getNextStartedActivity().getStringExtra(WebActivity.KEY_URL));
        assertEquals(View.VISIBLE, dialog.getView().getVisibility());
    }

    /**
     * Serves "1" on the switch and stores the agreement directly, so no agreement dialog appears.
     * It launches once to fetch and cache the switch, then launches again and returns the dialog
     * that second launch shows without starting any activity.
     */
    private Dialog agreedLaunchShowingPermissions() {
        backend.ok(SWITCH, "\"1\"");
        SpCons.putAgreement(RuntimeEnvironment.getApplication(), true);
        // The switch is fetched on this launch; its answer decides the next one.
        launch();
        // Waits until the cached switch reads true; without this the second launch could run
        // before the answer is stored and show no dialog.
        BackendRule.await(SplashHttpApi::getPermissionSwitchCache);
        // Consumes the activity started by the first launch, so the null check below sees only
        // what the second launch started.
        shadowOf(splash).getNextStartedActivity();

        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        return dialog;
    }

    @Test
    public void theSwitchShowsThePermissionDialogOnTheNextLaunchUntilItIsAnswered() {
        Dialog dialog = agreedLaunchShowingPermissions();
        // R.id.op dismisses the dialog and requests exactly two permissions.
        dialog.findViewById(R.id.op).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // A result for request code 1 with empty arrays still moves on to MainActivity.
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // On a third launch the latest dialog is still the same instance, so once answered the
        // permission dialog is not shown again.
        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingThePermissionDialogGoesOnWithoutAsking() {
        Dialog dialog = agreedLaunchShowingPermissions();
        // R.id.o6 dismisses the dialog, clears checkNeedPermissionDialog and requests nothing, yet
        // still goes on to MainActivity.
        dialog.findViewById(R.id.o6).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SplashHttpApi.checkNeedPermissionDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSwitchOtherThanOneStaysOff() {
        backend.ok(SWITCH, "\"0\"");
        SpCons.putAgreement(RuntimeEnvironment.getApplication(), true);
        launch();
        BackendRule.await(() -> !backend.server().requests(SWITCH).isEmpty());
        BackendRule.await(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("sp_util", Context.MODE_PRIVATE).contains("key_permission_official"));
        assertFalse(SplashHttpApi.getPermissionSwitchCache());
    }
}
