// Stand-in for the AMap track SDK (AMap's track server), written for this project: terminal
// query request (service id and terminal name), under the SDK's own shrunk name.
package com.amap.api.track.a.b;

public class i {
    private final long sid;
    private final String terminal;

    public i(long sid, String terminal) {
        this.sid = sid;
        this.terminal = terminal;
    }

    public long getSid() {
        return sid;
    }

    public String getTerminal() {
        return terminal;
    }
}
