/*
 * One page of withdrawals as a list of nested Record entries, each giving the target account, the
 * money and the creation time.
 */
package com.obveto.android.user.data;

import java.util.List;

/**
 * A page of withdrawals, money in cents.
 */
public class WdListBean {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String account;
        /**
         * Int cents, the same unit that WalletRecordFragment.yuan receives in the activities here.
         */
        private int money;
        private String createTime;

        public String getAccount() {
            return account;
        }

        public int getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
