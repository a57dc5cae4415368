package net.branebex.aarsa.service;

import com.amap.api.track.c;

/**
 * No-op implementation of every callback method. Callers override only what they need, and
 * onDestroy passes it to ignore the stop result.
 */
public class TrackCallbackAdapter implements c {
    @Override
    public void g(int i, String s) {

    }

    @Override
    public void h(int i, String s) {

    }

    @Override
    public void i(int i, String s) {

    }

    @Override
    public void j(int i, String s) {

    }

    @Override
    public void k(int i, String s) {

    }
}
