package com.obveto.android.mission;

/**
 * The task list of one task type; the app reads none of its values.
 */
public class MissionListBean {
}
