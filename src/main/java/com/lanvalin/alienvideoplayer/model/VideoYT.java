package com.lanvalin.alienvideoplayer.model;

import java.util.Objects;

/**
 * One playlist video as the playlist parsers fill it. Of the three thumbnails only the largest
 * that the API gave is set. Two videos are equal when their video ids (url_video) are.
 */
public class VideoYT {

    public String title_video;
    public String description_video;
    public String image_video_max;
    public String image_video_standard;
    public String image_video_high;
    public int position;
    public String url_video;

    public String getTitle_video() {
        return title_video;
    }

    public String getDescription_video() {
        return description_video;
    }

    public String getImage_video_max() {
        return image_video_max;
    }

    public String getImage_video_standard() {
        return image_video_standard;
    }

    public String getImage_video_high() {
        return image_video_high;
    }

    public String getUrl_video() {
        return url_video;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoYT && Objects.equals(url_video, ((VideoYT) o).url_video);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url_video);
    }
}
