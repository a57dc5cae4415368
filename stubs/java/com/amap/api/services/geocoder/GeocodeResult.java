// Stand-in for the AMap search SDK (AMap's server), written for this project: the forward
// geocoding answer the listener declares; the app sends no forward query, so nothing makes one.
package com.amap.api.services.geocoder;

/**
 * Empty here, unlike the SDK's GeocodeResult, which holds the query and the addresses found.
 */
public class GeocodeResult {
}
