/*
 * Wraps one page's records list. The getter returns the list itself, which stays null until
 * something sets it.
 */
package com.obveto.android.user.data;

import java.util.List;

/**
 * A page of the user's messages.
 */
public class UserMessagerBean {
    private List<UserMessageListBeen> records;

    public List<UserMessageListBeen> getRecords() {
        return records;
    }
}
