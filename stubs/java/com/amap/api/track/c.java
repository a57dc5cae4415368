// Stand-in for the AMap track SDK (AMap's track server), written for this project: the track
// lifecycle callback under the SDK's own shrunk name. g = bind service, h = start gather,
// i = start track, j = stop gather, k = stop track; each gets a status code and a message.
package com.amap.api.track;

public interface c {
    void g(int status, String message);

    void h(int status, String message);

    void i(int status, String message);

    void j(int status, String message);

    void k(int status, String message);
}
