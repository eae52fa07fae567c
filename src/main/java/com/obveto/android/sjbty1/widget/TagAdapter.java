/*
 * Copies each list given to setData and then runs its one observer, which FlowTagLayout registers
 * to rebuild its rows. getView creates a new TextView on every call, showing String.valueOf of the
 * item: a null item shows the word null, and any other object shows its toString.
 */
package com.obveto.android.sjbty1.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags a FlowTagLayout shows, each as its text.
 */
public class TagAdapter<T> {
    private final Context context;
    private final List<T> data = new ArrayList<>();
    private Runnable observer;

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> tags) {
        data.clear();
        // Copying keeps later changes to the caller's list from reaching the layout; a null list
        // makes addAll throw.
        data.addAll(tags);
        if (observer != null) {
            observer.run();
        }
    }

    int getCount() {
        return data.size();
    }

    View getView(int position, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(String.valueOf(data.get(position)));
        // The padding values are raw pixels, not dp.
        view.setPadding(16, 4, 16, 4);
        return view;
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
