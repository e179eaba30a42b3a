/*
 * Lets the permission library ask the activity for a rationale: the handler holds one activity and
 * passes each request code and listener straight to that activity's requestPermission.
 */
package com.telnevan.app.activity;

import com.permission.request.RationaleHandler;
import com.permission.request.RationaleListener;

/**
 * Forwards a permission rationale callback to the owning activity.
 */
final class BaseActivityHandler implements RationaleHandler {

   private final BaseActivity activity;

   private BaseActivityHandler(BaseActivity activity) {
      this.activity = activity;
   }

   public static RationaleHandler create(BaseActivity activity) {
      return new BaseActivityHandler(activity);
   }

   @Override
   public void handleRationale(final int requestCode, final RationaleListener listener) {
      activity.requestPermission(requestCode, listener);
   }
}
