package com.obveto.android.user.data;

/**
 * One of the user's messages.
 */
public class UserMessageListBeen {
    private int id;

    public int getId() {
        return id;
    }
}
