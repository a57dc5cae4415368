// Stand-in for the maker's social SDK (WeChat sign-in and share through the WeChat app, an outside service), written for this project: a web page to share (link, title,
// description, thumbnail).
package com.branebex.social.model;

import android.graphics.Bitmap;

public class ShareContent {
    private String targetUrl;
    private String title;
    private String description;
    private Bitmap thumbImage;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
