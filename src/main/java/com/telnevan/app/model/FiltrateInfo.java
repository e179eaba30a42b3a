/*
 * One order filter choice: a name, its status code and two selection flags.
 */
package com.telnevan.app.model;

/**
 * 订单筛选项：code 作为 status_id 发送，0 为全部
 */
public class FiltrateInfo {
    public String name;
    public int code;
    public boolean IsTotle;
    public boolean IsSelect;
}
