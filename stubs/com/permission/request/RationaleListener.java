// Replaces the permission library's request-side RationaleListener: the same listener as com.permission.lib.RationaleListener.
package com.permission.request;

public interface RationaleListener extends com.permission.lib.RationaleListener {
}
