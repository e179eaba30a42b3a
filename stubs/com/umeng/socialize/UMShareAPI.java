// Stand-in for the umeng share SDK's UMShareAPI: no platform client is on this device, so there is nothing to hand results to.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing here, unlike umeng, which passes results on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
