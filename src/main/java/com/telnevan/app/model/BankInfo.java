/*
 * A bank, carrying only its name.
 */
package com.telnevan.app.model;

/**
 * 银行
 */
public class BankInfo {
    private String bankname;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }
}
