/*
 * Read-only holder. Both id and activityType are strings, so the type is compared as text, not as
 * a number.
 */
package com.obveto.android.baselib.data.live.data.entity;

/**
 * One of the top activities; type "2" is the registration activity.
 */
public class LiveActivities {
    private String id;
    private String activityType;

    public String getId() {
        return id;
    }

    public String getActivityType() {
        return activityType;
    }
}
