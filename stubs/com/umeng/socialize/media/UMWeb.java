// Stand-in for the umeng share SDK's UMWeb: a link card to share (nothing on this device can send it).
package com.umeng.socialize.media;

/**
 * Arguments are ignored here, unlike umeng.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
