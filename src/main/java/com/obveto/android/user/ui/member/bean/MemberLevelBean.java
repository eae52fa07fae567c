/*
 * Parsed answer of the member level request, exposing the level and its growth value read-only.
 */
package com.obveto.android.user.ui.member.bean;

/**
 * The member's level and growth value.
 */
public class MemberLevelBean {
    private int currentLevel;
    private int currentLevelValue;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }
}
