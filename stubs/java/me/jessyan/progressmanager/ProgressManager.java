// Replacement for ProgressManager (me.jessyan.progressmanager), written for this project. The app
// only hands it the OkHttp client builder; no caller registers a progress listener, so the
// builder comes back as it was given.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
