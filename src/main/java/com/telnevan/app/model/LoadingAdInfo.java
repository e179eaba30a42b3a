/*
 * Start-up ad settings: picture, display status and the jump target.
 */
package com.telnevan.app.model;

/**
 * 启动广告
 */
public class LoadingAdInfo {

    public static class LoadingAdDetail {
        public String startPagePicture;
        /**
         * "0" 表示不显示启动广告
         */
        public String status;
        public String jumpPath;
    }
}
