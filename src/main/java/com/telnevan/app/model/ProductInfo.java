/*
 * Home page hot product: id, name, term and rates as strings.
 */
package com.telnevan.app.model;

/**
 * 首页项目
 */
public class ProductInfo {

    public static class HotInfo {
        public String project_Id;
        public String project_Name;
        public String project_Duration;
        public String percent;
        public String increase_Rates;
    }
}
