// Replacement for PictureSelector (com.luck.picture.lib), written for this project: instead of
// the library's own picker screens it starts the platform's camera (ACTION_IMAGE_CAPTURE) or
// document picker (ACTION_GET_CONTENT) for the caller's request code, and turns the result into
// LocalMedia entries (files copied to local paths, compressed as the request asked).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /**
     * The last request started, read back when its result arrives; the result intent of the
     * platform picker carries no request options.
     */
    private static PictureSelectionModel pendingRequest;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return activity.get();
    }

    static synchronized void setPendingRequest(PictureSelectionModel request) {
        pendingRequest = request;
    }

    /**
     * The picked files of the result that came back for the last request, empty if none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request;
        synchronized (PictureSelector.class) {
            request = pendingRequest;
        }
        if (request == null) {
            return new ArrayList<>();
        }
        // Goes by the last request started, not by the intent or request code, so after a process
        // restart it gives an empty list, where the library reads the picks from the intent
        // itself.
        return request.readResult(data);
    }
}
