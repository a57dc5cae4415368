// Stand-in for the AMap track SDK (AMap's track server), written for this project: terminal
// create request (terminal name and service id), under the SDK's own shrunk name.
package com.amap.api.track.a.b;

public class a {
    private final String terminal;
    private final long sid;

    public a(String terminal, long sid) {
        this.terminal = terminal;
        this.sid = sid;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getSid() {
        return sid;
    }
}
