/*
 * One page of recharge records as a list of nested Record entries, each giving the payment name,
 * the amount and the creation time.
 */
package com.obveto.android.user.data;

import java.util.List;

/**
 * A page of recharge records, money in cents.
 */
public class WallRData {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    /**
     * Read-only: each entry exposes getters only.
     */
    public static class Record {
        private String payName;
        /**
         * Int cents, so a value of 1050 means 10.50 yuan.
         */
        private int amount;
        private String createTime;

        public String getPayName() {
            return payName;
        }

        public int getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
