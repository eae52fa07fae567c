/*
 * Holds one user's invite statistics: the invited count, commission and money totals as int cents,
 * and the invite link. It has only getters, so nothing shown here sets the values.
 */
package com.obveto.android.user.data;

/**
 * The user's invitations and commission, money in cents.
 */
public class InviteBean {
    private int totalCount;
    private int totalCommiss;
    private int alreadyMoney;
    private int totalMoney;
    private String inviteUrl;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalCommiss() {
        return totalCommiss;
    }

    public int getAlreadyMoney() {
        return alreadyMoney;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
