/*
 * Investment order response: a page of orders along with paging fields.
 */
package com.telnevan.app.model;

import java.util.List;

/**
 * 投资订单
 */
public class InvestOrderInfo {

    public static class InvestOrderData {
        /**
         * 1 有下一页，0 没有
         */
        public int haveNext;
        public int totalPage;
        /**
         * The rows that InvestOrderAdapter binds, one per order.
         */
        public List<InvestOrderList> tradeList;

        public static class InvestOrderList {
            public String orderId;
            /**
             * 1 订单处理中，2 扣款成功，3 待还款，4 已还款，5 退款成功
             */
            public String statusId;
            public String projectName;
            public String investAmount;
            public String investTime;
        }
    }
}
