// Replacement for PictureSelector (com.luck.picture.lib), written for this project: the media
// kind a picker is opened for (the callers pick images only).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
