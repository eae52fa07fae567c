package com.obveto.android.common.data.bean;

/**
 * The user's check-in of the day with the task summary; the app reads none of its values.
 */
public class MissionBaseBean {
}
