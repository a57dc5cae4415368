// Replacement for OkGo's Request (com.lzy.okgo.request.base), written for this project: the common
// part of a request (url, tag, headers, string params, converter) and the two ways to run it: as
// a Call handed to a CallAdapter (adapt), or asynchronously with a Callback (execute). Network
// failures are retried OkGo.getRetryCount() times; a status outside 2xx fails with HttpException.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected HttpHeaders headers = new HttpHeaders();
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
        retryCount = OkGo.getInstance().getRetryCount();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            // A param without a value is left out of the request.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null && param.getValue() != null) {
                    this.params.put(param.getKey(), param.getValue());
                }
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new RequestCall<>(this, converter));
    }

    /**
     * Sends the request on OkHttp's dispatcher. onStart, uploadProgress, onSuccess / onError and
     * onFinish run on the main thread; the callback converts the response on the network thread.
     */
    public void execute(Callback<T> callback) {
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> callback.onStart(this));
        RequestBody body = new ProgressRequestBody(generateRequestBody(),
                progress -> delivery.post(() -> callback.uploadProgress(progress)));
        enqueue(OkGo.getInstance().getOkHttpClient(), body, 0, callback, delivery);
    }

    private void enqueue(OkHttpClient client, RequestBody body, int attempt, Callback<T> callback, Handler delivery) {
        client.newCall(generateRequest(body)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (!call.isCanceled() && attempt < retryCount) {
                    enqueue(client, body, attempt + 1, callback, delivery);
                } else {
                    deliver(Response.<T>error(e, null));
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                deliver(parseResponse(rawResponse, callback));
            }

            private void deliver(Response<T> response) {
                delivery.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                    callback.onFinish();
                });
            }
        });
    }

    /** The body sent with the request: form fields, multipart parts or JSON. */
    protected abstract RequestBody generateRequestBody();

    /** The OkHttp request: common headers first, then this request's own headers, then the body. */
    protected okhttp3.Request generateRequest(RequestBody body) {
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : all.getHeadersMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.post(body).build();
    }

    static <T> Response<T> parseResponse(okhttp3.Response rawResponse, Converter<T> converter) {
        if (!rawResponse.isSuccessful()) {
            rawResponse.close();
            return Response.error(new HttpException(rawResponse.code(), rawResponse.message()), rawResponse);
        }
        try {
            return Response.success(converter.convertResponse(rawResponse), rawResponse);
        } catch (Throwable throwable) {
            rawResponse.close();
            return Response.error(throwable, rawResponse);
        }
    }

    /** One synchronous run of a request, with the retries, for adapt(..). */
    private static final class RequestCall<T> implements Call<T> {

        private final Request<T, ?> request;
        private final Converter<T> converter;
        private volatile boolean canceled;
        private volatile okhttp3.Call rawCall;

        RequestCall(Request<T, ?> request, Converter<T> converter) {
            this.request = request;
            this.converter = converter;
        }

        @Override
        public Response<T> execute() {
            OkHttpClient client = OkGo.getInstance().getOkHttpClient();
            RequestBody body = request.generateRequestBody();
            int attempt = 0;
            while (true) {
                okhttp3.Call call = client.newCall(request.generateRequest(body));
                rawCall = call;
                if (canceled) {
                    call.cancel();
                }
                try {
                    return parseResponse(call.execute(), converter);
                } catch (IOException e) {
                    if (canceled || call.isCanceled() || attempt >= request.retryCount) {
                        return Response.error(e, null);
                    }
                    attempt++;
                }
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
