/*
 * Holder for home carousel ads; each AdContent carries the image URL it hands to the carousel.
 */
package com.telnevan.app.model;

import com.telnevan.app.intface.ICycleImage;

/**
 * 首页轮播图
 */
public class Advertment {

    public static class AdContent implements ICycleImage {
        public String imgUrl;
        /**
         * The link the ad opens, kept apart from the image URL.
         */
        public String redirUrl;

        @Override
        public String getDownLoadUrl() {
            return imgUrl;
        }
    }
}
