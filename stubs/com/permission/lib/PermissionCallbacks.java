// Replaces the permission library's PermissionCallbacks: the granted and denied parts of a request's result.
package com.permission.lib;

import java.util.List;

public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
