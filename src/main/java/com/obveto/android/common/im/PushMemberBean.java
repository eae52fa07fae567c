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
    public long f() {
        return userId;
    }

    public int e() {
        return type;
    }

    public String d() {
        return content;
    }

    public int c() {
        return experience;
    }
}
