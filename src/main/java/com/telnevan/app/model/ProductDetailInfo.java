/*
 * Project detail response: status, rates, amounts, repayment terms and activity info for a single
 * project.
 */
package com.telnevan.app.model;

import java.util.List;

/**
 * 项目详情
 */
public class ProductDetailInfo {

    public static class ProductDetailData {
        public String projectId;
        public String projectName;
        /**
         * 1 开放中，4 停售，5 售罄，其他未开放
         */
        public int projectStatus;
        /**
         * Kept separate from projectStatus.
         */
        public boolean canTenderFlag;
        public String description;
        public String xRate;
        public String yRate;
        public String returnRate;
        public String interestRate;
        public String productDeadline;
        public String investmentLowerLimit;
        public String financingAmount;
        public String financedAmount;
        /**
         * Amounts arrive as strings and keep the server's formatting.
         */
        public String leftFinancingAmount;
        /**
         * 0–100
         */
        public String percent;
        public String returnType;
        public String interestType;
        public String repaymentDate;
        public String arriveType;
        public String userQty;
        public String banks;
        public String buttonText;
        public List<String> activityNames;
        public String activity;
        public String activityUrl;
        public int showContract;
    }
}
