/*
 * A carousel item that provides the URL of its image for download.
 */
package com.telnevan.app.intface;

/**
 * 轮播图片：CycleImagesGroup 显示其下载地址
 */
public interface ICycleImage {
    String getDownLoadUrl();
}
