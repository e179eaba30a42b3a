/*
 * Repayment detail for one order: status, dates, rates, amounts and contract HTML.
 */
package com.telnevan.app.model;

/**
 * 回款详情
 */
public class TradeDetailInfo {

    public static class TradeDetailData {
        public String projectId;
        public String projectName;
        /**
         * 3 待还款，4 已还款
         */
        public int projectStatus;
        /**
         * 0 表示已起息
         */
        public int isToday;
        public String tenderDate;
        public String intrestDate;
        public String paymentDate;
        public String returnRate;
        public String returnType;
        public String interestType;
        public String paymentAmt;
        public String profit;
        public String payType;
        public String financingAmt;
        public String contractHtml;
    }
}
