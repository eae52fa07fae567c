/*
 * One redeemed prize, parsed from the prize record answer; ticketCount fills the cost text and
 * createTime is shown as received.
 */
package com.obveto.android.user.ui.member.bean;

/**
 * A prize the member redeemed: its name, the tickets it cost and when.
 */
public class PrizeRedemtionRecordBean {
    private String prizeName;
    private int ticketCount;
    private String createTime;

    public String getPrizeName() {
        return prizeName;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
