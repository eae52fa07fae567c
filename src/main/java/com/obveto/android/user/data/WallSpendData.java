/*
 * One page of spending records as a list of nested Record entries, each giving a description, an
 * amount and the creation time.
 */
package com.obveto.android.user.data;

import java.util.List;

/**
 * A page of wallet spending, in diamonds.
 */
public class WallSpendData {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String content;
        /**
         * Counted in diamonds rather than cents, so it takes no yuan conversion.
         */
        private int amount;
        private String createTime;

        public String getContent() {
            return content;
        }

        public int getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
