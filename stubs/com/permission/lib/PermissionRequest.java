// Replaces the permission library's PermissionRequest on the platform's permission calls.
package com.permission.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.permission.request.RationaleHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder for one permission request on an activity: set the code, the permissions and an optional
 * rationale handler, then call request(). Results come back through the activity when it
 * implements PermissionCallbacks, and onRequestPermissionsResult splits them.
 */
public class PermissionRequest {

    private final Activity activity;
    private int requestCode;
    private String[] permissions;
    private RationaleHandler rationale;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest from(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setRationale(RationaleHandler rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * Reports all granted at once when they already are; else asks the system, first through the
     * rationale handler when a rationale is due for one of them.
     */
    public void request() {
        // permissions must be set before request(); a null array throws here.
        List<String> denied = new ArrayList<>();
        boolean rationaleDue = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                rationaleDue |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (denied.isEmpty()) {
            if (activity instanceof PermissionCallbacks) {
                ((PermissionCallbacks) activity).onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
        } else if (rationaleDue && rationale != null) {
            // cancel reports the whole requested array as denied, including any that were already
            // granted.
            rationale.handleRationale(requestCode, new com.permission.request.RationaleListener() {
                @Override
                public void resume() {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }

                @Override
                public void cancel() {
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, Arrays.asList(permissions));
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** Splits a system result into granted and denied lists for the callbacks; an empty list is not reported. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must match permissions in length; empty arrays report nothing.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /** True when one of the denied permissions will not be asked for again ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            // The platform also returns false for a permission never asked, so this is only
            // meaningful for permissions just denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static AlertDialog rationaleDialog(Context context, final RationaleListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要此权限才能继续，请允许。")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .create();
    }

    /** Offers this app's system settings page, opened for a result under requestCode. */
    public static AlertDialog settingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("权限被拒绝")
                .setMessage("所需权限已被禁止，请在设置中开启。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
