// Stand-in for the umeng share SDK's UMImage: an image to share, from a URL, a bitmap or a drawable resource (nothing on this device can send it).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Arguments are ignored here, unlike umeng.
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }
}
