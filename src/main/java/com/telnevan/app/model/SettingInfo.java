/*
 * Settings page data: phone, name, ID card and bank card status.
 */
package com.telnevan.app.model;

/**
 * 设置页
 */
public class SettingInfo {

    public static class SettingData {
        public String phoneNumber;
        public String userName;
        public String idCard;
        public int haveBankCard;
    }
}
