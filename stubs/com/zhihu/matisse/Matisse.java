/*
 * Stand-in for Matisse, the media picker (the app's fork, which hands back the picked items). There is
 * no gallery here: forResult starts the picker's Intent for a result, and the result a run or test
 * hands back, made by resultOf, is read by obtainItemResult (the items) and obtainPathResult (their
 * paths).
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {
    public static final String ACTION_PICK = "com.zhihu.matisse.PICK";
    private static final String EXTRA_ITEMS = "extra_result_items";
    private static final String EXTRA_PATHS = "extra_result_selection_path";
    private final Activity activity;
    private final Intent intent = new Intent(ACTION_PICK);

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Picks videos only, else images only. */
    public Matisse choose(boolean video) {
        intent.putExtra("video", video);
        return this;
    }

    public Matisse maxSelectable(int max) {
        intent.putExtra("max", max);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picker's answer for these items. */
    public static Intent resultOf(List<Item> items) {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(item.path);
        }
        return new Intent().putExtra(EXTRA_ITEMS, new ArrayList<>(items)).putStringArrayListExtra(EXTRA_PATHS, paths);
    }

    @SuppressWarnings("unchecked")
    public static List<Item> obtainItemResult(Intent data) {
        return (List<Item>) data.getSerializableExtra(EXTRA_ITEMS);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_PATHS);
    }
}
