package com.evtatec.lvyouquan.javaapi;

/**
 * 上传的图片: the server's media id and URLs (full, and relative to the file server), and the
 * local path it was picked from. The server sends mediaId, fullUrl and incompleteUrl.
 */
public class FileInfo {
    private String mediaId;
    private String fullUrl;
    private String incompleteUrl;
    private String localPath;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getIncompleteUrl() {
        return incompleteUrl;
    }

    public void setIncompleteUrl(String incompleteUrl) {
        this.incompleteUrl = incompleteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
