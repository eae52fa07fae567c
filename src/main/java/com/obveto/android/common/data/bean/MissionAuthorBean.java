package com.obveto.android.common.data.bean;

/**
 * One author task of a user; the app reads none of its values.
 */
public class MissionAuthorBean {
}
