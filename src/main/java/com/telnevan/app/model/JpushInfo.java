/*
 * Push notification extras that pick a destination.
 */
package com.telnevan.app.model;

/**
 * 推送附加数据：按 productListPage、minePage、findPage、productId、url 的顺序取第一个非空项跳转
 */
public class JpushInfo {
    public String productListPage;
    public String minePage;
    public String findPage;
    public String productId;
    public String url;
    public String webTag;
}
