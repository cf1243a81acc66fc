package com.peltevia.dictionarydlc.common;

/**
 * Paths appended to the app's own directories: IMAGE_CACHE under the cache directory, LAN_INFO
 * under the files directory.
 */
public class FileConstants {
    //图片缓存目录
    public static final String IMAGE_CACHE = "/imageCache";
    //语言压缩包
    public static final String LAN_INFO = "/lan.zip";
}
