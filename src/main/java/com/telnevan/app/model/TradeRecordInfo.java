/*
 * Repayment record page: a next-page flag, totals, and rows dated by separate year, month and day
 * strings.
 */
package com.telnevan.app.model;

import java.util.List;

/**
 * 回款记录（待收 status 3、已收 status 4）
 */
public class TradeRecordInfo {

    public static class TradeRecordAllData {
        /**
         * 1 有下一页，0 没有
         */
        public int hasNext;
        public String allPayment;
        public String allIntrest;
        /**
         * One page of records.
         */
        public List<TradeListInfo> pageList;

        public static class TradeListInfo {
            public String orderId;
            public String year;
            public String month;
            public String day;
            public String projectName;
            public String paymentAmt;
            public String profit;
        }
    }
}
