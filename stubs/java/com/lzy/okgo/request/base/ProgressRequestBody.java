// Replacement for OkGo's ProgressRequestBody (com.lzy.okgo.request.base), written for this
// project: wraps a request body and reports how much of it has been written, at most every
// 300 ms and once more when the last byte is out.
package com.lzy.okgo.request.base;

import android.os.SystemClock;

import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    public interface UploadInterceptor {
        void uploadProgress(Progress progress);
    }

    private static final long REFRESH_INTERVAL = 300;

    private final RequestBody requestBody;
    private final UploadInterceptor interceptor;

    public ProgressRequestBody(RequestBody requestBody, UploadInterceptor interceptor) {
        this.requestBody = requestBody;
        this.interceptor = interceptor;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * In this stub an IOException from the wrapped body's contentLength propagates to the caller,
     * whereas OkGo's ProgressRequestBody catches it and returns -1.
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;
            private long lastReportTime;
            private long lastReportSize;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                boolean done = total > 0 && written >= total;
                if (done || now - lastReportTime >= REFRESH_INTERVAL) {
                    Progress progress = new Progress();
                    progress.currentSize = written;
                    progress.totalSize = total;
                    progress.fraction = total > 0 ? (float) written / total : 0;
                    long elapsed = now - lastReportTime;
                    progress.speed = lastReportTime > 0 && elapsed > 0 ? (written - lastReportSize) * 1000 / elapsed : 0;
                    lastReportTime = now;
                    lastReportSize = written;
                    interceptor.uploadProgress(progress);
                }
            }
        });
        requestBody.writeTo(countingSink);
        countingSink.flush();
    }
}
