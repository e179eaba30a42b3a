/*
 * Personal centre data: name, balance, asset and profit totals, and bank card status.
 */
package com.telnevan.app.model;

/**
 * 个人中心
 */
public class MineInfo {

    public static class MineData {
        public String userName;
        public String canUseBalance;
        public String totalAssets;
        public String totalProfit;
        /**
         * 0 未绑卡，1 已绑卡
         */
        public int haveBankCard;
    }
}
