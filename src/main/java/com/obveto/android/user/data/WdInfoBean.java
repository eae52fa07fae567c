/*
 * Holds the withdrawn amount as a string. InviteVM passes it on unchanged, unlike the int cents
 * used in the other beans.
 */
package com.obveto.android.user.data;

/**
 * The withdraw settings: what the user has withdrawn so far, in yuan as the server words it.
 */
public class WdInfoBean {
    private String alreadyMoney;

    public String getAlreadyMoney() {
        return alreadyMoney;
    }
}
