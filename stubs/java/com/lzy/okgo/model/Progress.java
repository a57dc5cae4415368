// Replacement for OkGo's Progress (com.lzy.okgo.model), written for this project: the state of a
// request body upload, handed to Callback.uploadProgress.
package com.lzy.okgo.model;

public class Progress {

    /** Bytes written so far. */
    public long currentSize;
    /** Length of the whole body, -1 when unknown. */
    public long totalSize;
    /** currentSize / totalSize, 0 when the length is unknown. */
    public float fraction;
    /** Bytes per second since the previous report. */
    public long speed;
}
