// Replacement for ProgressManager (me.jessyan.progressmanager), written for this project: told
// how many bytes of a tracked upload or download have gone through.
package me.jessyan.progressmanager;

public interface ProgressListener {
    /**
     * @param total the body's length, or -1 if unknown
     */
    void onProgress(String url, long current, long total, boolean done);
}
