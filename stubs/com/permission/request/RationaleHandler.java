// Replaces the permission library's RationaleHandler: shows a rationale before the permissions are asked again.
package com.permission.request;

public interface RationaleHandler {
    void handleRationale(int requestCode, RationaleListener listener);
}
