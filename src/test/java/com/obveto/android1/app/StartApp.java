/*
 * Runs the app screen by screen and prints what each screen shows. Each launch builds
 * SplashActivity and then loops: drain the main looper, print the visible text tree, print and
 * optionally answer the latest dialog, create and start every queued service, and build whatever
 * activity the current screen started. The loop stops when a screen starts nothing. When a data
 * directory is given, a BackendServer is started and DomainCacheManager is pointed at its URL
 * before the first launch, so every call the app makes reaches it. Its request log is printed once
 * all launches are done.
 */
package com.obveto.android1.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obveto.android.common.api.DomainCacheManager;
import com.obveto.android1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import backend.BackendServer;

/**
 * README's start command: runs the app from its launcher in Robolectric, its host, and prints what
 * each screen shows; the services it starts run too. -Dstart.data=DIR serves DIR with the backend stand-in and points the app at it;
 * -Dstart.agree=true ticks the agreement and taps sure on the way; -Dstart.launches=N launches the
 * app N times in a row. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = null;
        if (System.getProperty("start.data") != null) {
            backend = new BackendServer(Paths.get(System.getProperty("start.data")), 0);
            DomainCacheManager.getInstance().setDomain(backend.getUrl());
        }
        // Integer.getInteger falls back to 1 when start.launches is absent or not a number, giving
        // a single launch.
        for (int i = 0; i < Integer.getInteger("start.launches", 1); i++) {
            System.out.println("-- launch " + (i + 1));
            launch();
            // Gives work that this launch started off the main thread half a second to finish
            // before the next launch or the request log.
            Thread.sleep(500);
        }
        if (backend != null) {
            System.out.println("-- the backend got:");
            for (BackendServer.Request request : backend.requests()) {
                System.out.println("  " + request);
            }
            backend.stop();
        }
    }

    private static void launch() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The walk ends when the current screen starts no activity, and then screen becomes null.
        while (screen != null) {
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
            // The latest dialog may belong to an earlier screen; the isShowing check skips dialogs
            // that were already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  [dialog]");
                print(dialog.getWindow().getDecorView(), "    ");
                // A dialog is answered only when it contains R.id.od, so other dialogs are printed
                // but left alone. Boolean.getBoolean is true only when the property's value is
                // "true", ignoring case.
                if (Boolean.getBoolean("start.agree") && dialog.findViewById(R.id.od) != null) {
                    dialog.findViewById(R.id.o1).performClick();
                    dialog.findViewById(R.id.od).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // Drains every queued service start. Each service is created and given startCommand
            // with flags 0 and start id 1, so its onStartCommand runs and can queue further starts
            // that this same loop picks up.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                System.out.println("  [starts " + service.getComponent().getShortClassName() + "]");
                Robolectric.buildService(StartApp.<Service>componentClass(service), service).create().startCommand(0, 1);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The next activity is built from the started intent itself, so its extras reach the
            // new screen.
            screen = next == null ? null : Robolectric.buildActivity(StartApp.<Activity>componentClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> componentClass(Intent intent) {
        try {
            return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        print(screen.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth first with one indent, so a screen prints as a flat list. A view that
     * is not VISIBLE is skipped together with its whole subtree. TextViews with text print that
     * text, with a check mark for checkboxes and a note when selected. A checkbox without text
     * prints only its mark.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String state = view instanceof CheckBox ? (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(indent + state + ((TextView) view).getText() + (view.isSelected() ? "  (selected)" : ""));
        } else if (view instanceof CheckBox) {
            System.out.println(indent + (((CheckBox) view).isChecked() ? "[x]" : "[ ]"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
