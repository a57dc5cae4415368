// Stand-in for the AMap search SDK (AMap's server), written for this project: the part that
// hands the searches on to the platform's Geocoder, runs them on a background thread and
// delivers the answers on the main thread. Codes as AMap reports them: 1000 success, 1900
// unknown error (no geocoder on the device), 1901 invalid parameter, 1902 IO error.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class PlatformGeocoder {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_UNKNOWN_ERROR = 1900;
    public static final int CODE_INVALID_PARAMETER = 1901;
    public static final int CODE_IO_EXCEPTION = 1902;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "amap-search");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlatformGeocoder() {
    }

    public interface Search {
        /**
         * Runs on the background thread and returns the code; the answer is kept by the caller.
         */
        int run(Geocoder geocoder) throws IOException;
    }

    /**
     * Runs the search in the background, then calls answer on the main thread with the code.
     */
    public static void execute(final Context context, final Search search, final Answer answer) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    if (!Geocoder.isPresent()) {
                        code = CODE_UNKNOWN_ERROR;
                    } else {
                        code = search.run(new Geocoder(context, Locale.getDefault()));
                    }
                } catch (IOException e) {
                    code = CODE_IO_EXCEPTION;
                } catch (IllegalArgumentException e) {
                    code = CODE_INVALID_PARAMETER;
                } catch (RuntimeException e) {
                    code = CODE_UNKNOWN_ERROR;
                }
                final int rCode = code;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.deliver(rCode);
                    }
                });
            }
        });
    }

    public interface Answer {
        void deliver(int rCode);
    }

    public static List<Address> fromLocation(Geocoder geocoder, double latitude, double longitude, int maxResults)
            throws IOException {
        List<Address> found = geocoder.getFromLocation(latitude, longitude, maxResults);
        return found == null ? new ArrayList<Address>() : found;
    }

    public static List<Address> fromLocationName(Geocoder geocoder, String name, int maxResults) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            List<Address> found = geocoder.getFromLocationName(name, maxResults);
            return found == null ? new ArrayList<Address>() : found;
        }
        final List<Address> found = new ArrayList<>();
        final String[] error = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        geocoder.getFromLocationName(name, maxResults, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.addAll(addresses);
                latch.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage == null ? "geocoder error" : errorMessage;
                latch.countDown();
            }
        });
        try {
            if (!latch.await(30, TimeUnit.SECONDS)) {
                throw new IOException("geocoder timed out");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        return found;
    }

    /**
     * The first address line, or the address's parts joined when it has no lines.
     */
    public static String formatAddress(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getSubThoroughfare()}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
