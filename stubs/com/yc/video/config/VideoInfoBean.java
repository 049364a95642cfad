// Stands in for the YC video player's VideoInfoBean (no registry serves the library): one video's title,
// cover image URL and video URL; Serializable (Intent extras) and Gson-friendly (the liked-video list).
package com.yc.video.config;

import java.io.Serializable;

/**
 * A video: title, cover and URL.
 */
public class VideoInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String cover;
    private String videoUrl;

    public VideoInfoBean(String title, String cover, String videoUrl) {
        this.title = title;
        this.cover = cover;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
