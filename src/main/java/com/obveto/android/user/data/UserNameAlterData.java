package com.obveto.android.user.data;

/**
 * The user's name-change allowance.
 */
public class UserNameAlterData {
}
