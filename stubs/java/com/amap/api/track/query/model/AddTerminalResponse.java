// Stand-in for the AMap track SDK (AMap's track server), written for this project: terminal
// create response: whether it succeeded and the new terminal id.
package com.amap.api.track.query.model;

public class AddTerminalResponse {
    private final boolean success;
    private final long tid;

    public AddTerminalResponse(boolean success, long tid) {
        this.success = success;
        this.tid = tid;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTid() {
        return tid;
    }
}
