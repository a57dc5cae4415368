// Replacement for OkGo's cache modes (com.lzy.okgo.cache), written for this project: the app only
// turns caching off.
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE exists here; the library also has cache-reading modes.
 */
public enum CacheMode {
    /** Every request goes to the network and nothing is cached. */
    NO_CACHE
}
