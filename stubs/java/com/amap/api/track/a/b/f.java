// Stand-in for the AMap track SDK (AMap's track server), written for this project: a response
// type the request listener declares (shrunk name); this client sends no request that answers
// with it.
package com.amap.api.track.a.b;

public class f {
}
