// Replacement for ProgressManager (me.jessyan.progressmanager), written for this project: adds to
// an OkHttp client a network interceptor that counts the bytes of request and response bodies
// and reports them to the listeners registered for the request's URL.
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressManager {
    private static volatile ProgressManager instance;

    private final Map<String, List<ProgressListener>> requestListeners = new HashMap<>();
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();
    private final Interceptor interceptor = this::intercept;

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    public void addRequestListener(String url, ProgressListener listener) {
        add(requestListeners, url, listener);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        add(responseListeners, url, listener);
    }

    private static void add(Map<String, List<ProgressListener>> map, String url, ProgressListener listener) {
        synchronized (map) {
            List<ProgressListener> list = map.get(url);
            if (list == null) {
                list = new ArrayList<>();
                map.put(url, list);
            }
            list.add(listener);
        }
    }

    private static List<ProgressListener> listeners(Map<String, List<ProgressListener>> map, String url) {
        synchronized (map) {
            List<ProgressListener> list = map.get(url);
            return list == null ? null : new ArrayList<>(list);
        }
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        List<ProgressListener> up = listeners(requestListeners, url);
        if (up != null && request.body() != null) {
            request = request.newBuilder()
                    .method(request.method(), new CountingRequestBody(url, request.body(), up))
                    .build();
        }
        Response response = chain.proceed(request);
        List<ProgressListener> down = listeners(responseListeners, url);
        if (down != null && response.body() != null) {
            response = response.newBuilder()
                    .body(new CountingResponseBody(url, response.body(), down))
                    .build();
        }
        return response;
    }

    private static void report(List<ProgressListener> listeners, String url, long current, long total, boolean done) {
        for (ProgressListener listener : listeners) {
            listener.onProgress(url, current, total, done);
        }
    }

    private static final class CountingRequestBody extends RequestBody {
        private final String url;
        private final RequestBody delegate;
        private final List<ProgressListener> listeners;

        CountingRequestBody(String url, RequestBody delegate, List<ProgressListener> listeners) {
            this.url = url;
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    report(listeners, url, written, total, total != -1 && written >= total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    private static final class CountingResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final BufferedSource source;

        CountingResponseBody(final String url, ResponseBody delegate, final List<ProgressListener> listeners) {
            this.delegate = delegate;
            final long total = delegate.contentLength();
            this.source = Okio.buffer(new ForwardingSource(delegate.source()) {
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    if (count != -1) {
                        read += count;
                    }
                    report(listeners, url, read, total, count == -1);
                    return count;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
