package com.obveto.android.mission;

/**
 * The short link of an invite-a-friend task; the app reads none of its values.
 */
public class MissionOtherBean {
}
