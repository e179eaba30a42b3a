/*
 * Generic server reply envelope holding the return code, message, success flag and typed data
 * payload.
 */
package com.telnevan.app.network.netmodel;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public long retCode;
    public String retMsg;
    public T data;
    public boolean success;
}
