package net.branebex.aarsa.service;

import com.amap.api.track.a.b.b;
import com.amap.api.track.a.b.d;
import com.amap.api.track.a.b.f;
import com.amap.api.track.a.b.g;
import com.amap.api.track.a.b.h;
import com.amap.api.track.a.b.j;

/**
 * No-op handlers for all five response types. Each subclass in initTrack overrides only the
 * response it expects.
 */
public class EmptyRequestCallback implements g {
    @Override
    public void a(j response){}

    @Override
    public void a(b response){}

    @Override
    public void a(f response){}

    @Override
    public void a(d response){}

    @Override
    public void a(h response){}
}
