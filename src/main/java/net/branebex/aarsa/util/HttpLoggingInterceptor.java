/*
 * OkHttp interceptor that writes the request line and, depending on level, its headers and body,
 * then passes the request on, times it and writes the response the same way. Everything goes
 * through log(), which picks the priority from color. Level.NONE skips all logging and just
 * proceeds. Bodies are printed only for text-like media types.
 */
package net.branebex.aarsa.util;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each HTTP request and its response under the given tag; the level decides how much.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    // Bodies longer than this are not printed.
    private static final long MAX_BODY_LOG = 1024L * 1024L;

    public enum Level {
        NONE,       //不打印log
        BASIC,      //只打印 请求首行 和 响应首行
        HEADERS,    //打印请求和响应的所有 Header
        BODY        //所有数据全部打印
    }

    private final String tag;
    // With color on, lines are logged at WARN so the log viewer highlights them; otherwise INFO.
    private final boolean color;
    /**
     * volatile so a level set from another thread takes effect for the next request without
     * locking.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(String tag, boolean color) {
        this.tag = tag;
        this.color = color;
    }

    public void setLevel(Level level) {
        // Null is rejected so intercept never has to handle it.
        if (level == null) throw new NullPointerException("level == null");
        this.level = level;
    }

    private void log(String message) {
        Log.println(color ? Log.WARN : Log.INFO, tag, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        // The protocol part is empty when there is no connection, as for an interceptor added at
        // the application level.
        log("--> " + request.method() + ' ' + request.url() + ' ' + (chain.connection() != null ? chain.connection().protocol() : ""));
        RequestBody requestBody = request.body();
        if (logHeaders) {
            logHeaders(request.headers());
            if (logBody && requestBody != null) {
                MediaType contentType = requestBody.contentType();
                if (contentType != null) log("Content-Type: " + contentType);
                // A body of unknown length reports -1, so it passes the size check and is read in
                // full.
                if (isPlaintext(contentType) && requestBody.contentLength() <= MAX_BODY_LOG) {
                    Buffer buffer = new Buffer();
                    // Copies the body into a local Buffer for logging; the request itself is sent
                    // later by proceed.
                    requestBody.writeTo(buffer);
                    log(buffer.readString(charsetOf(contentType)));
                } else {
                    log("(body of " + requestBody.contentLength() + " bytes not printed)");
                }
            }
            log("--> END " + request.method());
        }

        // Timing starts after the request is logged, so tookMs covers only the call down the
        // chain.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            // The failure is logged and rethrown unchanged, so callers see the same exception.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            ResponseBody responseBody = response.body();
            if (logBody && responseBody != null) {
                MediaType contentType = responseBody.contentType();
                if (isPlaintext(contentType)) {
                    // peekBody copies at most MAX_BODY_LOG bytes, so longer bodies are cut off
                    // rather than skipped, and the original body stays readable by the caller.
                    log(response.peekBody(MAX_BODY_LOG).string());
                } else {
                    log("(binary body not printed)");
                }
            }
            log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // A missing content type, or one without a charset parameter, falls back to UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        return charset == null ? UTF8 : charset;
    }

    private static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        if ("text".equals(mediaType.type())) return true;
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("x-www-form-urlencoded") || subtype.contains("json") || subtype.contains("xml") || subtype.contains("html") || subtype.contains("plain");
    }
}
