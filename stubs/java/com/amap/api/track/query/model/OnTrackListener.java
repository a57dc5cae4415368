// Stand-in for the AMap track SDK (AMap's track server), written for this project: the request
// listener, one method per response type.
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onParamErrorCallback(ParamErrorResponse response);
}
