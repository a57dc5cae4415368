/*
 * No-op implementation of OnTrackListener that ignores each of its five responses.
 * UploadLocationService subclasses it anonymously and overrides only the one response each request
 * waits for, such as the query-terminal, add-terminal or add-track result.
 */
package net.branebex.aarsa.service;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorResponse;
import com.amap.api.track.query.model.QueryTerminalResponse;

public class EmptyRequestCallback implements OnTrackListener {
    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response){}

    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response){}

    @Override
    public void onHistoryTrackCallback(HistoryTrackResponse response){}

    @Override
    public void onAddTrackCallback(AddTrackResponse response){}

    @Override
    public void onParamErrorCallback(ParamErrorResponse response){}
}
