/*
 * Holds the current video's link, title, description, model and three image URLs as shared mutable
 * statics.
 */
package com.lanvalin.alienvideoplayer.config;

import com.lanvalin.alienvideoplayer.model.VideoYT;

public class Utils {
    public static String LINK_VIDEO;
    public static String DESCRIPTION;
    public static String TITLE;

    public static VideoYT VIDEO;

    public static String IMAGE1;
    public static String IMAGE2;
    public static String IMAGE3;

}
