// Stand-in for the AMap track SDK (AMap's track server), written for this project: the request
// listener under the SDK's own shrunk name, one method per response type.
package com.amap.api.track.a.b;

public interface g {
    void a(j response);

    void a(b response);

    void a(f response);

    void a(d response);

    void a(h response);
}
