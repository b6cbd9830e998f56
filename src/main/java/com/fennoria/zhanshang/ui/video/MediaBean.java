/*
 * Holds one video's path, thumbnail path, duration, size and file name, all final and set in the
 * constructor; only the path has a getter.
 */
package com.fennoria.zhanshang.ui.video;

/**
 * 相册中的一个视频：路径、缩略图、时长(ms)、大小(KB)、文件名
 */
public class MediaBean {
    private final String path;
    private final String thumbPath;
    private final long duration;
    private final long size;
    private final String name;

    public MediaBean(String path, String thumbPath, long duration, long size, String name) {
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.size = size;
        this.name = name;
    }

    public String getPath() {
        return path;
    }
}
