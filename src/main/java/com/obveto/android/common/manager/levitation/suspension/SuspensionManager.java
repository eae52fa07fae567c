/*
 * One shared in-memory list of SuspensionData entries, looked up and removed by id. add doesn't
 * check for an id already present, so the same page can be held twice, and remove then drops every
 * entry with that id.
 */
package com.obveto.android.common.manager.levitation.suspension;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages kept in the floating window, for this run of the app.
 */
public class SuspensionManager {
    private static final SuspensionManager INSTANCE = new SuspensionManager();
    private final List<SuspensionData> items = new ArrayList<>();

    public static SuspensionManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(String id) {
        for (SuspensionData item : items) {
            // getId() is called on each entry, so an entry with a null id would throw here; a null
            // id asked for simply never matches.
            if (item.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void add(SuspensionData data) {
        items.add(data);
    }

    public void remove(String id) {
        items.removeIf(item -> item.getId().equals(id));
    }

    public int size() {
        return items.size();
    }
}
