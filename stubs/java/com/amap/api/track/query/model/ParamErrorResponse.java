// Stand-in for the AMap track SDK (AMap's track server), written for this project: a response
// type the request listener declares; this client sends no request that answers with it.
package com.amap.api.track.query.model;

public class ParamErrorResponse {
}
