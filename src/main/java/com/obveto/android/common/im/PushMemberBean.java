/*
 * Holds one member push's four values, with getters only and no setters.
 */
package com.obveto.android.common.im;

/**
 * A member-system push to one user: type 1 is a plain notice of the experience gained, any other
 * type a pop-up.
 */
public class PushMemberBean {
    private long userId;
    private int type;
    private String content;
    private int experience;

    /** The user it is for. */
    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * The experience gained, which the plain notice of type 1 reports.
     */
    public int getExperience() {
        return experience;
    }
}
