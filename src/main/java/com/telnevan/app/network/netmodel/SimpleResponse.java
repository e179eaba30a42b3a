/*
 * Server reply without a data payload, parsed when the expected payload type is Void and then
 * converted to the common LzyResponse envelope.
 */
package com.telnevan.app.network.netmodel;

import java.io.Serializable;

/**
 * 表示没有返回 data 字段的精简类，仅仅用于解析基本的数据和返回码
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public long retCode;
    public String retMsg;
    public boolean success;

    /**
     * Copies the three shared fields into a raw LzyResponse, leaving data null.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.retCode = this.retCode;
        lzyResponse.retMsg = this.retMsg;
        lzyResponse.success = this.success;
        return lzyResponse;
    }
}
