// Stand-in for the AMap track SDK (AMap's track server), written for this project: terminal
// query response: whether the request succeeded, whether the terminal exists, and its terminal
// id.
package com.amap.api.track.query.model;

public class QueryTerminalResponse {
    private final boolean success;
    private final boolean exists;
    private final long tid;

    public QueryTerminalResponse(boolean success, boolean exists, long tid) {
        this.success = success;
        this.exists = exists;
        this.tid = tid;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isTerminalExist() {
        return exists;
    }

    public long getTid() {
        return tid;
    }
}
