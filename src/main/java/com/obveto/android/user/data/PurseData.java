/*
 * Holds the purse balance as int cents, read through its getter.
 */
package com.obveto.android.user.data;

/**
 * The user's purse.
 */
public class PurseData {
    /** In cents. */
    private int balance;

    public int getBalance() {
        return balance;
    }
}
